/*
 * Builds custom weather notifications from a WeatherSettings snapshot. createNotification fills
 * two RemoteViews: a single-line banner used as contentView, and a bottom layout used as
 * bigContentView that holds current conditions plus up to seven forecast days.
 * createSummaryNotification fills only the banner. Each bind step reads the notification theme
 * index and its icon-set package from WeatherPrefs, applies that theme's colors, then sets the
 * icon and texts, and the NotificationUtils helpers add refresh, detail, click, appearance and
 * city bindings. Views, priority and content intent are assigned on the built Notification, so
 * they replace whatever the builder set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfo;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.List;

public class WeatherNotificationBuilder2 implements NotificationBuilder2 {

    /**
     * Read only by getChannelId and by the check that tints the plain default icon set gray when
     * it equals 7; the color theme itself comes from WeatherPrefs.
     */
    public int themeId;

    public WeatherNotificationBuilder2(int themeId) {
        this.themeId = themeId;
    }

    /**
     * Does nothing; nothing in this class posts the notifications it builds.
     */
    @Override
    public void showNotification(Context context, Notification notification, WeatherSettings settings) {
    }

    @Override
    @TargetApi(16)
    public Notification createNotification(Context context, WeatherSettings weatherSettings) {
        NotificationCompat.Builder mBuilder;
        RemoteViews remoteViewsBanner, remoteViewRight;
        // The builder is created with the literal channel id "0x5551", not with getChannelId();
        // setupBuilder then applies the shared builder settings.
        NotificationUtils.setupBuilder(mBuilder = new NotificationCompat.Builder(context, "0x5551"), weatherSettings, context);
        remoteViewsBanner = new RemoteViews(context.getPackageName(), R.layout.item_notificationbar_singleline);

        bindCurrentWeather(context, remoteViewsBanner, weatherSettings);

        // Forces the refresh area and circleProgressBar visible, whatever visibility they have in
        // the layout file.
        remoteViewsBanner.setViewVisibility(R.id.notification_refresh_layout, View.VISIBLE);
        remoteViewsBanner.setViewVisibility(R.id.circleProgressBar, View.VISIBLE);
        NotificationUtils.bindRefreshAction(weatherSettings.widgetId, context, remoteViewsBanner);
        NotificationUtils.bindWeatherDetails(remoteViewsBanner, context, weatherSettings);
        NotificationUtils.bindClickActions(context, remoteViewsBanner);
        NotificationUtils.bindAppearance(context, remoteViewsBanner);
        NotificationUtils.bindCityActions(weatherSettings.widgetId, context, remoteViewsBanner);
        // Expanded view: it gets the same action and appearance helpers as the banner, so both
        // behave alike, and only this view receives the forecast rows.
        remoteViewRight = new RemoteViews(context.getPackageName(), R.layout.item_notification_bottom);
        bindCurrentConditions(remoteViewRight, context, weatherSettings);
        NotificationUtils.bindRefreshAction(weatherSettings.widgetId, context, remoteViewRight);
        NotificationUtils.bindWeatherDetails(remoteViewRight, context, weatherSettings);
        NotificationUtils.bindClickActions(context, remoteViewRight);
        NotificationUtils.bindAppearance(context, remoteViewRight);
        NotificationUtils.bindCityActions(weatherSettings.widgetId, context, remoteViewRight);
        bindForecastFromSnapshot(remoteViewRight, weatherSettings, context);
        mBuilder.setContent(remoteViewsBanner);
        // Requests an indeterminate progress indicator: max and progress are both 0 and the
        // indeterminate flag is set.
        mBuilder.setProgress(0, 0, true);

        // The views are assigned on the Notification after build(), so they override whatever the
        // builder or setupBuilder placed in contentView and bigContentView.
        Notification notification2 = mBuilder.build();
            notification2.contentView = remoteViewsBanner;
            notification2.bigContentView = remoteViewRight;

        // A position preference of 1 raises priority to PRIORITY_MAX; any other value keeps the
        // priority the builder produced.
        if (WeatherPrefs.getNotificationPosition(context) == 1) {
            notification2.priority = Notification.PRIORITY_MAX;
        }

        // Assigned after build, so it replaces any content intent coming from setupBuilder; the
        // intent is created for this settings object's widgetId.
        notification2.contentIntent = NotificationUtils.createContentIntent(context, weatherSettings.widgetId);
        return notification2;
    }

    @Override
    public Notification createSummaryNotification(Context context, WeatherSettings weatherSettings) {
        NotificationCompat.Builder mBuilder;
        Notification notificationBar;
        RemoteViews remoteViewsBanner;
        NotificationUtils.setupBuilder(mBuilder = new NotificationCompat.Builder(context, "0x5551"), weatherSettings, context);
        remoteViewsBanner = new RemoteViews(context.getPackageName(), R.layout.item_notificationbar_singleline);

        // Banner only: no bigContentView is set, so this notification has no forecast rows.
        bindCurrentConditionsCompact(remoteViewsBanner, context, weatherSettings);
        remoteViewsBanner.setViewVisibility(R.id.notification_refresh_layout, View.VISIBLE);
        remoteViewsBanner.setViewVisibility(R.id.circleProgressBar, View.VISIBLE);
        NotificationUtils.bindRefreshAction(weatherSettings.widgetId, context, remoteViewsBanner);
        NotificationUtils.bindWeatherDetails(remoteViewsBanner, context, weatherSettings);
        NotificationUtils.bindClickActions(context, remoteViewsBanner);
        NotificationUtils.bindAppearance(context, remoteViewsBanner);
        NotificationUtils.bindCityActions(weatherSettings.widgetId, context, remoteViewsBanner);
        mBuilder.setProgress(0, 0, true);

        // getNotification() is the deprecated builder alias of build().
        notificationBar = mBuilder.getNotification();
            notificationBar.contentView = remoteViewsBanner;

        // The priority field exists only from API 16, so the SDK check comes before the position
        // preference is read.
        if (Build.VERSION.SDK_INT > 15 && WeatherPrefs.getNotificationPosition(context) == 1) {
            notificationBar.priority = Notification.PRIORITY_MAX;
        }

        notificationBar.contentIntent = NotificationUtils.createContentIntent(context, weatherSettings.widgetId);

        return notificationBar;
    }

    @Override
    public String getChannelId() {
        // The id is derived from themeId through CityUtils.
        return CityUtils.getChannelId(themeId);
    }

    /**
     * The four id arrays are parallel: index i is forecast day i (0 to 6) in the expanded layout.
     * bindForecast reads up to seven entries of each, and setTextColors always reads seven from
     * three of them, so every array must keep seven entries.
     */
    public final int[] weekdayTextIds = {
        R.id.tv_notification_week1,
        R.id.tv_notification_week2,
        R.id.tv_notification_week3,
        R.id.tv_notification_week4,
        R.id.tv_notification_week5,
        R.id.tv_notification_week6,
        R.id.tv_notification_week7
    };

    public int[] weekIconIds = {
        R.id.img_notification_icon_week1,
        R.id.img_notification_icon_week2,
        R.id.img_notification_icon_week3,
        R.id.img_notification_icon_week4,
        R.id.img_notification_icon_week5,
        R.id.img_notification_icon_week6,
        R.id.img_notification_icon_week7
    };

    public int[] highTempIds = {
        R.id.tv_notification_temp_high_week1,
        R.id.tv_notification_temp_high_week2,
        R.id.tv_notification_temp_high_week3,
        R.id.tv_notification_temp_high_week4,
        R.id.tv_notification_temp_high_week5,
        R.id.tv_notification_temp_high_week6,
        R.id.tv_notification_temp_high_week7
    };

    public int[] lowTempIds = {
        R.id.tv_notification_temp_low_week1,
        R.id.tv_notification_temp_low_week2,
        R.id.tv_notification_temp_low_week3,
        R.id.tv_notification_temp_low_week4,
        R.id.tv_notification_temp_low_week5,
        R.id.tv_notification_temp_low_week6,
        R.id.tv_notification_temp_low_week7
    };

    /**
     * Delegates straight to bindForecast with its arguments reordered.
     */
    public final void bindForecastFromSnapshot(RemoteViews remoteViewRight, WeatherSettings homeWeatherSettings, Context context) {
        bindForecast(context, remoteViewRight, homeWeatherSettings);
    }

    public final void bindForecast(Context context, RemoteViews remoteViewRight, WeatherSettings homeWeatherSettings) {
        String iconSetPackage;
        int theme;
        // The theme index selects the icon-set package. The two built-in package names below
        // select drawable resources, and any other name is loaded as an external package.
        theme = WeatherPrefs.getNotificationTheme(context);
        iconSetPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);
        WeatherData weatherData = homeWeatherSettings.loader;
        List<WeatherRawInfo> weatherRawInfoList = weatherData.getDailyForecasts();
        // Caps the rows at seven: 10 forecasts fill all seven slots, while 3 fill slots 0 to 2 and
        // leave the rest as the layout has them.
        int maxDaysShown = weatherRawInfoList.size() <= 7 ? weatherRawInfoList.size() : 7;

        for (int i = 0; i < maxDaysShown; i++) {
            remoteViewRight.setTextViewText(weekdayTextIds[i], weatherData.getDayName(i));
            // The int cast truncates toward zero, so 23.7 shows as "23°" and -2.5 as "-2°".
            remoteViewRight.setTextViewText(lowTempIds[i], ((int) (weatherRawInfoList.get(i)).getLowTemp()) + "°");
            remoteViewRight.setTextViewText(highTempIds[i], ((int) (weatherRawInfoList.get(i)).getHighTemp()) + "°");

            // getWeatherIconRes gets false as its third argument for the plain default set and
            // true for the .new set; any other package gets a bitmap, which is null when that
            // package cannot be loaded.
            switch (iconSetPackage) {
                case "com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default":
                    remoteViewRight.setImageViewResource(weekIconIds[i], WidgetUtils.getWeatherIconRes((weatherRawInfoList.get(i)).getIcon(), true, false));
                    break;
                case "com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new":
                    remoteViewRight.setImageViewResource(weekIconIds[i], WidgetUtils.getWeatherIconRes((weatherRawInfoList.get(i)).getIcon(), true, true));
                    break;
                default:
                    remoteViewRight.setImageViewBitmap(weekIconIds[i], loadForecastIcon(context, i, theme, weatherData, iconSetPackage));
                    break;
            }
        }
    }

    /**
     * Fills the expanded view's header: theme colors first, then the current icon, city, update
     * time, temperature, condition, and low and high texts.
     */
    public final void bindCurrentConditions(RemoteViews remoteViewRight, Context context, WeatherSettings homeWeatherSettings) {
        int theme;
        String iconSetPackage;

        applyThemeColors(context, remoteViewRight);
        theme = WeatherPrefs.getNotificationTheme(context);
        iconSetPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);

        // Built-in icon sets use the drawable id in iconRes; only the plain default set with
        // themeId 7 is tinted #888888.
        if (iconSetPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") || iconSetPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            remoteViewRight.setImageViewResource(R.id.current_icon, homeWeatherSettings.iconRes);
            if (iconSetPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") && themeId == 7) {
                remoteViewRight.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#888888"));
            } else {
                // A transparent filter color leaves the icon untinted and overrides any filter set
                // earlier on this view.
                remoteViewRight.setInt(R.id.current_icon, "setColorFilter", Color.TRANSPARENT);
            }
        } else {
            // An external icon set gets a drawn bitmap plus a transparent filter, so no tint from
            // an earlier update remains on the view.
            remoteViewRight.setImageViewBitmap(R.id.current_icon, NotificationUtils.createCurrentIconBitmap(context, theme, iconSetPackage, homeWeatherSettings));
            remoteViewRight.setInt(R.id.current_icon, "setColorFilter", Color.TRANSPARENT);
        }

        remoteViewRight.setTextViewText(R.id.address, homeWeatherSettings.cityName);
        // The shown text is the localized prefix, one space, then updateTimeText.
        remoteViewRight.setTextViewText(R.id.text_update_time, context.getResources().getString(R.string.notification_update_at) +
                " " + homeWeatherSettings.updateTimeText);
        remoteViewRight.setTextViewText(R.id.current_temp, homeWeatherSettings.temperatureText);

        String currentCondition = homeWeatherSettings.condition;
        // A null or empty condition shows as empty text; any other condition is upper-cased with
        // the default locale.
        remoteViewRight.setTextViewText(R.id.current_condition,
                TextUtils.isEmpty(currentCondition) ? "" : currentCondition.toUpperCase());
        remoteViewRight.setTextViewText(R.id.low, homeWeatherSettings.lowTemp);
        remoteViewRight.setTextViewText(R.id.high, homeWeatherSettings.highTemp);
    }

    /**
     * Sets the same header content as bindCurrentConditions, but on the banner layout; only
     * createSummaryNotification calls it.
     */
    public final void bindCurrentConditionsCompact(RemoteViews remoteViewsBanner, Context context, WeatherSettings homeWeatherSettings) {
        int theme;
        String iconSetPackage;

        applyThemeColors(context, remoteViewsBanner);
        theme = WeatherPrefs.getNotificationTheme(context);
        iconSetPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);

        if (iconSetPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") || iconSetPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            remoteViewsBanner.setImageViewResource(R.id.current_icon, homeWeatherSettings.iconRes);
            if (iconSetPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") && themeId == 7) {
                remoteViewsBanner.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#888888"));
            } else {
                remoteViewsBanner.setInt(R.id.current_icon, "setColorFilter", Color.TRANSPARENT);
            }
        } else {
            remoteViewsBanner.setImageViewBitmap(R.id.current_icon, NotificationUtils.createCurrentIconBitmap(context, theme, iconSetPackage, homeWeatherSettings));
            remoteViewsBanner.setInt(R.id.current_icon, "setColorFilter", Color.TRANSPARENT);
        }

        remoteViewsBanner.setTextViewText(R.id.address, homeWeatherSettings.cityName);
        remoteViewsBanner.setTextViewText(R.id.current_temp, homeWeatherSettings.temperatureText);

        String currentCondition = homeWeatherSettings.condition;
        remoteViewsBanner.setTextViewText(R.id.current_condition,
                TextUtils.isEmpty(currentCondition) ? "" : currentCondition.toUpperCase());
        remoteViewsBanner.setTextViewText(R.id.text_update_time, context.getResources().getString(R.string.notification_update_at) +
                " " + homeWeatherSettings.updateTimeText);
        remoteViewsBanner.setTextViewText(R.id.high, homeWeatherSettings.highTemp);
        remoteViewsBanner.setTextViewText(R.id.low, homeWeatherSettings.lowTemp);
    }

    /**
     * Gives the same result as bindCurrentConditionsCompact and is used for createNotification's
     * banner; the condition below looks the icon-set package up again with the same theme index.
     */
    public final void bindCurrentWeather(Context context, RemoteViews remoteViewsBanner, WeatherSettings homeWeatherSettings) {
        int theme;
        String iconSetPackage;

        applyThemeColors(context, remoteViewsBanner);
        theme = WeatherPrefs.getNotificationTheme(context);
        iconSetPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);

        if (WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") || WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            remoteViewsBanner.setImageViewResource(R.id.current_icon, homeWeatherSettings.iconRes);
            if (iconSetPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") && themeId == 7) {
                remoteViewsBanner.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#888888"));
            } else {
                remoteViewsBanner.setInt(R.id.current_icon, "setColorFilter", Color.TRANSPARENT);
            }
        } else {
            remoteViewsBanner.setImageViewBitmap(R.id.current_icon, NotificationUtils.createCurrentIconBitmap(context, theme, iconSetPackage, homeWeatherSettings));
            remoteViewsBanner.setInt(R.id.current_icon, "setColorFilter", Color.TRANSPARENT);
        }

        remoteViewsBanner.setTextViewText(R.id.address, homeWeatherSettings.cityName);
        remoteViewsBanner.setTextViewText(R.id.current_temp, homeWeatherSettings.temperatureText);

        String currentCondition = homeWeatherSettings.condition;
        remoteViewsBanner.setTextViewText(R.id.current_condition,
                TextUtils.isEmpty(currentCondition) ? "" : currentCondition.toUpperCase());
        remoteViewsBanner.setTextViewText(R.id.text_update_time, context.getResources().getString(R.string.notification_update_at) +
                " " + homeWeatherSettings.updateTimeText);
        remoteViewsBanner.setTextViewText(R.id.high, homeWeatherSettings.highTemp);
        remoteViewsBanner.setTextViewText(R.id.low, homeWeatherSettings.lowTemp);
    }

    /**
     * Stored themes 7, 8 and 9 each have their own colors, and any other value falls back to the
     * dark default.
     */
    public final void applyThemeColors(Context context, RemoteViews remoteViewsLeft) {
        // The theme is read from WeatherPrefs here, not from themeId. For theme 7,
        // view_notification_top becomes white and forest_layout #4fc4ea, the current-condition
        // texts turn black and the forecast texts white.
        switch (WeatherPrefs.getNotificationTheme(context)) {
            case 7:
                setBackgroundColors(remoteViewsLeft, Color.parseColor("#ffffff"), Color.parseColor("#4fc4ea"));
                setTextColors(remoteViewsLeft, Color.parseColor("#000000"), Color.WHITE);
                break;
            case 8:
                setBackgroundColors(remoteViewsLeft, Color.parseColor("#2e2e2e"), Color.parseColor("#414141"));
                setTextColors(remoteViewsLeft, Color.WHITE, Color.WHITE);
                break;
            case 9:
                setBackgroundColors(remoteViewsLeft, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
                setTextColors(remoteViewsLeft, Color.parseColor("#000000"), Color.parseColor("#000000"));
                break;
            default:
                setBackgroundColors(remoteViewsLeft, Color.parseColor("#2c2d2e"), Color.parseColor("#2c2d2e"));
                setTextColors(remoteViewsLeft, Color.WHITE, Color.WHITE);
                break;
        }
    }

    /**
     * The first color goes to view_notification_top and the second to forest_layout; each call
     * makes RemoteViews invoke setBackgroundColor on that view.
     */
    public final void setBackgroundColors(RemoteViews remoteViewsBanner, int bannerBackgroundColor, int contentBackgroundColor) {
        remoteViewsBanner.setInt(R.id.forest_layout, "setBackgroundColor", contentBackgroundColor);
        remoteViewsBanner.setInt(R.id.view_notification_top, "setBackgroundColor", bannerBackgroundColor);
    }

    /**
     * The first color covers the seven current-condition text views and the second the 21 forecast
     * texts (weekday, low and high for days 0 to 6); forecast icons are left unchanged.
     */
    public final void setTextColors(RemoteViews remoteViewsBanner, int firstTextColor, int secondTextColor) {
        remoteViewsBanner.setTextColor(R.id.low, firstTextColor);
        remoteViewsBanner.setTextColor(R.id.high, firstTextColor);
        remoteViewsBanner.setTextColor(R.id.pm_25, firstTextColor);
        remoteViewsBanner.setTextColor(R.id.address, firstTextColor);
        remoteViewsBanner.setTextColor(R.id.pm_text, firstTextColor);
        remoteViewsBanner.setTextColor(R.id.text_update_time, firstTextColor);
        remoteViewsBanner.setTextColor(R.id.current_condition, firstTextColor);
        for (int i = 0; i < 7; i++) {
            remoteViewsBanner.setTextColor(weekdayTextIds[i], secondTextColor);
            remoteViewsBanner.setTextColor(lowTempIds[i], secondTextColor);
            remoteViewsBanner.setTextColor(highTempIds[i], secondTextColor);
        }
    }

    // Loads a forecast day's icon from an external icon set package; null when that package is unavailable.
    public final Bitmap loadForecastIcon(Context context, int dayIndex, int theme, WeatherData weatherData, String iconSetPackage) {
        // The id comes from NotificationHelper2 before the package context is checked, and it is
        // resolved against the plugin package's resources, not this app's; getDrawable throws
        // Resources.NotFoundException if that package has no such id.
        int weatherIconId = NotificationHelper2.invokeIconPlugin(weatherData.getDayConditionCode(dayIndex), true, "getWeatherIconString", context, theme);
        Context pluginContext = DisplayUtils.createPackageContextOrNull(context, iconSetPackage);
        if (pluginContext == null) {
            return null;
        }
        return NotificationUtils.drawableToBitmap(pluginContext.getResources().getDrawable(weatherIconId));
    }

    /**
     * No-op; the class holds no notification state to clear.
     */
    @Override
    public void clear(){
    }
}
