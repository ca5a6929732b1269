/*
 * Builds the weather status-bar notifications from RemoteViews layouts filled from a
 * WeatherSettings snapshot. createNotification makes a collapsed single-line row plus an expanded
 * view, created for layout styles 3 and 4, that holds a forecast chart drawn off-screen into a
 * bitmap. createSummaryNotification makes only the row, and showNotification refills the row on an
 * existing notification and marks it ongoing. fillCommonViews and fillViews write the icon, city,
 * temperatures, condition and AQI, with getAqiLabel and getAqiBackground picking text and
 * background by AQI band. The latest chart bitmap stays in the bitmap field until clear recycles
 * it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.NotifiDayChildView;
import com.solvelix.realtime.radar.weather.forecast.view.NotifiHourChildView;

import java.util.ArrayList;
import java.util.List;

public class WeatherNotificationBuilder3 implements NotificationBuilder2 {
    /**
     * Chart bitmap from the latest fillForecastChart call that captured one. Each capture replaces
     * the reference, and clear recycles whichever bitmap is held at that moment and sets the field
     * to null.
     */
    public Bitmap bitmap;
    /**
     * Style 4 gives light row colours and the white expanded layout, and style 3 the default
     * expanded layout. The value is also passed to the chart views and to CityUtils.getChannelId.
     */
    public int layoutStyle;

    public WeatherNotificationBuilder3(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    @Override
    @TargetApi(16)
    public Notification createNotification(Context context, WeatherSettings weatherSettings) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0x5551");
        NotificationUtils.setupBuilder(builder, weatherSettings, context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notificationbar_theme_trend_singleline);
        // Only style 4 recolours the collapsed row. applyLightTheme sets colours only, and
        // fillCommonViews sets only text, images and the AQI background, so neither undoes the
        // other.
        if (this.layoutStyle == 4) {
            applyLightTheme(remoteViews);
        }
        fillCommonViews(remoteViews, context, weatherSettings);
        // The refresh area and the progress circle are shown while this notification is built;
        // showNotification later rebuilds the row with the circle hidden.
        remoteViews.setViewVisibility(R.id.notification_refresh_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.circleProgressBar, View.VISIBLE);
        NotificationUtils.bindRefreshAction(weatherSettings.widgetId, context, remoteViews);
        NotificationUtils.bindWeatherDetails(remoteViews, context, weatherSettings);
        NotificationUtils.bindClickActions(context, remoteViews);
        NotificationUtils.bindAppearance(context, remoteViews);
        NotificationUtils.bindCityActions(weatherSettings.widgetId, context, remoteViews);
        // The expanded view is created only for styles 3 and 4. It then gets the same bindings as
        // the collapsed row, plus the chart.
        RemoteViews remoteViews2 = null;
        if (this.layoutStyle == 3) {
            remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.notificationbar_scalable_trend);
        } else if (this.layoutStyle == 4) {
            remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.notificationbar_scalable_trend_white);
        }
        fillViews(remoteViews2, context, weatherSettings);
        NotificationUtils.bindRefreshAction(weatherSettings.widgetId, context, remoteViews2);
        NotificationUtils.bindWeatherDetails(remoteViews2, context, weatherSettings);
        NotificationUtils.bindClickActions(context, remoteViews2);
        NotificationUtils.bindAppearance(context, remoteViews2);
        NotificationUtils.bindCityActions(weatherSettings.widgetId, context, remoteViews2);
        // Draws the forecast chart, stores its bitmap in this.bitmap and puts it into the expanded
        // view's forest_layout.
        fillForecastChart(remoteViews2, weatherSettings, context);
        // The builder takes the expanded view as content. After getNotification builds the
        // notification, contentView is overwritten with the single-line row and bigContentView is
        // set to the expanded view, so the collapsed state shows the row.
        builder.setContent(remoteViews2);
        // Max 0, progress 0 and indeterminate true request an indeterminate progress bar.
        builder.setProgress(0, 0, true);
        Notification notification = builder.getNotification();
        notification.contentView = remoteViews;
        notification.bigContentView = remoteViews2;
        // A position setting of 1 raises priority to 2, the platform's PRIORITY_MAX value.
        if (WeatherPrefs.getNotificationPosition(context) == 1) {
            notification.priority = 2;
        }
        // The tap intent is built per widgetId, so each widget's notification opens its own
        // target.
        notification.contentIntent = NotificationUtils.createContentIntent(context, weatherSettings.widgetId);
        NotificationUtils.applyBigViewStyle(remoteViews2, context);
        return notification;
    }

    @Override
    public Notification createSummaryNotification(Context context, WeatherSettings weatherSettings) {
        // Same collapsed row as createNotification, but without the light theme, the expanded view
        // or the chart, so this.bitmap is left untouched.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0x5551");
        NotificationUtils.setupBuilder(builder, weatherSettings, context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notificationbar_theme_trend_singleline);
        fillCommonViews(remoteViews, context, weatherSettings);
        remoteViews.setViewVisibility(R.id.notification_refresh_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.circleProgressBar, View.VISIBLE);
        NotificationUtils.bindRefreshAction(weatherSettings.widgetId, context, remoteViews);
        NotificationUtils.bindWeatherDetails(remoteViews, context, weatherSettings);
        NotificationUtils.bindClickActions(context, remoteViews);
        NotificationUtils.bindAppearance(context, remoteViews);
        NotificationUtils.bindCityActions(weatherSettings.widgetId, context, remoteViews);
        builder.setProgress(0, 0, true);
        Notification notification = builder.getNotification();
        notification.contentView = remoteViews;
        // Unlike createNotification, the priority raise here is limited to API levels above 15;
        // Notification.priority exists from API 16.
        if (Build.VERSION.SDK_INT > 15 && WeatherPrefs.getNotificationPosition(context) == 1) {
            notification.priority = 2;
        }
        notification.contentIntent = NotificationUtils.createContentIntent(context, weatherSettings.widgetId);
        return notification;
    }

    @Override
    public String getChannelId() {
        // The channel depends only on layoutStyle, through CityUtils.
        return CityUtils.getChannelId(this.layoutStyle);
    }

    /**
     * Fills the collapsed row. The two default icon-set packages use the resource id in
     * weatherSettings.iconRes; any other package gets a bitmap from
     * NotificationUtils.createIconBitmap.
     */
    public final void fillCommonViews(RemoteViews remoteViews, Context context, WeatherSettings weatherSettings) {
        int notificationTheme = WeatherPrefs.getNotificationTheme(context);
        String calendarPackageByIndex = WeatherPrefs.getCalendarPackageByIndex(context, notificationTheme);
        if (WeatherPrefs.getCalendarPackageByIndex(context, notificationTheme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") || WeatherPrefs.getCalendarPackageByIndex(context, notificationTheme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            remoteViews.setImageViewResource(R.id.current_icon, weatherSettings.iconRes);
        } else {
            remoteViews.setImageViewBitmap(R.id.current_icon, NotificationUtils.createCurrentIconBitmap(context, notificationTheme, calendarPackageByIndex, weatherSettings));
        }
        remoteViews.setTextViewText(R.id.address, weatherSettings.cityName);
        remoteViews.setTextViewText(R.id.current_temp, weatherSettings.temperatureText);
        // A null condition shows as empty text here. fillViews has no such guard.
        remoteViews.setTextViewText(R.id.current_condition, weatherSettings.condition == null ? "" : weatherSettings.condition.toUpperCase());
        remoteViews.setTextViewText(R.id.text_update_time, " " + weatherSettings.updateTimeText);
        // Joined with a slash, so a high of 25 and a low of 12 show as "25/12".
        remoteViews.setTextViewText(R.id.high_low, weatherSettings.highTemp + "/" + weatherSettings.lowTemp);
        int aqiValue = WeatherPrefs.getAqiValue(context, weatherSettings.widgetId);
        // A value of -1 means no reading. The view shows "--" on the first band's background, and
        // the early return skips the band lookup.
        if (aqiValue == -1) {
            remoteViews.setTextViewText(R.id.aqi, "--");
            remoteViews.setInt(R.id.aqi, "setBackgroundResource", CityUtils.aqiBackgrounds[0]);
            return;
        }
        // For example, 75 gives "75 " followed by the aqi_title_moderate string, on
        // aqiBackgrounds[1].
        remoteViews.setTextViewText(R.id.aqi, aqiValue + " " + getAqiLabel(context, aqiValue));
        remoteViews.setInt(R.id.aqi, "setBackgroundResource", getAqiBackground(aqiValue));
    }

    /**
     * Changes colours only: a white background, one colour for high_low, update_at and
     * text_update_time, and another for the condition and address texts.
     */
    public final void applyLightTheme(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.bg_color_layout, "setBackgroundColor", Color.parseColor("#ffffff"));
        remoteViews.setTextColor(R.id.high_low, Color.parseColor("#93a2a9"));
        remoteViews.setTextColor(R.id.current_condition, Color.parseColor("#303030"));
        remoteViews.setTextColor(R.id.address, Color.parseColor("#303030"));
        remoteViews.setTextColor(R.id.update_at, Color.parseColor("#93a2a9"));
        remoteViews.setTextColor(R.id.text_update_time, Color.parseColor("#93a2a9"));
    }

    @Override
    public void showNotification(Context context, Notification notification, WeatherSettings weatherSettings) {
        notification.tickerText = weatherSettings.condition + " " + weatherSettings.temperatureText;
        // The timestamp is reset to the current time on every show.
        notification.when = System.currentTimeMillis();
        // FLAG_ONGOING_EVENT and FLAG_NO_CLEAR keep the notification through
        // clear-all.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Builds a fresh row instead of reusing contentView. Only the collapsed view is replaced;
        // any bigContentView already on the notification stays as it was.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notificationbar_theme_trend_singleline);
        fillCommonViews(remoteViews, context, weatherSettings);
        // The progress circle that the create methods made visible is hidden here, along with
        // ok_gone_layout.
        remoteViews.setViewVisibility(R.id.ok_gone_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.circleProgressBar, View.GONE);
        NotificationUtils.bindRefreshAction(weatherSettings.widgetId, context, remoteViews);
        NotificationUtils.bindWeatherDetails(remoteViews, context, weatherSettings);
        NotificationUtils.bindClickActions(context, remoteViews);
        NotificationUtils.bindAppearance(context, remoteViews);
        NotificationUtils.bindCityActions(weatherSettings.widgetId, context, remoteViews);
        notification.contentView = remoteViews;
        notification.contentIntent = NotificationUtils.createContentIntent(context, weatherSettings.widgetId);
    }

    @Override
    public void clear() {
        // Recycling frees the chart's pixel memory, and System.gc only requests a collection.
        // Setting the field to null makes a second clear call do nothing.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            System.gc();
            this.bitmap = null;
        }
    }

    /**
     * Bands map to indices: 0–50 to 0, 51–100 to 1, 101–150 to 2, 151–200 to 3, 201–300 to 4, and
     * anything else, negatives and values above 300 included, to 5.
     */
    public final int getAqiBackground(int i) {
        if (i >= 0 && i <= 50) {
            return CityUtils.aqiBackgrounds[0];
        }
        if (i > 50 && i <= 100) {
            return CityUtils.aqiBackgrounds[1];
        }
        if (i > 100 && i <= 150) {
            return CityUtils.aqiBackgrounds[2];
        }
        if (i > 150 && i <= 200) {
            return CityUtils.aqiBackgrounds[3];
        }
        // 250 fails the first four tests, then fails both halves of this one (not ≤200, not >300),
        // so it falls through to index 4. Both 350 and -5 match here and get index 5.
        if (i <= 200 || i > 300) {
            return CityUtils.aqiBackgrounds[5];
        }
        return CityUtils.aqiBackgrounds[4];
    }

    /**
     * Uses the same bands as getAqiBackground, returning a localised string for each one.
     */
    public final String getAqiLabel(Context context, int i) {
        if (i >= 0 && i <= 50) {
            return context.getResources().getString(R.string.aqi_title_good);
        }
        if (i > 50 && i <= 100) {
            return context.getResources().getString(R.string.aqi_title_moderate);
        }
        if (i > 100 && i <= 150) {
            return context.getResources().getString(R.string.aqi_title_sen);
        }
        if (i > 150 && i <= 200) {
            return context.getResources().getString(R.string.aqi_title_unh);
        }
        // 201–300 falls through to aqi_title_very_unh; negatives and values above 300 get
        // aqi_title_sev.
        if (i <= 200 || i > 300) {
            return context.getResources().getString(R.string.aqi_title_sev);
        }
        return context.getResources().getString(R.string.aqi_title_very_unh);
    }

    /**
     * Expanded-view counterpart of fillCommonViews. Here condition must not be null.
     */
    public final void fillViews(RemoteViews remoteViews, Context context, WeatherSettings weatherSettings) {
        int notificationTheme = WeatherPrefs.getNotificationTheme(context);
        String calendarPackageByIndex = WeatherPrefs.getCalendarPackageByIndex(context, notificationTheme);
        if (WeatherPrefs.getCalendarPackageByIndex(context, notificationTheme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default") || WeatherPrefs.getCalendarPackageByIndex(context, notificationTheme).equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new")) {
            remoteViews.setImageViewResource(R.id.current_icon, weatherSettings.iconRes);
        } else {
            remoteViews.setImageViewBitmap(R.id.current_icon, NotificationUtils.createCurrentIconBitmap(context, notificationTheme, calendarPackageByIndex, weatherSettings));
        }
        remoteViews.setTextViewText(R.id.address, weatherSettings.cityName);
        remoteViews.setTextViewText(R.id.text_update_time, " " + weatherSettings.updateTimeText);
        remoteViews.setTextViewText(R.id.current_temp, weatherSettings.temperatureText);
        remoteViews.setTextViewText(R.id.current_condition, weatherSettings.condition.toUpperCase());
        remoteViews.setTextViewText(R.id.high_low, weatherSettings.highTemp + "/" + weatherSettings.lowTemp);
        int aqiValue = WeatherPrefs.getAqiValue(context, weatherSettings.widgetId);
        // Same handling as fillCommonViews: -1 shows "--" on the first background and skips the
        // band lookup.
        if (aqiValue == -1) {
            remoteViews.setTextViewText(R.id.aqi, "--");
            remoteViews.setInt(R.id.aqi, "setBackgroundResource", CityUtils.aqiBackgrounds[0]);
            return;
        }
        remoteViews.setTextViewText(R.id.aqi, aqiValue + " " + getAqiLabel(context, aqiValue));
        remoteViews.setInt(R.id.aqi, "setBackgroundResource", getAqiBackground(aqiValue));
    }

    /**
     * showsDays selects the daily chart, otherwise the hourly one. RemoteViews cannot host these
     * custom views, so each chart is drawn off-screen into a bitmap.
     */
    public final void fillForecastChart(RemoteViews remoteViews, WeatherSettings weatherSettings, Context context) {
        // Holds either the day or the hour chart layout; fillForecastChart nests it into the given
        // expanded view.
        RemoteViews remoteViews2;
        if (weatherSettings.showsDays) {
            remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.notificationbar_scalable_day_trend);
            // The chart view is never attached to a window; captureViewBitmap only measures, lays
            // out and draws it.
            NotifiDayChildView notifiDayChildView = new NotifiDayChildView(context, this.layoutStyle);
            // The 240 dp height in these params does not set the capture size, because
            // captureViewBitmap measures with exact 340 by 200 dp specs.
            notifiDayChildView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 240.0f)));
            ArrayList<NumberParser> dailyItems = new ArrayList<>();
            // Unlike the hourly branch, this one has no empty-list check: the chart is captured
            // with whatever loadDailyList adds.
            NumberParser.loadDailyList(context.getApplicationContext(), weatherSettings.loader, weatherSettings.widgetId, dailyItems);
            notifiDayChildView.setData(context, dailyItems);
            this.bitmap = captureViewBitmap(context, notifiDayChildView, 340, 200);
            remoteViews2.setImageViewBitmap(R.id.img_notifi_trend, this.bitmap);
        } else {
            remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.notificationbar_scalable_hour_trend);
            NotifiHourChildView notifiHourChildView = new NotifiHourChildView(context, this.layoutStyle);
            notifiHourChildView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 240.0f)));
            List<ForecastItem> hourlyItems = new ArrayList<>();
            ForecastItem.fillForecastList(context.getApplicationContext(), weatherSettings.loader, weatherSettings.widgetId, hourlyItems);
            // With no hourly items nothing is captured. The hour layout is still added, but its
            // image is not set, and this.bitmap keeps its previous value.
            if (hourlyItems.size() != 0) {
                // Both bounds start at the first item's temperature so that computeRange returns
                // the real maximum and minimum. Seeds of 0 would give {25,0} for temperatures 18,
                // 25 and 12. setData receives range[0] as the maximum and range[1] as the minimum.
                int[] range = new int[]{hourlyItems.get(0).getTemperatureValue(), hourlyItems.get(0).getTemperatureValue()};
                computeRange(hourlyItems, range);
                notifiHourChildView.setData(context, hourlyItems, range[0], range[1]);
                this.bitmap = captureViewBitmap(context, notifiHourChildView, 340, 200);
                remoteViews2.setImageViewBitmap(R.id.img_notifi_trend, this.bitmap);
            }
        }
        // Removing first means a repeated fill replaces the chart in forest_layout instead of
        // adding a second one.
        remoteViews.removeAllViews(R.id.forest_layout);
        remoteViews.addView(R.id.forest_layout, remoteViews2);
    }

    /**
     * Draws view into a bitmap of widthDp by heightDp, converted to pixels. Returns null for a null view or
     * when no drawing cache is produced.
     */
    public final Bitmap captureViewBitmap(Context context, View view, int widthDp, int heightDp) {
        // The target size is given in dp and converted to pixels, so the bitmap scales with screen
        // density.
        int widthPx = DisplayUtils.dpToPx(context, widthDp);
        int heightPx = DisplayUtils.dpToPx(context, heightDp);
        Bitmap bitmap = null;
        if (view != null) {
            // Clearing focus and pressed state keeps those highlight states out of the captured
            // image.
            view.clearFocus();
            view.setPressed(false);
            // The cache flag, the cache background colour and the alpha are saved here and
            // restored after the copy is taken.
            boolean willNotCacheDrawing = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);
            int drawingCacheBackgroundColor = view.getDrawingCacheBackgroundColor();
            // A zero cache background colour fills nothing behind the view, and alpha 1 draws it
            // at full opacity.
            view.setDrawingCacheBackgroundColor(0);
            float alpha = view.getAlpha();
            view.setAlpha(1.0f);
            // A cache built earlier with a non-zero background colour is discarded, so
            // buildDrawingCache redraws with the zero setting.
            if (drawingCacheBackgroundColor != 0) {
                view.destroyDrawingCache();
            }
            // MeasureSpec.EXACTLY forces exactly the requested
            // pixel size.
            view.measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY));
            // Lays the view out at the origin with the same pixel size it was measured to.
            view.layout(0, 0, widthPx, heightPx);
            view.buildDrawingCache();
            Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache == null) {
                String str = "failed getViewBitmap(" + view + ")";
                new RuntimeException();
                return null;
            }
            // createBitmap copies the cache, so the result survives destroyDrawingCache below.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setAlpha(alpha);
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCacheDrawing);
            view.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
        }
        // Null when the view is null.
        return bitmap;
    }

    /**
     * Widens range to {max, min} over all items. A seed of {18,18} with temperatures 18, 25 and 12
     * gives {25,12}. An empty list leaves the seeds unchanged.
     */
    public final void computeRange(List<ForecastItem> list, int[] range) {
        int i;
        for (i = 0; i < list.size(); i++) {
            ForecastItem forecastItem = list.get(i);
            // range[0] only grows and range[1] only shrinks, so after the loop they hold the
            // largest and smallest temperatures seen, including the seeds.
            if (range[0] < forecastItem.getTemperatureValue()) {
                range[0] = forecastItem.getTemperatureValue();
            }
            if (range[1] > forecastItem.getTemperatureValue()) {
                range[1] = forecastItem.getTemperatureValue();
            }
        }
    }

}
