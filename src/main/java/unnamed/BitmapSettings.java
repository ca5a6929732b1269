/*
 * Mutable holder of text-rendering settings (typeface, colour, size, shadow, line and width
 * limits, focusability), read and written through getters and setters; toString joins the values
 * in a fixed order for logging.
 */
package unnamed;

import android.graphics.Typeface;

public class BitmapSettings {

    /**
     * Each instance computes the fully qualified name of this class from the class literal.
     */
    public String className = BitmapSettings.class.getName();
    public int shadowColor;
    public int lines;
    public boolean focusable;
    public float textSize;
    public int shadowDx;
    public int shadowDy;
    public int maxEms;
    public float shadowRadius;
    public int textColor;

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Setters that take boxed types unbox into primitive fields, so passing null throws
     * NullPointerException; fields never set stay at 0, 0.0 or false.
     */
    public void setTextSize(Float textSize) {
        this.textSize = textSize;
    }

    public void setShadowDy(Integer shadowDy) {
        this.shadowDy = shadowDy;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public Typeface typeface;

    /**
     * Getters that return boxed types box a primitive field, so they never return null.
     */
    public Integer getShadowDx() {
        return shadowDx;
    }

    public Integer getShadowDy() {
        return shadowDy;
    }

    public Integer getMaxEms() {
        return maxEms;
    }

    public Float getShadowRadius() {
        return shadowRadius;
    }

    public int getTextColor() {
        return textColor;
    }

    public Float getTextSize(){
        return this.textSize;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BuildBitMapSetting");
        sb.append("[ ");
        // The order is typeface, text colour, text size, shadow colour, radius, dx, dy, focusable,
        // lines and max ems, separated by " : "; a typeface never set prints as null.
        sb.append(this.getTypeface()+" : " +this.getTextColor()+" : " +this.getTextSize()+" : " +this.getShadowColor()+" : " +this.getShadowRadius()+" : " +this.getShadowDx()+" : " +this.getShadowDy()+" : " +this.getFocusable()+" : " +this.getLines()+" : " +this.getMaxEms());
        sb.append(" ]");
        return sb.toString();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Integer getLines() {
        return lines;
    }

    public void setMaxEms(Integer maxEms) {
        this.maxEms = maxEms;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowDx(Integer shadowDx) {
        this.shadowDx = shadowDx;
    }

    public void setShadowRadius(Float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public Boolean getFocusable() {
        return focusable;
    }

    public void setFocusable(Boolean focusable) {
        this.focusable = focusable;
    }

    public void setLines(Integer lines) {
        this.lines = lines;
    }
}
