/*
 * Gathers static helpers used across the app: Base64 decoding to strings, foreground and TV-mode
 * checks, APK path and install-intent building, store launching, Glide image loading, and a chain
 * of ad, promo, rate and fallback dialogs. init hands the application to Utils and initializes
 * AdConfigHelper, so it belongs before the methods that read Utils.getApp() or
 * AdConfigHelper.getInstance(). State kept between calls lives in PrefsStore: an ad counter under
 * "ADS", the opted-out promo packages under "skip", and the country read from "CURRENT_COUNTRY".
 * showRateOrAd drives the dialog chain, calling showPromoDialog, showRateDialog and showDialog in
 * turn and stopping at the first that shows something.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.utils.base.BaseActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class AppHelper2 {

    /** The app's icon and package name, as given to init. */
    public static int appIcon;
    public static String appPackageName;

    // Run by the main screen: sets up the app context for Utils and the ad configuration.
    public static void init(Activity activity, int icon, String packageName) {
        Utils.init(activity.getApplication());
        AdConfigHelper.init(activity);
        appIcon = icon;
        appPackageName = packageName;
    }

    /**
     * Decodes standard-alphabet Base64 and reads the bytes as UTF-8; the catch only covers the
     * checked exception of the charset-name constructor and yields an empty string, while
     * malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
     * here.
     */
    public static String decodeStringPrimary(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same as decodeStringPrimary but with the URL_SAFE alphabet, where '-' and '_' take the place
     * of '+' and '/'.
     */
    public static String decodeStringSecondary(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.URL_SAFE), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Scans the running processes for one named exactly like this app's package whose importance
     * is foreground or visible; a missing ActivityManager or an empty or null list gives false.
     */
    public static boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null || processInfoList.size() == 0) return false;
        for (ActivityManager.RunningAppProcessInfo appInfo : processInfoList) {
            if ((appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
                    && appInfo.processName.equals(Utils.getApp().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places the file in the app's external files directory. A name ending in .apk keeps only its
     * part from the last slash on, so "dl/app.apk" becomes "/app.apk", which File joins under the
     * directory as app.apk; any other name is replaced by the package name plus ".apk".
     */
    public static String getApkCachePath(String name) {
        String cachePath = Utils.getApp().getExternalFilesDir(null).getAbsolutePath();
        int index;
        if (name.endsWith(".apk")) {

            index = name.lastIndexOf("/");
            if (index != -1) {
                name = name.substring(index);
            }

        } else {

            name = AppUtils.getAppPackageName() + ".apk";
        }

        return new File(cachePath, name).getAbsolutePath();
    }

    /**
     * Configures an AlertDialog2 from the shared dialog config with the given mode, delay and
     * clickable flag, and passes on whatever its show() reports.
     */
    public static boolean showDialog(Activity activity, int mode, int time, boolean isClick) {
        AlertDialog2.AlertDialogBuilder alertDialog = new AlertDialog2.AlertDialogBuilder(activity);
        alertDialog.setConfig(AdConfigHelper.getInstance().dialogConfig);
        alertDialog.setDelay(time);
        alertDialog.setMode(mode);
        alertDialog.setClickable(isClick);
        return alertDialog.build().show();
    }

    // Tries a cached ad, then a promo, then the rate dialog, then the fallback dialog
    public static boolean showRateOrAd(AppCompatActivity activity, int mode, String tag) {
        boolean shown;
        // Cached ads are tried only when the app is not ad-free and a placement tag is given;
        // otherwise the chain starts at the promo dialog.
        if (!AppFlags.isAdFree && !TextUtils.isEmpty(tag)) {
            CachedAdManager cachedAds = CachedAdManager.getInstance();
            cachedAds.setPlacement(tag);
            cachedAds.prepare();
            shown = cachedAds.show(activity);
        } else {
            shown = false;
        }
        if (!shown) {
            // With isClick true the promo dialog considers only the featured promo and skips its
            // leave-app fallback, so it can return false here and let the chain go on.
            shown = showPromoDialog(activity, true);
        }
        if (!shown) {
            // The launch is recorded before the prompt check, so this call already counts toward
            // the two thresholds passed to shouldPrompt.
            RateTracker.recordLaunch(activity);
            if (RateTracker.shouldPrompt(activity, 7, 5)) {
                // showRateDialog returns nothing, so once the prompt is due the chain ends with
                // true regardless of how the dialog goes.
                showRateDialog(activity, mode);
                return true;
            }
        }
        if (!shown) {
            // Last resort: the generic dialog with a 6000 delay, not clickable, whose show()
            // result becomes the return value.
            return showDialog(activity, mode, 6000, false);
        }
        return true;
    }

    public static void showRateDialog(AppCompatActivity activity, int mode) {
        // The builder gets the package name and the app_name string; the fragment is then shown
        // through the activity's support fragment manager under the tag "rate_dialog".
        RateDialog.Builder rateBuilder = new RateDialog.Builder(activity.getPackageName(), activity.getString(R.string.app_name));
        rateBuilder.setConfig(AdConfigHelper.getInstance().rateConfig);
        rateBuilder.setMode(mode);
        rateBuilder.setDismissible(true);
        RateDialog fragment = rateBuilder.build();
        fragment.show(activity.getSupportFragmentManager(), "rate_dialog");
    }

    // Shows an interstitial once every configured number of calls
    public static void showAdThenCallback(final BaseActivity activity, final AdLoadCallback callback) {
        AdConfigHelper config = AdConfigHelper.getInstance();

        // The "ADS" counter cycles through 0 to interval-1: with interval 3, a stored 0 becomes 1,
        // 1 becomes 2, and 2 wraps to 0.
        int times = (PrefsStore.getInstance().getInt("ADS") + 1) % config.adSettings.interstitialInterval;
        PrefsStore.getInstance().putInt("ADS", times);
        // An ad shows only when the new count equals interval-1, once per full cycle; with
        // interval 3 and a stored 0, calls two, five, eight and so on show one, and with interval
        // 1 every call does.
        if (PrefsStore.getInstance().getInt("ADS") == config.adSettings.interstitialInterval - 1) {

            // Closing the ad notifies the activity and then completes with 0, a failure completes
            // with the ad's status code, and a shown ad only notifies the activity.
            AdController.showAd(Utils.getApp(), 4, new AdLoadCallback() {
                @Override
                public void onAdClosed() {
                    activity.onAdDismissed();
                    if (callback != null) {
                        callback.onComplete(0);
                    }
                }

                @Override
                public void onAdShown() {
                    activity.onAdDisplayed();
                }

                @Override
                public void onAdFailed(int statusCode) {
                    if (callback != null) {
                        callback.onComplete(statusCode);
                    }
                }
            });
        } else {

            if (callback != null) {
                // When no ad is due the callback still fires, with -2, so the caller continues
                // without waiting.
                callback.onComplete(-2);
            }
        }
    }

    public static int randomInt(int min, int max) {
        // Returns a value in min..max inclusive: min 3 and max 5 give nextInt(3)+3, one of 3, 4 or
        // 5; a max below min makes the bound non-positive and nextInt throws.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * isClick true offers only the featured promo and returns false when it isn't shown; isClick
     * false draws from the country-filtered promo list and, when no promo is shown, falls back to
     * a plain leave-app dialog, so that mode returns true.
     */
    public static boolean showPromoDialog(final Activity activity, final boolean isClick) {
        final AdConfigHelper config = AdConfigHelper.getInstance();

        List<AdConfigHelper.Promo> lstPromo = new ArrayList<>();
        if (isClick) {
            // The featured promo is dropped when its package is already installed.
            if (config.featuredPromo != null && !AppUtils.isAppInstalled(config.featuredPromo.packageName)) {
                lstPromo.add(config.featuredPromo);
            }
        } else {
            if (config.promoList != null && config.promoList.promos != null) {
                for (AdConfigHelper.Promo promo : config.promoList.promos) {
                    if (AppUtils.isAppInstalled(promo.packageName)) continue;
                    // An empty filter matches any country, a filter starting with "!" lists
                    // countries to exclude, any other lists countries to include; matching is
                    // substring containment, so "us,de" includes a promo for country "de" and
                    // "!us,de" excludes it, and with no stored country the default "abc" is
                    // tested.
                    if (TextUtils.isEmpty(promo.countryFilter)) {
                        lstPromo.add(promo);
                    } else if (promo.countryFilter.startsWith("!")) {
                        if (!promo.countryFilter.contains(PrefsStore.getInstance().getString("CURRENT_COUNTRY", "abc"))) {
                            lstPromo.add(promo);
                        }
                    } else if (promo.countryFilter.contains(PrefsStore.getInstance().getString("CURRENT_COUNTRY", "abc"))) {
                        lstPromo.add(promo);
                    }
                }
            }
        }

        // The ad-free flag suppresses promos only; the leave-app fallback below still runs when
        // isClick is false.
        if (!AppFlags.isAdFree && lstPromo.size() > 0) {
            final AdConfigHelper.Promo randomPromo = lstPromo.get(new Random().nextInt(lstPromo.size()));
            // A skippable promo whose package appears in the "skip" string shows nothing, and
            // control drops to the fallback below.
            if (PrefsStore.getInstance().getString("skip", "").contains(randomPromo.packageName) && randomPromo.skippable) {
            } else {
                // The same layout_ads_close view serves the fallback later, with the promo card
                // and checkbox hidden there.
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_ads_close, null);
                Glide.with(activity).load(randomPromo.iconUrl).into((ImageView) view.findViewById(R.id.app_icon));

                ViewGroup madView = view.findViewById(R.id.madView);
                AdController.loadBanner(madView, config.adSettings.banner.unitId);

                ((TextView) view.findViewById(R.id.app_title)).setText(randomPromo.title);
                ((TextView) view.findViewById(R.id.app_description)).setText(randomPromo.description);


                AlertDialog2.Builder alertDialogBuilder = new AlertDialog2.Builder(activity);
                alertDialogBuilder.setView(view);
                // Promos reach this list only when not installed, so openAppStore finds no launch
                // intent and opens the store page for the package.
                alertDialogBuilder.setPositiveButton(R.string.m_agree, (dialog, which) -> {
                    openAppStore(randomPromo.packageName, false);
                });
                alertDialogBuilder.setNegativeButton(R.string.m_later, (dialog, which) -> {
                    // In click mode "later" just dismisses; when leaving the app it also finishes
                    // the activity.
                    if (isClick) return;
                    activity.finish();
                });
                if (!isClick) {
                    alertDialogBuilder.setTitle(R.string.txt_do_you_want_to_leave_the_app);
                }

                if (randomPromo.skippable) {
                    CheckBox skipCheckbox = view.findViewById(R.id.md_promptCheckbox);
                    skipCheckbox.setChecked(false);
                    skipCheckbox.setText(R.string.txt_pass_this_app);
                    skipCheckbox.setVisibility(View.VISIBLE);

                    // Checking appends a comma and the package to the "skip" string, which the
                    // containment test above reads on later calls; unchecking leaves it in place.
                    skipCheckbox.setOnCheckedChangeListener((compoundButton, isCheck) -> {
                        if (isCheck) {
                            PrefsStore.getInstance().putString("skip", PrefsStore.getInstance().getString("skip", "") + "," + randomPromo.packageName);
                        }
                    });
                }

                alertDialogBuilder.show();
                return true;
            }
        }

        if (!isClick) {
            // Fallback for leaving the app with no promo: only the banner shows; "yes" finishes
            // the activity and "no" just dismisses.
            final View layoutAds = LayoutInflater.from(activity).inflate(R.layout.layout_ads_close, null);

            ViewGroup madView = layoutAds.findViewById(R.id.madView);
            AdController.loadBanner(madView, config.adSettings.banner.unitId);
            layoutAds.findViewById(R.id.cadView).setVisibility(View.GONE);
            layoutAds.findViewById(R.id.md_promptCheckbox).setVisibility(View.GONE);

            final AlertDialog2.Builder alertDialogBuilder = new AlertDialog2.Builder(activity);
            alertDialogBuilder.setTitle(R.string.txt_do_you_want_to_leave_the_app);
            alertDialogBuilder.setView(layoutAds);
            alertDialogBuilder.setPositiveButton(android.R.string.yes, (dialog, which) -> activity.finish());
            alertDialogBuilder.setNegativeButton(android.R.string.no, null);
            alertDialogBuilder.show();
            return true;
        }
        // Reached only in click mode when no featured promo was shown.
        return false;
    }

    /**
     * True in TV mode or when the SIM's country ISO, lowercased, equals one of the comma-separated
     * region codes, so "us,de" with SIM "US" gives true; any exception, such as a missing region
     * config or telephony service, is caught and gives false.
     */
    public static boolean isCountryAllowed() {
        try {
            AdConfigHelper appConfig = AdConfigHelper.getInstance();
            final String[] country = appConfig.getRegionConfig().countries.split(",");
            boolean isTelevision = isTelevisionMode();
            if (isTelevision || Arrays.asList(country).contains(((TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toLowerCase())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a VIEW intent for an APK in a new task; from API 24 the file goes through the
     * FileProvider authority package+".provider" with read permission granted, because file URIs
     * passed to other apps throw FileUriExposedException there, while older versions use the file
     * URI directly.
     */
    public static Intent getInstallIntent(File file) {
        Intent startIntent = new Intent();
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.setAction(Intent.ACTION_VIEW);

        Uri data;
        String type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(Utils.getApp(), AppUtils.getAppPackageName() + ".provider", file);
            type = "application/vnd.android.package-archive";

        } else {
            data = Uri.fromFile(file);
            type = "application/vnd.android.package-archive";

        }

        startIntent.setDataAndType(data, type);
        return startIntent;
    }

    /**
     * With runGPlay false an installed package is launched directly; otherwise, or when it has no
     * launch intent, the market details URI is opened, and if no activity handles that the same
     * intent is retried with the web store page, whose failure propagates.
     */
    public static void openAppStore(String packageName, boolean runGPlay) {
        Intent intent = null;
        if (!runGPlay) {
            intent = Utils.getApp().getPackageManager().
                    getLaunchIntentForPackage(packageName);
        }

        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }

        // NEW_TASK is required because the intent is started from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Utils.getApp().startActivity(intent);
        } catch (ActivityNotFoundException exx) {
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            Utils.getApp().startActivity(intent);
        }
    }

    public static void loadImage(Object data, ImageView img) {
        // Glide is bound to the application context, so the request follows the app's lifetime
        // rather than an activity's; the placeholder is a solid color and load errors show
        // ic_no_image.
        RequestBuilder opt = Glide.with(Utils.getApp()).load(data)
                .placeholder(new ColorDrawable(ContextCompat.getColor(Utils.getApp(), R.color.place_holder_color)))
                .error(R.drawable.ic_no_image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // A half-size thumbnail loads alongside the full image and is shown first if it arrives
        // earlier.
        opt.thumbnail(0.5f);
        opt.into(img);
    }

    // True when the device runs in television UI mode
    public static boolean isTelevisionMode() {
        UiModeManager uiModeManager = (UiModeManager) Utils.getApp().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
