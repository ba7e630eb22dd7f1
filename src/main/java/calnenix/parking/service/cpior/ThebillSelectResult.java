/*
 * Carries the bill for one parking stay as returned by ThebillSelectToken: the record ID, several
 * money figures, the elapsed time, the charging standard and reservation text, plus three
 * timestamps. Every amount is a String, so callers must parse them before doing arithmetic and
 * must handle null or non-numeric text themselves. It implements Serializable and holds only
 * Strings and Dates, each behind a plain getter and setter.
 */
package calnenix.parking.service.cpior;

import java.io.Serializable;
import java.util.Date;

public class ThebillSelectResult implements Serializable {
    /**
     * theApproachtime is a third Date alongside in_dt and out_dt. The class links none of them, so
     * nothing here keeps them in order or checks that out_dt follows in_dt.
     */
    private Date theApproachtime;
    private String carParkInOutRecordid;
    /**
     * theamountPaid, theaccountBalance, amountPayable and arrears are kept exactly as set. No
     * rounding, currency or sign rule is applied here, and the class does not check that they add
     * up.
     */
    private String theamountPaid;
    private String theaccountBalance;
    /**
     * timehasStopped is text as well, so its unit and format are whatever the setter was given.
     */
    private String timehasStopped;
    private String amountPayable;
    private String arrears;
    /**
     * thechargingStandard and thescheduledParking are free text stored unchanged; a null means the
     * value was never set.
     */
    private String thechargingStandard;
    private String thescheduledParking;
    private Date in_dt;
    private Date out_dt;

    public Date getIn_dt() {
        return in_dt;
    }

    public void setIn_dt(Date in_dt) {
        this.in_dt = in_dt;
    }

    public String getCarParkInOutRecordid() {
        return carParkInOutRecordid;
    }

    public void setCarParkInOutRecordid(String carParkInOutRecordid) {
        this.carParkInOutRecordid = carParkInOutRecordid;
    }

    public String getArrears() {
        return arrears;
    }

    public void setArrears(String arrears) {
        this.arrears = arrears;
    }

    public Date getTheApproachtime() {
        return theApproachtime;
    }

    public void setTheApproachtime(Date theApproachtime) {
        this.theApproachtime = theApproachtime;
    }

    public String getAmountPayable() {
        return amountPayable;
    }

    public void setAmountPayable(String amountPayable) {
        this.amountPayable = amountPayable;
    }

    public String getTheamountPaid() {
        return theamountPaid;
    }

    public void setTheamountPaid(String theamountPaid) {
        this.theamountPaid = theamountPaid;
    }

    public String getTheaccountBalance() {
        return theaccountBalance;
    }

    public void setTheaccountBalance(String theaccountBalance) {
        this.theaccountBalance = theaccountBalance;
    }

    public String getTimehasStopped() {
        return timehasStopped;
    }

    public void setTimehasStopped(String timehasStopped) {
        this.timehasStopped = timehasStopped;
    }

    public String getThechargingStandard() {
        return thechargingStandard;
    }

    public void setThechargingStandard(String thechargingStandard) {
        this.thechargingStandard = thechargingStandard;
    }

    public String getThescheduledParking() {
        return thescheduledParking;
    }

    public void setThescheduledParking(String thescheduledParking) {
        this.thescheduledParking = thescheduledParking;
    }

    public Date getOut_dt() {
        return out_dt;
    }

    public void setOut_dt(Date out_dt) {
        this.out_dt = out_dt;
    }
}
