package unnamed;

/**
 * A radar map that AmberRadarView shows: one web view per provider (DarkSky, Ventusky, Windy).
 */
public interface RadarView {

    void setThumb(int thumb);

    void setLocation(String location, double latitude, double longitude);

    void refresh();

    void destroy();

    void onPause();

    void onResume();

    void setStatusChangeListener(RadarStatusListener listener);

    // Provided by View for the web views.
    void setVisibility(int visibility);
}
