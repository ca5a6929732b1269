/*
 * Tests FanAdManager when no Audience Network ids are set. Each test starts from a new singleton
 * with ads allowed. The callback records each event as a string in call order. The first test
 * sends every ad type to the manager and expects nothing to load: the banner, native and rectangle
 * requests fall through, and only the interstitial reports a failure. The second test covers two
 * refusals: a closeable banner in a FrameLayout throws, and an interstitial asked for while ads
 * are removed fails with NOT_ALLOWED.
 */
package com.solvelix.realtime.radar.weather.forecast.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdLoadCallback;
import unnamed.AppFlags;
import unnamed.BaseAdManager;
import unnamed.FanAdManager;

@RunWith(RobolectricTestRunner.class)
public class FanAdManagerTest {

    /**
     * The whole list is compared at the end, so an extra, missing or reordered callback fails the
     * test.
     */
    private final List<String> events = new ArrayList<>();
    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onLoadStart() {
            events.add("start");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdFailed(int code) {
            // The code is part of the string, so the tests can tell -1 from NOT_ALLOWED.
            events.add("failed " + code);
        }
    };

    @Before
    public void reset() {
        // Initialises the blankj utility library with the test application before every test.
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing the static instance makes getInstance build a new manager, so skipped and the
        // ad fields start empty in each test.
        FanAdManager.instance = null;
        AppFlags.isAdFree = false;
    }

    @After
    public void restore() {
        // AppFlags.isAdFree is static, so it is reset after each test and a true value cannot
        // reach other tests in the same process.
        AppFlags.isAdFree = false;
    }

    // Job: with no Audience Network ids every request falls through to the next network; the interstitial fails.
    @Test
    public void requestsWithoutIdsFallThrough() {
        Context app = RuntimeEnvironment.getApplication();
        FanAdManager manager = FanAdManager.getInstance();
        LinearLayout banner = new LinearLayout(app);
        FrameLayout nativeSlot = new FrameLayout(app);
        FrameLayout rectangle = new FrameLayout(app);

        manager.loadBanner(banner, "main", true);
        manager.loadNativeAd(nativeSlot, "main");
        manager.loadRectangle(rectangle, "main");
        manager.loadInterstitial(false, "main", callback);
        // Runs the tasks queued on the main looper, so any callback a request posts has arrived
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, banner.getChildCount() + nativeSlot.getChildCount() + rectangle.getChildCount());
        assertNull(manager.bannerAd);
        assertNull(manager.nativeAd);
        assertNull(manager.rectangle);
        assertNull(manager.interstitialAd);
        // skipped is set because the requests were passed on to the next network.
        assertTrue(manager.skipped);
        // Only the interstitial takes the callback, so one event is expected: "failed -1".
        assertEquals(List.of("failed -1"), events);
    }

    // Rule: a closeable banner needs a LinearLayout; with ads removed the interstitial is refused, not passed on.
    @Test
    public void closeableBannerNeedsLinearLayoutAndAdFreeRefuses() {
        FanAdManager manager = FanAdManager.getInstance();
        try {
            manager.loadBanner(new FrameLayout(RuntimeEnvironment.getApplication()), "main", true);
            fail("closeable banner in a FrameLayout");
        } catch (RuntimeException e) {
            // The exception message is compared word for word.
            assertEquals("Close only support Linearlayout", e.getMessage());
        }

        AppFlags.isAdFree = true;
        manager.loadInterstitial(true, "main", callback);
        // A refusal is not a fall-through, so skipped stays false. events holds only this failure
        // because the banner call threw before any callback.
        assertFalse(manager.skipped);
        assertEquals(List.of("failed " + BaseAdManager.NOT_ALLOWED), events);
    }
}
