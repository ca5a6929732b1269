package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the widget styles for one widget type (1 = 4x1, 2 = 1x1, 5 = 4x2). The built-in styles
 * are drawn by this app from its own layouts. A style's position in the list is the theme id that
 * the picker saves, and UpdateViewService maps theme ids to the same layouts: 4x2 themes 0-2 are
 * the clock layouts and 3-5 the forecast layouts, 4x1 themes 0-2 and 1x1 themes 0-1 in order.
 */
public class AppLoader {

    public Context context;
    public int type;

    public AppLoader(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public List<AppItem> loadApps() {
        List<AppItem> apps = new ArrayList<>();
        switch (type) {
            case 1:
                for (int i = 1; i <= 3; i++) {
                    apps.add(builtIn("widget_fo_type" + i, false));
                }
                break;
            case 2:
                for (int i = 1; i <= 2; i++) {
                    apps.add(builtIn("widget_oo_type" + i, false));
                }
                break;
            case 5:
                for (int i = 1; i <= 3; i++) {
                    apps.add(builtIn("widget_cw_type" + i, false));
                }
                for (int i = 1; i <= 3; i++) {
                    apps.add(builtIn("widget_fw_type" + i, true));
                }
                break;
            default:
                break;
        }
        return apps;
    }

    /**
     * The preview of layout "widget_xx_typeN" is the drawable "widgetconfig_preview_xx_typeN".
     */
    public final AppItem builtIn(String layoutName, boolean forecast) {
        String packageName = context.getPackageName();
        String iconName = "widgetconfig_preview_" + layoutName.substring("widget_".length());
        int iconRes = context.getResources().getIdentifier(iconName, "drawable", packageName);
        return new AppItem(packageName, layoutName, iconRes, iconName, iconName, true, forecast);
    }
}
