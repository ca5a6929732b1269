/*
 * Fills a lookup table once, at class load, that turns each zzfd.zze constant into a fixed number
 * from 1 to 7. The table length is the length of zzfd.zze.a(). Constants the table does not assign
 * keep 0. Each store catches NoSuchFieldError, so a missing constant leaves its slot at 0 instead
 * of failing class initialization.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfd;

public final class TypeIndexMap {
    // Maps each zzfd.zze constant (1-based) to a switch case index.
    public static final int[] ordinalMap = new int[zzfd.zze.a().length];

    static {
        try {
            // Subtracting 1 turns the constant into an index; if d were 3, slot 2 would hold 1.
            ordinalMap[zzfd.zze.d - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[zzfd.zze.e - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[zzfd.zze.c - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[zzfd.zze.f - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[zzfd.zze.g - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[zzfd.zze.a - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[zzfd.zze.b - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
