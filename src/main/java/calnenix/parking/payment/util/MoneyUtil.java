/*
 * Trims trailing zeros from decimal money strings.
 */
package calnenix.parking.payment.util;

public class MoneyUtil {
    /**
     * 去掉小数末尾的0，如 "5.00" -> "5"，"5.50" -> "5.5"
     */
    public static String trimLastZero(String money) {
        // Without this check, "100" would lose its zeros and become "1".
        if (money == null || money.indexOf('.') < 0) {
            return money;
        }
        return money.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
