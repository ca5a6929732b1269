/*
 * Builds and refreshes an ongoing weather notification from RemoteViews layouts, filling them from
 * a WeatherSettings object and from WeatherPrefs lookups. createNotification makes two views: a
 * collapsed single-line row filled by fillCurrentWeather, and an expanded view filled by
 * fillCurrentWeatherCompact. addForestLayout then nests a daily or hourly forecast layout inside
 * the expanded view. The constructor's weather type picks those forecast layouts. The notification
 * theme and icon-set package returned by WeatherPrefs are read many times. They select the colour
 * sets (held in the inner HourlyTheme, DailyTheme and CurrentTheme classes) and decide whether
 * icons come from resource ids or from bitmaps loaded out of another package. showNotification
 * later rebuilds only the collapsed row on an existing Notification.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

public class NotificationBar  implements NotificationBuilder2 {
    /**
     * Two pairs of forecast layouts, each a daily layout followed by an hourly one. Indexes 0 and
     * 1 serve weather type 5, and indexes 2 and 3, the "_white" variants, serve weather type 6.
     */
    public int[] layoutIds = {R.layout.notificationbar_scalable_workman_dayforest,
                               R.layout.notificationbar_scalable_workman_hourforest,
                               R.layout.notificationbar_scalable_workman_dayforest_white,
                               R.layout.notificationbar_scalable_workman_hourforest_white
                              };
    /**
     * Weather type given to the constructor. getChannelId passes it to CityUtils to look up the
     * channel id.
     */
    public int type;
    /**
     * Layout inflated by addForestLayout when widgetSettings.showsDays is true. It stays 0 unless
     * the constructor's type is 5 or 6.
     */
    public int dayLayoutId;
    /**
     * Layout inflated by addForestLayout when widgetSettings.showsDays is false. Like dayLayoutId,
     * it is assigned only for type 5 or 6.
     */
    public int hourLayoutId;

    /**
     * Only types 5 and 6 assign the forecast layout ids. For example, new NotificationBar(6) gets
     * dayLayoutId = layoutIds[2] and hourLayoutId = layoutIds[3], while new NotificationBar(3)
     * leaves both at 0.
     */
    public NotificationBar(int weatherType) {
        this.type = weatherType;

        if (weatherType == 5) {
            dayLayoutId = layoutIds[0];
            hourLayoutId = layoutIds[1];
        } else if (weatherType == 6) {
            dayLayoutId = layoutIds[2];
            hourLayoutId = layoutIds[3];
        }
    }

    /**
     * Builds the full notification: a collapsed single-line row plus an expanded view that carries
     * a nested forecast. Both views get the same refresh, details, click, appearance and city
     * bindings, so either size behaves alike when tapped. The Jelly Bean target matches the use of
     * bigContentView and priority, which the platform added at that API level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public Notification createNotification(Context context, WeatherSettings widgetSettings) {
        // The channel id given to the builder is this fixed string, not the value returned by
        // getChannelId.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0x5551");
        // The shared NotificationUtils setup is applied to the builder before any views exist, so
        // the later direct field assignments on the built Notification take precedence over
        // whatever it sets for the same fields.
        NotificationUtils.setupBuilder(builder, widgetSettings, context);

        // The collapsed row. fillCurrentWeather themes it with the fallback palette and fills the
        // current conditions and AQI.
        RemoteViews singleRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notificationbar_workman_singleline);
        fillCurrentWeather(singleRemoteViews, context, widgetSettings);
        // Both the refresh area and the circular progress bar are shown while building.
        // showNotification later hides ok_gone_layout and the progress bar when it rebuilds this
        // row.
        singleRemoteViews.setViewVisibility(R.id.notification_refresh_layout, View.VISIBLE);
        singleRemoteViews.setViewVisibility(R.id.circleProgressBar, View.VISIBLE);
        // Each bind call attaches its actions to the view ids of this row only. The expanded view
        // below repeats the same five calls on its own RemoteViews.
        NotificationUtils.bindRefreshAction(widgetSettings.widgetId, context, singleRemoteViews);
        NotificationUtils.bindWeatherDetails(singleRemoteViews, context, widgetSettings);
        NotificationUtils.bindClickActions(context, singleRemoteViews);
        NotificationUtils.bindAppearance(context, singleRemoteViews);
        NotificationUtils.bindCityActions(widgetSettings.widgetId, context, singleRemoteViews);

        // The expanded view. fillCurrentWeatherCompact applies the current, hourly and daily
        // themes before filling the same current-weather fields as the row.
        RemoteViews mNotificationViews = new RemoteViews(context.getPackageName(),
                R.layout.notificationbar_scalable_workman);
        fillCurrentWeatherCompact(mNotificationViews, context, widgetSettings);
        NotificationUtils.bindRefreshAction(widgetSettings.widgetId, context, mNotificationViews);
        NotificationUtils.bindWeatherDetails(mNotificationViews, context, widgetSettings);
        NotificationUtils.bindClickActions(context, mNotificationViews);
        NotificationUtils.bindAppearance(context, mNotificationViews);
        NotificationUtils.bindCityActions(widgetSettings.widgetId, context, mNotificationViews);
        // The forecast must be nested after the expanded view is filled, because it becomes a
        // child of this view's forest_layout container.
        addForestLayout(mNotificationViews, widgetSettings, context);
        // setContent hands the expanded view to the builder, but contentView is overwritten with
        // the single-line row once the Notification is built.
        builder.setContent(mNotificationViews);
        // A max and progress of 0 with indeterminate set to true asks the builder for an
        // indeterminate progress indicator.
        builder.setProgress(0, 0, true);
        // getNotification builds the Notification object. All field assignments below act on this
        // built instance, not on the builder.
        Notification notification = builder.getNotification();
        // The collapsed and expanded slots are set directly so the row shows by default and the
        // scalable view shows when the notification is expanded.
        notification.contentView = singleRemoteViews;
        notification.bigContentView = mNotificationViews;

        // A stored notification position of 1 raises the priority to PRIORITY_MAX. Any other value
        // keeps the builder's priority.
        if (WeatherPrefs.getNotificationPosition(context) == 1) {
            notification.priority = Notification.PRIORITY_MAX;
        }

        // The tap intent is keyed by widgetId, so each widget's notification opens with its own
        // settings.
        notification.contentIntent = NotificationUtils.createContentIntent(context, widgetSettings.widgetId);
        // The big-view styling runs last and acts only on the expanded view.
        NotificationUtils.applyBigViewStyle(mNotificationViews, context);
        return notification;
    }

    // theme 5 uses the dark background
    public final void applyCurrentTheme(Context context, RemoteViews singleRemoteViews) {
        // Used on the expanded view. Theme 5 takes the night palette (background #303030,
        // condition text #ffffff) and any other theme the light palette (background #ffffff,
        // condition text #303030). Both pass false to CurrentTheme.applyTheme, so the divider
        // colour is applied.
        if (WeatherPrefs.getNotificationTheme(context) != 5) {
            applyLightCurrentTheme(singleRemoteViews, context);
        } else {
            applyNightCurrentTheme(singleRemoteViews, context);
        }
    }

    /**
     * Used on the collapsed row by fillCurrentWeather. Theme 5 takes applyDarkCurrentTheme and any
     * other theme applyDefaultCurrentTheme. Both pass true to CurrentTheme.applyTheme, so
     * middle_line keeps its layout background.
     */
    public final void applyCurrentThemeFallback(Context context, RemoteViews singleRemoteViews) {
        if (WeatherPrefs.getNotificationTheme(context) != 5) {
            applyDefaultCurrentTheme(singleRemoteViews, context);
        } else {
            applyDarkCurrentTheme(singleRemoteViews, context);
        }
    }

    public final void applyLightCurrentTheme(RemoteViews singleRemoteViews, Context context) {
        // The icon colour filter is set only when the theme's icon-set package is the built-in
        // default one. #00ffffff has an alpha of 00, so the filter colour is fully transparent.
        // Other packs keep whatever filter the view already had.
        if (WeatherPrefs.getCalendarPackageByIndex(context,
                WeatherPrefs.getNotificationTheme(context)).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            singleRemoteViews.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#00ffffff"));
        }

        // The whole row background is painted white through bg_color_layout before the text
        // colours are set.
        singleRemoteViews.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#ffffff"));

        // Light palette: blue temperature, grey high/low and update text, dark #303030 address and
        // condition, and a light #d9d9d9 divider.
        CurrentTheme currentTheme = new CurrentTheme();
        currentTheme.tempColor = "#ff43a4e8";
        currentTheme.highColor = "#9B9B9B";
        currentTheme.lowColor = "#9B9B9B";
        currentTheme.aqiColor = "#ffffff";
        currentTheme.conditionColor = "#303030";
        currentTheme.pmIconColor = "#b2ffffff";
        currentTheme.pm25Color = "#b2ffffff";
        currentTheme.addressColor = "#303030";
        currentTheme.updateAtColor = "#9b9b9b";
        currentTheme.updateTimeColor = "#9b9b9b";
        currentTheme.dividerColor = "#d9d9d9";
        currentTheme.progressDrawable = R.drawable.notification_progress;
        // Passing false lets applyTheme paint middle_line with dividerColor, here #d9d9d9.
        currentTheme.applyTheme(singleRemoteViews, false);
    }

    /**
     * Dark palette for the collapsed row: background #303030 with white address and condition
     * text, and the gray progress drawable.
     */
    public final void applyDarkCurrentTheme(RemoteViews singleRemoteViews, Context context) {
        if (WeatherPrefs.getCalendarPackageByIndex(context,
                WeatherPrefs.getNotificationTheme(context)).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            singleRemoteViews.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#00ffffff"));
        }

        // Background colour #303030, the same value the light and default palettes use for their
        // dark text.
        singleRemoteViews.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#303030"));

        CurrentTheme currentTheme = new CurrentTheme();
        currentTheme.tempColor = "#00AEEF";
        currentTheme.highColor = "#9B9B9B";
        currentTheme.lowColor = "#9B9B9B";
        currentTheme.conditionColor = "#cc000000";
        currentTheme.pmIconColor = "#80000000";
        currentTheme.pm25Color = "#80000000";
        currentTheme.addressColor = "#ffffff";
        // conditionColor is assigned twice in this method; this later assignment is the one that
        // reaches applyTheme, so condition text is #ffffff.
        currentTheme.conditionColor = "#ffffff";
        currentTheme.updateAtColor = "#9b9b9b";
        currentTheme.aqiColor = "#ffffff";
        currentTheme.updateTimeColor = "#9b9b9b";
        currentTheme.dividerColor = "#33ffffff";
        currentTheme.progressDrawable = R.drawable.notification_progress_gray;
        // Passing true skips the divider, so dividerColor #33ffffff is stored but never applied to
        // middle_line here.
        currentTheme.applyTheme(singleRemoteViews, true);
    }

    /**
     * Default palette for the collapsed row when the theme is not 5. It matches
     * applyDarkCurrentTheme except for a white background and #303030 address and condition text.
     */
    public final void applyDefaultCurrentTheme(RemoteViews singleRemoteViews, Context context) {
        if (WeatherPrefs.getCalendarPackageByIndex(context,
                WeatherPrefs.getNotificationTheme(context)).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            singleRemoteViews.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#00ffffff"));
        }

        singleRemoteViews.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#ffffff"));

        CurrentTheme currentTheme = new CurrentTheme();
        currentTheme.tempColor = "#00AEEF";
        currentTheme.highColor = "#9B9B9B";
        currentTheme.lowColor = "#9B9B9B";
        currentTheme.conditionColor = "#cc000000";
        currentTheme.pmIconColor = "#80000000";
        currentTheme.pm25Color = "#80000000";
        currentTheme.addressColor = "#303030";
        // The second conditionColor assignment overrides #cc000000, so condition text is #303030.
        currentTheme.conditionColor = "#303030";
        currentTheme.updateAtColor = "#9b9b9b";
        currentTheme.aqiColor = "#ffffff";
        currentTheme.updateTimeColor = "#9b9b9b";
        currentTheme.dividerColor = "#33ffffff";
        currentTheme.progressDrawable = R.drawable.notification_progress_gray;
        // As in the dark palette, true leaves middle_line untouched.
        currentTheme.applyTheme(singleRemoteViews, true);
    }

    /**
     * Night palette for the expanded view under theme 5: background #303030, white address and
     * condition, and the standard progress drawable.
     */
    public final void applyNightCurrentTheme(RemoteViews singleRemoteViews, Context context) {
        // The theme is read once into a local here, whereas the sibling palettes query
        // WeatherPrefs for it each time it is needed.
        int theme = WeatherPrefs.getNotificationTheme(context);

        if (WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            singleRemoteViews.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#00ffffff"));
        }

        singleRemoteViews.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#303030"));

        CurrentTheme currentTheme = new CurrentTheme();
        currentTheme.tempColor = "#ff43a4e8";
        currentTheme.highColor = "#9B9B9B";
        currentTheme.aqiColor = "#ffffff";
        currentTheme.lowColor = "#9B9B9B";
        currentTheme.conditionColor = "#ffffff";
        currentTheme.pmIconColor = WeatherPrefs.getCalendarPackageByIndex(context, theme)
                                   .equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") ? "#b2ffffff" : "#b2ffffff";
        // The pm_icon and pm_25 text colours are both #b2ffffff in this palette.
        currentTheme.pm25Color = "#b2ffffff";
        currentTheme.addressColor = "#ffffff";
        currentTheme.updateAtColor = "#9b9b9b";
        currentTheme.updateTimeColor = "#9b9b9b";
        currentTheme.dividerColor = "#33ffffff";
        currentTheme.progressDrawable = R.drawable.notification_progress;
        // false applies the #33ffffff divider colour to middle_line.
        currentTheme.applyTheme(singleRemoteViews, false);
    }

    /**
     * The channel id comes from CityUtils, keyed by the weather type stored by the constructor.
     */
    @Override
    public String getChannelId() {
        return CityUtils.getChannelId(type);
    }

    /**
     * Collapsed-only notification: it repeats the row-building steps of createNotification but
     * sets no expanded view and no forecast. The same fixed channel string is given to the
     * builder.
     */
    @Override
    public Notification createSummaryNotification(Context context, WeatherSettings widgetSettings) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0x5551");
        NotificationUtils.setupBuilder(builder, widgetSettings, context);

        RemoteViews singleRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notificationbar_workman_singleline);
        fillCurrentWeather(singleRemoteViews, context, widgetSettings);
        singleRemoteViews.setViewVisibility(R.id.notification_refresh_layout, View.VISIBLE);
        singleRemoteViews.setViewVisibility(R.id.circleProgressBar, View.VISIBLE);
        NotificationUtils.bindRefreshAction(widgetSettings.widgetId, context, singleRemoteViews);
        NotificationUtils.bindWeatherDetails(singleRemoteViews, context, widgetSettings);
        NotificationUtils.bindClickActions(context, singleRemoteViews);
        NotificationUtils.bindAppearance(context, singleRemoteViews);
        NotificationUtils.bindCityActions(widgetSettings.widgetId, context, singleRemoteViews);
        // Indeterminate progress is requested here too, as in createNotification.
        builder.setProgress(0, 0, true);
        Notification notification = builder.getNotification();
        notification.contentView = singleRemoteViews;

        // SDK_INT greater than 15 means API 16 or newer, the level at which Notification.priority
        // exists. Older devices skip the priority change entirely.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            if (WeatherPrefs.getNotificationPosition(context) == 1) {
                notification.priority = Notification.PRIORITY_MAX;
            }
        }

        notification.contentIntent = NotificationUtils.createContentIntent(context, widgetSettings.widgetId);
        return notification;
    }

    @Override
    public void clear() {
    }

    /**
     * Colours the four hourly name and temperature labels. Any theme other than 5 gets #cc303030
     * text from applyHourlyDarkTheme, and theme 5 gets #ffffff from applyHourlyLightTheme.
     */
    public final void applyHourlyTheme(Context context, RemoteViews mNotificationViews) {
        if (WeatherPrefs.getNotificationTheme(context) != 5) {
            applyHourlyDarkTheme(mNotificationViews, context);
        } else {
            applyHourlyLightTheme(mNotificationViews, context);
        }
    }

    /**
     * Same split as applyHourlyTheme for the four daily labels: theme 5 gets white text, and every
     * other theme gets #cc303030.
     */
    public final void applyDailyTheme(Context context, RemoteViews mNotificationViews) {
        if (WeatherPrefs.getNotificationTheme(context) != 5) {
            applyDailyDarkTheme(mNotificationViews, context);
        } else {
            applyDailyLightTheme(mNotificationViews);
        }
    }

    /**
     * The #cc303030 colour filter is applied to the four day icons only when the icon pack is the
     * built-in default set. Other packs keep their own icon colours.
     */
    public final void applyDailyDarkTheme(RemoteViews mNotificationViews, Context context) {
        if (WeatherPrefs.getCalendarPackageByIndex(context, WeatherPrefs.getNotificationTheme(context)).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mNotificationViews.setInt(R.id.dayone_icon, "setColorFilter", Color.parseColor("#cc303030"));
            mNotificationViews.setInt(R.id.daytwo_icon, "setColorFilter", Color.parseColor("#cc303030"));
            mNotificationViews.setInt(R.id.daythree_icon, "setColorFilter", Color.parseColor("#cc303030"));
            mNotificationViews.setInt(R.id.dayfour_icon, "setColorFilter", Color.parseColor("#cc303030"));
        }

        // All eight daily fields get the same colour. DailyTheme.applyTheme parses every field, so
        // each one must be set before it is called.
        DailyTheme dailyTheme = new DailyTheme();
        dailyTheme.dayFourNameColor = "#cc303030";
        dailyTheme.dayOneNameColor = "#cc303030";
        dailyTheme.dayThreeNameColor = "#cc303030";
        dailyTheme.dayTwoNameColor = "#cc303030";
        dailyTheme.dayOneTempColor = "#cc303030";
        dailyTheme.dayTwoTempColor = "#cc303030";
        dailyTheme.dayThreeTempColor = "#cc303030";
        dailyTheme.dayFourTempColor = "#cc303030";
        dailyTheme.applyTheme(mNotificationViews);
    }

    /**
     * Hourly counterpart of applyDailyDarkTheme: it tints the four hour icons for the default pack
     * and sets all hour labels to #cc303030.
     */
    public final void applyHourlyDarkTheme(RemoteViews mNotificationViews, Context context) {
        if (WeatherPrefs.getCalendarPackageByIndex(context, WeatherPrefs.getNotificationTheme(context)).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mNotificationViews.setInt(R.id.firsthour_icon, "setColorFilter", Color.parseColor("#cc303030"));
            mNotificationViews.setInt(R.id.secondhour_icon, "setColorFilter", Color.parseColor("#cc303030"));
            mNotificationViews.setInt(R.id.thirdhour_icon, "setColorFilter", Color.parseColor("#cc303030"));
            mNotificationViews.setInt(R.id.forthhour_icon, "setColorFilter", Color.parseColor("#cc303030"));
        }

        // Each of the eight colour fields is filled, because HourlyTheme.applyTheme parses all
        // eight.
        HourlyTheme hourlyTheme = new HourlyTheme();
        hourlyTheme.firstHourNameColor = "#cc303030";
        hourlyTheme.secondHourNameColor = "#cc303030";
        hourlyTheme.thirdHourNameColor = "#cc303030";
        hourlyTheme.forthHourNameColor = "#cc303030";
        hourlyTheme.firstHourTempColor = "#cc303030";
        hourlyTheme.secondHourTempColor = "#cc303030";
        hourlyTheme.thirdHourTempColor = "#cc303030";
        hourlyTheme.forthHourTempColor = "#cc303030";
        hourlyTheme.applyTheme(mNotificationViews);
    }

    /**
     * The light daily palette sets text colours only and leaves the day icons without a colour
     * filter.
     */
    public final void applyDailyLightTheme(RemoteViews mNotificationViews) {
        DailyTheme dailyTheme = new DailyTheme();
        dailyTheme.dayFourNameColor = "#ffffff";
        dailyTheme.dayOneNameColor = "#ffffff";
        dailyTheme.dayThreeNameColor = "#ffffff";
        dailyTheme.dayTwoNameColor = "#ffffff";
        dailyTheme.dayOneTempColor = "#ffffff";
        dailyTheme.dayTwoTempColor = "#ffffff";
        dailyTheme.dayThreeTempColor = "#ffffff";
        dailyTheme.dayFourTempColor = "#ffffff";
        dailyTheme.applyTheme(mNotificationViews);
    }

    /**
     * The light hourly palette likewise leaves the hour icons unfiltered. The context parameter is
     * not read here.
     */
    public final void applyHourlyLightTheme(RemoteViews mNotificationViews, Context context) {
        HourlyTheme hourlyTheme = new HourlyTheme();
        hourlyTheme.firstHourNameColor = "#ffffff";
        hourlyTheme.secondHourNameColor = "#ffffff";
        hourlyTheme.thirdHourNameColor = "#ffffff";
        hourlyTheme.forthHourNameColor = "#ffffff";
        hourlyTheme.firstHourTempColor = "#ffffff";
        hourlyTheme.secondHourTempColor = "#ffffff";
        hourlyTheme.thirdHourTempColor = "#ffffff";
        hourlyTheme.forthHourTempColor = "#ffffff";
        hourlyTheme.applyTheme(mNotificationViews);
    }

    public final void fillHourlyForecast(Context context, RemoteViews mNotificationViews,
                                    WeatherSettings widgetSettings) {
        // The 24-hour flag from UserSettings decides below whether times are converted or only
        // stripped of a leading zero.
        boolean clock24Format = UserSettings.getConfig(context, false).isClock24Formate();
        WeatherData data = widgetSettings.loader;
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pack = WeatherPrefs.getCalendarPackageByIndex(context, theme);
        // Start of the four-hour window. The labels, icons and temperatures below all read the
        // hours at index, index + 1, index + 2 and index + 3, so the loaded data must hold at
        // least index + 4 hourly entries.
        int index = IconTimeHelper.getCurrentHourIndex(context, widgetSettings.widgetId, data);
        String firstTime;
        String secondTime;
        String thirdTime;
        String forthTime;

        // With local time in use, the raw hour strings are shown as they are. Otherwise
        // TimeUtils.formatHourOffset adjusts each one using this widget's id.
        if (data.isUseLocalTime()) {
            firstTime = data.getHourTime(index);
            secondTime = data.getHourTime(index + 1);
            thirdTime = data.getHourTime(index + 2);
            forthTime = data.getHourTime(index + 3);
        } else {
            firstTime = TimeUtils.formatHourOffset(context, data.getHourTime(index), widgetSettings.widgetId);
            secondTime = TimeUtils.formatHourOffset(context, data.getHourTime(index + 1), widgetSettings.widgetId);
            thirdTime = TimeUtils.formatHourOffset(context, data.getHourTime(index + 2), widgetSettings.widgetId);
            forthTime = TimeUtils.formatHourOffset(context, data.getHourTime(index + 3), widgetSettings.widgetId);
        }

        // In 24-hour mode, toClock24Format converts each label. In 12-hour mode only a single
        // leading "0" is removed, so "03:00" becomes "3:00", while "00:30" becomes "0:30", because
        // only the first character is checked.
        if (clock24Format) {
            firstTime = IconTimeHelper.toClock24Format(firstTime);
            secondTime = IconTimeHelper.toClock24Format(secondTime);
            thirdTime = IconTimeHelper.toClock24Format(thirdTime);
            forthTime = IconTimeHelper.toClock24Format(forthTime);
        } else {
            // remove "0"
            // 03:00 to 3:00
            if (firstTime.startsWith("0")) {
                firstTime = firstTime.substring(1);
            }

            if (secondTime.startsWith("0")) {
                secondTime = secondTime.substring(1);
            }

            if (thirdTime.startsWith("0")) {
                thirdTime = thirdTime.substring(1);
            }

            if (forthTime.startsWith("0")) {
                forthTime = forthTime.substring(1);
            }
        }

        // The four hour labels are written after formatting. The detail fields below (wind,
        // humidity, pressure, UV and visibility) are set in this same nested layout.
        mNotificationViews.setTextViewText(R.id.firsthour_name, firstTime);
        mNotificationViews.setTextViewText(R.id.secondhour_name, secondTime);
        mNotificationViews.setTextViewText(R.id.thirdhour_name, thirdTime);
        mNotificationViews.setTextViewText(R.id.forthhour_name, forthTime);
        // Wind speed is read for entry 0, while unit, direction and humidity come from
        // argument-free getters and are turned into text with String.valueOf.
        mNotificationViews.setTextViewText(R.id.wind_speed, data.getWindSpeed(0));
        mNotificationViews.setTextViewText(R.id.wind_unit, String.valueOf(data.getWindSpeedUnit()));
        mNotificationViews.setTextViewText(R.id.wind_direct, String.valueOf(data.getWindDirection()));
        mNotificationViews.setTextViewText(R.id.humidity, String.valueOf(data.getHumidity()));
        mNotificationViews.setTextViewText(R.id.pressure, data.getPressure());
        // The UV index is converted to display text through ContextUtils rather than shown as a
        // raw number.
        mNotificationViews.setTextViewText(R.id.uv, ContextUtils.getUvIndexText(context, data.getUvIndex()));
        mNotificationViews.setTextViewText(R.id.visibility, data.getVisibility());

        // Three icon paths. The built-in default pack uses resource ids with a third argument of
        // false, its ".new" variant uses true, and any other pack gets a bitmap decoded from that
        // package. In every path the day/night flag comes from each hour's own isHourDaytime.
        if (WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mNotificationViews.setImageViewResource(R.id.firsthour_icon,
                                                    WidgetUtils.getWeatherIconRes(data.getHourConditionCode(index),
                                                            data.isHourDaytime(index), false));
            mNotificationViews.setImageViewResource(R.id.secondhour_icon,
                                                    WidgetUtils.getWeatherIconRes(data.getHourConditionCode(index + 1),
                                                            data.isHourDaytime(index + 1), false));
            mNotificationViews.setImageViewResource(R.id.thirdhour_icon,
                                                    WidgetUtils.getWeatherIconRes(data.getHourConditionCode(index + 2),
                                                            data.isHourDaytime(index + 2), false));
            mNotificationViews.setImageViewResource(R.id.forthhour_icon,
                                                    WidgetUtils.getWeatherIconRes(data.getHourConditionCode(index + 3),
                                                            data.isHourDaytime(index + 3), false));
        } else if (WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            mNotificationViews.setImageViewResource(R.id.firsthour_icon,
                                                    WidgetUtils.getWeatherIconRes(data.getHourConditionCode(index),
                                                            data.isHourDaytime(index), true));
            mNotificationViews.setImageViewResource(R.id.secondhour_icon,
                                                    WidgetUtils.getWeatherIconRes(data.getHourConditionCode(index + 1),
                                                            data.isHourDaytime(index + 1), true));
            mNotificationViews.setImageViewResource(R.id.thirdhour_icon,
                                                    WidgetUtils.getWeatherIconRes(data.getHourConditionCode(index + 2),
                                                            data.isHourDaytime(index + 2), true));
            mNotificationViews.setImageViewResource(R.id.forthhour_icon,
                                                    WidgetUtils.getWeatherIconRes(data.getHourConditionCode(index + 3),
                                                            data.isHourDaytime(index + 3), true));
        } else {
            // getHourlyIconAt receives index as the start and the offset 0 to 3 separately, and
            // adds them itself. It returns null when the icon package context cannot be created.
            mNotificationViews.setImageViewBitmap(R.id.firsthour_icon,
                                                  getHourlyIconAt(context, 0, theme, data, pack, index,
                                                          data.isHourDaytime(index)));
            mNotificationViews.setImageViewBitmap(R.id.secondhour_icon,
                                                  getHourlyIconAt(context, 1, theme, data, pack, index,
                                                          data.isHourDaytime(index + 1)));
            mNotificationViews.setImageViewBitmap(R.id.thirdhour_icon,
                                                  getHourlyIconAt(context, 2, theme, data, pack, index,
                                                          data.isHourDaytime(index + 2)));
            mNotificationViews.setImageViewBitmap(R.id.forthhour_icon,
                                                  getHourlyIconAt(context, 3, theme, data, pack, index,
                                                          data.isHourDaytime(index + 3)));
        }

        // Temperatures use the same four hourly offsets as the labels and icons, so all three
        // columns stay aligned.
        mNotificationViews.setTextViewText(R.id.firsthour_temp, data.getHourTemp(index));
        mNotificationViews.setTextViewText(R.id.secondhour_temp, data.getHourTemp(index + 1));
        mNotificationViews.setTextViewText(R.id.thirdhour_temp, data.getHourTemp(index + 2));
        mNotificationViews.setTextViewText(R.id.forthhour_temp, data.getHourTemp(index + 3));
    }

    /**
     * Fills the collapsed row. The fallback palette is applied first so the colours are in place
     * before the texts and icon are set.
     */
    public final void fillCurrentWeather(RemoteViews singleRemoteViews, Context context,
                                    WeatherSettings widgetSettings) {
        applyCurrentThemeFallback(context, singleRemoteViews);
        // The theme index selects the icon-set package name, which decides below between a
        // resource icon and a bitmap icon.
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pack = WeatherPrefs.getCalendarPackageByIndex(context, theme);

        // Both built-in icon sets use the resource id held in widgetSettings.iconRes. Any other pack
        // renders the icon through NotificationUtils.buildCurrentIcon.
        if (WeatherPrefs.getCalendarPackageByIndex(context,
                theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")
                || WeatherPrefs.getCalendarPackageByIndex(context,
                        theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            // widgetSettings.iconRes must already hold a drawable id from the built-in icon set,
            // because it is used as-is.
            singleRemoteViews.setImageViewResource(R.id.current_icon, widgetSettings.iconRes);
        } else {
            singleRemoteViews.setImageViewBitmap(R.id.current_icon,
                                                 NotificationUtils.createCurrentIconBitmap(context, theme, pack,
                                                                                    widgetSettings));
        }

        singleRemoteViews.setTextViewText(R.id.address, widgetSettings.cityName);
        singleRemoteViews.setTextViewText(R.id.current_temp, widgetSettings.temperatureText);
        // A null condition shows as empty text instead of failing in toUpperCase.
        singleRemoteViews.setTextViewText(R.id.current_condition, widgetSettings.condition == null ? ""
                                          : widgetSettings.condition.toUpperCase());
        // A leading space separates the update time from the update_at label in front of it.
        singleRemoteViews.setTextViewText(R.id.text_update_time, " " + widgetSettings.updateTimeText);
        singleRemoteViews.setTextViewText(R.id.high, widgetSettings.highTemp);
        singleRemoteViews.setTextViewText(R.id.low, widgetSettings.lowTemp);
        // AQI is stored per widget. The value -1 is handled as "no reading".
        int aqiValue = WeatherPrefs.getAqiValue(context, widgetSettings.widgetId);

        // With no reading, the text shows "--" on the first background, the same one used for 0 to
        // 50.
        if (aqiValue == -1) {
            singleRemoteViews.setTextViewText(R.id.aqi, "--");
            singleRemoteViews.setInt(R.id.aqi, "setBackgroundResource", CityUtils.aqiBackgrounds[0]);
        } else {
            // For example, an AQI of 120 shows as "120 " followed by the aqi_title_sen string, on
            // background index 2 from getAqiBackground.
            singleRemoteViews.setTextViewText(R.id.aqi, String.valueOf(aqiValue) + " " +
                                              getAqiTitle(context, aqiValue));
            singleRemoteViews.setInt(R.id.aqi, "setBackgroundResource", getAqiBackground(aqiValue));
        }
    }

    /**
     * Refreshes only the collapsed row of an existing notification. The expanded view and priority
     * set by createNotification are left untouched.
     */
    @Override
    public void showNotification(Context context, Notification notification,
                                 WeatherSettings widgetSettings) {
        // The ticker text joins condition and temperature with a single space.
        notification.tickerText = widgetSettings.condition + " " + widgetSettings.temperatureText;
        // when is reset to the current time on each refresh.
        notification.when = System.currentTimeMillis();
        // ONGOING_EVENT and NO_CLEAR together keep the notification from being dismissed by
        // swiping or by a clear-all.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        RemoteViews singleRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notificationbar_workman_singleline);
        fillCurrentWeather(singleRemoteViews, context, widgetSettings);
        // This refresh of the collapsed row hides ok_gone_layout and circleProgressBar, which
        // createNotification makes visible, and binds its actions again.
        singleRemoteViews.setViewVisibility(R.id.ok_gone_layout, View.GONE);
        singleRemoteViews.setViewVisibility(R.id.circleProgressBar, View.GONE);
        // A freshly inflated RemoteViews carries no earlier actions, so every binding has to be
        // attached again to this new row.
        NotificationUtils.bindRefreshAction(widgetSettings.widgetId, context, singleRemoteViews);
        NotificationUtils.bindWeatherDetails(singleRemoteViews, context, widgetSettings);
        NotificationUtils.bindClickActions(context, singleRemoteViews);
        NotificationUtils.bindAppearance(context, singleRemoteViews);
        NotificationUtils.bindCityActions(widgetSettings.widgetId, context, singleRemoteViews);
        // The rebuilt row and a fresh content intent replace the old ones. The caller must post
        // the notification again for the change to appear.
        notification.contentView = singleRemoteViews;
        notification.contentIntent = NotificationUtils.createContentIntent(context, widgetSettings.widgetId);
    }

    /**
     * Maps an AQI value to one of six backgrounds with upper bounds 50, 100, 150, 200 and 300. For
     * example, 75 gives index 1 and 250 gives index 4. Anything above 300, and any negative value,
     * falls through to index 5.
     */
    public final int getAqiBackground(int aqiValue) {
        // Ranges are inclusive at the top, so 50 still returns index 0 and 51 returns index 1.
        if (aqiValue >= 0 && aqiValue <= 50) {
            return CityUtils.aqiBackgrounds[0];
        } else if (aqiValue > 50 && aqiValue <= 100) {
            return CityUtils.aqiBackgrounds[1];
        } else if (aqiValue > 100 && aqiValue <= 150) {
            return CityUtils.aqiBackgrounds[2];
        } else if (aqiValue > 150 && aqiValue <= 200) {
            return CityUtils.aqiBackgrounds[3];
        } else if (aqiValue > 200 && aqiValue <= 300) {
            return CityUtils.aqiBackgrounds[4];
        } else {
            return CityUtils.aqiBackgrounds[5];
        }
    }

    /**
     * Uses the same ranges as getAqiBackground, so title and background always agree. For example,
     * 180 gives aqi_title_unh with background index 3. Values above 300 or below 0 give
     * aqi_title_sev.
     */
    public final String getAqiTitle(Context context, int aqiValue) {
        if (aqiValue >= 0 && aqiValue <= 50) {
            return context.getResources().getString(R.string.aqi_title_good);
        } else if (aqiValue > 50 && aqiValue <= 100) {
            return context.getResources().getString(R.string.aqi_title_moderate);
        } else if (aqiValue > 100 && aqiValue <= 150) {
            return context.getResources().getString(R.string.aqi_title_sen);
        } else if (aqiValue > 150 && aqiValue <= 200) {
            return context.getResources().getString(R.string.aqi_title_unh);
        } else if (aqiValue > 200 && aqiValue <= 300) {
            return context.getResources().getString(R.string.aqi_title_very_unh);
        } else {
            return context.getResources().getString(R.string.aqi_title_sev);
        }
    }

    /**
     * Fills the expanded view with current weather. It applies the current, hourly and daily
     * themes to this view first, then writes the same fields as fillCurrentWeather.
     */
    public final void fillCurrentWeatherCompact(RemoteViews mNotificationViews, Context context,
                                           WeatherSettings widgetSettings) {
        applyCurrentTheme(context, mNotificationViews);
        // The hourly and daily themes set text colours on the hour and day ids of this expanded
        // view, not on the nested forecast layout. addForestLayout themes that separately.
        applyHourlyTheme(context, mNotificationViews);
        applyDailyTheme(context, mNotificationViews);
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pack = WeatherPrefs.getCalendarPackageByIndex(context, theme);

        // The icon choice mirrors fillCurrentWeather: a resource id for either built-in pack, and
        // a bitmap from createCurrentIconBitmap for any other.
        if (WeatherPrefs.getCalendarPackageByIndex(context,
                theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")
                || WeatherPrefs.getCalendarPackageByIndex(context,
                        theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            mNotificationViews.setImageViewResource(R.id.current_icon, widgetSettings.iconRes);
        } else {
            mNotificationViews.setImageViewBitmap(R.id.current_icon,
                                                  NotificationUtils.createCurrentIconBitmap(context, theme, pack,
                                                                                     widgetSettings));
        }

        mNotificationViews.setTextViewText(R.id.address, widgetSettings.cityName);
        mNotificationViews.setTextViewText(R.id.text_update_time, " " + widgetSettings.updateTimeText);
        mNotificationViews.setTextViewText(R.id.current_temp, widgetSettings.temperatureText);
        mNotificationViews.setTextViewText(R.id.current_condition, widgetSettings.condition == null ? ""
                                           : widgetSettings.condition.toUpperCase());
        mNotificationViews.setTextViewText(R.id.low, widgetSettings.lowTemp);
        mNotificationViews.setTextViewText(R.id.high, widgetSettings.highTemp);
        // The AQI lookup and the -1 "--" case are the same as in fillCurrentWeather.
        int aqiValue = WeatherPrefs.getAqiValue(context, widgetSettings.widgetId);

        if (aqiValue == -1) {
            mNotificationViews.setTextViewText(R.id.aqi, "--");
            mNotificationViews.setInt(R.id.aqi, "setBackgroundResource", CityUtils.aqiBackgrounds[0]);
        } else {
            mNotificationViews.setTextViewText(R.id.aqi, String.valueOf(aqiValue) + " " +
                                               getAqiTitle(context, aqiValue));
            mNotificationViews.setInt(R.id.aqi, "setBackgroundResource", getAqiBackground(aqiValue));
        }
    }

    /**
     * Nests a forecast into forest_layout of the given expanded views. showsDays selects the
     * daily layout, otherwise the hourly one, and the matching theme is applied to it.
     */
    public final void addForestLayout(RemoteViews singleRemoteViews, WeatherSettings widgetSettings,
                                 Context context) {
        // Starts as null and is always replaced by one of the two branches, since showsDays is a
        // boolean.
        RemoteViews mNotificationViews = null;

        // The same showsDays value picks the layout, the theme and, below, the filler, so the
        // daily layout is always paired with fillDailyForecast and the hourly one with
        // fillHourlyForecast.
        if (widgetSettings.showsDays) {
            mNotificationViews = new RemoteViews(context.getPackageName(), dayLayoutId);
            applyDailyTheme(context, mNotificationViews);
        } else {
            mNotificationViews = new RemoteViews(context.getPackageName(), hourLayoutId);
            applyHourlyTheme(context, mNotificationViews);
        }

        // The container is cleared before adding, so repeated calls on the same expanded view do
        // not stack several forecast layouts.
        singleRemoteViews.removeAllViews(R.id.forest_layout);
        singleRemoteViews.addView(R.id.forest_layout, mNotificationViews);

        // The nested views are filled only after being added to forest_layout.
        if (widgetSettings.showsDays) {
            fillDailyForecast(context, mNotificationViews, widgetSettings);
        } else {
            fillHourlyForecast(context, mNotificationViews, widgetSettings);
        }
    }

    /**
     * Colour strings for the four hour columns, as names and temperatures. Each must be a form
     * Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
     */
    public class HourlyTheme {
        public String firstHourNameColor;
        public String firstHourTempColor;
        public String secondHourNameColor;
        public String secondHourTempColor;
        public String thirdHourNameColor;
        public String thirdHourTempColor;
        public String forthHourNameColor;
        public String forthHourTempColor;

        /**
         * Each colour is parsed on every call. A null or malformed field makes Color.parseColor
         * throw, so every field must be set first.
         */
        public void applyTheme(RemoteViews mNotificationViews) {
            mNotificationViews.setTextColor(R.id.firsthour_name,
                                            Color.parseColor(firstHourNameColor));
            mNotificationViews.setTextColor(R.id.secondhour_name,
                                            Color.parseColor(secondHourNameColor));
            mNotificationViews.setTextColor(R.id.thirdhour_name,
                                            Color.parseColor(thirdHourNameColor));
            mNotificationViews.setTextColor(R.id.forthhour_name,
                                            Color.parseColor(forthHourNameColor));
            mNotificationViews.setTextColor(R.id.firsthour_temp,
                                            Color.parseColor(firstHourTempColor));
            mNotificationViews.setTextColor(R.id.secondhour_temp,
                                            Color.parseColor(secondHourTempColor));
            mNotificationViews.setTextColor(R.id.thirdhour_temp,
                                            Color.parseColor(thirdHourTempColor));
            mNotificationViews.setTextColor(R.id.forthhour_temp,
                                            Color.parseColor(forthHourTempColor));
        }
    }

    /**
     * Colour strings for the four day columns, filled by applyDailyDarkTheme or
     * applyDailyLightTheme.
     */
    public class DailyTheme {
        public String dayOneNameColor;
        public String dayOneTempColor;
        public String dayTwoNameColor;
        public String dayTwoTempColor;
        public String dayThreeNameColor;
        public String dayThreeTempColor;
        public String dayFourNameColor;
        public String dayFourTempColor;

        /**
         * Names are coloured first, then temperatures. Every one of the eight fields is parsed, so
         * none may be left null.
         */
        public void applyTheme(RemoteViews mNotificationViews) {
            mNotificationViews.setTextColor(R.id.dayone_name, Color.parseColor(dayOneNameColor));
            mNotificationViews.setTextColor(R.id.daytwo_name, Color.parseColor(dayTwoNameColor));
            mNotificationViews.setTextColor(R.id.daythree_name, Color.parseColor(dayThreeNameColor));
            mNotificationViews.setTextColor(R.id.dayfour_name, Color.parseColor(dayFourNameColor));
            mNotificationViews.setTextColor(R.id.dayone_temp, Color.parseColor(dayOneTempColor));
            mNotificationViews.setTextColor(R.id.daytwo_temp, Color.parseColor(dayTwoTempColor));
            mNotificationViews.setTextColor(R.id.daythree_temp, Color.parseColor(dayThreeTempColor));
            mNotificationViews.setTextColor(R.id.dayfour_temp, Color.parseColor(dayFourTempColor));
        }
    }

    /**
     * Colour set for the current-weather views, shared by the collapsed row and the expanded view.
     * Four palette methods fill it, and applyTheme pushes it onto the views.
     */
    public class CurrentTheme {
        public String tempColor;
        public String highColor;
        public String lowColor;
        public String aqiColor;
        public String conditionColor;
        public String pmIconColor;
        public String pm25Color;
        public String addressColor;
        public String updateAtColor;
        public String updateTimeColor;
        public String dividerColor;
        /**
         * Drawable resource id for notification_progress_id, set with setImageViewResource rather
         * than as a colour.
         */
        public int progressDrawable;

        /**
         * Text colours for ten views and the progress image are always applied. The dividerColor
         * is applied to middle_line only when the flag is false. The light and night palettes pass
         * false; the dark and default palettes pass true.
         */
        public void applyTheme(RemoteViews singleRemoteViews, boolean applyDividerColor) {
            singleRemoteViews.setTextColor(R.id.current_temp, Color.parseColor(tempColor));
            singleRemoteViews.setTextColor(R.id.high, Color.parseColor(highColor));
            singleRemoteViews.setTextColor(R.id.low, Color.parseColor(lowColor));
            singleRemoteViews.setTextColor(R.id.aqi, Color.parseColor(aqiColor));
            singleRemoteViews.setTextColor(R.id.current_condition, Color.parseColor(conditionColor));
            singleRemoteViews.setTextColor(R.id.pm_icon, Color.parseColor(pmIconColor));
            singleRemoteViews.setTextColor(R.id.pm_25, Color.parseColor(pm25Color));
            singleRemoteViews.setTextColor(R.id.address, Color.parseColor(addressColor));
            singleRemoteViews.setTextColor(R.id.update_at, Color.parseColor(updateAtColor));
            singleRemoteViews.setTextColor(R.id.text_update_time, Color.parseColor(updateTimeColor));
            singleRemoteViews.setImageViewResource(R.id.notification_progress_id, progressDrawable);

            // When the flag is true, middle_line keeps the background from its layout.
            if (!applyDividerColor) {
                singleRemoteViews.setInt(R.id.middle_line, "setBackgroundColor", Color.parseColor(dividerColor));
            }
        }
    }

    /**
     * Fills the nested daily layout with four days, entries 0 to 3. Each day shows "high/low", so
     * a high of 25 and a low of 18 appear as "25/18".
     */
    public final void fillDailyForecast(Context context, RemoteViews mNotificationViews, WeatherSettings widgetSettings) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pack = WeatherPrefs.getCalendarPackageByIndex(context, theme);
        WeatherData weatherData = widgetSettings.loader;
        mNotificationViews.setTextViewText(R.id.dayone_temp,
                                           weatherData.getDailyHighTemp(0) + "/" + weatherData.getDailyLowTemp(0));
        mNotificationViews.setTextViewText(R.id.daytwo_temp,
                                           weatherData.getDailyHighTemp(1) + "/" + weatherData.getDailyLowTemp(1));
        mNotificationViews.setTextViewText(R.id.daythree_temp,
                                           weatherData.getDailyHighTemp(2) + "/" + weatherData.getDailyLowTemp(2));
        mNotificationViews.setTextViewText(R.id.dayfour_temp,
                                           weatherData.getDailyHighTemp(3) + "/" + weatherData.getDailyLowTemp(3));
        // Day names come straight from the data with no formatting.
        mNotificationViews.setTextViewText(R.id.dayone_name, weatherData.getDayName(0));
        mNotificationViews.setTextViewText(R.id.daytwo_name, weatherData.getDayName(1));
        mNotificationViews.setTextViewText(R.id.daythree_name, weatherData.getDayName(2));
        mNotificationViews.setTextViewText(R.id.dayfour_name, weatherData.getDayName(3));
        // The argument-free wind speed getter is used here, whereas the hourly filler asks for
        // entry 0.
        mNotificationViews.setTextViewText(R.id.wind_speed, weatherData.getWindSpeed());
        mNotificationViews.setTextViewText(R.id.wind_unit, String.valueOf(weatherData.getWindSpeedUnit()));
        mNotificationViews.setTextViewText(R.id.wind_direct, String.valueOf(weatherData.getWindDirection()));
        mNotificationViews.setTextViewText(R.id.humidity, String.valueOf(weatherData.getHumidity()));
        mNotificationViews.setTextViewText(R.id.pressure, weatherData.getPressure());
        mNotificationViews.setTextViewText(R.id.uv, ContextUtils.getUvIndexText(context, weatherData.getUvIndex()));
        mNotificationViews.setTextViewText(R.id.visibility, weatherData.getVisibility());

        // Day icons always pass true for daytime, so nighttime variants never appear in the daily
        // row. As in the hourly filler, the built-in pack and its ".new" variant differ only in
        // the third argument.
        if (WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mNotificationViews.setImageViewResource(R.id.dayone_icon,
                                                    WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(0), true, false));
            mNotificationViews.setImageViewResource(R.id.daytwo_icon,
                                                    WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(1), true, false));
            mNotificationViews.setImageViewResource(R.id.daythree_icon,
                                                    WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(2), true, false));
            mNotificationViews.setImageViewResource(R.id.dayfour_icon,
                                                    WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(3), true, false));
        } else if (WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            mNotificationViews.setImageViewResource(R.id.dayone_icon,
                                                    WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(0), true, true));
            mNotificationViews.setImageViewResource(R.id.daytwo_icon,
                                                    WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(1), true, true));
            mNotificationViews.setImageViewResource(R.id.daythree_icon,
                                                    WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(2), true, true));
            mNotificationViews.setImageViewResource(R.id.dayfour_icon,
                                                    WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(3), true, true));
        } else {
            // For other packs, getHourlyIcon is used despite its name. It reads the daily
            // condition code for each day index.
            mNotificationViews.setImageViewBitmap(R.id.dayone_icon,
                                                  getHourlyIcon(context, 0, theme, weatherData, pack));
            mNotificationViews.setImageViewBitmap(R.id.daytwo_icon,
                                                  getHourlyIcon(context, 1, theme, weatherData, pack));
            mNotificationViews.setImageViewBitmap(R.id.daythree_icon,
                                                  getHourlyIcon(context, 2, theme, weatherData, pack));
            mNotificationViews.setImageViewBitmap(R.id.dayfour_icon,
                                                  getHourlyIcon(context, 3, theme, weatherData, pack));
        }
    }

    /**
     * Loads a day icon from an external icon package. The plugin maps the daily condition code to
     * a drawable id, which is then resolved in that package's own resources. It returns null when
     * the package context cannot be created.
     */
    public final Bitmap getHourlyIcon(Context context, int dayIndex, int theme, WeatherData weatherData, String pack) {
        // The plugin is asked for the daytime icon for this day's condition under the current
        // theme.
        int res = NotificationHelper2.invokeIconPlugin(
                      weatherData.getDayConditionCode(dayIndex), true, "getWeatherIconString", context, theme);
        // The resource id belongs to the external package, so it must be resolved through that
        // package's context rather than the app's own.
        Context packageContext = DisplayUtils.createPackageContextOrNull(context, pack);

        if (packageContext == null) {
            return null;
        }

        Resources resources = packageContext.getResources();
        // The drawable is converted to a bitmap because the bitmap path uses setImageViewBitmap.
        Drawable originDrawable = resources.getDrawable(res);
        return NotificationUtils.drawableToBitmap(originDrawable);
    }

    /**
     * Hourly counterpart of getHourlyIcon. It reads the hour at startIndex + index and passes the
     * caller's day flag through, so each hour can show a day or night icon.
     */
    public final Bitmap getHourlyIconAt(Context context, int index, int theme, WeatherData weatherData,
                                   String pack, int startIndex, boolean day) {
        // The hour offset is added here. For example, startIndex 7 with index 2 reads hour 9's
        // condition code.
        int res = NotificationHelper2.invokeIconPlugin(
                      weatherData.getHourConditionCode(startIndex + index), day, "getWeatherIconString", context,
                      theme);
        // As in getHourlyIcon, a package that cannot be opened yields null instead of a bitmap.
        Context packageContext = DisplayUtils.createPackageContextOrNull(context, pack);

        if (packageContext == null) {
            return null;
        }

        Resources resources = packageContext.getResources();
        Drawable originDrawable = resources.getDrawable(res);
        return NotificationUtils.drawableToBitmap(originDrawable);
    }
}
