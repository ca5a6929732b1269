/*
 * Turns a WeatherSettings snapshot into ongoing status-bar notifications built from RemoteViews
 * layouts. createNotification fills a single-line compact view and a scalable expanded view,
 * attaches a daily or hourly forecast sub-layout to the expanded one and gives both to a
 * NotificationCompat builder. createSummaryNotification builds only the compact view, and
 * showNotification swaps a fresh compact view and the ticker, time and flags into a notification
 * that was already built. Each fill and styling step reads the notification theme index and its
 * icon package from WeatherPrefs again, so one notification's views match only while those
 * preferences stay unchanged between calls. The inner color holders collect hex strings and write
 * them to fixed view ids in a single applyTo call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Builds weather notifications from a WeatherSettings snapshot. The notification theme from
 * WeatherPrefs selects every color set below; only 0, 1 and 2 are handled, and any other value
 * leaves the layout's own colors because the switches have no default branch.
 */
public class WeatherNotificationBuilder implements NotificationBuilder2 {
    /**
     * Read only by getChannelId, which maps it to a channel id. The colors and icons come from the
     * WeatherPrefs notification theme, not from this field.
     */
    public int styleIndex;

    /**
     * The index is stored as given, with no range check, so any int reaches CityUtils.getChannelId
     * later.
     */
    public WeatherNotificationBuilder(int styleIndex) {
        // names of the three notification styles, not used further
        String[] styleNames = {"Dark", "Light", "Minimal"};
        this.styleIndex = styleIndex;
    }

