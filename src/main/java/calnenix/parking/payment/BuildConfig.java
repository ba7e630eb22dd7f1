package calnenix.parking.payment;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "calnenix.parking";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "api_release";
    public static final int VERSION_CODE = 26;
    public static final String VERSION_NAME = "1.0.26";
}
