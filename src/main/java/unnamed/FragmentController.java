/*
 * Wraps one FragmentHostCallback2 and forwards lifecycle, menu, transaction, view-creation and
 * saved-state calls to the fragment manager that callback holds, so a host drives its fragments
 * through one object. The only state here is the callbacks reference. Every method reads
 * callbacks.fragmentManager at call time, so whatever manager the callback holds at that moment
 * receives the call. attachHost is the one method that wires the manager to the callbacks and a
 * parent fragment. The rest pass arguments and results straight through.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentController {
    public final FragmentHostCallback2<?> callbacks;

    public static FragmentController createController(FragmentHostCallback2<?> callbacks) {
        // The factory null-checks callbacks through Preconditions.checkNotNull with this message,
        // while calling the constructor directly skips that check.
        Preconditions.checkNotNull(callbacks, "callbacks == null");
        return new FragmentController(callbacks);
    }

    public FragmentController(FragmentHostCallback2<?> callbacks) {
        this.callbacks = callbacks;
    }

    public FragmentManagerImpl getFragmentManager() {
        return this.callbacks.fragmentManager;
    }

    public void attachHost(Fragment parent) {
        FragmentHostCallback2<?> fragmentHostCallback = this.callbacks;
        // The same callbacks object is passed in both of the first two argument positions,
        // followed by the parent fragment.
        fragmentHostCallback.fragmentManager.attachController(fragmentHostCallback, fragmentHostCallback, parent);
    }

    public Fragment findFragmentByTag(String tag) {
        return this.callbacks.fragmentManager.findFragmentByTag(tag);
    }

    public boolean hasPendingTransactions() {
        return this.callbacks.fragmentManager.hasPendingTransactions();
    }

    public void dispatchCreate() {
        this.callbacks.fragmentManager.dispatchCreate();
    }

    public void dispatchStart() {
        this.callbacks.fragmentManager.dispatchStart();
    }

    public void dispatchResume() {
        this.callbacks.fragmentManager.dispatchResume();
    }

    public void dispatchPause() {
        this.callbacks.fragmentManager.dispatchPause();
    }

    public void dispatchStop() {
        this.callbacks.fragmentManager.dispatchStop();
    }

    public void dispatchDestroy() {
        this.callbacks.fragmentManager.dispatchDestroy();
    }

    public void dispatchLowMemory() {
        this.callbacks.fragmentManager.dispatchLowMemory();
    }

    public void dispatchMultiWindowModeChanged(boolean inMultiWindowMode) {
        this.callbacks.fragmentManager.dispatchMultiWindowModeChanged(inMultiWindowMode);
    }

    public void dispatchPictureInPictureModeChanged(boolean inPictureInPictureMode) {
        this.callbacks.fragmentManager.dispatchPictureInPictureModeChanged(inPictureInPictureMode);
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        this.callbacks.fragmentManager.dispatchConfigurationChanged(configuration);
    }

    /**
     * This is the step that creates the options menu with the inflater. The result comes unchanged
     * from the fragment manager.
     */
    public boolean dispatchCreateOptionsMenuInflater(Menu menu, MenuInflater inflater) {
        return this.callbacks.fragmentManager.dispatchCreateOptionsMenu(menu, inflater);
    }

    /**
     * This forwards to dispatchPrepareOptionsMenu, not to the create dispatch. Creating the menu
     * goes through dispatchCreateOptionsMenuInflater instead.
     */
    public boolean dispatchCreateOptionsMenu(Menu menu) {
        return this.callbacks.fragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return this.callbacks.fragmentManager.dispatchOptionsItemSelected(item);
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        return this.callbacks.fragmentManager.dispatchContextItemSelected(item);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        this.callbacks.fragmentManager.dispatchOptionsMenuClosed(menu);
    }

    public void executePendingTransactions() {
        this.callbacks.fragmentManager.executePendingTransactions();
    }

    public void noteStateNotSaved() {
        this.callbacks.fragmentManager.noteStateNotSaved();
    }

    /**
     * The Parcelable returned here is the value restoreSaveState expects to receive later.
     */
    public Parcelable saveAllState() {
        return this.callbacks.fragmentManager.saveAllState();
    }

    public void restoreSaveState(Parcelable savedState) {
        FragmentHostCallback2<?> fragmentHostCallback = this.callbacks;
        // Restoring proceeds only when the callbacks object also implements ViewModelStoreOwner.
        // Any other host gets an IllegalStateException, and nothing reaches the fragment manager.
        if (fragmentHostCallback instanceof ViewModelStoreOwner) {
            fragmentHostCallback.fragmentManager.restoreSaveState(savedState);
            return;
        }
        throw   new IllegalStateException("Your FragmentHostCallback must implement ViewModelStoreOwner to call restoreSaveState(). Call restoreAllState()  if you're still using retainNestedNonConfig().");
    }

    public View onCreateViewFromHost(View parent, String name, Context context, AttributeSet attrs) {
        return this.callbacks.fragmentManager.onCreateView(parent, name, context, attrs);
    }
}
