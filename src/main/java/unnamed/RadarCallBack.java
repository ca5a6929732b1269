package unnamed;

/**
 * Events of the radar/ package's radar view; the ints count the page loads, from 0.
 */
public interface RadarCallBack {

    void onRadarClicked();

    void onLoadStarted(int loadCount);

    void onLoadFinished(int loadCount);

    /**
     * True keeps a thumbnail tap from opening the detail screen.
     */
    boolean interceptRadarClick();

    void onLoadError(int loadCount);
}
