package com.solvelix.realtime.radar.weather.forecast.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Host: a spinner selects as Android does (the listener hears of a change after layout, not of a repeat). */
@Implements(AbsSpinner.class)
public class AndroidSpinnerShadow extends ShadowAbsSpinner {
    @RealObject AbsSpinner real;

    @Implementation
    protected void setSelection(int position) {
        reflector(Ref.class, real).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface Ref {
        @Direct
        void setSelection(int position);
    }
}
