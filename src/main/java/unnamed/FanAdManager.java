/*
 * Loads and shows Audience Network ads (standard banner, native banner, native, medium rectangle
 * and interstitial) into containers the caller supplies. When a placement ID is missing or a load
 * fails, the request goes to whichever network AdController.getNextNetwork picks after "fan". The
 * single shared instance keeps each ad object and its inflated view in fields, so later calls
 * reuse an ad that is loading or loaded instead of requesting it again. Each load method builds
 * the ad and its listener once and starts the load; the listener attaches the ad when loading
 * finishes, and a later call reattaches the stored ad or view at once. Containers and ad views are
 * held through WeakReference, and interstitial requests leave their latest callback, place and
 * force in fields that one long-lived listener reads.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The isAllowed, skipped, handled and notify helpers used by the interstitial path are not
 * declared here, so they come from BaseAdManager.
 */
public class FanAdManager extends BaseAdManager {


    /**
     * Shared by every loadNativeAd call. It is set to null after a load error or when found
     * invalidated, so the next call builds a fresh ad.
     */
    public NativeAd nativeAd;
    /**
     * Inflated native layout, held weakly; onAdLoaded inflates it again if it has been collected.
     */
    public WeakReference<View> nativeAdViewRef;
    /**
     * Created only for IDs with the "n_" prefix and cleared after a load error.
     */
    public NativeBannerAd nativeBannerAd;
    /**
     * Inflated native banner layout, inflated again in either attach path once the weak reference
     * is empty.
     */
    public WeakReference<View> bannerViewRef;
    /**
     * Set on the first getInstance call and never cleared.
     */
    public static FanAdManager instance;


    /**
     * Created on the first request with a non-empty ID and kept for all later requests; it reloads
     * itself after each dismissal.
     */
    public InterstitialAd interstitialAd;
    /**
     * Standard 50-high banner, held weakly, so a later loadBanner builds a new AdView once nothing
     * else holds the old one or after an error clears this field.
     */
    public WeakReference<AdView> bannerAd;
    /**
     * Medium rectangle, 250 high, managed the same way as bannerAd.
     */
    public WeakReference<AdView> rectangle;
    /**
     * These three are overwritten on every loadInterstitial call, so the listener always serves
     * the most recent request.
     */
    private AdLoadCallback interstitialCallback;
    private String interstitialPlace;
    private boolean interstitialForce;

    public FanAdManager() {
        super();
        // Inside the SDK's own ads process the constructor returns before initializing.
        if (AudienceNetworkAds.isInAdsProcess(Utils.getApp())){
            return;
        }
        // Initialization runs once per app process, as the manager is a single instance. Ads may
        // be requested before it completes.
        AudienceNetworkAds.initialize( Utils.getApp() );
    }

    /**
     * Builds the manager lazily, so the SDK initialization in the constructor happens on the first
     * call.
     */
    public static FanAdManager getInstance(){
        if (instance == null){
            instance = new FanAdManager();
        }
        return instance;

    }

