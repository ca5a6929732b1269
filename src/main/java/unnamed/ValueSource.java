/*
 * Exposes a size, an enabled flag and a zzgo options value.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzgo;

public interface ValueSource {

  int getSize();

  boolean isEnabled();

  zzgo getOptions();
}
