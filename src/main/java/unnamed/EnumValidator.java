/*
 * Accepts n exactly when zzbj.zzd.zza.a(n) returns non-null, and INSTANCE is a shared stateless
 * instance.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbj;
import com.google.android.gms.internal.measurement.zzfk;

public final class EnumValidator implements zzfk {
	public static final zzfk INSTANCE = new EnumValidator();

	@Override
	public final boolean a(int n) {
		return zzbj.zzd.zza.a(n) != null;
	}
}
