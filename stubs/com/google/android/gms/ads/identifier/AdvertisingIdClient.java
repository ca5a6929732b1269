/*
 * Stand-in for com.google.android.gms.ads.identifier.AdvertisingIdClient of
 * play-services-ads-identifier, which no registry here serves (ad services are not rebuilt).
 * Own code, only what the app calls: it answers as a device without an advertising id would,
 * with an Info whose id is null and whose limit-ad-tracking flag is on.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(null, true);
    }

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
