/*
 * Casts the received object to zzuu and calls its b with "/log" paired with zzf.g and "/result"
 * paired with zzf.o.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzf;
import com.google.android.gms.internal.ads.zzalo;
import com.google.android.gms.internal.ads.zzuu;
import com.google.android.gms.internal.ads.zzwb;

public final class LogResultRegistrar implements zzalo {
    @Override
    public final void a(Object object) {
        zzwb target = (zzuu) object;
        target.b("/log", zzf.g);
        target.b("/result", zzf.o);
    }
}
