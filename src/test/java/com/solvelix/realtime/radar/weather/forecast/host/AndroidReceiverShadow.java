package com.solvelix.realtime.radar.weather.forecast.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host: as Android (10 and later) does, a receiver registered again with an equal filter keeps its
 * one registration, so one broadcast reaches it once.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class AndroidReceiverShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == receiver && key(registered.intentFilter).equals(key(filter))) {
                return null;
            }
        }
        return super.registerReceiver(receiver, filter);
    }

    /** What Android compares filters by: actions, categories, schemes and types. */
    private static List<Set<String>> key(IntentFilter filter) {
        return List.of(set(filter.actionsIterator()), set(filter.categoriesIterator()),
                set(filter.schemesIterator()), set(filter.typesIterator()));
    }

    private static Set<String> set(Iterator<String> values) {
        Set<String> set = new HashSet<>();
        if (values != null) values.forEachRemaining(set::add);
        return set;
    }
}
