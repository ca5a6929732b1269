/*
 * Pairs a bitmap with a label; recycle frees the bitmap once and drops both references.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap;
    public String label;

    public BitmapHolder(Bitmap bitmap, String label) {
        this.bitmap = bitmap;
        this.label = label;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getLabel() {
        return this.label;
    }

    public void recycle() {
        // Skips a null or already recycled bitmap, so calling recycle again is harmless; the label
        // is cleared either way.
        if (!(this.bitmap == null || this.bitmap.isRecycled())) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.label = null;
    }
}
