/*
 * Runnable that WeatherFetcher starts on its own thread. run sends one FetchRequest with the
 * fetcher's context and settings, and the FetchCallback carries the token and time back for
 * checking and reporting.
 */
package unnamed;

public class FetchTask implements Runnable {
    public final String token;
    public final long time;
    public final WeatherFetcher fetcher;

    public FetchTask(WeatherFetcher fetcher, String token, long time) {
        this.fetcher = fetcher;
        this.token = token;
        this.time = time;
    }

    @Override
    public void run() {
        ResponseHandlers.ResultCallback callback = new FetchCallback(this);
        new FetchRequest().send(
                WeatherFetcher.getContext(this.fetcher),
                WeatherFetcher.getSettings(this.fetcher),
                callback
        );
    }

}
