/*
 * Serializable holder for the FeeBalance and IncomeBalance strings that
 * UsersWalletIncomeWebService.ParkingFeeIncomeTransfersToken returns. It has the same fields as
 * UsersWalletFeeSelectResult but is a separate type.
 */
package calnenix.parking.service.uwi;

import java.io.Serializable;

public class ParkingFeeIncomeTransfersResult implements Serializable {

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
