/*
 * Recolors a notification's RemoteViews according to a theme number read from
 * WeatherPrefs.getNotificationTheme. applyNotificationTheme and applyNotificationTextTheme each
 * switch on that number and queue text colors, background colors, drawables and color filters onto
 * the caller's RemoteViews. The two methods touch different sets of view ids for most themes, and
 * case 10 is the same in both. Both call applyIconTint when the caller passes true, and
 * applyIconTint reads the new-icon preference again through the application context. No state is
 * kept between calls, so the methods can be called in any order, but a later call overwrites
 * earlier settings for the same view ids.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.solvelix.realtime.radar.weather.forecast.AmberApplication;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Static-only holder; every method writes into the RemoteViews passed in and returns nothing, so
 * the caller must still post or update the notification for the colors to show.
 */
public class NotificationThemeHelper {

    /**
     * Styles the full layout: the background, nine text views, the divider, the share and settings
     * images and the two forecast images; when isTextThemeNeedTin is true it also tints
     * notification_icon through applyIconTint. setInt with a method name such as
     * "setBackgroundColor" or "setColorFilter" records a reflective call that runs when the
     * RemoteViews is applied, so a view whose class lacks that int-taking method fails then, not
     * here.
     */
    public static void applyNotificationTheme(Context context, RemoteViews contentView, boolean isTextThemeNeedTin) {

        // Read on every call instead of being passed in, so a theme change in preferences applies
        // the next time the notification is rebuilt.
        int notification_theme = WeatherPrefs.getNotificationTheme(context);
        // There is no default branch: any theme number outside 0 to 10 leaves contentView
        // untouched, keeping whatever colors the layout already had.
        switch (notification_theme) {
            case 0:
                // Opaque near-black background; every text view below is set to opaque white to
                // contrast with it.
                contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#181818"));
                // Resets the drawable on current_icon_bg; the same resource is used in every case
                // that sets it, while case 2 also applies a color filter on top.
                contentView.setImageViewResource(R.id.current_icon_bg, R.drawable.notification_icon_bg);
                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor("#ffffff"));

                // "#33ffffff" is ARGB with alpha 0x33 (51 of 255, about 20%), so the divider is a
                // faint white line over the dark background.
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#33ffffff"));
                // The share and settings images use the plain drawables here, while the light
                // themes 1 and 7 and theme 10 switch to the _black variants.
                contentView.setImageViewResource(R.id.alert_share_img, R.drawable.smartnotify_ic_share);
                contentView.setImageViewResource(R.id.alert_settting_img, R.drawable.smartnotify_ic_set);

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    // Only old-style icons get a filter; when isNewWeatherIcon is true the
                    // forecast images keep their own colors and only text and background change.
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#ffffff"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#ffffff"));
                }
                // Tinting notification_icon is optional and controlled by the caller;
                // applyIconTint checks the new-icon preference again, so new icons are never
                // tinted there either.
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#ffffff");
                }
                break;

            case 1:
                // Below API 21 the background is opaque #FEFEFE; from API 21 up it is white with
                // alpha 0xe6 (230 of 255, about 90%), so the layer behind shows through slightly.
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#FEFEFE"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#e6ffffff"));
                }

                contentView.setImageViewResource(R.id.current_icon_bg, R.drawable.notification_icon_bg);

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#7d7d7d"));
                // Alpha 0xB2 (178 of 255, about 70%) on the same grey used for the other text, so
                // this line reads lighter than its neighbours.
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#B27d7d7d"));
                // The time is the only text in this theme set to opaque black; all the others are
                // grey.
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor("#7d7d7d"));

                // Black at alpha 0x33 (about 20%) gives a faint divider on the near-white
                // background.
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#33000000"));
                contentView.setImageViewResource(R.id.alert_share_img, R.drawable.smartnotify_ic_share_black);
                contentView.setImageViewResource(R.id.alert_settting_img, R.drawable.smartnotify_ic_set_black);

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;

            case 2:
                // The color string comes from NotificationUtils and is parsed again for every view
                // below; if it is not a format Color.parseColor accepts, the first parse throws
                // IllegalArgumentException, which nothing in this method catches.
                String color = NotificationUtils.getThemeColor(context);

                // This case never sets notifi_alert_bg_color, so the background stays whatever the
                // layout or an earlier call left there.
                contentView.setImageViewResource(R.id.current_icon_bg, R.drawable.notification_icon_bg);

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor(color));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor(color));
                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor(color));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor(color));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor(color));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor(color));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor(color));
                contentView.setTextColor(R.id.alert_time, Color.parseColor(color));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor(color));
                // Unlike the other themes, the divider uses the full theme color with no added
                // transparency, unless the string itself carries an alpha byte.
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor(color));
                contentView.setImageViewResource(R.id.alert_share_img, R.drawable.smartnotify_ic_share);
                contentView.setImageViewResource(R.id.alert_settting_img, R.drawable.smartnotify_ic_set);

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor(color));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor(color));
                }
                // The share and settings images keep the plain drawables but are filtered to the
                // theme color. A color filter recolors their drawn pixels, so the drawable's own
                // color does not show.
                contentView.setInt(R.id.alert_share_img, "setColorFilter", Color.parseColor(color));
                contentView.setInt(R.id.alert_settting_img, "setColorFilter", Color.parseColor(color));
                // current_icon_bg is filtered only in this case; the other cases reset its
                // drawable and leave its filter as it was.
                contentView.setInt(R.id.current_icon_bg, "setColorFilter", Color.parseColor(color));
                if (isTextThemeNeedTin) {
                    // The raw string is passed on, so applyIconTint parses it again; its own
                    // try/catch swallows a parse failure there.
                    applyIconTint(contentView, color);
                }
                break;

            // Themes 3 and 5 share one branch, so any change here affects both numbers.
            case 3:
            case 5:
                contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#303030"));
                contentView.setImageViewResource(R.id.current_icon_bg, R.drawable.notification_icon_bg);

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor("#ffffff"));
                // The divider is opaque white in this theme, not the 20% white used in theme 0.
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#ffffff"));
                contentView.setImageViewResource(R.id.alert_share_img, R.drawable.smartnotify_ic_share);
                contentView.setImageViewResource(R.id.alert_settting_img, R.drawable.smartnotify_ic_set);

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#ffffff"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#ffffff"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#ffffff");
                }
                break;

            // Themes 4 and 6 share one branch: a white background with dark grey #303030 text.
            case 4:
            case 6:
                contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                contentView.setImageViewResource(R.id.current_icon_bg, R.drawable.notification_icon_bg);

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor("#303030"));
                // The same #303030 grey as the text, at alpha 0x33 (about 20%), for a faint
                // divider.
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#33303030"));
                contentView.setImageViewResource(R.id.alert_share_img, R.drawable.smartnotify_ic_share);
                contentView.setImageViewResource(R.id.alert_settting_img, R.drawable.smartnotify_ic_set);

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#303030"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#303030"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#303030");
                }
                break;

            // Matches theme 1 in every view it sets except the background, which is opaque white
            // on all API levels rather than translucent from API 21 up.
            case 7:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                }

                contentView.setImageViewResource(R.id.current_icon_bg, R.drawable.notification_icon_bg);

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#B27d7d7d"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor("#7d7d7d"));
                // Black at about 20% alpha, the same divider as theme 1.
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#33000000"));
                contentView.setImageViewResource(R.id.alert_share_img, R.drawable.smartnotify_ic_share_black);
                contentView.setImageViewResource(R.id.alert_settting_img, R.drawable.smartnotify_ic_set_black);

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;

            // This theme sets neither current_icon_bg nor alert_view_detail_text and styles the
            // settings image through R.id.setting instead of alert_share_img and
            // alert_settting_img, so those views keep their earlier state.
            case 8:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#2D2D2E"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#2D2D2E"));
                }

                // The title alone is pure white; city, status, time and forecast text use the
                // softer #CFCFCF.
                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#FFFFFF"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#CFCFCF"));
                // Sets the _black settings drawable on R.id.setting, a different view id from
                // alert_settting_img, which the other full-layout themes set.
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set_black);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#CFCFCF"));
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#CFCFCF"));


                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    // Forecast images and notification_icon are filtered to #7d7d7d, a different
                    // grey from the #CFCFCF text in this theme.
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;

            // Like theme 8, this theme uses R.id.setting and skips current_icon_bg and
            // alert_share_img. Unlike theme 8, it also sets alert_view_detail_text.
            case 9:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                }
                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#000000"));
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set_black);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#000000"));
                // The divider is opaque black, matching the text color rather than a translucent
                // shade of it.
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor("#000000"));

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;

            // Same layout coverage as themes 0, 3 and 5, with a #2c2d2e background and white text,
            // but with the _black share and settings drawables.
            case 10:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#2c2d2e"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#2c2d2e"));
                }
                contentView.setImageViewResource(R.id.current_icon_bg, R.drawable.notification_icon_bg);

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor("#ffffff"));

                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#ffffff"));
                // The _black drawables are used even though the text on this background is white.
                contentView.setImageViewResource(R.id.alert_share_img, R.drawable.smartnotify_ic_share_black);
                contentView.setImageViewResource(R.id.alert_settting_img, R.drawable.smartnotify_ic_set_black);

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    // As in themes 8 and 9, icons are filtered to #7d7d7d, not to the white used
                    // for text.
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;
        }
    }

    /**
     * Styles the smaller set of views used alongside R.id.setting. For themes 0 to 9 it never
     * touches current_icon_bg, alert_view_detail_text, alert_share_img or alert_settting_img. It
     * sets the divider only for themes 9 and 10, and theme 10 applies exactly the same settings as
     * in applyNotificationTheme.
     */
    public static void applyNotificationTextTheme(Context context, RemoteViews contentView, boolean isTextThemeNeedTin) {

        // Read fresh on every call, so this method and applyNotificationTheme always agree on the
        // theme number if called back to back.
        int notification_theme = WeatherPrefs.getNotificationTheme(context);
        // As above, values outside 0 to 10 match no case and leave contentView unchanged.
        switch (notification_theme) {
            case 0:
                contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#181818"));
                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#ffffff"));
                // Themes 0 and 2 give R.id.setting the plain drawable; every other theme in this
                // method except 10 uses the _black one.
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#ffffff"));
                // Temperatures are white at alpha 0x80 (128 of 255, about 50%) so they read dimmer
                // than the weather text beside them; theme 0 is the only case in either method to
                // do this.
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#80ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#80ffffff"));

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#ffffff"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#ffffff"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#ffffff");
                }
                break;

            case 1:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#FEFEFE"));
                } else {
                    // Same API split as in applyNotificationTheme: opaque #FEFEFE below API 21,
                    // about 90% white from API 21 up.
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#e6ffffff"));
                }

                // Black at alpha 0xb3 (179 of 255, about 70%) for title and city; the status line
                // and time below use 0x99 (153, 60%) to sit one step lighter.
                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#b3000000"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#b3000000"));
                // This method uses translucent black here, whereas applyNotificationTheme theme 1
                // uses a 70% grey for this line and opaque black for the time.
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#99000000"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#99000000"));
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set_black);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#7d7d7d"));

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;

            case 2:
                // Parsed once per view as in applyNotificationTheme; a string Color.parseColor
                // rejects throws here uncaught.
                String color = NotificationUtils.getThemeColor(context);

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor(color));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor(color));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor(color));
                contentView.setTextColor(R.id.alert_time, Color.parseColor(color));
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor(color));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor(color));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor(color));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor(color));

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor(color));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor(color));
                }
                // The settings image is filtered to the theme color, so its plain drawable set
                // above only provides the shape.
                contentView.setInt(R.id.setting, "setColorFilter", Color.parseColor(color));
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, color);
                }
                break;

            // Themes 3 and 5 share this branch as in applyNotificationTheme, with the _black
            // settings drawable on a #303030 background.
            case 3:
            case 5:
                contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#303030"));
                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#ffffff"));
                // The _black drawable is chosen here even though the text is white.
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set_black);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#ffffff"));

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#ffffff"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#ffffff"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#ffffff");
                }
                break;

            // Themes 4 and 6 share this branch: opaque white background with #303030 text and icon
            // filters.
            case 4:
            case 6:
                contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#303030"));
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set_black);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#303030"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#303030"));

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#303030"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#303030"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#303030");
                }
                break;

            // Same text colors as theme 1 in this method; only the background differs, being
            // opaque white on all API levels.
            case 7:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                }

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#b3000000"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#b3000000"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#99000000"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#99000000"));
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set_black);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#7d7d7d"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#7d7d7d"));

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;

            // Same colors as theme 8 in applyNotificationTheme for the views set here, but the
            // divider is not set.
            case 8:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#2D2D2E"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#2D2D2E"));
                }

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#FFFFFF"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#CFCFCF"));
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set_black);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#CFCFCF"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#CFCFCF"));

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;

            // Black text on white, with icons still filtered to #7d7d7d rather than black.
            case 9:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#ffffff"));
                }
                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#000000"));
                contentView.setImageViewResource(R.id.setting, R.drawable.smartnotify_ic_set_black);

                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#000000"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#000000"));

                // Apart from theme 10, this is the only branch of this method that sets the
                // divider, here to opaque black.
                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#000000"));
                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;
            // Identical, view for view, to theme 10 in applyNotificationTheme, including views
            // this method skips for every other theme.
            case 10:
                if (Build.VERSION.SDK_INT < 21) {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#2c2d2e"));
                } else {
                    contentView.setInt(R.id.notifi_alert_bg_color, "setBackgroundColor", Color.parseColor("#2c2d2e"));
                }
                // The only branch of this method that touches current_icon_bg.
                contentView.setImageViewResource(R.id.current_icon_bg, R.drawable.notification_icon_bg);

                contentView.setTextColor(R.id.alert_normal_title, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_normal_city, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_weather_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.day_after_tomorrow_temperature_text, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_recent_weather_changed, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_time, Color.parseColor("#ffffff"));
                contentView.setTextColor(R.id.alert_view_detail_text, Color.parseColor("#ffffff"));

                contentView.setInt(butterknife.R.id.line1, "setBackgroundColor", Color.parseColor("#ffffff"));
                contentView.setImageViewResource(R.id.alert_share_img, R.drawable.smartnotify_ic_share_black);
                contentView.setImageViewResource(R.id.alert_settting_img, R.drawable.smartnotify_ic_set_black);

                //WeatherIcon doesn't need colorFilter
                if (!WeatherPrefs.isNewWeatherIcon(context)) {
                    contentView.setInt(R.id.day_after_tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                    contentView.setInt(R.id.tomorrow_weather_img, "setColorFilter", Color.parseColor("#7d7d7d"));
                }
                if (isTextThemeNeedTin) {
                    applyIconTint(contentView, "#7d7d7d");
                }
                break;

        }
    }


    /**
     * Applies a color filter to notification_icon only when old-style weather icons are in use.
     * The preference check uses AmberApplication.getAppContext(), not a caller's Context, so the
     * method takes just the views and a color string.
     */
    public static void applyIconTint(RemoteViews contentView, String color) {
        // The catch covers both the preference lookup and Color.parseColor. A malformed color
        // string such as the one from NotificationUtils in theme 2 therefore leaves
        // notification_icon unfiltered instead of throwing to the caller.
        try {
            // Repeats the check callers already make for the forecast images, so with new icons
            // enabled no icon filter is queued anywhere in these methods.
            if (!WeatherPrefs.isNewWeatherIcon(AmberApplication.getAppContext())) {
                // Parses the string on every call; for example "#7d7d7d" becomes the opaque int
                // 0xFF7D7D7D, because parseColor adds full alpha to six-digit colors.
                contentView.setInt(R.id.notification_icon, "setColorFilter", Color.parseColor(color));
            }
        } catch (Exception e) {

        }
    }
}
