/*
 * Builds a lookup table once, when the class loads, from the int constants of zzfd.zze to the
 * values 1 through 7, in the style of a switch map.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfd;

public final class EnumOrdinalMap2 {
    /**
     * The array is sized by the length of the array that zzfd.zze.a() returns, and any slot no
     * constant claims stays 0.
     */
    public static final int[] typeOrdinals = new int[zzfd.zze.a().length];

    static {
        // Each constant is used as a 1-based index, so a constant equal to 3 writes slot 2. A
        // NoSuchFieldError is swallowed so one absent constant does not stop the rest, but an
        // out-of-range value throws uncaught.
        try {
            typeOrdinals[zzfd.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeOrdinals[zzfd.zze.e - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            typeOrdinals[zzfd.zze.c - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            typeOrdinals[zzfd.zze.f - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            typeOrdinals[zzfd.zze.g - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            typeOrdinals[zzfd.zze.a - 1] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            typeOrdinals[zzfd.zze.b - 1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
