package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the ad library's remote configuration (outside code, not served). Nothing is
 * fetched: every value is the default that the app's code falls back to, that is no ad unit ids,
 * no promos, no house dialog, no rate settings, no country list, the DarkSky radar, and an
 * interstitial every third radar opening.
 */
public class AdConfigHelper {

    private static AdConfigHelper instance;

    public Config config = new Config();
    public AdSettings adSettings = new AdSettings();
    /** Promo offered on a click; none. */
    public Promo featuredPromo;
    /** Promos offered on exit; none. */
    public PromoList promoList;
    /** House dialog of AppHelper2.showDialog; none. */
    public DialogConfig dialogConfig;
    /** Settings of the rate dialog; none, so it uses its own. */
    public RateConfig rateConfig;
    public RegionConfig regionConfig = new RegionConfig();

    public static void init(Context context) {
        getInstance();
    }

    public static synchronized AdConfigHelper getInstance() {
        if (instance == null) {
            instance = new AdConfigHelper();
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public RegionConfig getRegionConfig() {
        return regionConfig;
    }

    public static class Config {
        /** "windy", "ventu", "darksky" or "noradar". */
        public String radarType = "darksky";
        public AdIds adIds = new AdIds();
    }

    public static class AdIds {
        public FanIds fan = new FanIds();
    }

    /** Audience Network placement ids; empty means the network has no placement. */
    public static class FanIds {
        public String bannerId = "";
        public String nativeId = "";
        public String rectangleId = "";
        public String interstitialId = "";

        public String getBannerId() {
            return bannerId;
        }

        public String getNativeId() {
            return nativeId;
        }

        public String getRectangleId() {
            return rectangleId;
        }

        public String getInterstitialId() {
            return interstitialId;
        }
    }

    public static class AdSettings {
        /** An interstitial is asked for once in this many calls; must be above 0. */
        public int interstitialInterval = 3;
        public Banner banner = new Banner();
    }

    public static class Banner {
        public String unitId = "";
    }

    public static class Promo {
        public String packageName;
        /** Empty: everywhere; "!a,b": all but these countries; "a,b": only these. */
        public String countryFilter;
        public boolean skippable;
        public String iconUrl;
        public String title;
        public String description;
    }

    public static class PromoList {
        public List<Promo> promos;
    }

    /** Texts of the house dialog. */
    public static class DialogConfig {
        public String title;
        public String message;
    }

    public static class RateConfig {
    }

    public static class RegionConfig {
        /** Comma-separated lower-case SIM country codes. */
        public String countries = "";
    }
}
