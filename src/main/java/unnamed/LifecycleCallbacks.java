package unnamed;

/**
 * Callbacks for the start, resume, pause and stop lifecycle transitions.
 */
public interface LifecycleCallbacks {
    void onResume();

    void onPause();

    void onStart();

    void onStop();

}
