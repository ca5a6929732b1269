package unnamed;

import android.webkit.WebView;

/**
 * Drives the loaded Windy embed page (embed.windy.com/embed2.html) by script: shows the overlay
 * and centres the map on the given coordinates.
 */
public class WindyHelper {

    public static void setOverlay(WebView webView, String overlay, double lat, double lng) {
        webView.loadUrl("javascript: W.store.set('overlay', '" + overlay + "'); W.maps.setView([" + lat + ", " + lng + "]);");
    }
}
