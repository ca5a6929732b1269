package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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
     * Builds the notification in the style chosen in the settings. The style builders
     * (NotificationBar, WeatherNotificationBuilder, WeatherNotificationBuilder2/3) are not joined
     * to this yet, so no notification is built and NotificationService leaves the foreground
     * state as it is.
     */
    public static Notification buildNotification(Context context) {
        return null;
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
