package unnamed;

import android.content.Context;

import java.io.FileOutputStream;

/**
 * Stores a downloaded answer whole in one of the app's private files, replacing what was there.
 */
public class CityDataStore {

    /**
     * The private file that holds the last geocoding answer (a name search or a reverse lookup)
     * until its parser reads it back.
     */
    public static String getDataKey() {
        return "city_data.xml";
    }

    public static void saveData(Context context, String body, String fileName) {
        try {
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
