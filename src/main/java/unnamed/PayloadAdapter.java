/*
 * Binds zzfh to the type zzbj.zzd.zza and declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbj;
import com.google.android.gms.internal.measurement.zzfh;

public final class PayloadAdapter implements zzfh<zzbj.zzd.zza> {
}
