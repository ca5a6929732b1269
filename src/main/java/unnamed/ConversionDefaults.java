package unnamed;

/**
 * Placeholders for weather values that are not known.
 */
public class ConversionDefaults {

    /**
     * Text shown in place of a value that is not known.
     */
    public static final String EMPTY = "--";

    /**
     * A number that is not known, and its text form.
     */
    public static final double DEFAULT_VALUE = -999;
    public static final int invalidValue = -999;
    public static final String MISSING = String.valueOf(DEFAULT_VALUE);
}
