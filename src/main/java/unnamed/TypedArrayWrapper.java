/*
 * Wraps a TypedArray obtained from a Context together with that Context, forwarding plain getters
 * straight to it. The drawable, vector drawable, color state list and font getters first read the
 * attribute's resource id. When there is one, they load the resource through ThemedResources,
 * DrawableLoader or FontLoader with the wrapper's Context. The caller must call recycle() once
 * done and read nothing afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TypedArrayWrapper {
    public final Context context;
    public final TypedArray typedArray;

    /**
     * Created on the first getFont call that finds a resource id and reused by every later font
     * lookup.
     */
    public TypedValue typedValue;

    public TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * The three factories differ only in the obtainStyledAttributes overload: attribute set alone,
     * attribute set with a default style attribute and resource, or a style resource id.
     */
    public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(set, attrs);
        return new TypedArrayWrapper(context, typedArray);
    }

    public static TypedArrayWrapper obtainWithDefaults(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray typedArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
        return new TypedArrayWrapper(context, typedArray);
    }

    public static TypedArrayWrapper obtainFromResource(Context context, int id, int[] attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(id, attrs);
        return new TypedArrayWrapper(context, typedArray);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    public float getDimension(int index, float defValue) {
        return typedArray.getDimension(index, defValue);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    public Drawable getDrawable(int index) {
        // An unset attribute goes straight to the TypedArray, with no themed lookup.
        if (!typedArray.hasValue(index)) {
            return typedArray.getDrawable(index);
        }
        int resourceId = typedArray.getResourceId(index, 0);
        // An id of 0 means the value is not a resource reference, so the TypedArray resolves it
        // directly.
        if (resourceId == 0) {
            return typedArray.getDrawable(index);
        }
        return ThemedResources.getDrawable(context, resourceId);
    }

    /**
     * Unlike getDrawable, returns null for an unset or non-reference value instead of asking the
     * TypedArray.
     */
    public Drawable getVectorDrawable(int index) {
        if (!typedArray.hasValue(index)) {
            return null;
        }
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        return DrawableLoader.get().getDrawable(context, resourceId, true);
    }

    public float getFloat(int index, float defValue) {
        return typedArray.getFloat(index, defValue);
    }

    public Typeface getFont(int index, int style, FontLoader.Callback fontCallback) {
        // No hasValue check here: an unset attribute yields the default 0 and so null.
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        // Style and callback are passed through to FontLoader along with the shared typedValue.
        return FontLoader.loadFont(context, resourceId, typedValue, style, fontCallback);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public int getInteger(int index, int defValue) {
        return typedArray.getInteger(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return typedArray.getLayoutDimension(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public String getString(int index) {
        return typedArray.getString(index);
    }

    public CharSequence[] getTextArray(int index) {
        return typedArray.getTextArray(index);
    }

    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    /**
     * Falls back to the TypedArray in three cases: an unset attribute, a non-reference value, or a
     * null from ThemedResources.
     */
    public ColorStateList getColorStateList(int index) {
        if (!typedArray.hasValue(index)) {
            return typedArray.getColorStateList(index);
        }
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            return typedArray.getColorStateList(index);
        }
        ColorStateList colorStateList = ThemedResources.getColorStateList(context, resourceId);
        if (colorStateList == null) {
            return typedArray.getColorStateList(index);
        }
        return colorStateList;
    }

    /**
     * Hands the array back to the system; this wrapper must not be read afterwards because every
     * getter uses the same TypedArray.
     */
    public void recycle() {
        typedArray.recycle();
    }
}
