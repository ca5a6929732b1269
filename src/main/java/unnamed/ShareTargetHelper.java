/*
 * Builds lists of installed apps that can receive an ACTION_SEND share. It queries the
 * PackageManager for activities that accept a text/plain or image/jpeg intent, then filters them
 * by substrings of their package names. getShareTargets and getShareTargetsWithIcons wrap matches
 * in AppItem2 objects with icons drawn by drawableToBitmap. getShareResolveInfos picks a fixed set
 * of package substrings, and getSharePackageNames reduces that pick to a name set.
 * getShareTargetsWithIcons stores that set in ShareWeatherInfoActivity.selectedAppNames and
 * returns only the text/plain targets that are not in it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.solvelix.realtime.radar.weather.forecast.ezweather.ShareWeatherInfoActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShareTargetHelper {

    /**
     * Renders the drawable at its intrinsic size onto a new ARGB_8888 bitmap. setBounds to the
     * canvas size makes it fill the whole bitmap. A drawable whose intrinsic width or height is
     * not positive makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return b;
    }

    /**
     * Builds the list in three passes. Text/plain targets whose package contains facebook,
     * twitter, google or snapchat are inserted at the front, so they end up in reverse query
     * order. Image/jpeg targets matching instagram are then put in front of those. Text/plain
     * targets matching weibo, wexin or mm are appended at the end.
     */
    public static List<AppItem2> getShareTargets(Context context) {
        List<AppItem2> shareItemList = new ArrayList<AppItem2>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
        for (Iterator<ResolveInfo> it = list.iterator(); it.hasNext(); ) {
            ResolveInfo app = it.next();
            ActivityInfo activityInfo = app.activityInfo;
            String packageName = "------packageName----- " + activityInfo.packageName;
            if (activityInfo.packageName.contains("facebook") || activityInfo.packageName.contains("twitter") || activityInfo.packageName.contains("google") || activityInfo.packageName.contains("snapchat")) {
                AppItem2 shareItem = new AppItem2();
                shareItem.setIcon(drawableToBitmap(app.loadIcon(manager)));
                shareItem.setLabel(app.loadLabel(manager).toString());
                shareItem.setClassName(app.activityInfo.name);
                shareItem.setPackageName(app.activityInfo.packageName);
                // The duplicate check depends on AppItem2's equals.
                if (!shareItemList.contains(shareItem)) {
                    shareItemList.add(0, shareItem);
                }

            }
        }

        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_SEND);
        intent2.setType("image/jpeg");
        PackageManager manager2 = context.getPackageManager();
        List<ResolveInfo> list2 = manager2.queryIntentActivities(intent2, 0);
        for (Iterator<ResolveInfo> it2 = list2.iterator(); it2.hasNext(); ) {
            ResolveInfo app2 = it2.next();

            ActivityInfo activityInfo = app2.activityInfo;

            String packageName = "------packageName----- " + activityInfo.packageName;

            if (activityInfo.packageName.contains("instagram")) {
                AppItem2 shareItem2 = new AppItem2();
                shareItem2.setIcon(drawableToBitmap(app2.loadIcon(manager2)));

                shareItem2.setLabel(app2.loadLabel(manager2).toString());
                shareItem2.setClassName(app2.activityInfo.name);
                shareItem2.setPackageName(app2.activityInfo.packageName);
                // Unlike the other two passes, this pass has no contains check, so every matching
                // image/jpeg activity is inserted.
                shareItemList.add(0, shareItem2);

            }
        }
        Intent intent3 = new Intent();
        intent3.setAction(Intent.ACTION_SEND);
        intent3.setType("text/plain");
        PackageManager manager3 = context.getPackageManager();
        List<ResolveInfo> list3 = manager3.queryIntentActivities(intent3, 0);
        for (Iterator<ResolveInfo> it3 = list3.iterator(); it3.hasNext(); ) {
            ResolveInfo app3 = it3.next();
            ActivityInfo activityInfo = app3.activityInfo;
            String packageName = "------packageName----- " + activityInfo.packageName;


            if (activityInfo.packageName.contains("weibo")
                    || activityInfo.packageName.contains("wexin")
                    || activityInfo.packageName.contains("mm")) {
                AppItem2 shareItem3 = new AppItem2();
                shareItem3.setIcon(drawableToBitmap(app3.loadIcon(manager3)));
                shareItem3.setLabel(app3.loadLabel(manager3).toString());
                shareItem3.setClassName(app3.activityInfo.name);
                shareItem3.setPackageName(app3.activityInfo.packageName);
                if (!shareItemList.contains(shareItem3)) {
                    shareItemList.add(shareItem3);

                }
            }
        }
        return shareItemList;
    }


    /**
     * Tests each text/plain target against eight package substrings in turn. A facebook match goes
     * to the front, and every other match is appended. The contains checks stop the same
     * ResolveInfo from being added again when it matches several substrings. gm and mm, like plus,
     * match any package name that contains them.
     */
    public static List<ResolveInfo> getShareResolveInfos(Context context) {
        List<ResolveInfo> list = new ArrayList<ResolveInfo>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        for (Iterator<ResolveInfo> iterator = activities.iterator(); iterator.hasNext(); ) {
            ResolveInfo app = iterator.next();
            ActivityInfo activityInfo = app.activityInfo;
            String packageName = "-----app.activityInfo----- " + app.activityInfo.packageName;

            if (activityInfo.packageName.contains("facebook") && !list.contains(app)) {
                list.add(0, app);
            }

            if (activityInfo.packageName.contains("plus") && !list.contains(app)) {
                list.add(app);
            }

            if (activityInfo.packageName.contains("weibo") && !list.contains(app)) {
                list.add(app);
            }

            if (activityInfo.packageName.contains("gm") && !list.contains(app)) {
                list.add(app);
            }

            if (activityInfo.packageName.contains("twitter") && !list.contains(app)) {
                list.add(app);
            }

            if (activityInfo.packageName.contains("mm") && !list.contains(app)) {
                list.add(app);
            }
            if (activityInfo.packageName.contains("instagram") && !list.contains(app)) {
                list.add(app);
            }
            if (activityInfo.packageName.contains("snapchat") && !list.contains(app)) {
                list.add(app);
            }

        }
        return list;
    }

    public static Set<String> getSharePackageNames(Context context) {
        Set<String> appNames = new HashSet<String>();
        // Collapses the chosen ResolveInfos to a set of package names, so several activities from
        // one package count once.
        List<ResolveInfo> listInfos = getShareResolveInfos(context);
        int size = listInfos.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo info = listInfos.get(i);
            appNames.add(info.activityInfo.packageName);
        }
        return appNames;
    }


    public static List<AppItem2> getShareTargetsWithIcons(Context context) {
        // The target icon size comes from the platform's app_icon_size dimension, and the float
        // from getDimension is truncated to an int.
        int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        // The static set is written here and read back inside the loop, so the packages picked by
        // getShareResolveInfos are left out of the returned list.
        ShareWeatherInfoActivity.selectedAppNames = getSharePackageNames(context);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        List<AppItem2> appList = new ArrayList<AppItem2>();
        for (ResolveInfo info : activities) {
            String pkgName = info.activityInfo.packageName;
            String label = info.loadLabel(pm).toString();
            String className = info.activityInfo.name;
            AppItem2 item = new AppItem2();

            // Each icon goes through AppListLoader.scaleDrawable with iconSize for both dimensions
            // before it is turned into a bitmap.
            Drawable icon = AppListLoader.scaleDrawable(info.loadIcon(pm), iconSize, iconSize);
            item.setIcon(drawableToBitmap(icon));
            item.setLabel(label);
            item.setPackageName(pkgName);
            item.setClassName(className);

            String pkgNameLog = "------pkgName------- " + pkgName;
            Set<String> excludedNames = ShareWeatherInfoActivity.selectedAppNames;
            // The item, including its label and icon, is fully built before this check, so skipped
            // packages still pay for loading.
            if (excludedNames != null && excludedNames.contains(item.getPackageName())) {
                continue;
            }
            appList.add(item);
        }
        return appList;
    }


}
