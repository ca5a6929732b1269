package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Waits for one fix from the provider it is registered with, for at most timeoutMs. The first fix
 * stops the updates and goes to onLocation; when the time runs out first, the updates stop and
 * onTimeout runs. Either way only one of them is called.
 */
public abstract class LocationTimeoutListener implements LocationListener {

    public final LocationManager locationManager;
    public final Handler handler;
    public boolean finished = false;
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (finish()) {
                onTimeout();
            }
        }
    };

    public LocationTimeoutListener(LocationManager locationManager, long timeoutMs) {
        this.locationManager = locationManager;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        handler.postDelayed(timeoutTask, timeoutMs);
    }

    public abstract void onLocation(Location location);

    public abstract void onTimeout();

    /**
     * Stops waiting without calling either method.
     */
    public void cancel() {
        finish();
    }

    public final synchronized boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        handler.removeCallbacks(timeoutTask);
        locationManager.removeUpdates(this);
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (finish()) {
            onLocation(location);
        }
    }
}
