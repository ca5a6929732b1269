/*
 * Keeps the weather and notification services running through a job that schedules itself. When
 * created, the service schedules a persisted periodic job that targets itself. Each run of that
 * job starts WeatherService and NotificationService if ServiceChecker reports them as not running.
 * Any failure to schedule the job or start a service is printed and swallowed.
 */
package com.solvelix.realtime.radar.weather.forecast.active;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;

import com.calnovik.ilanguage.language.base.LBaseJobService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.NotificationService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.WeatherService;

import unnamed.ServiceChecker;

@TargetApi(21)
public class KeepLiveService extends LBaseJobService {
    // Starts the weather and notification services if they are not running.
    public final void startLiveServices() {
        ServiceChecker serviceChecker = new ServiceChecker(getApplicationContext());
        // Each service is checked and started in its own try block, so if starting one throws, the
        // other is still attempted.
        if (!serviceChecker.isServiceRunning(WeatherService.class)) {
            try {
                startService(new Intent(this, WeatherService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!serviceChecker.isServiceRunning(NotificationService.class)) {
            try {
                startService(new Intent(this, NotificationService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleKeepAlive();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        startLiveServices();
        // Returning false tells JobScheduler that all work finished synchronously inside this
        // call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a run that was interrupted.
        return false;
    }

    public void scheduleKeepAlive() {
        try {
            // Scheduling again with the fixed id 1212 replaces any pending job with that id, so
            // repeated onCreate calls never stack up duplicate jobs.
            JobInfo.Builder builder = new JobInfo.Builder(1212, new ComponentName(getPackageName(), KeepLiveService.class.getName()));
            // The interval is in milliseconds, and newer platform levels raise any period below
            // their minimum up to that minimum.
            builder.setPeriodic(2000L);
            JobInfo info = builder.setPersisted(true).build();
            ((JobScheduler) getSystemService("jobscheduler")).schedule(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
