/*
 * Extends the base binding for WindyRadarWebView: the super constructor binds the base fields
 * first, then the menu RadioGroup, the menu container and the toggle ImageView are looked up by
 * id. unbind nulls these three fields before handing on to the base unbind.
 */
package com.jalvoro.radar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import butterknife.internal.Utils;

public class WindyRadarWebView_ViewBinding extends AbsRadarWebView_ViewBinding {
    /**
     * Nulled on the first unbind, so a second call throws here before reaching the base class.
     */
    public WindyRadarWebView target6;

    public WindyRadarWebView_ViewBinding(WindyRadarWebView target, View source) {
        super(target, source);
        this.target6 = target;

        target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
        target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", FrameLayout.class);
        target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", ImageView.class);
    }

    @Override
    public void unbind() {
        WindyRadarWebView target = this.target6;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target6 = null;

        target.rgMenu = null;
        target.mMenuContainer = null;
        target.leftMenu = null;

        super.unbind();
    }
}
