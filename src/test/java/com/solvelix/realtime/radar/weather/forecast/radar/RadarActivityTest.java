/*
 * Starts RadarActivity for Paris and inspects, through Robolectric's ShadowWebView, the radar web
 * view built inside mAmberRadarView: the URL each provider loads, layer switching and reloading,
 * the retry and loading layers after a failed load, and pausing and destroying the web view. The
 * provider comes from the radarType field of a shared config singleton; resetConfig sets it back
 * to "darksky" before and after every test so a test's choice does not reach the next. start() and
 * click() idle the main looper after acting so work posted by the views has run before anything is
 * asserted.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvoro.radar.AmberRadarView;
import com.jalvoro.radar.DarkSkyRadarWebView;
import com.jalvoro.radar.RadarActivity;
import com.jalvoro.radar.VentuSkyRadarWebView;
import com.jalvoro.radar.WindyRadarWebView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AdConfigHelper;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    private static final String DARKSKY = "https://maps.darksky.net/@%s,48.85,2.35,20?embed=true&timeControl=false"
            + "&fieldControl=false&defaultField=%s&defaultUnits=_c";

    /**
     * Running on both sides of a test keeps the singleton's value from leaking into other test
     * classes as well.
     */
    @Before
    @After
    public void resetConfig() {
        AdConfigHelper.getInstance().config.radarType = "darksky";
    }

    private static ActivityController<RadarActivity> start() {
        // The activity reads the title from "name" and the map position from "lat" and "lng".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarActivity.class)
                .putExtra("name", "Paris").putExtra("lat", 48.85).putExtra("lng", 2.35);
        ActivityController<RadarActivity> controller = Robolectric.buildActivity(RadarActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job: the radar screen is titled with the city and loads the DarkSky page at its coordinates.
    @Test
    public void opensTitledWithCityAndLoadsDarkSkyAtCity() {
        RadarActivity activity = start().get();
        assertEquals("Paris", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Paris", activity.mToolbar.getTitle().toString());
        // The cast itself fails the test if the default provider is not the DarkSky view.
        DarkSkyRadarWebView radar = (DarkSkyRadarWebView) activity.mAmberRadarView.radarView;
        assertEquals(String.format(DARKSKY, "temperature", "temperature"), shadowOf(radar.webView).getLastLoadedUrl());
    }

    // Job: a layer pick loads that layer's URL; the reload button and the reload icon reload.
    @Test
    public void layerSwitchAndReloadLoadTheLayerPage() {
        RadarActivity activity = start().get();
        DarkSkyRadarWebView radar = (DarkSkyRadarWebView) activity.mAmberRadarView.radarView;
        ShadowWebView web = shadowOf(radar.webView);

        // Child 2 of the layer menu is the radar layer, as the expected URL shows.
        click(radar.rgMenu.getChildAt(2));
        String radarUrl = String.format(DARKSKY, "radar", "radar");
        assertEquals(radarUrl, web.getLastLoadedUrl());

        // Loading a blank page first means the reload button must load the radar URL again for the
        // assertion to pass, instead of just leaving it as the last URL.
        radar.webView.loadUrl("about:blank");
        click(radar.findViewById(R.id.btn_radar_reload));
        assertEquals(radarUrl, web.getLastLoadedUrl());

        click(radar.findViewById(R.id.iv_radar_reload));
        // The icon goes through WebView.reload, counted apart from loadUrl; exactly one call also
        // shows the reload button did not use reload.
        assertEquals(1, web.getReloadInvocations());
    }

    // Job: a failed load hides the page behind the retry layer; retry reloads; a good load uncovers the page.
    @Test
    public void errorShowsRetryAndRetryReloads() {
        AmberRadarView amber = start().get().mAmberRadarView;
        DarkSkyRadarWebView radar = (DarkSkyRadarWebView) amber.radarView;
        WebView webView = radar.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String url = shadowOf(webView).getLastLoadedUrl();

        // Callbacks are fed in the order a failed load produces them: start, error, then finish;
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, and the finish that follows must not uncover the
        // page.
        client.onPageStarted(webView, url, null);
        client.onReceivedError(webView, -2, "offline", url);
        client.onPageFinished(webView, url);
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, amber.mLayersRetry.getVisibility());
        assertEquals(View.GONE, amber.mLayersLoading.getVisibility());

        // The blank load makes the retry click prove it loads the saved URL again.
        webView.loadUrl("about:blank");
        click(amber.mBtnRetry);
        assertEquals(View.GONE, amber.mLayersRetry.getVisibility());
        assertEquals(View.VISIBLE, amber.mLayersLoading.getVisibility());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // A good load is start then finish with no error; the looper is then advanced four seconds
        // so delayed work the view schedules within that time has run.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, amber.mLayersLoading.getVisibility());
        assertEquals(View.GONE, amber.mLayersThumb.getVisibility());
    }

    // Job: leaving the screen pauses and then destroys the web view.
    @Test
    public void pauseAndDestroyReachTheWebView() {
        ActivityController<RadarActivity> controller = start();
        DarkSkyRadarWebView radar = (DarkSkyRadarWebView) controller.get().mAmberRadarView.radarView;
        ShadowWebView web = shadowOf(radar.webView);
        // Pause is checked on its own before stop and destroy so each lifecycle step is shown
        // reaching the web view.
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
        // The web view is also taken out of its container on destroy.
        assertEquals(0, radar.mMapContainer.getChildCount());
    }

    // Rule: radarType picks Windy or Ventusky at the city's coordinates; null falls back to DarkSky.
    @Test
    public void radarTypeChoosesProviderAndFallsBackToDarkSky() {
        AdConfigHelper.getInstance().config.radarType = "windy";
        WindyRadarWebView windy = (WindyRadarWebView) start().get().mAmberRadarView.radarView;
        // For this provider the last URL is a script that sets the wind overlay and moves the map
        // to the city, not a page address.
        assertEquals("javascript: W.store.set('overlay', 'wind'); W.maps.setView([48.85, 2.35]);",
                shadowOf(windy.webView).getLastLoadedUrl());

        AdConfigHelper.getInstance().config.radarType = "ventu";
        VentuSkyRadarWebView ventu = (VentuSkyRadarWebView) start().get().mAmberRadarView.radarView;
        assertEquals("https://www.ventusky.com/?p=48.85;2.35;6", shadowOf(ventu.webView).getLastLoadedUrl());

        // A null radarType must not fail; it gives the same DarkSky URL as the default.
        AdConfigHelper.getInstance().config.radarType = null;
        DarkSkyRadarWebView dark = (DarkSkyRadarWebView) start().get().mAmberRadarView.radarView;
        assertEquals(String.format(DARKSKY, "temperature", "temperature"), shadowOf(dark.webView).getLastLoadedUrl());
    }
}
