/*
 * A ds list of wallet entries, each with a fee balance and an income balance.
 */
package calnenix.parking.payment.beans;

import java.util.List;

public class UserWalletResp {

    public List<DsEntity> ds;

    public static class DsEntity {
        public double FeeBalance;
        public double IncomeBalance;
    }
}
