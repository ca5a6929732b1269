/*
 * Sets up process-wide state when the app starts. A value is decrypted once at class load and
 * passed to the shared initializer. The application then stores itself as a static context,
 * registers as a widget status observer, creates notification channels, records the first launch
 * time, and registers a device status receiver. getAppContext returns null until onCreate assigns
 * it, and the channel and receiver setup both read that static.
 */
package com.solvelix.realtime.radar.weather.forecast;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;

import com.calnovik.ilanguage.language.base.LBaseApplication;
import com.solvelix.realtime.radar.weather.forecast.ezweather.DeviceStatusReceiver;
import com.solvelix.realtime.radar.weather.forecast.lib.widget.status.WidgetStatusManager;

import unnamed.AesStringCipher;
import unnamed.AppInitializer;
import unnamed.NotificationChannels;
import unnamed.WeatherPrefs;

public class AmberApplication extends LBaseApplication implements WidgetStatusManager.WidgetStatusObserver {
    /**
     * Null until onCreate runs, and only assigned after AppInitializer.init has returned.
     */
    public static Context appContext;
    // Decrypted once at class load and handed to the initializer in onCreate.
    public static final String initValue = new AesStringCipher(AesStringCipher.getCipher(), "hkdfhiolsidoaidd").decrypt("MCd/LHTpeLQVpuet5zYGvDc71Icyl5S1qORvZNr/dlKZQz/crUZFVnO27hX/OcmuLisxxpEGLkQiMXZeih/UpADYtOglSitpYflTbWvAZ6SORc1xbBm2aRg4s1DfsEKF");
    public DeviceStatusReceiver deviceStatusReceiver;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    @TargetApi(9)
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this, initValue);
        // Must come before createAllChannels and registerDeviceStatusReceiver, because both reach
        // the context through this static.
        appContext = this;
        initWidgetStatus();
        NotificationChannels.createAllChannels(appContext);
        initInstallTime(this);
        registerDeviceStatusReceiver();
    }

    public void initWidgetStatus() {
        WidgetStatusManager.getInstance().init(this, null);
        // Both observer callbacks below are empty, so widget count and theme notifications run no
        // code in this class.
        WidgetStatusManager.getInstance().registerObserver(this);
    }

    @Override
    public void onWidgetNumberChanged(int oldNums, int newNums) {
    }

    @Override
    public void onThemeChanged(String oldTheme, String newTheme) {
    }

    public final void registerDeviceStatusReceiver() {
        this.deviceStatusReceiver = new DeviceStatusReceiver();
        IntentFilter filter = new IntentFilter();
        getAppContext().registerReceiver(this.deviceStatusReceiver, filter);
    }

    public final void initInstallTime(Context context) {
        // A stored value of zero counts as not set yet; once a time is written, later launches
        // keep it, so it stays the earliest launch.
        if (WeatherPrefs.getFirstLaunchTimeMillis(context) == 0) {
            WeatherPrefs.setFirstLaunchTimeMillis(this, System.currentTimeMillis());
        }
    }
}
