/*
 * Builds a repeating two-tone checkerboard. createCheckerShader normalises the cell size, and
 * createCheckerBitmap paints one 2x2 tile of squares onto an offscreen bitmap. A BitmapShader then
 * repeats that tile in both directions. Builder wraps a single anti-aliased Paint and is used here
 * only to obtain that Paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class CheckerPattern {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static Shader createCheckerShader(int gridSize) {
        // Rounds down to an even size so the tile splits into two whole squares, with a floor of
        // 8; for example 13 becomes 12 and 5 becomes 8.
        gridSize = Math.max(8, (gridSize / 2) * 2);
        Bitmap pattern = createCheckerBitmap(gridSize);
        return new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public static Bitmap createCheckerBitmap(final int sideLength) {
        Paint paint = newBuilder().getPaint();

        Bitmap bitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);
        Canvas offscreen = new Canvas(bitmap);

        // For an odd side such as 9, round(4.5) gives 5, so the second square extends past the
        // bitmap edge and is clipped.
        int squareSize = Math.round((float) sideLength / 2);
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                // Squares where row plus column is even are white and the other two are light
                // grey, which gives the diagonal pattern.
                if ((row + col) % 2 == 0) {
                    paint.setColor(0xFFFFFFFF);
                } else {
                    paint.setColor(0xFFD0D0D0);
                }

                offscreen.drawRect(row * squareSize, col * squareSize,
                        (row + 1) * squareSize, (col + 1) * squareSize, paint);
            }
        }

        return bitmap;
    }

    public static class Builder {
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Builder() {
        }

        public Builder style(Paint.Style style) {
            paint.setStyle(style);
            return this;
        }

        public Builder strokeWidth(float value) {
            paint.setStrokeWidth(value);
            return this;
        }

        public Builder xfermode(PorterDuff.Mode mode) {
            paint.setXfermode(new PorterDuffXfermode(mode));
            return this;
        }

        public Builder color(int color) {
            paint.setColor(color);
            return this;
        }

        public Builder shader(Shader shader) {
            paint.setShader(shader);
            return this;
        }

        /**
         * Returns the builder's own Paint, so later builder calls still change the object the
         * caller holds.
         */
        public Paint getPaint() {
            return paint;
        }
    }
}
