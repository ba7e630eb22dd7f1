/*
 * Holds one row of the TakeaCarToRecordToken query, with the same three string fields as
 * StopRecordingResult but an out_dt Date in place of in_dt. Unlike that class, it does not
 * implement Serializable.
 */
package calnenix.parking.service.cp;

import java.util.Date;

public class TakeaCarToRecordResult {
    private String carParkInOutRecordID;
    private String carParkNameFull;
    private String carParkId;
    /**
     * out_dt is returned and stored as the same Date instance, so a caller that changes the Date
     * it got also changes this row.
     */
    private Date out_dt;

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

    public Date getOut_dt() {
        return out_dt;
    }

    public void setOut_dt(Date out_dt) {
        this.out_dt = out_dt;
    }
}
