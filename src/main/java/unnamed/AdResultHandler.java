/*
 * Casts the received object to zzuu and calls its a method with "/result" and zzf.o.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzf;
import com.google.android.gms.internal.ads.zzalo;
import com.google.android.gms.internal.ads.zzuu;

public final class AdResultHandler implements zzalo {

    @Override
    public final void a(Object zzuu) {
        ((zzuu) zzuu).a("/result", zzf.o);
    }
}
