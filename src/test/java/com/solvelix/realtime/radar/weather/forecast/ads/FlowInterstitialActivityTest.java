/*
 * Runs FlowInterstitialActivity under Robolectric and listens through LocalBroadcastManager for
 * its SHOW, CLICK and DISMISS broadcasts. Each broadcast is stored as its action suffix plus its
 * flow_broadcast_identifier extra. start launches the screen with the given ad data and identifier
 * 7, then drains the main looper. The tests check the shown texts, that the button opens the
 * target with ACTION_VIEW, that closing finishes the screen, and the exact order of the
 * broadcasts, including the case with no data.
 */
package com.solvelix.realtime.radar.weather.forecast.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvelix.realtime.radar.weather.forecast.R;
import com.solvelix.realtime.radar.weather.forecast.ads.interstitial.flow.FlowInterstitialActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.FlowAdData;

@RunWith(RobolectricTestRunner.class)
public class FlowInterstitialActivityTest {

    /**
     * The package name and "ACTION_INTERSTITIAL_" are joined with no separator. Each broadcast
     * action is this prefix followed by SHOW, CLICK or DISMISS.
     */
    private static final String ACTION = "com.solvelix.realtime.radar.weather.forecast.proACTION_INTERSTITIAL_";
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{"SHOW", "CLICK", "DISMISS"}) filter.addAction(ACTION + a);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Cutting off the prefix turns the SHOW action with identifier 7 into "SHOW 7". A
                // broadcast without the extra would read "SHOW 0", so it would fail the list
                // checks.
                broadcasts.add(intent.getAction().substring(ACTION.length()) + " " + intent.getLongExtra("flow_broadcast_identifier", 0));
            }
        }, filter);
    }

    private static ActivityController<FlowInterstitialActivity> start(FlowAdData data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowInterstitialActivity.class)
                .putExtra("key_flow_data", data).putExtra("flow_broadcast_identifier", 7L);
        // setup takes the activity through create, start and resume. The idle call then runs any
        // work the screen posted while starting.
        ActivityController<FlowInterstitialActivity> controller = Robolectric.buildActivity(FlowInterstitialActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    // Job: the flow ad shows its title, description and call to action; the button opens the target.
    @Test
    public void showsTextsAndButtonOpensTarget() {
        // The first argument holds the texts as JSON and the second holds the target URL. The
        // remaining arguments are empty or null.
        FlowAdData data = new FlowAdData("{\"title\":\"Storm Pro\",\"description\":\"Live storm tracking\","
                + "\"call_to_action\":\"Install\"}", "http://127.0.0.1/storm-pro", "", null, null, null);
        ActivityController<FlowInterstitialActivity> controller = start(data);
        FlowInterstitialActivity activity = controller.get();
        assertEquals("Storm Pro", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Live storm tracking", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        TextView cta = activity.findViewById(R.id.cta_button);
        assertEquals("Install", cta.getText().toString());

        cta.performClick();
        // This returns the intent the activity passed to startActivity when the button was
        // clicked.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/storm-pro", opened.getDataString());

        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
        // The lifecycle is taken to destroy and the looper drained before checking the broadcasts,
        // so DISMISS is counted whether it is sent on close or on destroy.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // One broadcast of each kind, in this order, all carrying identifier 7.
        assertEquals(List.of("SHOW 7", "CLICK 7", "DISMISS 7"), broadcasts);
    }

    // Rule: without ad data the screen closes at once (still reporting show and dismiss).
    @Test
    public void missingDataClosesAtOnce() {
        // key_flow_data is put as null, so the screen receives no ad data.
        ActivityController<FlowInterstitialActivity> controller = start(null);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // No CLICK, because no button was pressed, but SHOW and DISMISS are still sent.
        assertEquals(List.of("SHOW 7", "DISMISS 7"), broadcasts);
    }
}
