/*
 * Wraps a zzuu so that its destroy() can be posted as a Runnable; create() returns such a wrapper.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuu;

public final class DestroyRunnable implements Runnable {
    public final zzuu adView;

    public DestroyRunnable(zzuu adView) {
        this.adView = adView;
    }

    @Override
    public final void run() {
        adView.destroy();
    }

    public static Runnable create(zzuu adView) {
        return new DestroyRunnable(adView);
    }
}
