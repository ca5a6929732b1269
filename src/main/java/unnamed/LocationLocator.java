package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * "Locate me" of the drawer: finds the device position for the located city (location 1) through
 * AddressUpdater, optionally behind a progress dialog, and reports on the main thread.
 */
public class LocationLocator {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public final Context context;
    public final Callback callback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ProgressDialog progressDialog;

    public LocationLocator(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * showProgress shows "locating" until the answer; resolveName saves the device's fix and
     * resolves it to a place name (otherwise the fix is saved under the "current location" label).
     */
    public void locate(boolean showProgress, boolean resolveName) {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.locating));
            progressDialog.show();
        }
        AddressUpdater.updateAddress(context, WeatherPrefs.getLocatedCity(context, 1), !resolveName, new LocationCallback() {
            @Override
            public void onSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        callback.onFailure();
                    }
                });
            }
        });
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
