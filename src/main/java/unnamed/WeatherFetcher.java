/*
 * Runs one background fetch and reports its outcome. start2 reads the limit, time and token from
 * settings and starts a FetchTask on a new thread. The request's callback returns through
 * notifyResult to sendResult, which wraps the code and time in a FetchResult for the listener and
 * advances a counter. The static accessors let the task and callback reach the fetcher's context
 * and settings.
 */
package unnamed;

import android.content.Context;

public class WeatherFetcher {

    public Context context;
    public FetchSettings settings;
    public int count;
    public int maxCount;
    public Listener listener;

    public WeatherFetcher(Context context, FetchSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public void start2() {
        maxCount = settings.getMaxCount();
        long timeout = settings.getTime();
        String location = settings.getToken();
        Runnable runnable = new FetchTask(this, location, timeout);
        new Thread(runnable).start();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void sendResult(long time, int code) {
        if(listener != null) {
            FetchResult result = new FetchResult();
            result.setCode(code);
            result.setTime(time);
            result.setPackageName("com.solvelix.realtime.radar.weather.forecast.pro");
            listener.onResult(result);
        }

        // Every result is counted, even when no listener is set.
        this.count += 1;

        // Wrap the counter once it reaches the configured maximum.
        if (this.count == maxCount) {
            // With maxCount 3 the count goes 1, 2, then 3 resets to 0. A maxCount of 0 or less is
            // never equalled after the first increment, so the count never wraps.
            this.count = 0;
        }
    }

    public interface Listener {
        void onResult(FetchResult result);
    }

    public static Context getContext(WeatherFetcher weatherFetcher) {
        return weatherFetcher.context;
    }

    public static FetchSettings getSettings(WeatherFetcher weatherFetcher) {
        return weatherFetcher.settings;
    }

    public static void notifyResult(WeatherFetcher weatherFetcher, long time, int v) {
        weatherFetcher.sendResult(time, v);
    }

}
