/*
 * Declares a zzfh implementation typed to zzbr.zzh.zza, with an empty body.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbr;
import com.google.android.gms.internal.measurement.zzfh;

public final class ConfigEncoder implements zzfh<zzbr.zzh.zza> {}
