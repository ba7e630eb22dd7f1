/*
 * Serializable holder for one row of the array that UsersWalletFeeWebService.RechargeHistoryToken
 * returns for a phone, page size, current page and token. The id, tn, isOk and moneyAmount fields
 * are strings.
 */
package calnenix.parking.service.upu;

import java.io.Serializable;
import java.util.Date;

public class RechargeHistoryResult implements Serializable {

    private String id;

    private String tn;
    private String isOk;
    private String moneyAmount;
    /**
     * o_dt is the only field that is not a string. The getter returns the stored Date reference
     * itself, so changing that Date also changes this object.
     */
    private Date o_dt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public Date getO_dt() {
        return o_dt;
    }

    public void setO_dt(Date o_dt) {
        this.o_dt = o_dt;
    }
}
