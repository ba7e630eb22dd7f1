/*
 * Serializable holder for one entry in the array that UsersParkUnitWebService.HasNotTheAudit fills
 * for a phone. It holds the car park id and name, IsHongqi, the unit number, the user park unit id
 * and isChecked, all as strings with plain getters and setters.
 */
package calnenix.parking.service.upu;

import java.io.Serializable;

public class HasNotTheAuditResult implements Serializable {
    private String carParkid;
    private String CarParkName;
    private String IsHongqi;
    private String unitNo;
    private String userParkUnitid;

    public String getCarParkid() {
        return carParkid;
    }

    public void setCarParkid(String carParkid) {
        this.carParkid = carParkid;
    }

    public String getUserParkUnitid() {
        return userParkUnitid;
    }

    public void setUserParkUnitid(String userParkUnitid) {
        this.userParkUnitid = userParkUnitid;
    }

    public String getCarParkName() {
        return CarParkName;
    }

    public void setCarParkName(String carParkName) {
        this.CarParkName = carParkName;
    }

    public String getIsHongqi() {
        return IsHongqi;
    }

    public void setIsHongqi(String isHongqi) {
        IsHongqi = isHongqi;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    /**
     * This is an ordinary instance field even though it is declared after the accessors. It is a
     * string, so any yes/no meaning rests on the text the service sends.
     */
    private String isChecked;

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
