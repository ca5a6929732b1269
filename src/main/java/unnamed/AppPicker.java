/*
 * Contract between the widget configure screen and its presenter: activity and selection setters,
 * app list loading with a bitmap cache, result delivery and release.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

/**
 * What the widget configure screen asks of its presenter.
 */
public interface AppPicker {

    void setActivity(Activity activity);

    void setSelectedPackage(String packageName);

    void reloadApps();

    void setSelectedIndex(int index);

    void selectApp();

    List<AppItem> getApps();

    Map<String, Bitmap> getBitmapCache();

    void finishWithResult(Activity activity);

    void release();
}
