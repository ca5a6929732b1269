package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * The ongoing weather notification that NotificationService keeps in the foreground (id 1, on
 * the permanent-weather channel).
 */
public class NotificationUtils {

    public static final int NOTIFICATION_ID = 1;

    /**
     * Makes sure the permanent-weather channel exists before the foreground notification is
     * posted on it.
     */
    public static void createForegroundNotification(Context context) {
        NotificationChannels.createChannelFromService(context,
                NotificationChannels.ChannelSpec.PERMANENT_WEATHER_INFO);
    }

    /**
     * The style builder of the notification shown last. It is cleared (WeatherNotificationBuilder3
     * recycles its chart bitmap) only when the next notification replaces it.
     */
    public static NotificationBuilder2 notificationBuilder;

    /**
     * Builds the notification of the notification data id in the style chosen in the settings:
     * the expanded (scalable) form or the single-line summary, following the scalable switch.
     * While a refresh started from the notification runs (notification_update_stat), the
     * builder's loading state is kept; otherwise the builder's finished state replaces it.
     * NotificationService posts it with startForeground.
     */
    public static Notification buildNotification(Context context) {
        if (notificationBuilder != null) {
            notificationBuilder.clear();
        }
        notificationBuilder = createBuilder(WeatherPrefs.getNotificationTheme(context));
        WeatherSettings settings = new WeatherSettings(context, WeatherPrefs.getNotificationDataId(context));
        Notification notification;
        if (WeatherPrefs.isScalableNotificationEnabled(context)) {
            notification = notificationBuilder.createNotification(context, settings);
        } else {
            notification = notificationBuilder.createSummaryNotification(context, settings);
        }
        if (!WeatherPrefs.isNotificationUpdateEnabled(context)) {
            notificationBuilder.showNotification(context, notification, settings);
        }
        return notification;
    }

    /**
     * The notification themes and their styles: 0-2 dark, light and minimal
     * (WeatherNotificationBuilder), 3-4 the trend chart in dark and white
     * (WeatherNotificationBuilder3), 5-6 the "workman" layouts in dark and white (NotificationBar),
     * 7 and up the 7-day rows (WeatherNotificationBuilder2, which colours 7, 8 and 9 and gives the
     * others its dark default).
     */
    public static NotificationBuilder2 createBuilder(int theme) {
        switch (theme) {
            case 0:
            case 1:
            case 2:
                return new WeatherNotificationBuilder(theme);
            case 3:
            case 4:
                return new WeatherNotificationBuilder3(theme);
            case 5:
            case 6:
                return new NotificationBar(theme);
            default:
                return new WeatherNotificationBuilder2(theme);
        }
    }

    /**
     * Shared by every style: the status-bar icon of the notification icon setting (0 the weather
     * condition icon, 1 the temperature icon, whose level is the temperature + 60, see
     * WeatherSettings.temperatureIconLevel), the ongoing flag and the priority of the priority
     * setting (0 high, 1 normal).
     */
    public static void setupBuilder(NotificationCompat.Builder builder, WeatherSettings settings, Context context) {
        if (WeatherPrefs.getNotificationTickerState(context) == 0) {
            builder.setSmallIcon(settings.iconRes);
        } else {
            builder.setSmallIcon(R.drawable.ic_notification_temperature, settings.temperatureIconLevel);
        }
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(WeatherPrefs.getNotificationPriority(context) == 0
                ? NotificationCompat.PRIORITY_MAX : NotificationCompat.PRIORITY_DEFAULT);
    }

    /**
     * The refresh button: ClockEventReceiver turns this broadcast into a refresh of the data id.
     */
    public static void bindRefreshAction(int weatherDataId, Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.notification_refresh_layout, createBroadcastIntent(context,
                "android.intent.action.notification_normal.refresh.elite", weatherDataId));
    }

    /**
     * The PM2.5 value of the city (WeatherSettings.pm25CityName is the city's name in the PM2.5
     * table); the PM2.5 views are hidden when there is no value.
     */
    public static void bindWeatherDetails(RemoteViews views, Context context, WeatherSettings settings) {
        int pm25 = settings.pm25CityName == null ? -1 : CityPm25Helper.getPm25ForCity(context, settings.pm25CityName);
        int visibility = pm25 > 0 ? View.VISIBLE : View.GONE;
        if (pm25 > 0) {
            views.setTextViewText(R.id.pm_25, String.valueOf(pm25));
        }
        views.setViewVisibility(R.id.pm_icon, visibility);
        views.setViewVisibility(R.id.pm_text, visibility);
        views.setViewVisibility(R.id.pm_25, visibility);
    }

    /**
     * The "new" mark: a tap sends the new-remind broadcast, which switches the mark off.
     */
    public static void bindClickActions(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.notification_new_remind, createBroadcastIntent(context,
                "android.intent.action.notification_newremind", 0));
    }

    /**
     * Shows the "new" mark while the new-remind setting is on.
     */
    public static void bindAppearance(Context context, RemoteViews views) {
        views.setViewVisibility(R.id.notification_new_remind,
                WeatherPrefs.isNotificationNewRemind(context) ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap on the city name refreshes the data id, like the refresh button.
     */
    public static void bindCityActions(int weatherDataId, Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.address, createBroadcastIntent(context,
                "android.intent.action.notification_scalable.refresh.elite", weatherDataId));
    }

    /**
     * Expanded views only: a tap on the forecast switches it between days and hours.
     */
    public static void applyBigViewStyle(RemoteViews views, Context context) {
        views.setOnClickPendingIntent(R.id.forest_layout, createBroadcastIntent(context,
                "android.intent.action.notification.forestswitch.elite", 0));
    }

    /**
     * Opens the main screen on the data id.
     */
    public static PendingIntent createContentIntent(Context context, int weatherDataId) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(),
                "com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity");
        intent.putExtra("weather_data_id", weatherDataId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, weatherDataId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A broadcast to the runtime ClockEventReceiver of WeatherService, with the data id.
     */
    public static PendingIntent createBroadcastIntent(Context context, String action, int weatherDataId) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("weather_data_id", weatherDataId);
        return PendingIntent.getBroadcast(context, weatherDataId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The current weather icon from an icon-set plugin package, drawn from that package's
     * resources; null when the package is not installed. WeatherSettings.isDaytime holds the
     * daytime flag.
     */
    public static Bitmap createCurrentIconBitmap(Context context, int theme, String iconPackage,
                                                 WeatherSettings settings) {
        int iconRes = NotificationHelper2.invokeIconPlugin(settings.loader.getCurrentIconCode(), settings.isDaytime,
                "getWeatherIconString", context, theme);
        Context packageContext = DisplayUtils.createPackageContextOrNull(context, iconPackage);
        if (packageContext == null) {
            return null;
        }
        return drawableToBitmap(packageContext.getResources().getDrawable(iconRes));
    }

    /**
     * The text colour of the system's notification title as "#rrggbb", used by the styles that
     * follow the system notification colours (notification theme 2).
     */
    public static String getThemeColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        int color = array.getColor(0, Color.BLACK);
        array.recycle();
        return String.format("#%06x", color & 0xffffff);
    }

    public static void removeNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * A bitmap drawable gives its own bitmap; any other drawable is drawn at its intrinsic size
     * (at least 1 x 1).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
