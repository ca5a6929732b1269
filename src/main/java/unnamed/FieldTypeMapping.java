/*
 * Lookup table that maps each zzim field-type constant to a fixed case number from 1 to 18, so a
 * switch can branch on zzim values by ordinal. The array is sized to the number of zzim constants
 * and is filled once, when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;

public final class FieldTypeMapping {
  /**
   * Indexed by zzim ordinal. Any slot not assigned below keeps the default 0, which matches no
   * case number.
   */
  public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzim = new int[zzim.values().length];

  static {
    // Each assignment sits in its own try. A constant missing from zzim at run time throws
    // NoSuchFieldError and leaves only its own slot at 0, while the other slots are still filled.
    try {
      // Case numbers follow the listing order here, not the ordinals, so DOUBLE is case 1 wherever
      // it falls among the zzim constants.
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
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.BYTES.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.UINT32.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.SFIXED32.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.SFIXED64.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.SINT32.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.SINT64.ordinal()] = 14;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.STRING.ordinal()] = 15;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.GROUP.ordinal()] = 16;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.MESSAGE.ordinal()] = 17;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzim[zzim.ENUM.ordinal()] = 18;
    } catch (NoSuchFieldError e) {}
  }
}
