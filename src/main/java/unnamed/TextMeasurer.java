package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/* Text measurement and appearance logic */
public class TextMeasurer {

    // Paint for text measurement and appearance
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // Last measured text width
    public float textWidth;
    // Current text appearance
    public TextStyle appearance;

    // Callback for font load results
    public final FontLoadCallback callback =
            new FontLoadCallback() {
                // A failed load always invalidates the cached width. The host is notified only if
                // it is still reachable through the weak reference.
                @Override
                public void onFontLoadFailed(int fontResId) {
                    dirty = true;
                    TextHost host = hostRef.get();
                    if (host != null) {
                        host.onTextChanged();
                    }
                }

                @Override
                public void onFontLoaded(Typeface tf, boolean fontResolved) {
                    // A resolved load returns without touching the cache or the host. Only an
                    // unresolved load forces a remeasure.
                    if (fontResolved) {
                        return;
                    }

                    dirty = true;
                    TextHost host = hostRef.get();
                    if (host != null) {
                        host.onTextChanged();
                    }
                }
            };

    // Flag to recalculate text width
    public boolean dirty = true;
    // Weak reference to text host
    public WeakReference<TextHost> hostRef = new WeakReference<>(null);

    public TextMeasurer(TextHost host) {
        setHost(host);
    }

    public TextPaint getPaint() {
        return paint;
    }

    public void setHost(TextHost host) {
        this.hostRef = new WeakReference<>(host);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    // Returns the cached text width, measuring again only when dirty
    public float getTextWidth(String text) {
        // The cache ignores the text argument. A different string returns the old width unless
        // dirty was set first.
        if (!dirty) {
            return textWidth;
        }
        textWidth = measureText(text);
        dirty = false;
        return textWidth;
    }

    // Measures the width of the text with the current paint
    public final float measureText(CharSequence text) {
        // Null text measures as zero width.
        if (text == null) {
            return 0;
        }
        return paint.measureText(text, 0, text.length());
    }

    public TextStyle getAppearance() {
        return appearance;
    }

    // Appearance updating
    public void setAppearance(TextStyle appearance, Context context) {
        // This is an identity check: passing the same instance again does not reapply it, even if
        // its fields changed.
        if (this.appearance == appearance) {
            return;
        }

        this.appearance = appearance;

        if (appearance != null) {
            // Measure state is applied first, then the host's drawable state, then draw state, so
            // the draw pass sees the current state.
            appearance.updateMeasureState(context, paint, callback);

            TextHost host = hostRef.get();

            if (host != null) {
                paint.drawableState = host.getState();
            }

            appearance.updateDrawState(context, paint, callback);
            dirty = true;
        }

        // This also runs when appearance is null. The paint then keeps its previous styling and
        // dirty is left unchanged.
        TextHost host = hostRef.get();

        if (host != null) {
            host.onTextChanged();
            host.onStateChange(host.getState());
        }
    }

    // Reapplies the appearance's draw state to the paint
    public void updateDrawState(Context context) {
        // Requires a non-null appearance.
        appearance.updateDrawState(context, paint, callback);
    }

    // Interface for text change and state notifications
    public interface TextHost {

        void onTextChanged();

        boolean onStateChange(int[] state);

        int[] getState();
    }
}
