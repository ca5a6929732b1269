package unnamed;

/**
 * Build-wide names. The package prefix plus ".pro" is the application id.
 */
public class AppConfig {

    public static final String PACKAGE_PREFIX = "com.solvelix.realtime.radar.weather.forecast";

    public static String getPackagePrefix() {
        return PACKAGE_PREFIX;
    }
}
