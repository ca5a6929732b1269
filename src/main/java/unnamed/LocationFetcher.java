/*
 * Finds the device location in up to three stages, reporting progress codes and a final result to
 * a Cancellable.Listener. setEnabled starts with the network provider under a 15-second limit,
 * then tries GPS under a 30-second limit, and ends with the last known location. An empty or
 * timed-out stage moves on to the next one, and a disabled provider or refused permission skips
 * its stage. With live updates off, the GPS stage is skipped and the last known location follows
 * the network stage directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

public class LocationFetcher implements Cancellable {

    public LocationManager locationManager;
    /**
     * Listener of the stage in progress; each stage replaces it, so cancel reaches only the latest
     * stage.
     */
    public LocationTimeoutListener timer;
    public Context context;
    public Cancellable.Listener callback;
    /**
     * Set by setEnabled; false makes requestGpsUpdates skip GPS, and it chooses result code 4 or 3
     * for a last-known fix.
     */
    public boolean liveUpdates = false;
    /**
     * Looper captured on the thread that called setEnabled and passed with every location-update
     * request.
     */
    public Looper callbackLooper = null;

    public LocationFetcher(Context context, Cancellable.Listener callback) {
        this.context = context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    @Override
    public void cancel() {
        // Before any stage has started there is no timer and cancel does nothing.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Call this on the thread whose looper should receive updates, because that looper is captured
     * here before the network stage begins.
     */
    @Override
    public void setEnabled(boolean enabled) {
        liveUpdates = enabled;

        callbackLooper = Looper.myLooper();

        requestNetwork();
    }

    @SuppressLint("MissingPermission")
    public final void requestNetwork() {
        // Network stage statuses: 1 when updates are requested, 6 on a fix, 2 on timeout, 7 when
        // the provider is disabled.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            long timeoutMs = 15 * 1000L;
            timer = new LocationTimeoutListener(locationManager, timeoutMs) {
                @Override
                public void onLocation(Location location) {
                    // A fix gives status 6 and result code 1; a null fix moves to GPS without a
                    // status.
                    if (location != null) {
                        LocationResult locationResult = new LocationResult(location, context.getString(R.string.current_location));
                        callback.onStatus(6);
                        callback.onResult(locationResult, 1);
                    } else {
                        requestGpsUpdates();
                    }
                }

                @Override
                public void onTimeout() {
                    callback.onStatus(2);
                    requestGpsUpdates();
                }
            };

            callback.onStatus(1);

            // With permission held the request starts at once; otherwise the same request runs
            // only after the user grants it, and a denial moves on to GPS.
            if (PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.LOCATION))) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, timer, callbackLooper);
            } else {
                // location permission is not granted, ask for it first
                PermissionUtils request = PermissionUtils.permission(new String[]{PermissionConstants.LOCATION});
                request.callback(new PermissionUtils.SimpleCallback() {
                    @Override public void onGranted() {
                        //noinspection MissingPermission
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, timer, callbackLooper);
                    }
                    @Override public void onDenied() {
                        requestGpsUpdates();
                    }
                });
                request.request();
            }
        } else {
            // network provider is disabled, try GPS
            callback.onStatus(7);
            requestGpsUpdates();
        }
    }

    /**
     * Final stage: emits status 5, then either status 6 with result code 4 (live updates) or 3,
     * or, when no location is stored, status 2 and a result holding a null location with code 2.
     * Every result carries the current-location label.
     */
    public final void deliverLastKnown() {
        callback.onStatus(5);
        Location lastKnownLocation = LocationHelper.getLastKnownLocation(context);
        if (lastKnownLocation != null) {
            callback.onStatus(6);
            if (liveUpdates) {
                LocationResult locationResult = new LocationResult(lastKnownLocation, context.getString(R.string.current_location));
                callback.onResult(locationResult, 4);
            } else {
                LocationResult locationResult = new LocationResult(lastKnownLocation, context.getString(R.string.current_location));
                callback.onResult(locationResult, 3);
            }
        } else {
            callback.onStatus(2);
            callback.onResult(new LocationResult(null, context.getString(R.string.current_location)), 2);
        }

    }

    @SuppressLint("MissingPermission")
    public final void requestGpsUpdates() {

        // With live updates off, GPS is never tried, so a network failure goes straight to the
        // last known location.
        if (!liveUpdates) {
            deliverLastKnown();
            return;
        }

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            long timeoutMs = 30 * 1000L;
            timer = new LocationTimeoutListener(locationManager, timeoutMs) {
                @Override
                public void onLocation(Location location) {
                    if (location != null) {
                        callback.onStatus(6);
                        LocationResult locationResult = new LocationResult(location, context.getString(R.string.current_location));
                        callback.onResult(locationResult, 1);
                    } else {
                        deliverLastKnown();
                    }
                }

                // A GPS timeout reports status 4, while a disabled provider or refused permission
                // reports status 8; each ends in deliverLastKnown.
                @Override
                public void onTimeout() {
                    callback.onStatus(4);
                    deliverLastKnown();
                }
            };

            callback.onStatus(3);

            if (PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.LOCATION))) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, timer, callbackLooper);
            } else {
                // location permission is not granted, ask for it first
                PermissionUtils request = PermissionUtils.permission(new String[]{PermissionConstants.LOCATION});
                request.callback(new PermissionUtils.SimpleCallback() {
                    @Override public void onGranted() {
                        //noinspection MissingPermission
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, timer, callbackLooper);
                    }
                    @Override public void onDenied() {
                        callback.onStatus(8);
                        deliverLastKnown();
                    }
                });
                request.request();
            }
        } else {
            callback.onStatus(8);
            deliverLastKnown();
        }
    }
}
