package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * Contract for building and posting weather notifications on one channel, with a separate summary
 * notification.
 */
public interface NotificationBuilder2 {

    void createNotificationChannel();

    String getChannelId();

    Notification createNotification(Context context, WeatherData2 weatherData);

    Notification createSummaryNotification(Context context, WeatherData2 weatherData);

    void showNotification(Context context, Notification notification, WeatherData2 weatherData);
}
