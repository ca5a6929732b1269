/*
 * Calls a() on the zzxb value stored for every key of the map from zzxh.e, skipping only the
 * excluded key.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzanz;
import com.google.android.gms.internal.ads.zzxb;
import com.google.android.gms.internal.ads.zzxh;

import java.util.Set;

public final class CancelOthersTask implements Runnable {
    public final zzxh owner;
    public final zzanz excluded;

    public CancelOthersTask(zzxh owner, zzanz excluded) {
        this.owner = owner;
        this.excluded = excluded;
    }

    @Override
    public final void run() {
        for (zzanz other : (Set<zzanz>) zzxh.e(this.owner).keySet()) {
            // Keys are compared by identity, so a distinct key that is equal to excluded is still
            // called.
            if (other != this.excluded) {
                ((zzxb) zzxh.e(this.owner).get(other)).a();
            }
        }
    }
}
