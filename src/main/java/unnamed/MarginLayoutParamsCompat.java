/*
 * Reads and writes start and end margins through the platform's relative-margin methods on API 17
 * and later. On older versions it falls back to the left and right margins, so a setter and its
 * getter agree on any one device.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {
    public static void setMarginStart(ViewGroup.MarginLayoutParams mlp, int marginStart) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mlp.setMarginStart(marginStart);
        } else {
            // Below API 17 the framework has no layout direction, so start is taken as left, as in
            // a left-to-right layout.
            mlp.leftMargin = marginStart;
        }
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams mlp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return mlp.getMarginStart();
        }
        return mlp.leftMargin;
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams mlp, int marginEnd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mlp.setMarginEnd(marginEnd);
        } else {
            // Likewise, end maps to right on older versions.
            mlp.rightMargin = marginEnd;
        }
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams mlp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return mlp.getMarginEnd();
        }
        return mlp.rightMargin;
    }
}
