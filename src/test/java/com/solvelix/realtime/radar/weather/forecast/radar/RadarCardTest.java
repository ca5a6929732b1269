/*
 * Checks that tapping RadarCardView2 inside a host activity starts RadarActivity with the saved
 * city's name and coordinates, and starts nothing when no city is saved. resetStatics clears the
 * static singletons and location lists before each test, so a city saved in one test cannot make
 * the other pass. The host is a set-up FAQWebViewActivity, used only as a BaseActivity whose
 * started intents Robolectric records.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.utils.base.BaseActivity;
import com.jalvoro.radar.RadarActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.FAQWebViewActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.weatherzone.RadarCardView2;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheCleaner;
import unnamed.LocationCache;
import unnamed.LocationManager2;
import unnamed.PrefsStore;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class RadarCardTest {

    @Before
    public void resetStatics() {
        CacheCleaner.instance = null;
        LocationManager2.instance = null;
        LocationCache.instance = null;
        LocationCache.locations.clear();
        LocationCache.locationIds.clear();
    }

    private static BaseActivity host() {
        // Idling after setup lets work posted during creation finish before the card is attached.
        BaseActivity activity = Robolectric.buildActivity(FAQWebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Job: tapping the radar card (ad skipped, then ad asked for and not shown) opens the radar for the current city.
    @Test
    public void cardTapOpensRadarForCurrentCity() {
        BaseActivity activity = host();
        // The name extra asserted below joins country, region and city: "France, Ile-de-France,
        // Paris".
        Location paris = new Location(null, "France", "Ile-de-France", "Paris", "", 48.85, 2.35, 3600L, 0L);
        CacheCleaner.from(activity).saveLocation(paris);
        RadarCardView2 card = new RadarCardView2(activity, "radar");

        // Two taps are made because, as the test's comment says, the ad counter's first and second
        // values take different paths, and both must still open the radar.
        for (int tap = 1; tap <= 2; tap++) {
            card.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tap, PrefsStore.getInstance().getInt("ADS"));
            // getNextStartedActivity removes the intent it returns, so the second pass sees only
            // the second tap's start.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(RadarActivity.class.getName(), intent.getComponent().getClassName());
            Bundle extras = intent.getExtras();
            assertEquals("France, Ile-de-France, Paris", extras.getString("name"));
            assertEquals(48.85, extras.getDouble("lat"), 1e-9);
            assertEquals(2.35, extras.getDouble("lng"), 1e-9);
        }
        // After the taps the radar is recorded for the user.
        assertTrue(WeatherPrefs.isRadarPerUser(activity));
    }

    // Rule: with no saved city the tap opens nothing.
    @Test
    public void cardTapWithoutCityOpensNothing() {
        BaseActivity activity = host();
        new RadarCardView2(activity, "radar").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no activity start was recorded for the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
