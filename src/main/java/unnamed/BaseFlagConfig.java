/*
 * Abstract subclass of zzdu that declares no members and adds nothing to it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;

public abstract class BaseFlagConfig extends zzdu {
}