    @Override
    public void loadBanner(ViewGroup container, String place,boolean closeable) {
        // Closeable banners need a LinearLayout container, so any other non-null container throws
        // before any fallback can run; a null container passes this check.
        if (closeable && container != null && !(container instanceof LinearLayout)){
            throw new RuntimeException("Close only support Linearlayout");
        }
        // The listener may fire after the caller's view is gone; once the container is collected,
        // get() returns null and that null is what gets handed on.
        WeakReference<ViewGroup> containerRef = new WeakReference<>(container);

        String banner = AdConfigHelper.getInstance().config.adIds.fan.getBannerId();
        // With no container or no banner ID, nothing is loaded here and the whole request moves to
        // the next network for this place.
        if (container == null || TextUtils.isEmpty(banner)) {
            AdController.loadBannerWithClose(container, AdController.getNextNetwork("fan", place),closeable);
            return;
        }
        // An "n_" prefix marks a native banner placement.
        if (banner.startsWith("n_")){
            // Only one native banner exists at a time. A second call made while the first load is
            // still running starts no new load; it reaches the isAdLoaded check, which is still
            // false, and returns.
            if (nativeBannerAd == null){
                // replace strips every "n_" in the string, not only the prefix; "n_123" becomes
                // "123".
                nativeBannerAd = new NativeBannerAd(Utils.getApp(),banner.replace("n_",""));
                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if(nativeBannerAd == null){
                            return;
                        }
                        // The identity check drops callbacks from an ad object that this field no
                        // longer holds.
                        if (nativeBannerAd == ad) {
                            // Destroying the ad and clearing the field makes the next loadBanner
                            // build a new ad rather than reuse the failed one.
                            nativeBannerAd.destroy();
                            nativeBannerAd = null;
                            AdController.loadBannerWithClose(containerRef.get(), AdController.getNextNetwork("fan",place),closeable);
                        }
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(nativeBannerAd == null){
                            return;
                        }
                        if (nativeBannerAd == ad) {
                            if (bannerViewRef == null || bannerViewRef.get() == null){
                                bannerViewRef = new WeakReference<>(LayoutInflater.from(Utils.getApp()).inflate(R.layout.fan_banner_ad_unit, null));
                            }
                            // Rendering and click registration happen only when
                            // attachViewWithClose reports success.
                            boolean success = AdController.attachViewWithClose(containerRef.get(), bannerViewRef.get(),closeable);
                            if (success) {
                                // Unregister last ad
                                nativeBannerAd.unregisterView();

                                // Fill in the ad view and register it for clicks.
                                renderNativeBannerAd(nativeBannerAd, bannerViewRef.get());

                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                nativeBannerAd.loadAd();
            }
            // Covers an ad that finished loading on an earlier call: the stored view is put into
            // this call's container, which may differ from the one the listener captured.
            if (nativeBannerAd.isAdLoaded()) {
                if (bannerViewRef == null || bannerViewRef.get() == null){
                    bannerViewRef = new WeakReference<>(LayoutInflater.from(Utils.getApp()).inflate(R.layout.fan_banner_ad_unit, null));
                }
                boolean success = AdController.attachViewWithClose(container, bannerViewRef.get(),closeable);
                if (success) {
                    // Unregister last ad
                    nativeBannerAd.unregisterView();

                    // Fill in the ad view and register it for clicks.
                    renderNativeBannerAd(nativeBannerAd, bannerViewRef.get());

                }
            }

        }else {
            // A new AdView is built only when none exists or the weak reference has been
            // collected.
            if (bannerAd == null || bannerAd.get() == null) {
                AdView bannerAd2 = new AdView(Utils.getApp(), banner, AdSize.BANNER_HEIGHT_50);
                bannerAd = new WeakReference<>(bannerAd2);
                AdListener adListener = new AdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A null or different reference means this callback belongs to a view that
                        // has been replaced or already failed, so it is ignored.
                        if (bannerAd == null || bannerAd.get() != ad) {
                            return;
                        }
                        AdView view = bannerAd.get();
                        if (view != null) {
                            view.destroy();
                        }
                        // Clearing the reference makes the next call create a new AdView.
                        bannerAd = null;
                        AdController.loadBannerWithClose(containerRef.get(), AdController.getNextNetwork("fan", place),closeable);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (bannerAd == null || bannerAd.get() != ad) {
                            return;
                        }

                        // Unlike the native banner path, the success value is not checked here.
                        AdController.attachViewWithClose(containerRef.get(), bannerAd.get(),closeable);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                bannerAd2.setAdListener(adListener);
                bannerAd2.loadAd();
            }
            // The AdView goes to attachViewWithClose on every call, whether or not it has loaded,
            // while the native branch waits for isAdLoaded.
            AdController.attachViewWithClose(container, bannerAd.get(),closeable);
        }

    }

    /**
     * adView must contain all five IDs below, because findViewById results are used without null
     * checks.
     */
    public static void renderNativeBannerAd(NativeBannerAd nativeBannerAd, View adView) {


        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsor = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = (MediaView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsor.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is clickable; the icon view is passed separately as the
        // ad icon.
        clickableViews.add(nativeAdCallToAction);

        // Both callers run unregisterView first, so the ad stays bound to a single view.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);


    }
    /**
     * Expects the fan_native_ad_unit view IDs, again without null checks, and fills in the
     * advertiser name, body, social context, sponsored label and call to action.
     */
    public static void populateNativeAdView(NativeAd nativeAd, View adView)
    {

        MediaView nativeAdIcon = (MediaView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView sponsor = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdSocialContext.setText( nativeAd.getAdSocialContext() );
        nativeAdCallToAction.setText( nativeAd.getAdCallToAction() );
        nativeAdCallToAction.setVisibility( nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText( nativeAd.getAdvertiserName() );
        nativeAdBody.setText( nativeAd.getAdBodyText() );
        sponsor.setText( nativeAd.getSponsoredTranslation() );

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        // Icon, media and call to action are all clickable, which is more than the native banner,
        // where only the button is.
        clickableViews.add(nativeAdCallToAction);

        // Register the icon, media and call-to-action views for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // Each view is tagged with its component role after registration; the media view is not
        // tagged.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
    	NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
    	NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
    	NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
    	NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    @Override
    public synchronized void loadNativeAd(ViewGroup container,String place) {
        String placeId = AdConfigHelper.getInstance().config.adIds.fan.getNativeId();

        if (container == null || TextUtils.isEmpty(placeId)) {
            AdController.showBanner(container, AdController.getNextNetwork("fan",place));
            return;
        }
        WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        // An invalidated ad is destroyed and rebuilt, so the attach at the end never reuses an ad
        // the SDK has marked invalid.
        if (nativeAd != null && nativeAd.isAdInvalidated()){
            nativeAd.destroy();
            nativeAd = null;
        }
        if (nativeAd == null){
            nativeAd = new NativeAd(Utils.getApp(),placeId);
            // The layout is inflated with each new ad, before loading starts.
            nativeAdViewRef = new WeakReference<>(LayoutInflater.from(Utils.getApp()).inflate(R.layout.fan_native_ad_unit, null));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if(nativeAd == null){
                        return;
                    }
                    if (nativeAd == ad) {
                        nativeAd.destroy();
                        nativeAd = null;
                        AdController.showBanner(containerRef.get(), AdController.getNextNetwork("fan",place));
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    if(nativeAd == null){
                        return;
                    }
                    if (nativeAd == ad) {
                        if (nativeAdViewRef.get() == null){
                            nativeAdViewRef = new WeakReference<>(LayoutInflater.from(Utils.getApp()).inflate(R.layout.fan_native_ad_unit, null));

                        }
                        // The view is attached before unregisterView and population, and the
                        // attachView result is not checked, unlike the native banner path.
                        AdController.attachView(containerRef.get(), nativeAdViewRef.get());

                        // Unregister last ad
                        nativeAd.unregisterView();

                        // Fill in the ad view and register it for clicks.
                        populateNativeAdView(nativeAd, nativeAdViewRef.get());

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }
        // An ad that is already loaded and still valid is put into this call's container straight
        // away. Otherwise the listener attaches it when loading finishes.
        if (nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated()) {
            AdController.attachView(container, nativeAdViewRef.get());
        }

    }




    @Override
    public void loadRectangle(ViewGroup container,String place) {
        String banner = AdConfigHelper.getInstance().config.adIds.fan.getRectangleId();
        if (container == null || TextUtils.isEmpty(banner)) {
            AdController.loadBanner(container, AdController.getNextNetwork("fan",place));
            return;
        }
        WeakReference<ViewGroup> containerRef = new WeakReference<>(container);
        if (rectangle == null || rectangle.get() == null) {
            AdView bannerAd2 = new AdView(Utils.getApp(), banner, AdSize.RECTANGLE_HEIGHT_250);
            rectangle = new WeakReference<>(bannerAd2);
            AdListener adListener = new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Stale callbacks from a replaced or cleared rectangle are ignored.
                    if (rectangle == null || rectangle.get() != ad) {
                        return;
                    }
                    AdView view = rectangle.get();
                    if (view != null) {
                        view.destroy();
                    }
                    rectangle = null;
                    AdController.loadBanner(containerRef.get(), AdController.getNextNetwork("fan",place));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (rectangle == null || rectangle.get() != ad) {
                        return;
                    }

                    AdController.attachView(containerRef.get(), rectangle.get());
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            bannerAd2.setAdListener(adListener);
            bannerAd2.loadAd();
        }
        // As with the standard banner, the rectangle is attached on every call, loaded or not.
        AdController.attachView(container, rectangle.get());
    }


    @Override
    public void loadInterstitial(final boolean force, final String place, AdLoadCallback callback) {
        // If isAllowed returns false, the request ends here with no load and no fallback.
        if (!isAllowed(callback)) {
            return;
        }
        String interstitialId = AdConfigHelper.getInstance().config.adIds.fan.getInterstitialId();
        // With no interstitial ID, skipped is set and the request, with the same force and
        // callback, moves to the next network.
        if(TextUtils.isEmpty(interstitialId)){
            skipped = true;
            AdController.showAdByNetwork(force, AdController.getNextNetwork("fan", place),callback);
            return;
        }
        // handled stays false until this request has been shown or closed; onAdLoaded uses it to
        // act only once per request.
        handled = false;
        interstitialCallback = callback;
        interstitialPlace = place;
        interstitialForce = force;
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(Utils.getApp(), interstitialId);
            // The listener is attached only once and reports to the callback, place and force of
            // the latest request.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if(interstitialAd == null){
                        return;
                    }
                    if(interstitialAd != ad){
                        return;
                    }
                    // notifyShown uses the stored field, so it reports to the callback of the
                    // latest request.
                    notifyShown(interstitialCallback);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if(interstitialAd == null){
                        return;
                    }
                    if(interstitialAd != ad){
                        return;
                    }
                    // Reloading after dismissal prepares the next request. That load fires
                    // onAdLoaded with handled already true, so it only calls callback.onAdLoaded.
                    notifyClosed(interstitialCallback, 0);
                    if(!interstitialAd.isAdLoaded()){
                        interstitialAd.loadAd();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to the next network only while the show request is still recent.
                    if (interstitialAd != null && interstitialAd == ad
                            && System.currentTimeMillis() - AdController.lastShowTime < AdController.adDelayMillis) {
                        AdController.showAdByNetwork(interstitialForce, AdController.getNextNetwork("fan",interstitialPlace), interstitialCallback);
                        return;
                    }
                    // This branch does not check which ad failed. If adDelayMillis were 3000 and
                    // the error came 4000 ms after lastShowTime, the request would close with the
                    // SDK error code; at 1000 ms it would go to the next network.
                    notifyClosed(interstitialCallback, adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if(interstitialAd == null){
                        return;
                    }
                    if(interstitialAd != ad){
                        return;
                    }

                    // onAdLoaded fires on every load, including background preloads after a
                    // dismissal.
                    if(interstitialCallback != null){
                        interstitialCallback.onAdLoaded();
                    }
                    // The same time window decides whether a freshly loaded ad is shown. An ad
                    // that loads too late, or is invalid, closes the request with code -1 and is
                    // not shown.
                    if(!handled) {
                        handled = true;
                        if (System.currentTimeMillis() - AdController.lastShowTime < AdController.adDelayMillis) {
                            if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                                interstitialAd.show();
                                return;
                            }
                        }
                        notifyClosed(interstitialCallback, -1);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if(interstitialAd == null){
                        return;
                    }
                    if(interstitialAd != ad){
                        return;
                    }
                    if(interstitialCallback != null){
                        interstitialCallback.onAdClicked();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
        // The show or load runs on the main handler. When the ad is already loaded, handled is set
        // first so that the post-dismissal reload's onAdLoaded cannot show it a second time or
        // close the request with -1.
        AdController.mainHandler.post(() -> {
            if (interstitialAd.isAdLoaded()) {
                handled = true;
                interstitialAd.show();
            } else {
                // The callback is told loading has started, and onAdLoaded or onError then
                // finishes the request.
                notifyLoading(callback);
                interstitialAd.loadAd();
            }
        });
    }




}
