/*
 * Exercises the app's two web screens: WebViewActivity, which opens the URL given in its "url"
 * extra, and FAQWebViewActivity, reached through DisplayUtils.openFaqActivity, along with the help
 * page it loads from the app's assets. Tests call the WebViewClient and WebChromeClient callbacks
 * directly through Robolectric's ShadowWebView and check the progress bar, link and back handling,
 * and how each screen releases its web view.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.solvelix.realtime.radar.weather.forecast.ezweather.FAQWebViewActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.WebViewActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * ShadowWebView only records loaded URLs, so this loopback address is never fetched.
     */
    private static final String PAGE = "http://127.0.0.1/page.html";

    private static ActivityController<WebViewActivity> startWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", PAGE);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    // Job: WebViewActivity opens the URL it is given.
    @Test
    public void webViewActivityLoadsGivenUrl() {
        WebViewActivity activity = startWebView().get();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        // The web view is added to the container from code rather than being found there by id.
        assertEquals(activity.container, activity.webView.getParent());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }

    // Rule: links load in the same view, full progress hides the bar, back walks the history, leaving destroys the view.
    @Test
    public void webViewActivityKeepsLinksAndBackInsideAndDestroysView() {
        ActivityController<WebViewActivity> controller = startWebView();
        WebViewActivity activity = controller.get();
        WebView webView = activity.webView;
        ShadowWebView web = shadowOf(webView);

        // Progress 100 counts as fully loaded and hides the bar.
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Returning true means the app took the link and loaded it in the same view, as the next
        // assertion shows.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/next.html"));
        assertEquals("http://127.0.0.1/next.html", web.getLastLoadedUrl());
        // A new load shows the bar again.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        web.setCanGoBack(true);
        // With history available, back is consumed as goBack and the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Destroy must both detach the view from its parent and null the field.
        controller.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
        assertNull(webView.getParent());
        assertNull(activity.webView);
    }

    // Job: the drawer's help link opens the FAQ screen on the help page.
    @Test
    public void helpLinkOpensFaqWithHelpPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The argument 1 selects the help page, as the title and URL asserted below show.
        DisplayUtils.openFaqActivity(host, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FAQWebViewActivity.class.getName(), started.getComponent().getClassName());

        // Built from the recorded intent, so the FAQ screen gets the same extras the help link
        // sent.
        ActivityController<FAQWebViewActivity> controller = Robolectric.buildActivity(FAQWebViewActivity.class, started).setup();
        FAQWebViewActivity faq = controller.get();
        assertEquals("Help", faq.getSupportActionBar().getTitle().toString());
        ShadowWebView web = shadowOf(faq.webView);
        assertEquals("file:///android_asset/help.html", web.getLastLoadedUrl());

        web.getWebChromeClient().onProgressChanged(faq.webView, 100);
        assertEquals(View.GONE, faq.progressBar.getVisibility());
        controller.pause();
        // Pausing this screen triggers one reload of the page, besides pausing the web view.
        assertEquals(1, web.getReloadInvocations());
        assertTrue(web.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }

    // Rule: the page that file:///android_asset/help.html names is in the app's assets.
    @Test
    public void helpPageIsAnAppAsset() throws Exception {
        // Opening the asset fails with an exception if help.html is not packaged.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("help.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Help</h1>"));
        }
    }
}
