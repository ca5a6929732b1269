/*
 * Runnable holding a handler and an ad from construction; when run it calls a(ad) on the result of
 * zzvw.a for the handler's adLoader, then destroys the ad.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuu;
import com.google.android.gms.internal.ads.zzvw;

public final class AdDestroyTask implements Runnable {
    public final AdResponseHandler holder;
    public final zzuu ad;

    public AdDestroyTask(AdResponseHandler holder, zzuu ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public final void run() {
        AdResponseHandler holder = this.holder;
        zzuu ad = this.ad;
        zzvw.a(holder.adLoader).a(ad);
        ad.destroy();
    }
}
