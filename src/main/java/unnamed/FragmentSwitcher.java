/*
 * Keeps a list of fragments in one container and shows at most one at a time. The constructor adds
 * every fragment hidden and then shows the first, and selectFragment later switches visibility by
 * list position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
    public FragmentManager fragmentManager;
    public int containerId;
    public ArrayList<Fragment> fragments;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;

        initFragments();
    }

    public final void initFragments() {
        FragmentTransaction ft;
        // Each fragment gets its own add-and-hide transaction, so all of them are attached but
        // invisible before the first is shown.
        for (Fragment fragment : fragments) {
            ft = fragmentManager.beginTransaction();
            ft.add(containerId, fragment);
            ft.hide(fragment);
            ft.commit();
        }

        selectFragment(0);
    }

    public void selectFragment(int index) {
        FragmentTransaction ft;
        for (int i = 0; i < fragments.size(); i++) {
            ft = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);

            // An index outside 0 to size-1 matches no position, so every fragment ends up hidden.
            if (i == index)
                ft.show(fragment);
            else
                ft.hide(fragment);

            ft.commit();
        }
    }
}
