/*
 * A ValueSource whose three methods all throw NoSuchMethodError, so any call on it fails at once.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzgo;

public final class NullValueSource implements ValueSource {
  @Override
  public final zzgo getOptions() {
    throw new NoSuchMethodError();
  }

  @Override
  public final boolean isEnabled() {
    throw new NoSuchMethodError();
  }

  @Override
  public final int getSize() {
    throw new NoSuchMethodError();
  }
}
