package unnamed;

import com.solvelix.realtime.radar.weather.forecast.ads.interstitial.base.AmberInterstitialAd;

/**
 * Stand-in (ad SDK, outside code, not served): listener of an interstitial ad.
 */
public interface InterstitialAdListener {

    void onAdLoaded(AmberInterstitialAd ad);

    void onAdFailed(String errorCode);

    void onAdShown(AmberInterstitialAd ad);

    void onAdClicked(AmberInterstitialAd ad);

    void onAdClosed(AmberInterstitialAd ad);

    void onAdImpression(AmberInterstitialAd ad);
}
