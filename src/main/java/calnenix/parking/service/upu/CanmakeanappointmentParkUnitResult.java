/*
 * Serializable holder for one park unit in the array that
 * UsersParkUnitWebService.CanmakeanappointmentParkUnit fills for a car park, start time and hour
 * total. It carries the car park's full name, the source type, four fee values, the unit number,
 * the unit count and the rent id, all as strings.
 */
package calnenix.parking.service.upu;

import java.io.Serializable;

public class CanmakeanappointmentParkUnitResult implements Serializable {

    private String CarParkNameFull;
    private String sourceType;
    /**
     * The fees are held as text, not numbers, so any arithmetic needs parsing by the caller. No
     * setter checks its input, so a null stays null.
     */
    private String FirstHourFee;
    private String otherHourFee;
    private String overHourFee;
    private String systemAddHourFee;
    private String unitNo;
    private String unitCount;
    private String rentId;

    public String getRentId() {
        return rentId;
    }

    /**
     * Only this setter returns this, so a caller can chain more calls after setting rentId. The
     * other setters return void and cannot be chained.
     */
    public CanmakeanappointmentParkUnitResult setRentId(String rentId) {
        this.rentId = rentId;
        return this;
    }

    public String getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(String unitCount) {
        this.unitCount = unitCount;
    }

    public String getCarParkNameFull() {
        return CarParkNameFull;
    }

    public void setCarParkNameFull(String carParkNameFull) {
        CarParkNameFull = carParkNameFull;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getFirstHourFee() {
        return FirstHourFee;
    }

    public void setFirstHourFee(String firstHourFee) {
        FirstHourFee = firstHourFee;
    }

    public String getOtherHourFee() {
        return otherHourFee;
    }

    public void setOtherHourFee(String otherHourFee) {
        this.otherHourFee = otherHourFee;
    }

    public String getOverHourFee() {
        return overHourFee;
    }

    public void setOverHourFee(String overHourFee) {
        this.overHourFee = overHourFee;
    }

    public String getSystemAddHourFee() {
        return systemAddHourFee;
    }

    public void setSystemAddHourFee(String systemAddHourFee) {
        this.systemAddHourFee = systemAddHourFee;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }
}
