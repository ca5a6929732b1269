/*
 * Builds lists of launchable installed apps for display, each with a label, package, class name
 * and an icon rescaled to the platform app-icon size. Items are kept in locale-aware label order
 * by inserting each one at its binary-search position. The two loaders differ only in which
 * packages they leave out: loadAppItemsSorted skips packages that answer the alarm query, and
 * loadAppItemsFiltered skips packages that answer the calendar query. Each loader first stores its
 * package set in a static field, so that field reflects the most recent call. Every
 * package-manager query passes MATCH_UNINSTALLED_PACKAGES.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.AlarmClock;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListLoader {


    /**
     * Set by loadAppItemsFiltered on each call and null until the first call; it holds the package
     * names from getCalendarPackages.
     */
    public static Set<String> calendarAppPackages;
    /**
     * Set by loadAppItemsSorted on each call and null until the first call; it holds the package
     * names from getAlarmPackages.
     */
    public static Set<String> alarmAppPackages;

    /**
     * Rasterizes the drawable at its intrinsic size, scales it to width by height, and wraps the
     * result. The target density is set to the bitmap's own density so the bitmap is not rescaled
     * again when drawn.
     */
    public static Drawable scaleDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap = scaleToBitmap(drawable, width, height);
        BitmapDrawable result = new BitmapDrawable(bitmap);
        result.setTargetDensity(bitmap.getDensity());
        return result;
    }

    /**
     * Filtering is on (the last argument is true), so downscaled icons are smoothed rather than
     * pixelated.
     */
    public static Bitmap scaleToBitmap(Drawable drawable, int width, int height) {
        return Bitmap.createScaledBitmap(drawableToBitmap(drawable), width, height, true);
    }

    /**
     * Returns each activity that handles MAIN with the LAUNCHER category, so an app with two
     * launcher activities yields two entries.
     */
    public static List<ResolveInfo> getLauncherActivities(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> allAppsList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
        return allAppsList;
    }

    /**
     * The title and description extras do not change which activities match, because intent
     * resolution looks only at action, category, data and type.
     */
    public static List<ResolveInfo> getCalendarActivities(Context context) {
        Intent calendarIntent = new Intent(Intent.ACTION_MAIN);
        calendarIntent.addCategory(Intent.CATEGORY_APP_CALENDAR);
        calendarIntent.putExtra("title", "Some title");
        calendarIntent.putExtra("description", "Some description");
        List<ResolveInfo> calendarAppsList = context.getPackageManager().queryIntentActivities(calendarIntent, PackageManager.MATCH_UNINSTALLED_PACKAGES);

        return calendarAppsList;
    }

    /**
     * Asks first for handlers of the show-alarms action. If there are none, it runs a second query
     * for MAIN with DESK_DOCK instead. If alarm handlers exist, the second query repeats the first
     * and returns the same handlers.
     */
    public static List<ResolveInfo> getAlarmOrDeskActivities(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, "New Alarm");
        intent.putExtra(AlarmClock.EXTRA_HOUR, 10);
        intent.putExtra(AlarmClock.EXTRA_MINUTES, 30);

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
        // True exactly when nothing handles the alarm action, which switches the second query to
        // the desk-dock intent.
        boolean hasDesk = resolveInfos.size() == 0;

        if (hasDesk) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_DESK_DOCK);
        }

        List<ResolveInfo> desks = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);

        return desks;
    }

    /**
     * Resolves handlers the same way as getAlarmOrDeskActivities and keeps only their package
     * names. The HashSet collapses a package with several matching activities into one entry.
     */
    public static Set<String> getAlarmPackages(Context context) {
        Set<String> result = new HashSet<>();

        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, "New Alarm");
        intent.putExtra(AlarmClock.EXTRA_HOUR, 10);
        intent.putExtra(AlarmClock.EXTRA_MINUTES, 30);

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
        boolean hasDesk = resolveInfos.size() == 0;

        if (hasDesk) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_DESK_DOCK);
        }
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);

        for (int x = 0; x < apps.size(); x++) {
            ResolveInfo info = apps.get(x);
            result.add(info.activityInfo.packageName);
        }

        return result;
    }

    /**
     * Collects the package names of calendar-category activities; duplicates from one package
     * collapse in the HashSet.
     */
    public static Set<String> getCalendarPackages(Context context) {
        Set<String> result = new HashSet<>();

        Intent calendarIntent = new Intent(Intent.ACTION_MAIN);
        calendarIntent.addCategory(Intent.CATEGORY_APP_CALENDAR);
        calendarIntent.putExtra("title", "Some title");
        calendarIntent.putExtra("description", "Some description");
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(calendarIntent, PackageManager.MATCH_UNINSTALLED_PACKAGES);


        for (int x = 0; x < apps.size(); x++) {
            ResolveInfo info = apps.get(x);
            result.add(info.activityInfo.packageName);
        }

        return result;
    }


    /**
     * Draws the drawable onto a new bitmap at its intrinsic size. A drawable without an intrinsic
     * size reports -1, and max turns that into 1, so createBitmap always gets at least a 1x1 size.
     * Non-opaque drawables get ARGB_4444 to keep alpha, and opaque ones get RGB_565, which has no
     * alpha channel.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the whole bitmap before draw, otherwise the drawable paints into
        // whatever bounds it already had.
        drawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Each icon is rasterized and scaled by scaleDrawable, then rasterized again by
     * drawableToBitmap, so each AppItem2 holds a Bitmap of iconSize by iconSize.
     */
    public static List<AppItem2> loadAppItemsSorted(Context context) {
        // getDimension returns pixels for the current density, and the cast truncates any
        // fraction.
        int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        // Refreshed before the loop so the exclusion check below uses the current alarm handlers.
        alarmAppPackages = getAlarmPackages(context);
        List<ResolveInfo> app = getLauncherActivities(context);
        final PackageManager pm = context.getPackageManager();
        List<AppItem2> apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : app) {
            AppItem2 appItem = new AppItem2();
            appItem.setIcon(drawableToBitmap(scaleDrawable(resolveInfo.loadIcon(pm), iconSize, iconSize)));
            appItem.setLabel(resolveInfo.loadLabel(pm).toString());
            appItem.setPackageName(resolveInfo.activityInfo.packageName);
            appItem.setClassName(resolveInfo.activityInfo.name);

            // Uses the default locale, so label order follows local alphabet rules rather than raw
            // character codes.
            final Collator collator = Collator.getInstance();
            int position = Collections.binarySearch(apps, appItem, new Comparator<AppItem2>() {
                @Override
                public int compare(AppItem2 lhs, AppItem2 rhs) {
                    return collator.compare(lhs.getLabel(), rhs.getLabel());
                }
            });

            // binarySearch returns the match index, or minus the insertion point minus one. For
            // example, with labels [Camera, Maps], inserting "Clock" returns -2, which becomes
            // position 1 and lands between them. An equal label returns its index, and the new
            // item goes in before that match.
            position = position >= 0 ? position : -position - 1;


            // The empty branch drops alarm-handling packages, so they never enter the list.
            if (alarmAppPackages != null && alarmAppPackages.contains(appItem.getPackageName())) {

            } else {
                apps.add(position, appItem);
            }


        }

        return apps;
    }


    /**
     * Same steps as loadAppItemsSorted, but it excludes calendar packages instead. Excluded items
     * are marked filtered but are not added, so no returned item carries the flag.
     */
    public static List<AppItem2> loadAppItemsFiltered(Context context) {
        int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        calendarAppPackages = getCalendarPackages(context);
        List<ResolveInfo> app = getLauncherActivities(context);
        final PackageManager pm = context.getPackageManager();
        List<AppItem2> apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : app) {
            AppItem2 appItem = new AppItem2();
            appItem.setIcon(drawableToBitmap(scaleDrawable(resolveInfo.loadIcon(pm), iconSize, iconSize)));
            appItem.setLabel(resolveInfo.loadLabel(pm).toString());
            appItem.setPackageName(resolveInfo.activityInfo.packageName);
            appItem.setClassName(resolveInfo.activityInfo.name);

            final Collator collator = Collator.getInstance();
            int position = Collections.binarySearch(apps, appItem, new Comparator<AppItem2>() {
                @Override
                public int compare(AppItem2 lhs, AppItem2 rhs) {
                    return collator.compare(lhs.getLabel(), rhs.getLabel());
                }
            });

            position = position >= 0 ? position : -position - 1;

            if (calendarAppPackages != null && calendarAppPackages.contains(appItem.getPackageName())) {
                appItem.setFiltered(true);

            } else {
                apps.add(position, appItem);
            }


        }

        return apps;
    }
}
