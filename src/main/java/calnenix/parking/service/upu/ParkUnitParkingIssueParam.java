/*
 * Request object passed whole, through @ServiceParam, to
 * UsersParkUnitWebService.ParkUnitParkingIssue. Its public fields are read and written directly,
 * with no accessors, and every value is a string, including dates, hours, fees, weekday flags and
 * totalUnits.
 */
package calnenix.parking.service.upu;

import java.io.Serializable;

public class ParkUnitParkingIssueParam implements Serializable {

    public String unitNo;
    public String contactPhone;
    public String carParkId;
    public String sourceType;
    public String startDt;
    public String endDt;
    public String isMonday;
    public String isTuesday;
    public String isWensday;
    public String isThursday;
    public String isFriday;
    public String isSaturday;
    public String isSunday;
    public String startHour;
    public String endHour;
    public String firstHourFee;
    public String otherHourFee;
    public String overHourFee;
    public String isHourUnit;
    public String totalUnits;
    public String operater;
    public String operaterPhone;
    public String remark;

}
