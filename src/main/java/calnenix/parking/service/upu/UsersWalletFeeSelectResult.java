/*
 * Serializable holder for the fee balance and income balance strings that
 * UsersWalletFeeWebService.UsersWalletFeeSelectToken returns for a phone and token.
 */
package calnenix.parking.service.upu;

import java.io.Serializable;

public class UsersWalletFeeSelectResult implements Serializable {

    private String FeeBalance;
    private String IncomeBalance;

    public String getFeeBalance() {
        return FeeBalance;
    }

    public void setFeeBalance(String feeBalance) {
        FeeBalance = feeBalance;
    }

    public String getIncomeBalance() {
        return IncomeBalance;
    }

    public void setIncomeBalance(String incomeBalance) {
        IncomeBalance = incomeBalance;
    }
}
