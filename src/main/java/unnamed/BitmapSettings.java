package unnamed;

import android.graphics.Typeface;

public class BitmapSettings {

    public String className = BitmapSettings.class.getName();
    public int height;
    public int width;
    public boolean enabled;
    public float alpha;
    public int offsetX;
    public int offsetY;
    public int padding;
    public float textSize;
    public int gravity;

    public Typeface getTypeface() {
        return typeface;
    }

    public void setAlpha(Float alpha) {
        this.alpha = alpha;
    }

    public void setOffsetY(Integer offsetY) {
        this.offsetY = offsetY;
    }

    public int getHeight() {
        return height;
    }

    public Typeface typeface;

    public Integer getOffsetX() {
        return offsetX;
    }

    public Integer getOffsetY() {
        return offsetY;
    }

    public Integer getPadding() {
        return padding;
    }

    public Float getTextSize() {
        return textSize;
    }

    public int getGravity() {
        return gravity;
    }

    public Float getAlpha(){
        return this.alpha;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BuildBitMapSetting");
        sb.append("[ ");
        sb.append(this.getTypeface()+" : " +this.getGravity()+" : " +this.getAlpha()+" : " +this.getHeight()+" : " +this.getTextSize()+" : " +this.getOffsetX()+" : " +this.getOffsetY()+" : " +this.getEnabled()+" : " +this.getWidth()+" : " +this.getPadding());
        sb.append(" ]");
        return sb.toString();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public Integer getWidth() {
        return width;
    }

    public void setPadding(Integer padding) {
        this.padding = padding;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOffsetX(Integer offsetX) {
        this.offsetX = offsetX;
    }

    public void setTextSize(Float textSize) {
        this.textSize = textSize;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
