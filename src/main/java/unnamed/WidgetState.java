package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;

/**
 * Text slots of one widget that are drawn as bitmaps. The last bitmap of each slot is kept and
 * reused while the slot shows the same text with the same style.
 */
public class WidgetState {

    public HashMap<String, BitmapHolder> holders = new HashMap<>();
    public HashMap<String, BitmapSettings> styles = new HashMap<>();

    /**
     * The settings carry the TextView attributes that LayoutTextViewParser read: the text size
     * and colour and the shadow's colour, radius and offset.
     */
    public BitmapHolder resolveIcon(String name, String text, BitmapSettings settings) {
        BitmapHolder holder = holders.get(name);
        if (holder != null && holder.getBitmap() != null && text.equals(holder.getLabel())
                && styles.get(name) == settings) {
            return holder;
        }
        // The previous bitmap is not recycled: a preview on screen (SetWidgetClockFontSizeActivity
        // draws the same widget id) or RemoteViews not yet sent may still show it.
        holder = new BitmapHolder(drawText(text, settings), text);
        holders.put(name, holder);
        styles.put(name, settings);
        return holder;
    }

    public final Bitmap drawText(String text, BitmapSettings settings) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(settings.getTypeface());
        paint.setTextSize(settings.getTextSize());
        paint.setColor(settings.getTextColor());
        float shadowRadius = settings.getShadowRadius();
        int shadowDx = settings.getShadowDx();
        int shadowDy = settings.getShadowDy();
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, settings.getShadowColor());
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The bitmap leaves room for the shadow on every side it can reach.
        int margin = (int) Math.ceil(shadowRadius);
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * margin + Math.abs(shadowDx);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * margin + Math.abs(shadowDy);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, margin + Math.max(0, -shadowDx), margin + Math.max(0, -shadowDy) - metrics.ascent, paint);
        return bitmap;
    }
}
