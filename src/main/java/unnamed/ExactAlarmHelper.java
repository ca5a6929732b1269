/*
 * Schedules, fires, looks up and cancels AlarmManager PendingIntents for job requests. Each uses
 * the job id as its request code, so FLAG_NO_CREATE can find it again. scheduleExact parks the
 * transient extras in an alarm set far in the future, and deliverTransient sends that intent at
 * once.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class ExactAlarmHelper {

    /**
     * Log tag for the delivery and failure messages below.
     */
    public static final JobCat LOG = new JobCat("TransientBundleCompat");

    public static void scheduleExact(Context context, JobRequest request) {
        Intent intent = PlatformAlarmServiceExact.createIntent(context, request.getJobId(), request.getTransientExtras());
        PendingIntent pendingIntent = PendingIntent.getService(context, request.getJobId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // 1000 days is 86,400,000,000 ms ahead, so the alarm will not fire on its own; the
        // PendingIntent waits for deliverTransient.
        long startInMs = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1000);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC, startInMs, pendingIntent);
    }

    public static boolean deliverTransient(Context context, JobRequest request) {
        // Extras are not part of PendingIntent matching, so null extras still find the one holding
        // the transient bundle.
        Intent intent = PlatformAlarmServiceExact.createIntent(context, request.getJobId(), null);
        PendingIntent pendingIntent = PendingIntent.getService(context, request.getJobId(), intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent == null) {
            return false;
        }

        try {
            LOG.i("Delegating transient job %s to API 14", request);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            LOG.e(e);
            return false;
        }

        // Periodic jobs keep their PendingIntent; one-shot jobs are cancelled after sending.
        if (!request.isPeriodic()) {
            cancelAlarm(context, request.getJobId(), pendingIntent);
        }

        return true;
    }

    public static boolean exists(Context context, int jobId) {
        Intent intent = PlatformAlarmServiceExact.createIntent(context, jobId, null);
        return PendingIntent.getService(context, jobId, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }


    public static void cancelAlarm(Context context, int jobId, PendingIntent pendingIntent) {
        try {
            // With no PendingIntent given, it is looked up by job id; if none exists there is
            // nothing to cancel.
            if (pendingIntent == null) {
                Intent intent = PlatformAlarmServiceExact.createIntent(context, jobId, null);
                pendingIntent = PendingIntent.getService(context, jobId, intent, PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent == null) {
                    return;
                }
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well as the alarm makes exists return false for this
            // job id afterwards.
            pendingIntent.cancel();

        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
