/*
 * Turns weather warnings into system notifications. notifyIfChanged filters by warning level and
 * compares an MD5 hash of the warning text with the one stored for the location. Only when they
 * differ does it store the new hash and post showNotification to the main thread. showNotification
 * fills a custom RemoteViews layout, attaches click and dismiss broadcasts keyed by location id,
 * and posts on the heavy-weather channel when the user setting allows. Static helpers map
 * two-letter alert codes to text and one-letter codes to colour resources, and format a timestamp.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeatherWarningNotifier {
    /**
     * Actions of the broadcasts sent when the warning is dismissed or tapped; both intents are
     * limited to this app's package.
     */
    public static String ACTION_CANCEL_WARNING = "notification.action.weather_warning_cancel";
    public static String ACTION_CLICK_WARNING = "notification.action.weather_warning_click";

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default locale and starts the text with a space, the day
     * of month and the month; Date.getMonth counts from 0, hence the +1. The 24-hour setting
     * selects one time segment, otherwise two joined by ":" plus an upper-cased English-locale
     * suffix. Unparsable input prints the stack trace and returns the empty string.
     */
    public static String formatWarningTime(Context context, String time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(time);
            StringBuilder prefix = new StringBuilder(" ");
            prefix.append(date.getDate());
            prefix.append("/");
            prefix.append(date.getMonth() + 1);
            prefix.append("/");
            prefix.append(String.format("", date));
            prefix.append(" ");
            String datePart = prefix.toString();
            if (DateFormat.is24HourFormat(context)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(datePart);
                stringBuilder.append(String.format("", date));
                return stringBuilder.toString();
            }
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append(datePart);
            stringBuilder4.append(String.format("", date));
            stringBuilder4.append(":");
            stringBuilder4.append(String.format("", date));
            stringBuilder4.append(" ");
            stringBuilder4.append(String.format(Locale.ENGLISH, "", date).toUpperCase());
            return stringBuilder4.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps a two-letter alert code to its localized description; any other code gives null, and a
     * null code throws NullPointerException from the string switch.
     */
    public static String getWarningDescription(Resources resources, String alerttype) {
        switch (alerttype) {
            case "AQ":
                return resources.getString(R.string.wearther_warning_aq);
            case "AS":
                return resources.getString(R.string.wearther_warning_as);
            case "AV":
                return resources.getString(R.string.wearther_warning_av);
            case "CD":
                return resources.getString(R.string.wearther_warning_cd);
            case "CE":
                return resources.getString(R.string.wearther_warning_ce);
            case "DU":
                return resources.getString(R.string.wearther_warning_du);
            case "EA":
                return resources.getString(R.string.wearther_warning_ea);
            case "EV":
                return resources.getString(R.string.wearther_warning_ev);
            case "FD":
                return resources.getString(R.string.wearther_warning_fd);
            case "FL":
                return resources.getString(R.string.wearther_warning_fl);
            case "FO":
                return resources.getString(R.string.wearther_warning_fo);
            case "HM":
                return resources.getString(R.string.wearther_warning_hm);
            case "HW":
                return resources.getString(R.string.wearther_warning_hw);
            case "IC":
                return resources.getString(R.string.wearther_warning_ic);
            case "IM":
                return resources.getString(R.string.wearther_warning_im);
            case "LW":
                return resources.getString(R.string.wearther_warning_lw);
            case "NA":
                return resources.getString(R.string.wearther_warning_na);
            case "NC":
                return resources.getString(R.string.wearther_warning_nc);
            case "OK":
                return resources.getString(R.string.wearther_warning_ok);
            case "OT":
                return resources.getString(R.string.wearther_warning_ot);
            case "RA":
                return resources.getString(R.string.wearther_warning_ra);
            case "RH":
                return resources.getString(R.string.wearther_warning_rh);
            case "SM":
                return resources.getString(R.string.wearther_warning_sm);
            case "SN":
                return resources.getString(R.string.wearther_warning_sn);
            case "SP":
                return resources.getString(R.string.wearther_warning_sp);
            case "TH":
                return resources.getString(R.string.wearther_warning_th);
            case "TL":
                return resources.getString(R.string.wearther_warning_tl);
            case "TS":
                return resources.getString(R.string.wearther_warning_ts);
            case "TU":
                return resources.getString(R.string.wearther_warning_tu);
            case "UV":
                return resources.getString(R.string.wearther_warning_uv);
            case "VO":
                return resources.getString(R.string.wearther_warning_vo);
            case "WI":
                return resources.getString(R.string.wearther_warning_wi);
            default:
                return null;
        }
    }

    /**
     * For a one-character string, hashCode equals the character code ('O' 79, 'R' 82, 'Y' 89), so
     * the first switch narrows by hash and equals confirms the match. The second switch maps that
     * slot to a colour resource id, and any other code, including longer strings, returns -1.
     */
    public static int getWarningColor(String alerttype) {
        int c = -1;
        switch (alerttype.hashCode()) {
            case 79:
                if (alerttype.equals("O")) {
                    c = 0;
                    break;
                }
                break;
            case 82:
                if (alerttype.equals("R")) {
                    c = 1;
                    break;
                }
                break;
            case 89:
                if (alerttype.equals("Y")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return R.color.warning_orange;
            case 1:
                return R.color.warning_red;
            case 2:
                return R.color.warning_yellow;
            default:
                return -1;
        }
    }

    /**
     * Does nothing for a null level or one whose shouldAlert is false. The same content for the
     * same location gives the same hash, so repeats are suppressed. The hash is stored before
     * posting, so a later call with that content stops here even if no notification was shown.
     */
    public static void notifyIfChanged(final Context context, String content, final int locationId, final WarningConfig.WarningLevel level) {
        if (level != null && level.shouldAlert()) {
            String contentHash = Md5Hasher.md5Hex(content);
            String locationKey = String.valueOf(locationId);
            String cachedHash = WeatherPrefs.getWarning(context, locationKey);
            if (!cachedHash.equals(contentHash)) {
                WeatherPrefs.setWarning(context, locationKey, contentHash);
                // Posting to the main looper lets callers run on any thread; the notification
                // appears after this method returns.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    public void run() {
                        WeatherWarningNotifier.showNotification(context, locationId, level);
                    }
                });
            }
        }
    }

    public static void showNotification(Context context, int locationId, WarningConfig.WarningLevel level) {
        Resources resources = context.getResources();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_warning);
        LocationManager2 locationManager = LocationManager2.getInstance(context);
        int index = locationManager.indexOfId(Integer.valueOf(locationId));
        // A location id missing from the list ends here without a notification, though
        // notifyIfChanged has already stored the hash.
        if (index == -1) {
            return;
        }

        String cityName = locationManager.getLocations().get(index).getLevel2();
        remoteViews.setTextViewText(R.id.tv_noti_warn_title, cityName);
        remoteViews.setTextViewText(R.id.tv_noti_warn_content, level.getDescription());
        Date now = Calendar.getInstance().getTime();
        StringBuilder text = new StringBuilder();
        text.append(String.format("", now));
        if (DateFormat.is24HourFormat(context)) {
            remoteViews.setTextViewText(R.id.tv_noti_warn_time, text.toString());
        } else {
            text.append(":");
            text.append(String.format("", now));
            remoteViews.setTextViewText(R.id.tv_noti_warn_time, text.toString());
        }
        // Tints the icon with the colour of the level's colour resource, resolved to an ARGB
        // value.
        remoteViews.setInt(R.id.iv_noti_warn_icon, "setColorFilter", resources.getColor(level.getColorResId()));
        // The builder supplies only the channel id; icon, content view, time, flags and sound are
        // set directly on the built Notification.
        Notification notification = new NotificationCompat.Builder(context, NotificationChannels.ChannelSpec.HEAVY_WEATHER_WARNING.id).build();
        Intent cancelIntent = new Intent(WeatherWarningNotifier.ACTION_CANCEL_WARNING);
        cancelIntent.putExtra("action", "cancel");
        cancelIntent.setPackage(context.getPackageName());
        Intent clickIntent = new Intent(WeatherWarningNotifier.ACTION_CLICK_WARNING);
        clickIntent.setPackage(context.getPackageName());
        clickIntent.putExtra("action", "click");
        clickIntent.putExtra("weather_warn_city", cityName);
        clickIntent.putExtra("weather_warn", true);
        clickIntent.putExtra("warn_id", locationId);
        clickIntent.putExtra("grade", level.getGrade());
        String logMessage = "warnNotification: \u8bbe\u7f6e\u7684" + cityName;
        notification.icon = R.drawable.ic_alerts;
        notification.contentView = remoteViews;
        notification.when = System.currentTimeMillis();
        // Assignment replaces any flags the builder set, leaving only FLAG_NO_CLEAR, so clear-all
        // does not remove the warning.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Default sound is added only outside night time.
        if (!WeatherAlertNotifier.isNightTime()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        // The location id is the request code, so each location gets its own click and dismiss
        // PendingIntents, and FLAG_UPDATE_CURRENT refreshes their extras when a newer warning
        // arrives.
        notification.contentIntent = PendingIntent.getBroadcast(context, locationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.deleteIntent = PendingIntent.getBroadcast(context, locationId, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before posting so the notification has a channel to go to.
        NotificationChannels.createChannel(context, manager, NotificationChannels.ChannelSpec.HEAVY_WEATHER_WARNING);

        // Everything above runs even with the warning setting off; only notify is skipped. The
        // location id is also the notification id, so a new warning replaces the earlier one for
        // that location.
        if (WeatherPrefs.isWeatherWarnEnabled(context)) {
            manager.notify(locationId, notification);
        }
    }
}
