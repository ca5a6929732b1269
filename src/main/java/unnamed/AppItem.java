package unnamed;

import java.io.File;

/**
 * One widget style offered on the configure screen: the package that draws it (the app itself
 * for the built-in styles, or a theme package), the layout it is drawn with, and its preview.
 */
public class AppItem {

    public String packageName;
    public String layoutName;
    public int iconRes;
    public String iconName;
    public String previewName;
    public boolean preinstalled;
    public boolean forecast;
    /**
     * A downloaded preview image; null when the preview comes from iconRes.
     */
    public File file;

    public AppItem(String packageName, String layoutName, int iconRes, String iconName,
                   String previewName, boolean preinstalled, boolean forecast) {
        this.packageName = packageName;
        this.layoutName = layoutName;
        this.iconRes = iconRes;
        this.iconName = iconName;
        this.previewName = previewName;
        this.preinstalled = preinstalled;
        this.forecast = forecast;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconName() {
        return iconName;
    }

    public String getPreviewName() {
        return previewName;
    }

    public boolean isPreinstalled() {
        return preinstalled;
    }

    public boolean isForecast() {
        return forecast;
    }

    public File getIconFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
