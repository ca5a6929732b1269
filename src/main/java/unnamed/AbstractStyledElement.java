/*
 * Base for renderers that hold one PaintStyle and the RenderItem list built for it; setStyle
 * empties that list, and getStyle creates a default style on first use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractStyledElement implements ColorRenderer{
    public PaintStyle style;
    public List<RenderItem> items; // 当前的绘制对象的清单
    public AbstractStyledElement() {
        this.items = new ArrayList<>();
    }

    // 设置当前Style，并清除当前的绘制对象清单
    @Override
    public void setStyle(PaintStyle style) {
        this.style = style;
        this.items.clear();
    }

    @Override
    public PaintStyle getStyle() {
        if (this.style == null) this.style = new PaintStyle();
        return this.style;
    }

    @Override
    public List<RenderItem> getItems() {
        return this.items;
    }

    // 返回当前的alpha值
    public int getAlphaValue(){
        // Reads the field directly rather than through getStyle, so a style must already be set;
        // alpha 0.5 gives round(127.5) = 128.
        return Math.round((this.style.alpha * 255));
    }

    /**
     * 计算弧段个数
     * @return 弧段个数
     */
    public int computeSegmentCount(float radian, float length) {
        double radius = Math.asin(length / radian);                       // 圆形角
        // A length-to-radian ratio above 1 makes asin return NaN, which casts to 0 and is then
        // raised to 1.
        return Math.max(1, (int) (3.063052912151454 / radius + 0.5));    // 四舍五入
    }
}
