/*
 * Holds shared string constants: a token key, a system tag, and the MD5 and UTF-8 names.
 */
package calnenix.parking.payment.util;

public class ConstantValue {
    public static final String TOKEN_ID = "tokenId";

    public static final String SYS_TAG = "CalneNixTingChe.";

    public static final String MD5 = "MD5";
    public static final String ENCODING_UTF_8 = "UTF-8";
}
