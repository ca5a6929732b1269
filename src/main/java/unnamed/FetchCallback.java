/*
 * Receives the outcome of a FetchTask request and reports it back to the task's WeatherFetcher as
 * a code. The code is 1 when the response passes NetworkChecker.check against a value composed
 * from the task's token and the settings' key and salt, and 2 otherwise.
 */
package unnamed;

import android.content.Context;

public class FetchCallback implements ResponseHandlers.ResultCallback {
    public final FetchTask task;

    public FetchCallback(FetchTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String result) {
        // 1 when the response passes the check, 2 otherwise
        int res = 2;
        Context context = WeatherFetcher.getContext(this.task.fetcher);

        String currentTimeRez = NetworkChecker.compose(this.task.token, WeatherFetcher.getSettings(this.task.fetcher).getKey(), WeatherFetcher.getSettings(this.task.fetcher).getSalt());
        if (NetworkChecker.check(context, result, currentTimeRez)) {
            res = 1;
        }

        WeatherFetcher.notifyResult(this.task.fetcher, this.task.time, res);
    }

    @Override
    public void onComplete() {
        // Completion always reports code 2, whatever onResult reported before.
        WeatherFetcher.notifyResult(this.task.fetcher, this.task.time, 2);
    }
}
