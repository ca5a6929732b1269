/*
 * Defines the app's notification channels and registers them with the system; every method returns
 * early below Android O. A single channel can be created through a passed or looked-up
 * NotificationManager. createAllChannels registers every ChannelSpec in one call and then stores
 * version 1 in WeatherPrefs, so later calls skip the work.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannels {
    /**
     * Each constant fixes a channel id, the string resource for its visible name, and an
     * importance. The permanent weather channel uses minimum importance, and the rest use the
     * default.
     */
    public enum ChannelSpec {
        PERMANENT_WEATHER_INFO("0x5551", R.string.permanent_weather_info, NotificationManager.IMPORTANCE_MIN),
        HOUR_WEATHER_CHANGE_NOTIFICATION("0x5552", R.string.one_hour_change_info, NotificationManager.IMPORTANCE_DEFAULT),
        HEAVY_WEATHER_WARNING("0x5553", R.string.weather_warning_info, NotificationManager.IMPORTANCE_DEFAULT),
        FEATURE_RECOMMENDATION("0x5554", R.string.feature_recommendation, NotificationManager.IMPORTANCE_DEFAULT);

        public String id;
        public int nameResId;
        public int importance;

        ChannelSpec(String id, int nameResId, int importance) {
            this.id = id;
            this.nameResId = nameResId;
            this.importance = importance;
        }
    }

    public static void createChannel(Context context, NotificationManager notificationManager, ChannelSpec channelSpec)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        Resources res = context.getResources();
        if (notificationManager == null) return;
        NotificationChannel channel = new NotificationChannel(channelSpec.id, getChannelName(res, channelSpec.nameResId),
                channelSpec.importance);
        // Creating a channel again with an id that already exists does not add a duplicate, so
        // repeated calls are allowed.
        notificationManager.createNotificationChannel(channel);

    }
    public static void createChannelFromService(Context context, ChannelSpec channelSpec)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        Resources res = context.getResources();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        NotificationChannel channel = new NotificationChannel(channelSpec.id, getChannelName(res, channelSpec.nameResId),
                channelSpec.importance);
        notificationManager.createNotificationChannel(channel);
    }

    public static void createAllChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        long value = WeatherPrefs.getNotificationChannelConfigVersion(context);
        // A stored version of 1 means every channel was already registered, so the registration
        // below runs only until that value is saved.
        if (1 == value) return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Resources res = context.getResources();
        List<NotificationChannel> notificationChannels = new ArrayList<>();
        ChannelSpec[] channels = ChannelSpec.values();
        // A channel is built for every ChannelSpec in declaration order, and all of them are
        // submitted in one batch call.
        for(ChannelSpec channelSpec: channels){
            NotificationChannel channel = new NotificationChannel(channelSpec.id, getChannelName(res, channelSpec.nameResId),
                    channelSpec.importance);
            notificationChannels.add(channel);
        }
        if (notificationManager != null) {
            notificationManager.createNotificationChannels(notificationChannels);
        }
        // The version is written only after the batch call, so an exception thrown earlier leaves
        // it unset and the next call tries again.
        WeatherPrefs.setNotificationChannelConfigVersion(context, 1L);
    }

    public static String getChannelName(Resources res, int resId) {
        return res.getString(resId);
    }
}
