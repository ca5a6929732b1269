/*
 * Checks RadarDetailActivity's web view in two steps: after setup it has loaded the embed page
 * with the progress layout shown, and once the page reports finished it sends two script URLs and
 * hides the progress layout. ShadowWebView keeps only the latest URL, so the test installs
 * UrlLogShadow through @Config to log every loadUrl call in order.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import unnamed.CacheCleaner;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RadarDetailActivityTest.UrlLogShadow.class)
public class RadarDetailActivityTest {

    private static final String EMBED = "https://embed.windy.com/embed2.html";

    /** Robolectric's web view shadow that also keeps every URL given to loadUrl, in order. */
    @Implements(WebView.class)
    public static class UrlLogShadow extends ShadowWebView {
        /**
         * One list per shadow, so per WebView; it is never cleared.
         */
        final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            // Calling the parent keeps getLastLoadedUrl working alongside the log.
            super.loadUrl(url);
        }
    }

    @Before
    public void resetStatics() {
        // Cleared so state cached by another test does not change what the activity loads.
        CacheCleaner.instance = null;
    }

    // Job: the radar detail screen loads the embed page and, once it has finished, inits it at the view's coordinates.
    @Test
    public void loadsEmbedPageThenInitsItAtTheCoordinates() {
        RadarDetailActivity activity = Robolectric.buildActivity(RadarDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadarWebView webView = activity.mAmberRadarView.radarWebView;
        ShadowWebView web = shadowOf(webView);
        assertEquals(EMBED, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.mAmberRadarView.progressLayout.getVisibility());

        web.getWebViewClient().onPageStarted(webView, EMBED, null);
        web.getWebViewClient().onPageFinished(webView, EMBED);
        // The exact list also proves ordering: the embed page first, then init, then reloadLatLng,
        // with the coordinates used when the activity is built without extras.
        assertEquals(Arrays.asList(EMBED, "javascript: init(31.34,121.29,'c')", "javascript: reloadLatLng(31.34,121.29)"),
                ((UrlLogShadow) Shadow.extract(webView)).urls);
        assertEquals(View.GONE, activity.mAmberRadarView.progressLayout.getVisibility());
    }
}
