package unnamed;

/**
 * Outcome of AddressUpdater.updateAddress. Both methods are called on the updater's background
 * thread.
 */
public interface LocationCallback {
    void onSuccess();

    void onFailure(int errorCode);
}
