/*
 * Feeds a cover-flow of widget previews, one AppItem per position, each shown as an image in a
 * dark-glass framed view. getCoverFlowItem builds or reuses a PreviewContainer, whose
 * ImagePreviewLayout holds the image and label, then fills the image from the shared bitmap cache
 * or, on a miss, from a preview drawable looked up by name in the item's package through
 * PluginResources. widgetSize and scaleRatio are static, so all adapters and nested layouts share
 * them; each shown drawable updates scaleRatio, and a newly built ImagePreviewLayout sizes its
 * image from the values current when it is constructed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon.CatchExceptionImageView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.coverflow.FancyCoverFlow;

import java.util.List;
import java.util.Map;

public class ImageFlowAdapter
        extends CoverFlowAdapterBase {
    public String TAG = ImageFlowAdapter.class.getName();
    public List<AppItem> items;
    public Activity activity;
    /**
     * Shared across instances and overwritten by each constructor, so the last adapter built
     * decides the size that the layouts and cache keys use; it starts at -1 until then.
     */
    public static int widgetSize = -1;
    /**
     * Height-to-width ratio of the most recently shown preview drawable; stays 0.0f until
     * updateScaleRatio first runs.
     */
    public static float scaleRatio;
    /**
     * Keyed by package name + icon name + widgetSize, the same concatenation built in
     * getCoverFlowItem.
     */
    public Map<String, Bitmap> bitmapCache;
    /**
     * Holds the item of the latest getCoverFlowItem call.
     */
    public AppItem currentItem;

    public ImageFlowAdapter(Activity activity, List<AppItem> items, int widgetSize, Map<String, Bitmap> bitmapCache) {
        this.activity = activity;
        this.items = items;
        this.bitmapCache = bitmapCache;
        ImageFlowAdapter.widgetSize = widgetSize;
        // Loads the bundled Univers font from assets; the returned typeface is not stored here.
        WidgetUtils.createTypefaceFromAsset(activity, "Univers LT Std.ttf");
    }

    public static int getWidgetSize() {
        return widgetSize;
    }

    public static float getScaleRatio() {
        return scaleRatio;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    public class PreviewHolder {
        public ImageView image;
        public TextView title;
    }

    /**
     * Zero width is skipped so the ratio never becomes Infinity or NaN; e.g. a 400x200 drawable
     * gives 200 / 400 = 0.5.
     */
    public final void updateScaleRatio(int imgW, int imgH) {
        if (imgW != 0) {
            scaleRatio = (imgH * 1.0f) / imgW;
        }
    }

    @Override
    public View getCoverFlowItem(int position, View recycledView, ViewGroup container) {
        PreviewContainer convertView = null;
        currentItem = items.get(position);
        // A null item yields a null view.
        if (currentItem == null) {
            return null;
        }
        ImageFlowAdapter.PreviewHolder holder;
        // A recycled view already carries its PreviewHolder as a tag, set in the else branch when
        // it was first built.
        if (recycledView != null) {
            holder = (ImageFlowAdapter.PreviewHolder) recycledView.getTag();
        } else {
            holder = new ImageFlowAdapter.PreviewHolder();
            convertView = new PreviewContainer(activity);
            // Sized from the fancy view width and height dimens, using FancyCoverFlow's own layout
            // params.
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(activity.getResources().getDimensionPixelSize(
                    R.dimen.widget_preview_fancy_view_width), activity.getResources().getDimensionPixelSize(
                    R.dimen.widget_preview_fancy_view_height)));
            holder.image = PreviewContainer.imageOf(convertView);
            holder.title = PreviewContainer.labelOf(convertView);
            convertView.setTag(holder);
        }
        // Text and image are cleared first so a recycled view never keeps the previous item's
        // preview when no new one is found.
        holder.title.setText("");
        holder.image.setImageDrawable(null);
        // Only positions below the cache's entry count try to load a preview; this compares a
        // position with a count, not a key, and later positions stay blank.
        if (position < bitmapCache.size()) {
            String packageName = currentItem.getPackageName();

            // E.g. package com.example.a, icon sun and widgetSize 5 give the key
            // com.example.asun5.
            String itemKey = packageName + currentItem.getIconName() + widgetSize;
            Bitmap bitmap = bitmapCache.get(itemKey);
            if (bitmap != null) {
                Resources res = activity.getResources();
                BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
                updateScaleRatio(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.image.setImageDrawable(drawable);
            } else {
                // Widget sizes other than 1 and 5 leave -1, which is still passed to
                // getDrawableById below.
                int imgId = -1;
                if (activity != null) {
                    PluginResources pluginRes = new PluginResources(activity, currentItem.getPackageName());

                    // Picks the preview resource by size: 1 uses the 4x1 name, 5 the 4x2 name,
                    // with a forecast variant when the item is a forecast widget.
                    if (widgetSize == 1) {
                        imgId = pluginRes.getDrawableId("widgetconfig_preview_4x1");
                    } else if (widgetSize == 5 && !currentItem.isForecast()) {
                        imgId = pluginRes.getDrawableId("widgetconfig_preview_4x2");
                    } else if (widgetSize == 5 && currentItem.isForecast()) {
                        imgId = pluginRes.getDrawableId("widgetconfig_preview_4x2_forecast");
                    }

                    // Any failure here, such as a drawable that is not a BitmapDrawable or a null
                    // drawable reaching getIntrinsicWidth, is printed and leaves the image empty.
                    try {
                        BitmapDrawable drawable = (BitmapDrawable) pluginRes.getDrawableById(imgId);

                        updateScaleRatio(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        holder.image.setImageDrawable(drawable);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Returns the new container when one was built, otherwise the recycled view that was just
        // refilled.
        return convertView != null ? convertView : recycledView;
    }

    /**
     * Vertical LinearLayout whose only child is a full-size ImagePreviewLayout; its image and
     * label accessors reach through to that child.
     */
    public static class PreviewContainer extends LinearLayout {
        public ImagePreviewLayout imageLayout;

        public final ImageView getImage() {
            return ImagePreviewLayout.imageOf(imageLayout);
        }

        public final TextView getLabel() {
            return ImagePreviewLayout.labelOf(imageLayout);
        }

        public PreviewContainer(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            imageLayout = new ImagePreviewLayout(context);
            imageLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            addView(imageLayout);
        }

        public static ImageView imageOf(PreviewContainer container) {
            return container.getImage();
        }

        public static TextView labelOf(PreviewContainer container) {
            return container.getLabel();
        }
    }

    /**
     * Stacks a full-size background, a centered image and a label pinned to the top-right corner.
     */
    public static class ImagePreviewLayout extends RelativeLayout {
        public ImageView background;
        public CatchExceptionImageView image;
        public TextView label;

        public ImagePreviewLayout(Context context) {
            super(context);
            background = new ImageView(context);
            image = new CatchExceptionImageView(context);
            label = new TextView(context);

            background.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The image width comes from the dimen and is quartered when the shared widgetSize is
            // 2; height is width times scaleRatio, e.g. width 400 and ratio 0.5 give 200.
            int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.widget_preview_fancy_width);
            if (getWidgetSize() == 2) {
                imageWidth = imageWidth / 4;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, (int) (imageWidth * getScaleRatio()));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            label.setLayoutParams(layoutParams2);

            background.setBackgroundResource(R.drawable.resurfacing_activity_bg_blackglass);
            // CENTER_INSIDE with adjusted bounds keeps the whole bitmap visible inside the image
            // view without cropping.
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setAdjustViewBounds(true);

            // Add order is drawing order, so the background sits under the image and label.
            addView(background);
            addView(image);
            addView(label);
        }

        public static CatchExceptionImageView imageOf(ImagePreviewLayout layout) {
            return layout.getImage();
        }

        public static TextView labelOf(ImagePreviewLayout layout) {
            return layout.getLabel();
        }

        public final CatchExceptionImageView getImage() {
            return image;
        }

        public final TextView getLabel() {
            return label;
        }
    }
}
