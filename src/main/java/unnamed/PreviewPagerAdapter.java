package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon.CatchExceptionImageView;

import java.util.List;
import java.util.Map;

/**
 * The large previews at the top of the widget configure screen, one page per style. The preview
 * is the bitmap the presenter cached for the style (key: package, icon name and widget type), or
 * else the style's preview drawable.
 */
public class PreviewPagerAdapter extends PagerAdapter {

    public List<AppItem> items;
    public Context context;
    public int width;
    public int type;
    public Map<String, Bitmap> bitmapCache;

    public PreviewPagerAdapter(List<AppItem> items, Context context, int width, int type, Map<String, Bitmap> bitmapCache) {
        this.items = items;
        this.context = context;
        this.width = width;
        this.type = type;
        this.bitmapCache = bitmapCache;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppItem item = items.get(position);
        ImageView image = new CatchExceptionImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        Bitmap bitmap = bitmapCache == null ? null
                : bitmapCache.get(item.getPackageName() + item.getIconName() + type);
        if (bitmap != null && !bitmap.isRecycled()) {
            image.setImageBitmap(bitmap);
        } else if (item.getIconRes() != 0) {
            image.setImageDrawable(new PluginResources(context, item.getPackageName()).getDrawableById(item.getIconRes()));
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, so a preview that changed (a theme was
     * installed) is shown anew.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
