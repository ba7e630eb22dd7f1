/*
 * Serializable pair of licensePlateNo and balance strings, the single result that
 * UsersWalletFeeWebService.UserPayTingCheCangToken fills for a phone, NFC card serial, userPay,
 * car park id and token.
 */
package calnenix.parking.service.upu;

import java.io.Serializable;

public class UserPayTingCheCangResult implements Serializable {
    private String licensePlateNo;
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }
}
