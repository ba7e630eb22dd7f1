/*
 * Carries the details of one reservation from TheReservationDetailsToken. It holds the car park
 * name and coordinates, the amount paid, status flags for cancellation, expiry and debt, and four
 * Dates for entry, exit and the reserved start and end. It implements Serializable, and every
 * field has a plain getter and setter with no checks.
 */
package calnenix.parking.service.o;

import java.io.Serializable;
import java.util.Date;

public class TheReservationDetailsResult implements Serializable {
    private String carParkName;
    private String paid;
    /**
     * isCancelOrders, isExpired and isOwed are Strings, not booleans, so callers compare their
     * text; a null means the value was never set.
     */
    private String isCancelOrders;
    private String isExpired;
    /**
     * in_dt and out_dt sit beside startHour and endHour, and the class does not relate the two
     * pairs. Any comparison of actual times against reserved times belongs to the caller.
     */
    private Date in_dt;
    private Date out_dt;
    private Date startHour;
    private Date endHour;
    /**
     * The coordinates are boxed Doubles here, while SelectToMakeAnAppointmentResult keeps them as
     * Strings. A boxed value may be null, and unboxing a null into a double throws
     * NullPointerException.
     */
    private Double CarParkCoordinateLat;
    private Double CarParkCoordinateLng;
    private String isOwed;

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public Date getStartHour() {
        return startHour;
    }

    public void setStartHour(Date startHour) {
        this.startHour = startHour;
    }

    public Date getEndHour() {
        return endHour;
    }

    public void setEndHour(Date endHour) {
        this.endHour = endHour;
    }

    public Double getCarParkCoordinateLat() {
        return CarParkCoordinateLat;
    }

    public void setCarParkCoordinateLat(Double carParkCoordinateLat) {
        CarParkCoordinateLat = carParkCoordinateLat;
    }

    public Double getCarParkCoordinateLng() {
        return CarParkCoordinateLng;
    }

    public void setCarParkCoordinateLng(Double carParkCoordinateLng) {
        CarParkCoordinateLng = carParkCoordinateLng;
    }

    public String getIsCancelOrders() {
        return isCancelOrders;
    }

    public void setIsCancelOrders(String isCancelOrders) {
        this.isCancelOrders = isCancelOrders;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public Date getIn_dt() {
        return in_dt;
    }

    public void setIn_dt(Date in_dt) {
        this.in_dt = in_dt;
    }

    public Date getOut_dt() {
        return out_dt;
    }

    public void setOut_dt(Date out_dt) {
        this.out_dt = out_dt;
    }

    public String getIsOwed() {
        return isOwed;
    }

    public void setIsOwed(String isOwed) {
        this.isOwed = isOwed;
    }
}
