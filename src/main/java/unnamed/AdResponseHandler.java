/*
 * Casts the object passed to a(Object) to zzuu and queues an AdDestroyTask holding this handler
 * and that result through zzaoe.a.execute.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaoe;
import com.google.android.gms.internal.ads.zzaoo;
import com.google.android.gms.internal.ads.zzuu;
import com.google.android.gms.internal.ads.zzvw;

public final class AdResponseHandler implements zzaoo {
    public final zzvw adLoader;

    public AdResponseHandler(zzvw adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public final void a(Object o) {
        zzuu result = (zzuu) o;
        zzaoe.a.execute(new AdDestroyTask(this, result));
    }
}
