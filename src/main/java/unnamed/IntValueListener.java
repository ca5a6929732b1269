/*
 * Callback with start and stop notifications, each given an int status.
 */
package unnamed;

public interface IntValueListener {

    void onStart(int status);

    void onStop(int status);
}
