/*
 * Runnable that destroys the adapter reached through the held zzxe's field c, so the teardown can
 * be posted to another thread or queue.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzxe;
import com.google.android.gms.internal.ads.zzxk;

public final class MediationDestroyRunnable implements Runnable {
    public final zzxe adapterWrapper;

    public MediationDestroyRunnable(zzxk mediationAdapter, zzxe adapterWrapper) {
        this.adapterWrapper = adapterWrapper;
    }

    @Override
    public final void run() {
        try {
            // A RemoteException from destroy is logged through zzane.c with this message and not
            // rethrown, so whoever runs this runnable carries on.
            adapterWrapper.c.destroy();
        } catch (RemoteException e) {
            zzane.c("Could not destroy mediation adapter.", e);
        }
    }
}
