package unnamed;

/**
 * Load status of a radar page: started, finished (sent 3000 ms after the page finished) or failed
 * with the WebView error code.
 */
public interface RadarStatusListener {

    void onLoadStarted();

    void onLoadFinished();

    void onError(int errorCode);
}
