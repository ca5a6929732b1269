/*
 * Shared zzfk whose a(int) is true when zzbj.zzf.zzb.a returns non-null for that number.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbj;
import com.google.android.gms.internal.measurement.zzfk;

public final class ValidEnumChecker implements zzfk {
    public static final zzfk INSTANCE = new ValidEnumChecker();

    @Override
    public final boolean a(int i) {
        return zzbj.zzf.zzb.a(i) != null;
    }
}
