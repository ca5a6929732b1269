/*
 * Text view that picks its typeface from a styled XML attribute. The two constructors that receive
 * an AttributeSet call applyAttributes. applyAttributes reads the array for
 * Styleables.AmberTextFontStyle, passes it to applyFontStyle and then recycles it. applyFontStyle
 * maps the attribute string to a font asset name and asks the shared TypefaceCache for it. The
 * typeface is set only when the cache returns non-null, so an unknown name or a missing font keeps
 * the default typeface.
 */
package com.solvelix.realtime.radar.weather.forecast.card.view.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.Styleables;
import unnamed.TypefaceCache;

public class AmberTextView extends AppCompatTextView {

    /**
     * Set only by applyAttributes. applyFontStyle reads it to get the TypefaceCache, so it has to
     * be assigned before that call, and applyAttributes does this first.
     */
    public Context context;

    /**
     * Code-only constructor: no attributes are read, so the default typeface stays and the context
     * field stays null.
     */
    public AmberTextView(Context context) {
        super(context);
    }

    public AmberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public AmberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * The TypedArray is recycled as soon as applyFontStyle returns, so nothing may keep it past
     * that call.
     */
    public void applyAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.AmberTextFontStyle);

        applyFontStyle(a);
        a.recycle();
    }

    /**
     * On each pass this reads the string at index 0 of the array. An empty or missing value
     * returns at once without touching the typeface. For example, "OswaldLight" resolves to the
     * asset "Oswald-Light.ttf".
     */
    public final void applyFontStyle(TypedArray a) {
        if(a != null) {
            for(int i = 0; i < a.length(); ++i) {
                String fontStyle = a.getString(0);
                if(TextUtils.isEmpty(fontStyle)) {
                    return;
                }

                String fontAsset;
                TypefaceCache typefaceCache = TypefaceCache.getInstance(context);

                switch(fontStyle) {
                    case "OswaldRegular" :
                        fontAsset = "Oswald-Regular.ttf";
                        final Typeface regular = typefaceCache.getTypeface(fontAsset);
                        if(regular != null) { setTypeface(regular); }
                        break;
                    case "OswaldLight" :
                        fontAsset = "Oswald-Light.ttf";
                        final Typeface light = typefaceCache.getTypeface(fontAsset);
                        if(light != null) { setTypeface(light); }
                        break;
                    case "OswaldMedium" :
                        fontAsset = "Oswald-Medium.ttf";
                        final Typeface medium = typefaceCache.getTypeface(fontAsset);
                        if(medium != null) { setTypeface(medium); }
                        break;
                    case "OswaldDei_bold" :
                        fontAsset = "Oswald-DemiBold.ttf";
                        final Typeface bold = typefaceCache.getTypeface(fontAsset);
                        if(bold != null) { setTypeface(bold); }
                        break;
                    case "RobotoRegular" :
                        fontAsset = "Roboto Regular.ttf";
                        final Typeface robotoRegular = typefaceCache.getTypeface(fontAsset);
                        if(robotoRegular != null) { setTypeface(robotoRegular); }
                        break;
                    case "RobotoBoldCondensed" :
                        fontAsset = "roboto_bold_condensed.ttf";
                        final Typeface robotoBoldCondensed = typefaceCache.getTypeface(fontAsset);
                        if(robotoBoldCondensed != null) { setTypeface(robotoBoldCondensed); }
                        break;
                    case "RobotoCondensed" :
                        // Unlike the other cases, the name handed to the cache here has no .ttf
                        // extension.
                        fontAsset = "sans-serif-condensed";
                        final Typeface robotoCondensed = typefaceCache.getTypeface(fontAsset);
                        if(robotoCondensed != null) { setTypeface(robotoCondensed); }
                        break;
                    case "RobotoLight" :
                        fontAsset = "roboto light.ttf";
                        final Typeface robotoLight = typefaceCache.getTypeface(fontAsset);
                        if(robotoLight != null) { setTypeface(robotoLight); }
                        break;
                    // Unrecognised names leave the current typeface unchanged.
                    default:
                        break;
                }
            }
        }
    }
}
