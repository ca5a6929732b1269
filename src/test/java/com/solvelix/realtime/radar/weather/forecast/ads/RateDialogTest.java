/*
 * Drives the rate prompt end to end under Robolectric. `show` opens it through AppHelper2 and
 * finds it again in the fragment manager under the "rate_dialog" tag. `press` clicks one of its
 * buttons. The single test answers positive, then negative, then neutral, and after each answer it
 * checks RateTracker's stored choice and the queue of started activities. All steps share one
 * activity and its stored state, so each step relies on the choice and launch count left by the
 * one before it.
 */
package com.solvelix.realtime.radar.weather.forecast.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.solvelix.realtime.radar.weather.forecast.ezweather.FAQWebViewActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHelper2;
import unnamed.RateTracker;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * The fragment that holds the dialog is added by a transaction posted to the main looper, so
     * the looper is idled before findFragmentByTag can see it; the casts assume the fragment is a
     * DialogFragment whose dialog is an appcompat AlertDialog.
     */
    private static AlertDialog show(AppCompatActivity activity) {
        AppHelper2.showRateDialog(activity, R.drawable.app_icon);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rate_dialog");
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * which is one of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; idling
     * afterwards lets the click handler and the dismissal run before anything is asserted.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job: the rate dialog shows and each answer is stored; "Rate now" opens the store page, "Later" restarts the count.
    @Test
    public void rateDialogShowsAndStoresTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(FAQWebViewActivity.class).setup().get();
        // init has to run before show, because it supplies the package name that the store link
        // below is expected to contain.
        AppHelper2.init(activity, R.drawable.app_icon, app.getPackageName());

        AlertDialog dialog = show(activity);
        assertTrue(dialog.isShowing());
        assertEquals("If you enjoy Weather, please take a moment to rate it.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(RateTracker.CHOICE_RATED, RateTracker.getChoice(activity));
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Five launches are recorded before Later is pressed, so the false shouldPrompt afterwards
        // shows those launches no longer lead to a prompt.
        for (int i = 0; i < 5; i++) RateTracker.recordLaunch(activity);
        press(show(activity), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(RateTracker.CHOICE_LATER, RateTracker.getChoice(activity));
        assertFalse(RateTracker.shouldPrompt(activity, 0, 1));

        press(show(activity), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(RateTracker.CHOICE_NEVER, RateTracker.getChoice(activity));
        // Even five more launches after Never leave shouldPrompt false.
        for (int i = 0; i < 5; i++) RateTracker.recordLaunch(activity);
        assertFalse(RateTracker.shouldPrompt(activity, 0, 1));
        // The store intent was already popped, so this null shows that neither Later nor Never
        // started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
