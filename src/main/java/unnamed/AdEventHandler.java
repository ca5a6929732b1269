/*
 * Handles an ad event by calling F on the event's rewardedAd when that field is non-null; events
 * without one are ignored.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzahe;

public final class AdEventHandler implements AdEventListener {
    public AdEventHandler(RewardedAdForwarder forwarder) {
    }

    @Override
    public final void handleAdEvent(AdEvent adEvent) throws RemoteException {
        zzahe rewardedAd = adEvent.rewardedAd;
        if(rewardedAd != null) {
            rewardedAd.F();
        }

    }
}
