package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter of the main screen tabs. Each page is the fragment of its TabEntry, and the page
 * title (shown by the tab strip) is the entry's title string.
 */
public class WeatherPagerAdapter extends FragmentPagerAdapter {

    public final Context context;
    public final List<TabEntry> tabs;

    public WeatherPagerAdapter(Context context, FragmentManager fragmentManager, List<TabEntry> tabs) {
        // setUserVisibleHint marks the shown page, which is what AbstractWeatherFragment waits for
        // before it prepares its views.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Pages are tagged by their own fragment, not by position: when the screen is rebuilt (a
     * rotation inflates the layout again with new tabs), the new fragments are added to the new
     * pager instead of the old ones being found again under the same tag.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(tabs.get(position).getFragment());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabs.get(position).getTitleRes());
    }
}
