/*
 * Launches ShareAlertMessageActivity under Robolectric with a share text and a notification id,
 * then checks what it started and what it left behind. A notification is posted first under the
 * same id that the intent carries. The chooser is taken from the activity's shadow, and the send
 * intent it wraps is unpacked from EXTRA_INTENT. The test ends by checking that the activity is
 * finishing.
 */
package com.solvelix.realtime.radar.weather.forecast.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.solvelix.realtime.radar.weather.forecast.ezweather.ShareAlertMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareAlertMessageActivityTest {

    // Job: sharing alert text hands a text/plain intent to the chooser and clears the alert notification.
    @Test
    public void sharesAlertTextThroughChooser() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification alert = new NotificationCompat.Builder(app, "0x5553").setSmallIcon(android.R.drawable.ic_dialog_alert).build();
        // Id 42 matches the notificationID extra below. Without this post, the empty-list check at
        // the end would pass even if nothing had been cancelled.
        nm.notify(42, alert);

        Intent intent = new Intent(app, ShareAlertMessageActivity.class)
                .putExtra("shareContent", "Rain in Paris tonight").putExtra("notificationID", 42);
        ShareAlertMessageActivity activity = Robolectric.buildActivity(ShareAlertMessageActivity.class, intent).setup().get();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Weather alert", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text gains a trailing newline: the extra "Rain in Paris tonight" must come
        // back as "Rain in Paris tonight\n".
        assertEquals("Rain in Paris tonight\n", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, shadowOf(nm).size());
        assertTrue(activity.isFinishing());
    }
}
