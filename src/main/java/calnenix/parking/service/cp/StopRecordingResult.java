/*
 * Holds one row of the StopRecordingToken query: a record ID, the car park's full name and ID, and
 * an in_dt timestamp, each with a plain getter and setter. It implements Serializable, so an
 * instance can be stored or passed in serialized form.
 */
package calnenix.parking.service.cp;

import java.io.Serializable;
import java.util.Date;

public class StopRecordingResult implements Serializable {

    private String carParkInOutRecordID;
    private String carParkNameFull;
    private String carParkId;
    /**
     * getIn_dt returns the stored Date itself and setIn_dt keeps the given one, so mutating that
     * Date changes this object.
     */
    private Date in_dt;

    public String getCarParkInOutRecordID() {
        return carParkInOutRecordID;
    }

    public void setCarParkInOutRecordID(String carParkInOutRecordID) {
        this.carParkInOutRecordID = carParkInOutRecordID;
    }

    public String getCarParkNameFull() {
        return carParkNameFull;
    }

    public void setCarParkNameFull(String carParkNameFull) {
        this.carParkNameFull = carParkNameFull;
    }

    public String getCarParkId() {
        return carParkId;
    }

    public void setCarParkId(String carParkId) {
        this.carParkId = carParkId;
    }

    public Date getIn_dt() {
        return in_dt;
    }

    public void setIn_dt(Date in_dt) {
        this.in_dt = in_dt;
    }
}
