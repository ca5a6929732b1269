package unnamed;

import android.content.Context;

// Process-start setup called from AmberApplication.onCreate.
public class AppInitializer {
    public static void init(Context context, String value) {
        PrefsStore.init(context.getApplicationContext());
    }
}
