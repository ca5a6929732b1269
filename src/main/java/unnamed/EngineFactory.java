/*
 * Chooses the engine by platform level, using ModernEngine on API 21 and above and LegacyEngine
 * otherwise; only LegacyEngine is also given the Clock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public abstract class EngineFactory {
  public static IndexedCallback createEngine(Context context, EventStore eventStore, Callbacks RT,
                                      Clock clock) {
    if (Build.VERSION.SDK_INT >= 21) {
      return new ModernEngine(context, eventStore, RT);
    } else {
      return new LegacyEngine(context, eventStore, clock, RT);
    }
  }
}
