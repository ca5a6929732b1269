/*
 * Applies PopupWindow options across Android versions: newer SDKs call the platform method
 * directly, older ones emulate it or reach private members by reflection. Each reflective lookup
 * runs once and is cached in a static field, with a checked flag so a failed lookup is never
 * retried and later calls then do nothing. Exceptions from lookup or invocation are swallowed.
 */
package unnamed;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

public final class PopupWindowCompat {
	public static void showAsDropDown(PopupWindow popupWindow, View anchor,
			int xoff, int yoff, int gravity) {
		if (Build.VERSION.SDK_INT >= 19) {
			popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
		} else {
			// Below SDK 19 there is no gravity overload, so right gravity, resolved against layout
			// direction, is emulated by shifting xoff; e.g. a 300px popup on a 100px anchor moves
			// 200px left so their right edges align.
			int absGravity = GravityCompat.getAbsoluteGravity(gravity,
					ViewCompat.getLayoutDirection(anchor));
			if ((absGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
				xoff -= popupWindow.getWidth() - anchor.getWidth();
			}
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}

	public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
		if (Build.VERSION.SDK_INT >= 23) {
			popupWindow.setOverlapAnchor(overlapAnchor);
		} else if (Build.VERSION.SDK_INT >= 21) {
			// On SDK 21 and 22 the private mOverlapAnchor field is set directly; below 21 the call
			// does nothing.
			if (!overlapAnchorChecked) {
				try {
					overlapAnchorField = PopupWindow.class
							.getDeclaredField("mOverlapAnchor");
					overlapAnchorField.setAccessible(true);
				} catch (NoSuchFieldException ex) {
				}
				overlapAnchorChecked = true;
			}
			if (overlapAnchorField != null) {
				try {
					overlapAnchorField.set(popupWindow, overlapAnchor);
				} catch (IllegalAccessException ex) {
				}
			}
		}
	}

	public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
		if (Build.VERSION.SDK_INT >= 23) {
			popupWindow.setWindowLayoutType(layoutType);
		} else {
			// Below 23 the private setWindowLayoutType(int) is looked up once and then invoked on
			// each call.
			if (!windowLayoutTypeChecked) {
				try {
					setWindowLayoutTypeMethod = PopupWindow.class
							.getDeclaredMethod("setWindowLayoutType",
									new Class[] { Integer.TYPE });
					setWindowLayoutTypeMethod.setAccessible(true);
				} catch (Exception ex) {
				}
				windowLayoutTypeChecked = true;
			}
			if (setWindowLayoutTypeMethod != null) {
				try {
					setWindowLayoutTypeMethod.invoke(popupWindow,
							new Object[] { layoutType });
				} catch (Exception ex2) {
				}
			}
		}
	}

	/**
	 * Cached reflection handles, left null after a failed lookup.
	 */
	public static Field overlapAnchorField;
	public static boolean overlapAnchorChecked;
	public static Method setWindowLayoutTypeMethod;
	public static boolean windowLayoutTypeChecked;
}
