/*
 * Maps each listed constant of the enums zzim and zzip to a fixed small number, keyed by the
 * constant's ordinal. Code that switches over these enums can then branch on the stable numbers 1
 * to 18 for zzim and 1 to 9 for zzip, whatever order the constants have at runtime. Both tables
 * are filled once in the static initializer when the class first loads. Any ordinal not set below
 * keeps the array default of 0, which matches no numbered case.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzip;

/**
 * Ordinal lookup tables used when switching over {@link zzim} and {@link zzip} values.
 */
public final class ProtoSwitchMaps {
    /**
     * Sized by the number of zzim constants present at runtime, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzim = new int[zzim.values().length];
    /**
     * Left blank at declaration and assigned in the static block. Being final, it must be set
     * exactly once there.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzip;

    static {
        // Each assignment has its own try block, so a constant missing at runtime raises
        // NoSuchFieldError for that entry only. The entry stays 0 and the remaining entries are
        // still filled.
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last zzim entry, so zzim values map to 1 through 18 in the order written
            // here.
            $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Sized by the count of zzip constants and created before any zzip entry is written.
        $SwitchMap$com$google$android$gms$internal$measurement$zzip = new int[zzip.values().length];
        try {
            // The zzip numbering starts again at 1 and is independent of the zzim table.
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, a switch on MESSAGE looks up its ordinal in this table, reads 9, and
            // jumps to case 9.
            $SwitchMap$com$google$android$gms$internal$measurement$zzip[zzip.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
