/*
 * JobProxy variant for API 24 and later that checks pending jobs in the system scheduler, builds
 * periodic jobs with a flex window, and maps the not-roaming network type itself.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;

@TargetApi(24)
public class JobScheduler24Proxy extends JobProxy {
    public JobScheduler24Proxy(Context context) {
        this(context, "JobProxy24");
    }

    @Override
    public boolean scheduleJob(JobRequest jobRequest) {
        try {
            // Fetches the pending JobInfo for the request's id and lets isJobInfoScheduled judge
            // it; any exception is logged and gives false.
            return isJobInfoScheduled(getJobScheduler().getPendingJob(jobRequest.getJobId()), jobRequest);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    @Override
    public JobInfo.Builder setPeriodicFlex(JobInfo.Builder builder, long j, long j2) {
        // The two-argument setPeriodic(interval, flex) is an API 24 method.
        return builder.setPeriodic(j, j2);
    }

    @Override
    public void plantPeriodicFlex(JobRequest jobRequest) {
        logger.warn("plantPeriodicFlexSupport called although flex is supported");
        super.plantPeriodicFlex(jobRequest);
    }

    public JobScheduler24Proxy(Context context, String str) {
        super(context, str);
    }

    @Override
    public int mapNetworkType(JobRequest.NetworkType networkType) {
        switch (networkType) {
            case NOT_ROAMING:
                // JobInfo.NETWORK_TYPE_NOT_ROAMING
                return 3;
            default:
                return super.mapNetworkType(networkType);
        }
    }
}
