/*
 * Cancellable, toggleable operation with a nested listener for failures, results with error codes,
 * and status codes.
 */
package unnamed;

public interface Cancellable {

    void cancel();

    void setEnabled(boolean enabled);

    interface Listener {

        void onFailure(String error);

        void onResult(LocationResult result, int errorCode);

        void onStatus(int status);
    }
}
