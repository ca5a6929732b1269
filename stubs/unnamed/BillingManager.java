package unnamed;

import android.app.Activity;
import android.widget.Toast;

/*
 * Stand-in for the app's in-app billing (Google Play Billing cannot be had here). It always
 * answers unpaid: the remove-ads purchase is never made, so AppFlags.isAdFree stays false.
 */
public class BillingManager {

    public static BillingManager instance;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * No store to buy from: the purchase fails and the app stays unpaid.
     */
    public void purchaseRemoveAds(Activity activity) {
        AppFlags.isAdFree = false;
        if (activity != null) {
            Toast.makeText(activity, "Purchase unavailable", Toast.LENGTH_SHORT).show();
        }
    }
}
