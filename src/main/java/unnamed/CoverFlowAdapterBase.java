package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow. Subclasses build the item views in getCoverFlowItem; each item is
 * wrapped in an ItemWrapper, which draws it with the saturation that the cover flow sets.
 */
public abstract class CoverFlowAdapterBase extends BaseAdapter {

    /**
     * recycledView is the item view of a reused wrapper, or null.
     */
    public abstract View getCoverFlowItem(int position, View recycledView, ViewGroup container);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemWrapper wrapper;
        View recycledView = null;
        if (convertView instanceof ItemWrapper) {
            wrapper = (ItemWrapper) convertView;
            recycledView = wrapper.getChildAt(0);
            wrapper.removeAllViews();
        } else {
            wrapper = new ItemWrapper(parent.getContext());
        }
        View item = getCoverFlowItem(position, recycledView, parent);
        if (item == null) {
            throw new NullPointerException("getCoverFlowItem() returned null for position " + position);
        }
        // The cover flow lays the wrapper out with the item's own layout params.
        if (item.getLayoutParams() != null) {
            wrapper.setLayoutParams(item.getLayoutParams());
        }
        wrapper.addView(item);
        return wrapper;
    }

    /**
     * Holds one item and draws it through a colour filter when its saturation is below 1.
     */
    public static class ItemWrapper extends ViewGroup {

        public float saturation = 1f;
        public ColorMatrix colorMatrix = new ColorMatrix();
        public Paint paint = new Paint();

        public ItemWrapper(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        public void setSaturation(float saturation) {
            if (saturation != this.saturation) {
                this.saturation = saturation;
                colorMatrix.setSaturation(saturation);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                invalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View child = getChildAt(0);
            if (child == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            child.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(child.getMeasuredWidth(), child.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View child = getChildAt(0);
            if (child != null) {
                child.layout(0, 0, r - l, b - t);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (saturation < 1f) {
                canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                super.dispatchDraw(canvas);
                canvas.restore();
            } else {
                super.dispatchDraw(canvas);
            }
        }
    }
}
