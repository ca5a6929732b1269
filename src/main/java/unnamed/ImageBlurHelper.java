/*
 * Blurs a bitmap by shrinking it to 40% of its size and running RenderScript's intrinsic blur at
 * radius 25, the largest that ScriptIntrinsicBlur accepts. Shrinking first makes that radius cover
 * more of the image, and the returned bitmap keeps the reduced size rather than the original one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class ImageBlurHelper {

    public static Bitmap blurBitmap(Context context, Bitmap originalBitmap) {

        float scaleFactor = 0.4f; // 缩放比例

        // 缩放比例预设
        int scaledWidth = Math.round(originalBitmap.getWidth() * scaleFactor);
        // A 1000×500 source gives 400×200. A side of 1 pixel rounds to 0, which createScaledBitmap
        // rejects.
        int scaledHeight = Math.round(originalBitmap.getHeight() * scaleFactor);

        // 对原始位图进行缩放
        Bitmap inputBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, false);

        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        // U8_4 describes four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        // 模糊处理
        theIntrinsic.setRadius(25);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        // 复制处理后的输出到位图
        tmpOut.copyTo(outputBitmap);

        // The allocations and the script are destroyed before the RenderScript context that
        // created them.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }
}
