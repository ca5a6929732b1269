/*
 * Lists the top-level asset files whose names end in ".ttf" and wraps each one in a FontItem,
 * passing the file name for both arguments.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontFileLister {

    public static List<FontItem> listTtfFonts(Context context) throws IOException {

        List<FontItem> fontList = new ArrayList<>();

        // The empty path lists only the assets root, so subfolders are not searched, and an
        // IOException propagates to the caller.
        String[] files = context.getAssets().list("");

        for (String file : files) {

            // The match is case-sensitive, so a name ending in ".TTF" is skipped.
            if (file.endsWith(".ttf")) {

                fontList.add(new FontItem(file, file));

            }

        }

        return fontList;

    }
}
