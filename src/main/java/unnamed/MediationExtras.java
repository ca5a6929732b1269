/*
 * Deprecated marker interface declaring nothing beyond what NetworkExtras declares.
 */
package unnamed;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface MediationExtras extends NetworkExtras {
}
