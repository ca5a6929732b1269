/*
 * Contract for building, posting and clearing notifications from WeatherSettings on a named
 * channel, with separate builders for a single notification and a summary notification.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public interface NotificationBuilder2 {

    void clear();

    String getChannelId();

    Notification createNotification(Context context, WeatherSettings weatherData);

    Notification createSummaryNotification(Context context, WeatherSettings weatherData);

    void showNotification(Context context, Notification notification, WeatherSettings weatherData);
}