    /**
     * Builds the full notification: a single-line compact view that starts in its loading state,
     * and an expanded view with current conditions plus a daily or hourly forecast.
     * showNotification later swaps in a compact view with the loading parts hidden.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public Notification createNotification(Context context, WeatherSettings sa){

        // The builder gets a fixed channel string, and setupBuilder configures it from sa before
        // build() is called further down, so its settings are part of the built notification.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "0x5551");
        NotificationUtils.setupBuilder(mBuilder, sa, context);
        // Icon, texts and theme colors are written first. The visibility actions come after them,
        // and RemoteViews replays actions in order, so these are the last word for those ids.
        RemoteViews compactView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_singleline);
        updateCompactViews(compactView, context, sa);
        // loading UI
        compactView.setViewVisibility(R.id.notification_refresh_layout, View.VISIBLE);
        // Showing the circular progress bar, together with the refresh layout above, puts the
        // compact view in its loading state.
        compactView.setViewVisibility(R.id.circleProgressBar, View.VISIBLE);
        // The same five bindings run on every view this class builds, because each RemoteViews
        // carries its own click intents and texts and shares none with the other views.
        NotificationUtils.bindRefreshAction(sa.widgetId, context, compactView);

        NotificationUtils.bindWeatherDetails(compactView, context, sa);
        NotificationUtils.bindClickActions(context, compactView);
        NotificationUtils.bindAppearance(context, compactView);
        NotificationUtils.bindCityActions(sa.widgetId, context, compactView);


        RemoteViews mainView = null;
        // The expanded view gets its theme colors and current conditions from updateMainViews
        // before the click and refresh bindings are added.
        mainView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_scalable);
        updateMainViews(mainView,context,sa);

        NotificationUtils.bindRefreshAction(sa.widgetId, context, mainView);
        NotificationUtils.bindWeatherDetails(mainView, context, sa);
        NotificationUtils.bindClickActions(context, mainView);
        NotificationUtils.bindAppearance(context, mainView);
        NotificationUtils.bindCityActions(sa.widgetId, context, mainView);

        // daily/hourly forest
        addForecastLayout(mainView,sa,context);

        // The builder content is set to mainView, but after build() both view fields are
        // overwritten directly, so the assignments below decide what is shown.
        mBuilder.setContent(mainView);

        // Max and progress are 0 and indeterminate is true, which asks for a spinning progress
        // indicator without a value.
        mBuilder.setProgress(0, 0, true);

        Notification notification = mBuilder.build();

        // Writing the fields after build() replaces any views the builder made: collapsed shows
        // compactView and expanded shows mainView.
        notification.contentView = compactView;
        notification.bigContentView = mainView;

        // Only a position value of exactly 1 raises the priority to PRIORITY_MAX. Any other value
        // keeps whatever priority the builder and setupBuilder produced.
        if (WeatherPrefs.getNotificationPosition(context) == 1) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        // The tap intent is tied to sa.widgetId, so each widget's notification opens with its own
        // id.
        notification.contentIntent = NotificationUtils.createContentIntent(context, sa.widgetId);

        // mainView is the same object now held in bigContentView, so styling added to it here
        // still reaches the expanded view of this notification.
        NotificationUtils.applyBigViewStyle(mainView,context);

        return notification;
    }

    /**
     * Builds the same loading-state compact view as createNotification, but with no expanded view,
     * no forecast layout and no setContent call, so contentView is the only custom view.
     */
    @Override
    public Notification createSummaryNotification(Context context, WeatherSettings sa) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "0x5551");
        NotificationUtils.setupBuilder(mBuilder, sa, context);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notificationbar_singleline);
        updateCompactViews(remoteViews, context, sa);
        // loading UI
        remoteViews.setViewVisibility(R.id.notification_refresh_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.circleProgressBar, View.VISIBLE);
        NotificationUtils.bindRefreshAction(sa.widgetId, context, remoteViews);

        NotificationUtils.bindWeatherDetails(remoteViews, context, sa);
        NotificationUtils.bindClickActions(context, remoteViews);
        NotificationUtils.bindAppearance(context, remoteViews);
        NotificationUtils.bindCityActions(sa.widgetId, context, remoteViews);

        // Same indeterminate progress request as in createNotification, made before build() so it
        // is part of the result.
        mBuilder.setProgress(0, 0, true);

        Notification notification = mBuilder.build();
        notification.contentView = remoteViews;

        // Here the priority change also requires SDK_INT above 15. As in createNotification, only
        // a position value of exactly 1 sets PRIORITY_MAX.
        if (android.os.Build.VERSION.SDK_INT > 15 && WeatherPrefs.getNotificationPosition(context) == 1) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentIntent = NotificationUtils.createContentIntent(context, sa.widgetId);
        return notification;
    }

    /**
     * Changes the given notification in place and returns nothing: ticker, time, flags, compact
     * view and tap intent are replaced, and bigContentView stays as it was.
     */
    @Override
    public void showNotification(Context context, Notification notification, WeatherSettings sa) {
        // Here a null condition appears as the text "null", because string concatenation does not
        // turn null into empty text the way the views do.
        notification.tickerText = sa.condition + " " + sa.temperatureText;
        // The timestamp is set to the moment of this call, so the time shown follows the latest
        // refresh and not the creation time.
        notification.when = System.currentTimeMillis();
        // Both flags are OR-ed in, so bits set earlier by the builder stay. Together they keep the
        // notification up against swipe and clear-all.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // A new compact view is built from scratch instead of editing the old one, so none of the
        // loading-state actions of the earlier view carry over.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notificationbar_singleline);
        updateCompactViews(remoteViews, context, sa);
        // hide the loading UI
        remoteViews.setViewVisibility(R.id.ok_gone_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.circleProgressBar, View.GONE);
        NotificationUtils.bindRefreshAction(sa.widgetId, context, remoteViews);
        NotificationUtils.bindWeatherDetails(remoteViews, context, sa);
        NotificationUtils.bindClickActions(context, remoteViews);
        NotificationUtils.bindAppearance(context, remoteViews);
        NotificationUtils.bindCityActions(sa.widgetId, context, remoteViews);
        // Only contentView is replaced, so the expanded view and forecast from createNotification
        // stay in place until a new notification is built.
        notification.contentView = remoteViews;
        notification.contentIntent = NotificationUtils.createContentIntent(context, sa.widgetId);
    }

    /**
     * When showsDays is true the four-day layout is used, styled with applyDayStyle, which
     * targets the day ids. Otherwise the four-hour layout is used, styled with applyTopBackground,
     * which targets the hour ids. The content fill at the end follows the same choice.
     */
    public final void addForecastLayout(RemoteViews mainView,WeatherSettings sa,Context context) {
        RemoteViews mForecastView;

        // daily/hourly forest
        if (sa.showsDays) {
            mForecastView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_scalable_dayforest);
            applyDayStyle(context, mForecastView);
        } else {
            mForecastView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_scalable_hourforest);
            applyTopBackground(context, mForecastView);
        }
        // forest_layout is cleared before the new child is added, so calling this method again
        // replaces the forecast instead of stacking a second one under it.
        mainView.removeAllViews(R.id.forest_layout);
        mainView.addView(R.id.forest_layout, mForecastView);

        // The content fill uses the same showsDays check as the layout choice above, so the ids it
        // writes always exist in the layout that was inserted.
        if (sa.showsDays) {
            updateDailyForecast(context, mForecastView, sa);
        } else {
            updateHourlyForecast(context, mForecastView, sa);
        }
    }
    /**
     * Fills the expanded view. All three styling passes run first, whatever the forecast type:
     * main colors, then the hour-row colors and the day-row colors. After them come the current
     * icon and the texts. Text setters leave colors alone, so this order keeps both.
     */
    public final void updateMainViews(RemoteViews mainView, Context context, WeatherSettings sa){
        applyMainBackground(context, mainView);
        applyTopBackground(context, mainView);
        applyDayStyle(context, mainView);

        int theme = WeatherPrefs.getNotificationTheme(context);
        // The package is looked up once for the bitmap path below, while the checks further down
        // call getCalendarPackageByIndex again with the same theme.
        String pluginPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);

        // Only these two exact package names treat sa.iconRes as a bundled drawable id. Any other
        // package loads a bitmap from the plugin. getCalendarPackageByIndex must not return null
        // here, since equals is called on its result.
        if(WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")||
                WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            // For the two default icon sets, sa.iconRes is used directly as a drawable id from
            // this app's own resources.
            mainView.setImageViewResource(R.id.current_icon, sa.iconRes);
        } else {
            // Any other icon package is drawn as a bitmap by NotificationUtils from the theme, the
            // package and sa.
            Bitmap bitmap = NotificationUtils.createCurrentIconBitmap(context, theme, pluginPackage, sa);
            mainView.setImageViewBitmap(R.id.current_icon, bitmap);
        }
        mainView.setTextViewText(R.id.address, sa.cityName);
        // A single space is prepended, so an updateTimeText of "10:30" shows as " 10:30". A null
        // value shows as " null" because string concatenation turns null into that text.
        mainView.setTextViewText(R.id.text_update_time, " " + sa.updateTimeText);
        mainView.setTextViewText(R.id.current_temp, sa.temperatureText);
        // A null condition shows as empty text. Otherwise it is upper-cased with the device's
        // default locale.
        mainView.setTextViewText(R.id.current_condition, sa.condition == null ? "" : sa.condition.toUpperCase());
        // Low and high are shown exactly as sa holds them, with no formatting here.
        mainView.setTextViewText(R.id.low, sa.lowTemp);
        mainView.setTextViewText(R.id.high, sa.highTemp);
    }
    /**
     * Fills four hour slots with labels, icons and temperatures for hours index through index + 3,
     * where index is the current hour from IconTimeHelper. The loader has to answer for all four
     * positions; this method does no bounds check of its own.
     */
    public final void updateHourlyForecast(Context context, RemoteViews mForecastView, WeatherSettings sa) {

        ConfigData userStyle = UserSettings.getConfig(context, false);
        // The 24-hour flag comes from the stored user config read through UserSettings.
        boolean is24H = (userStyle.isClock24Formate() ? true : false);

        String firstHour = null;
        String secondHour = null;
        String thirdHour = null;
        String forthHour = null;

        WeatherData loader = sa.loader;
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pluginPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);
        // The starting position depends on the widget and the loader, so two widgets can start
        // their forecasts at different hours.
        int index = IconTimeHelper.getCurrentHourIndex(context, sa.widgetId, loader);

        // With local time the loader's hour strings are used as they are. Otherwise each one is
        // run through TimeUtils.formatHourOffset with the widget id.
        if (loader.isUseLocalTime()) {
            firstHour = loader.getHourTime(index);
            secondHour = loader.getHourTime(index + 1);
            thirdHour = loader.getHourTime(index + 2);
            forthHour = loader.getHourTime(index + 3);
        } else {
            firstHour = TimeUtils.formatHourOffset(context, loader.getHourTime(index), sa.widgetId);
            secondHour = TimeUtils.formatHourOffset(context, loader.getHourTime(index + 1), sa.widgetId);
            thirdHour = TimeUtils.formatHourOffset(context, loader.getHourTime(index + 2), sa.widgetId);
            forthHour = TimeUtils.formatHourOffset(context, loader.getHourTime(index + 3), sa.widgetId);
        }

        // In 24-hour mode the labels are converted by IconTimeHelper. In 12-hour mode one leading
        // zero is removed, so "08 AM" becomes "8 AM". Only one character goes, so "00" becomes
        // "0". A null label would throw here, so the hour strings must not be null in 12-hour
        // mode.
        if (is24H == true) {
            firstHour = IconTimeHelper.toClock24Format(firstHour);
            secondHour = IconTimeHelper.toClock24Format(secondHour);
            thirdHour = IconTimeHelper.toClock24Format(thirdHour);
            forthHour = IconTimeHelper.toClock24Format(forthHour);
        } else {
            if (firstHour.startsWith("0")) {
                firstHour = firstHour.substring(1);
            }
            if (secondHour.startsWith("0")) {
                secondHour = secondHour.substring(1);
            }
            if (thirdHour.startsWith("0")) {
                thirdHour = thirdHour.substring(1);
            }
            if (forthHour.startsWith("0")) {
                forthHour = forthHour.substring(1);
            }
        }

        mForecastView.setTextViewText(R.id.firsthour_name, firstHour);
        mForecastView.setTextViewText(R.id.secondhour_name, secondHour);
        mForecastView.setTextViewText(R.id.thirdhour_name, thirdHour);
        mForecastView.setTextViewText(R.id.forthhour_name, forthHour);

        // Three icon paths: the default set uses bundled ids with a last argument of false, its
        // ".new" variant uses true, and any other package gets bitmaps from the plugin. Each slot
        // passes the daytime flag of its own hour.
        if (WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mForecastView.setImageViewResource(R.id.firsthour_icon, WidgetUtils.getWeatherIconRes(loader.getHourConditionCode(index), loader.isHourDaytime(index), false));
            mForecastView.setImageViewResource(R.id.secondhour_icon, WidgetUtils.getWeatherIconRes(loader.getHourConditionCode(index + 1), loader.isHourDaytime(index + 1), false));
            mForecastView.setImageViewResource(R.id.thirdhour_icon, WidgetUtils.getWeatherIconRes(loader.getHourConditionCode(index + 2), loader.isHourDaytime(index + 2), false));
            mForecastView.setImageViewResource(R.id.forthhour_icon, WidgetUtils.getWeatherIconRes(loader.getHourConditionCode(index + 3), loader.isHourDaytime(index + 3), false));
        } else if(WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            mForecastView.setImageViewResource(R.id.firsthour_icon, WidgetUtils.getWeatherIconRes(loader.getHourConditionCode(index), loader.isHourDaytime(index), true));
            mForecastView.setImageViewResource(R.id.secondhour_icon, WidgetUtils.getWeatherIconRes(loader.getHourConditionCode(index + 1), loader.isHourDaytime(index + 1), true));
            mForecastView.setImageViewResource(R.id.thirdhour_icon, WidgetUtils.getWeatherIconRes(loader.getHourConditionCode(index + 2), loader.isHourDaytime(index + 2), true));
            mForecastView.setImageViewResource(R.id.forthhour_icon, WidgetUtils.getWeatherIconRes(loader.getHourConditionCode(index + 3), loader.isHourDaytime(index + 3), true));
        } else {
            // The current index is passed in the offset position and the slot number in the index
            // position. loadHourIconBitmapOffset reads hour offset + index, so with a current
            // index of 5, slot 3 reads hour 8, and its daytime flag is isHourDaytime(8).
            mForecastView.setImageViewBitmap(R.id.firsthour_icon, loadHourIconBitmapOffset(context, 0, theme, loader, pluginPackage, index, loader.isHourDaytime(index)));
            mForecastView.setImageViewBitmap(R.id.secondhour_icon, loadHourIconBitmapOffset(context, 1, theme, loader, pluginPackage, index, loader.isHourDaytime(index + 1)));
            mForecastView.setImageViewBitmap(R.id.thirdhour_icon, loadHourIconBitmapOffset(context, 2, theme, loader, pluginPackage, index, loader.isHourDaytime(index + 2)));
            mForecastView.setImageViewBitmap(R.id.forthhour_icon, loadHourIconBitmapOffset(context, 3, theme, loader, pluginPackage, index, loader.isHourDaytime(index + 3)));

        }

        // Temperatures use the same four positions as the labels and icons, so each column stays
        // on one hour.
        mForecastView.setTextViewText(R.id.firsthour_temp, loader.getHourTemp(index));
        mForecastView.setTextViewText(R.id.secondhour_temp, loader.getHourTemp(index + 1));
        mForecastView.setTextViewText(R.id.thirdhour_temp, loader.getHourTemp(index + 2));
        mForecastView.setTextViewText(R.id.forthhour_temp, loader.getHourTemp(index + 3));
    }

    /**
     * Fills four day slots, always days 0 to 3, whatever the current hour: "high/low"
     * temperatures, day names and icons. Only the icon path depends on the theme's icon package.
     */
    public final void updateDailyForecast(Context context, RemoteViews mForecastView, WeatherSettings sa) {

        int theme = WeatherPrefs.getNotificationTheme(context);
        String pluginPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);

        WeatherData loader = sa.loader;
        // High and low are joined with a slash, so a high of "25" and a low of "17" show as
        // "25/17".
        mForecastView.setTextViewText(R.id.dayone_temp, loader.getDailyHighTemp(0) + "/" + loader.getDailyLowTemp(0));
        mForecastView.setTextViewText(R.id.daytwo_temp, loader.getDailyHighTemp(1) + "/" + loader.getDailyLowTemp(1));
        mForecastView.setTextViewText(R.id.daythree_temp, loader.getDailyHighTemp(2) + "/" + loader.getDailyLowTemp(2));
        mForecastView.setTextViewText(R.id.dayfour_temp, loader.getDailyHighTemp(3) + "/" + loader.getDailyLowTemp(3));

        mForecastView.setTextViewText(R.id.dayone_name, loader.getDayName(0));
        mForecastView.setTextViewText(R.id.daytwo_name, loader.getDayName(1));
        mForecastView.setTextViewText(R.id.daythree_name, loader.getDayName(2));
        mForecastView.setTextViewText(R.id.dayfour_name, loader.getDayName(3));

        // Day icons always pass true as the daytime flag. The last argument again picks the
        // default set (false) or its ".new" variant (true).
        if (WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mForecastView.setImageViewResource(R.id.dayone_icon, WidgetUtils.getWeatherIconRes(loader.getDayConditionCode(0), true, false));
            mForecastView.setImageViewResource(R.id.daytwo_icon, WidgetUtils.getWeatherIconRes(loader.getDayConditionCode(1), true, false));
            mForecastView.setImageViewResource(R.id.daythree_icon, WidgetUtils.getWeatherIconRes(loader.getDayConditionCode(2), true, false));
            mForecastView.setImageViewResource(R.id.dayfour_icon, WidgetUtils.getWeatherIconRes(loader.getDayConditionCode(3), true, false));
        } else if(WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            mForecastView.setImageViewResource(R.id.dayone_icon, WidgetUtils.getWeatherIconRes(loader.getDayConditionCode(0), true, true));
            mForecastView.setImageViewResource(R.id.daytwo_icon, WidgetUtils.getWeatherIconRes(loader.getDayConditionCode(1), true, true));
            mForecastView.setImageViewResource(R.id.daythree_icon, WidgetUtils.getWeatherIconRes(loader.getDayConditionCode(2), true, true));
            mForecastView.setImageViewResource(R.id.dayfour_icon, WidgetUtils.getWeatherIconRes(loader.getDayConditionCode(3), true, true));
        } else {
            // Plugin bitmaps for days come from loadHourIconBitmap, which reads day condition
            // codes for positions 0 to 3.
            mForecastView.setImageViewBitmap(R.id.dayone_icon, loadHourIconBitmap(context, 0, theme, loader, pluginPackage));
            mForecastView.setImageViewBitmap(R.id.daytwo_icon, loadHourIconBitmap(context, 1, theme, loader, pluginPackage));
            mForecastView.setImageViewBitmap(R.id.daythree_icon, loadHourIconBitmap(context, 2, theme, loader, pluginPackage));
            mForecastView.setImageViewBitmap(R.id.dayfour_icon, loadHourIconBitmap(context, 3, theme, loader, pluginPackage));
        }
    }
    /**
     * Fills the compact view with the same icon and texts as updateMainViews. Its only styling
     * pass is applyDetailBackground, so the hour-row and day-row color passes are never applied
     * here.
     */
    public final void updateCompactViews(RemoteViews compactView, Context context, WeatherSettings sa){
        applyDetailBackground(context, compactView);

        int theme = WeatherPrefs.getNotificationTheme(context);
        String pluginPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);

        // The same two default package names choose the bundled icon id. Every other package draws
        // a plugin bitmap, just as the expanded view does.
        if(WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")||
                WeatherPrefs.getCalendarPackageByIndex(context, theme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            compactView.setImageViewResource(R.id.current_icon, sa.iconRes);
        } else {
            Bitmap bitmap = NotificationUtils.createCurrentIconBitmap(context, theme, pluginPackage, sa);
            compactView.setImageViewBitmap(R.id.current_icon, bitmap);
        }
        compactView.setTextViewText(R.id.address, sa.cityName);
        compactView.setTextViewText(R.id.current_temp, sa.temperatureText);
        compactView.setTextViewText(R.id.current_condition,sa.condition == null ? "" : sa.condition.toUpperCase());
        // The same leading space as in the expanded view, so both views show the update time the
        // same way.
        compactView.setTextViewText(R.id.text_update_time, " " + sa.updateTimeText);
        compactView.setTextViewText(R.id.high, sa.highTemp);
        compactView.setTextViewText(R.id.low, sa.lowTemp);
    }

    /**
     * The hour read is offset + index, with the slot number in index. invokeIconPlugin is asked by
     * method name for a drawable id, and that id is resolved against the plugin package's own
     * resources. If no package context can be made, null is returned and the slot's image is set
     * to null. An id the plugin lacks makes getDrawable throw Resources.NotFoundException.
     */
    public final Bitmap loadHourIconBitmapOffset(Context context, int index,int theme, WeatherData loader,String pluginPackage,int offset,boolean darkIcon) {
        int weatherIconRes = NotificationHelper2.invokeIconPlugin(loader.getHourConditionCode(offset+index), darkIcon, "getWeatherIconString", context, theme);
        Context pluginContext = DisplayUtils.createPackageContextOrNull(context, pluginPackage);
        if(pluginContext == null) {
            return null;
        } else {
            return NotificationUtils.drawableToBitmap(pluginContext.getResources().getDrawable(weatherIconRes));
        }
    }
    /**
     * Day version of the loader above: it reads getDayConditionCode(index) and always passes true
     * as the flag. It has the same null return when the package context can't be made.
     */
    public final Bitmap loadHourIconBitmap(Context context, int index,int theme, WeatherData loader,String pluginPackage) {
        int weatherIconRes = NotificationHelper2.invokeIconPlugin(loader.getDayConditionCode(index), true, "getWeatherIconString", context, theme);
        Context pluginContext = DisplayUtils.createPackageContextOrNull(context, pluginPackage);
        if(pluginContext == null) {
            return null;
        } else {
            return NotificationUtils.drawableToBitmap(pluginContext.getResources().getDrawable(weatherIconRes));
        }
    }
    /**
     * Styles the day-row ids: theme 0 uses the muted colors, 1 the light ones and 2
     * applyDayStyleLight. Any other theme changes nothing.
     */
    public final void applyDayStyle(Context context, RemoteViews mForecastView) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        switch (theme) {
            case 0:
                applyDayBackgroundMuted(mForecastView, context);
                break;
            case 1:
                applyDayBackgroundLight(mForecastView, context);
                break;
            case 2:
                applyDayStyleLight(mForecastView, context);
                break;
        }
    }

    /**
     * The builder holds no state besides styleIndex, and every view is built per call, so there is
     * nothing to reset.
     */
    @Override
    public void clear(){
        return;
    }

    /**
     * The channel depends only on the index given to the constructor, not on the theme stored in
     * WeatherPrefs.
     */
    @Override
    public String getChannelId() {
        return CityUtils.getChannelId(this.styleIndex);
    }

    /**
     * Expanded-view colors. Theme 1 first sets the background: #FEFEFE below API 21 and #ffffff
     * from 21 on. Its text pass, applyDarkGrayTheme, sets no background of its own, so it relies
     * on this step. Themes 0 and 2 set their backgrounds inside their own methods.
     */
    public final void applyMainBackground(Context context, RemoteViews views) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        switch (theme) {
            case 0:
                applyDarkTheme(views, context);
                break;
            case 1:
                if(Build.VERSION.SDK_INT < 21) {
                    views.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#FEFEFE"));
                } else {
                    views.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#ffffff"));
                }
                applyDarkGrayTheme(views, context);
                break;
            case 2:
                applyGrayTheme(views,context);
                break;
        }
    }

    /**
     * Compact-view colors, mapped as in applyMainBackground but to the compact variants. Each
     * compact variant calls applyTo with true, so middle_line is never colored in the compact
     * view, while the expanded view always colors it.
     */
    public final void applyDetailBackground(Context context, RemoteViews views) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        switch (theme) {
            case 0:
                applyLightTheme(views, context);
                break;
            case 1:
                if(Build.VERSION.SDK_INT < 21) {
                    views.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#FEFEFE"));
                } else {
                    views.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#ffffff"));
                }
                applyAccentTheme(views, context);
                break;
            case 2:
                applySoftGrayTheme(views, context);
                break;
        }
    }

    /**
     * Styles the hour-row ids: theme 0 uses applyDayBackgroundDark, which writes hour ids, 1 the
     * default icon backgrounds and 2 the icon tint. Other themes change nothing.
     */
    public final void applyTopBackground(Context context, RemoteViews views) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        switch (theme) {
            case 0:
                applyDayBackgroundDark(views, context);
                break;
            case 1:
                applyHourIconBackgroundDefault(views, context);
                break;
            case 2:
                applyHourIconTint(views, context);
                break;
        }
    }

    /**
     * Theme 2 expanded colors: a near-black background, the current icon tinted through
     * applyCurrentIconTint with the theme color string, and grey text. The theme string must parse
     * as a color whenever the default set is used with old icons.
     */
    public final void applyGrayTheme(RemoteViews views, Context context) {
        String theme = NotificationUtils.getThemeColor(context);
        // the index of the style
        int styleIndex = WeatherPrefs.getNotificationTheme(context);
        views.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#171819"));
        applyCurrentIconTint(views, context, styleIndex, theme);
        MainTextColors colors = new MainTextColors();
        colors.currentTempColor = "#ff43a4e8";
        colors.highColor = "#949596";
        colors.lowColor = "#949596";
        colors.conditionColor = "#a8a9aa";
        colors.pmIconColor = "#babbbc";
        colors.pm25Color = "#babbbc";
        colors.addressColor = "#babbbc";
        colors.updateAtColor = "#7e7f80";
        colors.updateTimeColor = "#7e7f80";
        colors.middleLineColor = "#434445";
        colors.progressDrawable = R.drawable.notification_progress_gray;
        colors.applyTo(views, false);
    }

    /**
     * Theme 0 expanded colors. Unless new icons are on, the current icon gets a zero-alpha color
     * filter, which leaves its pixels unchanged under ImageView's default SRC_ATOP mode and
     * replaces any tint set earlier on that view.
     */
    public final void applyDarkTheme(RemoteViews views, Context context) {
        if (!WeatherPrefs.isNewWeatherIcon(context)) {
            views.setInt(R.id.current_icon, "setColorFilter", Color
                    .parseColor("#00ffffff"));
        }
        views.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#181818"));
        MainTextColors colors = new MainTextColors();
        colors.currentTempColor = "#ff43a4e8";
        colors.highColor = "#9B9B9B";
        colors.lowColor = "#9B9B9B";
        colors.conditionColor = "#9B9B9B";
        colors.pmIconColor = "#b2ffffff";
        colors.pm25Color = "#b2ffffff";
        colors.addressColor = "#b2ffffff";
        colors.updateAtColor = "#B2a8a8a8";
        colors.updateTimeColor = "#B2a8a8a8";
        colors.middleLineColor = "#33ffffff";
        colors.progressDrawable = R.drawable.notification_progress;
        colors.applyTo(views, false);
    }

    /**
     * Theme 0 compact colors. They match applyDarkTheme except that the temperature color has no
     * alpha prefix and applyTo skips middle_line.
     */
    public final void applyLightTheme(RemoteViews views, Context context) {
        if(!WeatherPrefs.isNewWeatherIcon(context)) {
            views.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#00ffffff"));
        }
        views.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#181818"));
        MainTextColors colors = new MainTextColors();
        colors.currentTempColor = "#43a4e8";
        colors.highColor = "#9B9B9B";
        colors.lowColor = "#9B9B9B";
        colors.conditionColor = "#9B9B9B";
        colors.pmIconColor = "#b2ffffff";
        colors.pm25Color = "#b2ffffff";
        colors.addressColor = "#b2ffffff";
        colors.updateAtColor = "#B2a8a8a8";
        colors.updateTimeColor = "#B2a8a8a8";
        colors.middleLineColor = "#33ffffff";
        colors.progressDrawable = R.drawable.notification_progress;
        colors.applyTo(views, true);
    }

    /**
     * Theme 1 expanded text colors: dark, partly transparent text meant for the white background
     * set just before by applyMainBackground.
     */
    public final void applyDarkGrayTheme(RemoteViews views, Context context) {
        if(!WeatherPrefs.isNewWeatherIcon(context)) {
            views.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#00ffffff"));
        }
        MainTextColors colors = new MainTextColors();
        colors.currentTempColor = "#00AEEF";
        colors.highColor = "#9B9B9B";
        colors.lowColor = "#9B9B9B";
        colors.conditionColor = "#cc000000";
        colors.pmIconColor = "#80000000";
        colors.pm25Color = "#80000000";
        colors.addressColor = "#B2000000";
        colors.updateAtColor = "#B2a8a8a8";
        colors.updateTimeColor = "#B2a8a8a8";
        colors.middleLineColor = "#33000000";
        colors.progressDrawable = R.drawable.notification_progress_gray;
        colors.applyTo(views, false);
    }

    /**
     * Theme 1 compact text colors. They match applyDarkGrayTheme except for the update time color,
     * and applyTo gets true.
     */
    public final void applyAccentTheme(RemoteViews views, Context context) {
        if(!WeatherPrefs.isNewWeatherIcon(context)) {
            views.setInt(R.id.current_icon, "setColorFilter", Color.parseColor("#00ffffff"));
        }
        MainTextColors colors = new MainTextColors();
        colors.currentTempColor = "#00AEEF";
        colors.highColor = "#9B9B9B";
        colors.lowColor = "#9B9B9B";
        colors.conditionColor = "#cc000000";
        colors.pmIconColor = "#80000000";
        colors.pm25Color = "#80000000";
        colors.addressColor = "#B2000000";
        colors.updateAtColor = "#B2a8a8a8";
        colors.updateTimeColor = "#B27d7d7d";
        colors.middleLineColor = "#33ffffff";
        colors.progressDrawable = R.drawable.notification_progress_gray;
        colors.applyTo(views, true);
    }

    /**
     * Theme 2 compact colors: the same background and text as applyGrayTheme, and the same
     * current-icon tint rule through applyCurrentIconTint.
     */
    public final void applySoftGrayTheme(RemoteViews views, Context context) {
        int styleIndex = WeatherPrefs.getNotificationTheme(context);
        String theme = NotificationUtils.getThemeColor(context);
        views.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#171819"));
        String middle_line_color = "";
        if(!"#000000".equals(theme)) {
            middle_line_color = "#33ffffff";
        } else {
            middle_line_color = "#33000000";
        }
        applyCurrentIconTint(views, context, styleIndex, theme);
        MainTextColors colors = new MainTextColors();
        colors.currentTempColor = "#ff43a4e8";
        colors.highColor = "#949596";
        colors.lowColor = "#949596";
        colors.conditionColor = "#a8a9aa";
        colors.pmIconColor = "#babbbc";
        colors.pm25Color = "#babbbc";
        colors.addressColor = "#babbbc";
        colors.updateAtColor = "#7e7f80";
        colors.updateTimeColor = "#7e7f80";
        colors.middleLineColor = middle_line_color;
        colors.progressDrawable = R.drawable.notification_progress_gray;
        colors.applyTo(views, true);
    }

    /**
     * Theme 1 day rows. Icon backgrounds are set only for the default set, not for its ".new"
     * variant or plugins, and the text colors are always applied.
     */
    public final void applyDayBackgroundLight(RemoteViews mForecastView, Context context) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pluginPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);
        if(pluginPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mForecastView.setImageViewResource(R.id.dayone_icon_bg, R.drawable.notification_icon_bg);
            mForecastView.setImageViewResource(R.id.daytwo_icon_bg, R.drawable.notification_icon_bg);
            mForecastView.setImageViewResource(R.id.daythree_icon_bg, R.drawable.notification_icon_bg);
            mForecastView.setImageViewResource(R.id.dayfour_icon_bg, R.drawable.notification_icon_bg);
        }

        DayTextColors colors = new DayTextColors();
        colors.dayOneNameColor = "#7d7d7d";
        colors.dayTwoNameColor = "#7d7d7d";
        colors.dayThreeNameColor = "#7d7d7d";
        colors.dayFourNameColor = "#7d7d7d";
        colors.dayOneTempColor = "#9B9B9B";
        colors.dayTwoTempColor = "#9B9B9B";
        colors.dayThreeTempColor = "#9B9B9B";
        colors.dayFourTempColor = "#9B9B9B";
        colors.applyTo(mForecastView);
    }
    /**
     * Theme 0 day rows: the dark icon background, again only for the default set, then grey names
     * and translucent white temperatures.
     */
    public final void applyDayBackgroundMuted(RemoteViews mForecastView, Context context) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pluginPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);
        if(pluginPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mForecastView.setImageViewResource(R.id.dayone_icon_bg, R.drawable.notification_icon_bg_dark);
            mForecastView.setImageViewResource(R.id.daytwo_icon_bg, R.drawable.notification_icon_bg_dark);
            mForecastView.setImageViewResource(R.id.daythree_icon_bg, R.drawable.notification_icon_bg_dark);
            mForecastView.setImageViewResource(R.id.dayfour_icon_bg, R.drawable.notification_icon_bg_dark);
        }
        DayTextColors colors = new DayTextColors();
        colors.dayOneNameColor = "#737272";
        colors.dayTwoNameColor = "#737272";
        colors.dayThreeNameColor = "#737272";
        colors.dayFourNameColor = "#737272";
        colors.dayOneTempColor = "#b2ffffff";
        colors.dayTwoTempColor = "#b2ffffff";
        colors.dayThreeTempColor = "#b2ffffff";
        colors.dayFourTempColor = "#b2ffffff";
        colors.applyTo(mForecastView);
    }
    /**
     * Theme 0 hour rows, which the hourly layout gets through applyTopBackground: dark icon
     * backgrounds for the default set, grey names and white temperatures.
     */
    public final void applyDayBackgroundDark(RemoteViews mForecastView, Context context) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pluginPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);
        if(pluginPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mForecastView.setImageViewResource(R.id.firsthour_icon_bg, R.drawable.notification_icon_bg_dark);
            mForecastView.setImageViewResource(R.id.secondhour_icon_bg, R.drawable.notification_icon_bg_dark);
            mForecastView.setImageViewResource(R.id.thirdhour_icon_bg, R.drawable.notification_icon_bg_dark);
            mForecastView.setImageViewResource(R.id.forthhour_icon_bg, R.drawable.notification_icon_bg_dark);
        }
        HourTextColors colors = new HourTextColors();
        colors.firstHourNameColor = "#737272";
        colors.secondHourNameColor = "#737272";
        colors.thirdHourNameColor = "#737272";
        colors.fourthHourNameColor = "#737272";
        colors.firstHourTempColor = "#FFFFFF";
        colors.secondHourTempColor = "#FFFFFF";
        colors.thirdHourTempColor = "#FFFFFF";
        colors.fourthHourTempColor = "#FFFFFF";
        colors.applyTo(mForecastView);
    }
    /**
     * Theme 2 day rows. The background is cleared to transparent. A theme string without '#' is
     * replaced by #d3d7d4, and one with '#' is kept as is. With the default set and old icons the
     * four day icons are tinted with that color, so a kept value such as "#ffffff" must parse. A
     * null theme string throws at contains.
     */
    public final void applyDayStyleLight(RemoteViews mForecastView, Context context) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        String stateColor = NotificationUtils.getThemeColor(context);
        mForecastView.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.TRANSPARENT);
        if (stateColor.contains("#")) {
            Color.parseColor("#3e3f40");
        } else {
            stateColor = "#d3d7d4";
        }
        DayTextColors colors = new DayTextColors();
        colors.dayOneNameColor = "#757677";
        colors.dayTwoNameColor = "#757677";
        colors.dayThreeNameColor = "#757677";
        colors.dayFourNameColor = "#757677";
        colors.dayOneTempColor = "#ffffff";
        colors.dayTwoTempColor = "#ffffff";
        colors.dayThreeTempColor = "#ffffff";
        colors.dayFourTempColor = "#ffffff";
        colors.applyTo(mForecastView);
        if (WeatherPrefs.getCalendarPackageByIndex(context, theme)
                .equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")&&!WeatherPrefs.isNewWeatherIcon(context)) {
            mForecastView.setInt(R.id.dayone_icon, "setColorFilter", Color.parseColor(stateColor));
            mForecastView.setInt(R.id.daytwo_icon, "setColorFilter", Color.parseColor(stateColor));
            mForecastView.setInt(R.id.daythree_icon, "setColorFilter", Color.parseColor(stateColor));
            mForecastView.setInt(R.id.dayfour_icon, "setColorFilter", Color.parseColor(stateColor));
        }
    }
    /**
     * Theme 1 hour rows: the light icon background for the default set only, then grey names and
     * temperatures.
     */
    public final void applyHourIconBackgroundDefault(RemoteViews mForecastView, Context context) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        String pluginPackage = WeatherPrefs.getCalendarPackageByIndex(context, theme);
        if(pluginPackage.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            mForecastView.setImageViewResource(R.id.firsthour_icon_bg, R.drawable.notification_icon_bg);
            mForecastView.setImageViewResource(R.id.secondhour_icon_bg, R.drawable.notification_icon_bg);
            mForecastView.setImageViewResource(R.id.thirdhour_icon_bg, R.drawable.notification_icon_bg);
            mForecastView.setImageViewResource(R.id.forthhour_icon_bg, R.drawable.notification_icon_bg);
        }

        HourTextColors colors = new HourTextColors();
        colors.firstHourNameColor = "#7d7d7d";
        colors.secondHourNameColor = "#7d7d7d";
        colors.thirdHourNameColor = "#7d7d7d";
        colors.fourthHourNameColor = "#7d7d7d";
        colors.firstHourTempColor = "#9B9B9B";
        colors.secondHourTempColor = "#9B9B9B";
        colors.thirdHourTempColor = "#9B9B9B";
        colors.fourthHourTempColor = "#9B9B9B";
        colors.applyTo(mForecastView);
    }

    /**
     * Theme 2 hour rows. A theme string without '#' turns into white if it contains "dark" and
     * black otherwise, so "dark_mode" gives #ffffff and "light" gives #000000. Strings with '#'
     * are kept. With the default set and old icons, the four hour icons are tinted with that
     * color.
     */
    public final void applyHourIconTint(RemoteViews mForecastView, Context context) {
        int theme = WeatherPrefs.getNotificationTheme(context);
        String stateColor = NotificationUtils.getThemeColor(context);
        mForecastView.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.TRANSPARENT);
        if (stateColor.contains("#")) {
            Color.parseColor(stateColor);
            Color.parseColor("#828181");
        } else {
            if (stateColor.contains("dark")) {
                stateColor = "#ffffff";
            } else {
                stateColor = "#000000";
            }
        }

        HourTextColors colors = new HourTextColors();
        colors.firstHourNameColor = "#757677";
        colors.secondHourNameColor = "#757677";
        colors.thirdHourNameColor = "#757677";
        colors.fourthHourNameColor = "#757677";
        colors.firstHourTempColor = "#ffffff";
        colors.secondHourTempColor = "#ffffff";
        colors.thirdHourTempColor = "#ffffff";
        colors.fourthHourTempColor = "#ffffff";
        colors.applyTo(mForecastView);

        if (WeatherPrefs.getCalendarPackageByIndex(context, theme)
                .equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")&&!WeatherPrefs.isNewWeatherIcon(context)) {
            mForecastView.setInt(R.id.firsthour_icon, "setColorFilter", Color.parseColor(stateColor));
            mForecastView.setInt(R.id.secondhour_icon, "setColorFilter", Color.parseColor(stateColor));
            mForecastView.setInt(R.id.thirdhour_icon, "setColorFilter", Color.parseColor(stateColor));
            mForecastView.setInt(R.id.forthhour_icon, "setColorFilter", Color.parseColor(stateColor));
        }
    }

    /**
     * The index passed as styleIndex selects the icon package. The default set with old icons
     * tints the current icon with theme, so theme must parse as a color. The default set with new
     * icons sets nothing. Any other package, the ".new" variant included, gets a transparent
     * filter.
     */
    public final void applyCurrentIconTint(RemoteViews views, Context context, int styleIndex, String theme) {
        if (WeatherPrefs.getCalendarPackageByIndex(context, styleIndex).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default")) {
            if(!WeatherPrefs.isNewWeatherIcon(context)) {
                views.setInt(R.id.current_icon, "setColorFilter", Color.parseColor(theme));
            }
        } else {
            views.setInt(R.id.current_icon, "setColorFilter", Color.TRANSPARENT);
        }
    }

    /**
     * Holds one hex color per expanded or compact text id, plus a progress drawable id. Every
     * string field must be set to a color Color.parseColor accepts before applyTo runs, and
     * middleLineColor only needs one when noMidlin is false.
     */
    public class MainTextColors {
        public String currentTempColor;
        public String highColor;
        public String lowColor;
        public String conditionColor;
        public String pmIconColor;
        public String pm25Color;
        public String addressColor;
        public String updateAtColor;
        public String updateTimeColor;
        public String middleLineColor;
        /**
         * Drawable id placed as the image of notification_progress_id.
         */
        public int progressDrawable;

        /**
         * Writes all text colors and the progress image. When noMidlin is true the middle_line
         * background is left as it is.
         */
        public void applyTo(RemoteViews mForecastView, boolean noMidlin) {
            mForecastView.setTextColor(R.id.current_temp, Color.parseColor(currentTempColor));
            mForecastView.setTextColor(R.id.high, Color.parseColor(highColor));
            mForecastView.setTextColor(R.id.low, Color.parseColor(lowColor));
            mForecastView.setTextColor(R.id.current_condition, Color.parseColor(conditionColor));
            mForecastView.setTextColor(R.id.pm_icon, Color.parseColor(pmIconColor));
            mForecastView.setTextColor(R.id.pm_25, Color.parseColor(pm25Color));
            mForecastView.setTextColor(R.id.address, Color.parseColor(addressColor));
            mForecastView.setTextColor(R.id.update_at, Color.parseColor(updateAtColor));
            mForecastView.setTextColor(R.id.text_update_time, Color.parseColor(updateTimeColor));
            mForecastView.setImageViewResource(R.id.notification_progress_id, progressDrawable);
            if(!noMidlin) {
                mForecastView.setInt(R.id.middle_line, "setBackgroundColor", Color.parseColor(middleLineColor));
            }
        }
    }

    /**
     * Colors for the four day columns. applyTo parses all eight strings, so each must be set to a
     * valid color first.
     */
    public class DayTextColors {
        public String dayOneNameColor;
        public String dayTwoNameColor;
        public String dayThreeNameColor;
        public String dayFourNameColor;
        public String dayOneTempColor;
        public String dayTwoTempColor;
        public String dayThreeTempColor;
        public String dayFourTempColor;

        public void applyTo(RemoteViews mForecastView) {
            mForecastView.setTextColor(R.id.dayone_name, Color.parseColor(dayOneNameColor));
            mForecastView.setTextColor(R.id.daytwo_name, Color.parseColor(dayTwoNameColor));
            mForecastView.setTextColor(R.id.daythree_name, Color.parseColor(dayThreeNameColor));
            mForecastView.setTextColor(R.id.dayfour_name, Color.parseColor(dayFourNameColor));
            mForecastView.setTextColor(R.id.dayone_temp, Color.parseColor(dayOneTempColor));
            mForecastView.setTextColor(R.id.daytwo_temp, Color.parseColor(dayTwoTempColor));
            mForecastView.setTextColor(R.id.daythree_temp, Color.parseColor(dayThreeTempColor));
            mForecastView.setTextColor(R.id.dayfour_temp, Color.parseColor(dayFourTempColor));
        }
    }

    /**
     * Colors for the four hour columns. The fourth-hour fields are written to the "forthhour" ids
     * used by the hourly layout, and all eight must be valid colors before applyTo.
     */
    public class HourTextColors {
        public String firstHourNameColor;
        public String secondHourNameColor;
        public String thirdHourNameColor;
        public String fourthHourNameColor;
        public String firstHourTempColor;
        public String secondHourTempColor;
        public String thirdHourTempColor;
        public String fourthHourTempColor;

        public void applyTo(RemoteViews mForecastView) {
            mForecastView.setTextColor(R.id.firsthour_name, Color.parseColor(firstHourNameColor));
            mForecastView.setTextColor(R.id.secondhour_name, Color.parseColor(secondHourNameColor));
            mForecastView.setTextColor(R.id.thirdhour_name, Color.parseColor(thirdHourNameColor));
            mForecastView.setTextColor(R.id.forthhour_name, Color.parseColor(fourthHourNameColor));
            mForecastView.setTextColor(R.id.firsthour_temp, Color.parseColor(firstHourTempColor));
            mForecastView.setTextColor(R.id.secondhour_temp, Color.parseColor(secondHourTempColor));
            mForecastView.setTextColor(R.id.thirdhour_temp, Color.parseColor(thirdHourTempColor));
            mForecastView.setTextColor(R.id.forthhour_temp, Color.parseColor(fourthHourTempColor));
        }
    }
}
