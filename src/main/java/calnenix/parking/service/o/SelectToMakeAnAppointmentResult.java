/*
 * Holds one bookable space from SelectToMakeAnAppointment: car park name, coordinates and ID, a
 * unit count and number, four fee strings, a rent ID and a numeric fee. It implements Android's
 * Parcelable so it can be carried in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must stay in step, and CREATOR is the static entry point through which Android rebuilds single
 * objects and arrays.
 */
package calnenix.parking.service.o;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class SelectToMakeAnAppointmentResult implements Parcelable {
    /**
     * fee is the only double; the other fee figures, and even the coordinates, are Strings and are
     * parceled as strings.
     */
    private double fee;
    private String CarParkNameFull;
    private String unitCount;
    private String CarParkCoordinateLat;
    private String CarParkCoordinateLng;
    private String carParkId;
    private String FirstHourFee;
    private String otherHourFee;
    private String overHourFee;
    private String systemAddHourFee;
    private String unitNo;
    private String rentid;

    public double getFee() {
        return fee;
    }

    public String getCarParkNameFull() {
        return CarParkNameFull;
    }

    public void setCarParkNameFull(String carParkNameFull) {
        CarParkNameFull = carParkNameFull;
    }

    public String getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(String unitCount) {
        this.unitCount = unitCount;
    }

    public String getCarParkCoordinateLat() {
        return CarParkCoordinateLat;
    }

    public void setCarParkCoordinateLat(String carParkCoordinateLat) {
        CarParkCoordinateLat = carParkCoordinateLat;
    }

    public String getCarParkCoordinateLng() {
        return CarParkCoordinateLng;
    }

    public void setCarParkCoordinateLng(String carParkCoordinateLng) {
        CarParkCoordinateLng = carParkCoordinateLng;
    }

    public String getCarParkId() {
        return carParkId;
    }

    public void setCarParkId(String carParkId) {
        this.carParkId = carParkId;
    }

    /**
     * The setter is spelled setRentid but the getter getRentId, so a rename or search has to cover
     * both spellings.
     */
    public void setRentid(String rentid) {
        this.rentid = rentid;
    }

    public String getRentId() {
        return rentid;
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

    /**
     * Returns 0 because no field is a file descriptor or other special object that would need the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, so every field is written the same way whatever flags are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field, so
        // any new field goes into both at the same position.
        dest.writeString(this.CarParkNameFull);
        dest.writeString(this.unitCount);
        dest.writeString(this.CarParkCoordinateLat);
        dest.writeString(this.CarParkCoordinateLng);
        dest.writeString(this.carParkId);
        dest.writeString(this.FirstHourFee);
        dest.writeString(this.otherHourFee);
        dest.writeString(this.overHourFee);
        dest.writeString(this.systemAddHourFee);
        dest.writeString(this.unitNo);
        dest.writeString(this.rentid);
        // fee is written last as a double, after the eleven strings, and the constructor reads it
        // back last to match.
        dest.writeDouble(this.fee);
    }

    /**
     * The public no-argument constructor lets code build an instance and fill it through setters;
     * the protected one below is used only to read back from a Parcel.
     */
    public SelectToMakeAnAppointmentResult() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reading fee before the
     * strings, for example, would shift and corrupt every value after it.
     */
    protected SelectToMakeAnAppointmentResult(Parcel in) {
        this.CarParkNameFull = in.readString();
        this.unitCount = in.readString();
        this.CarParkCoordinateLat = in.readString();
        this.CarParkCoordinateLng = in.readString();
        this.carParkId = in.readString();
        this.FirstHourFee = in.readString();
        this.otherHourFee = in.readString();
        this.overHourFee = in.readString();
        this.systemAddHourFee = in.readString();
        this.unitNo = in.readString();
        this.rentid = in.readString();
        this.fee = in.readDouble();
        // Logs carParkId under the tag parking_debug each time an object is rebuilt.
        // String.valueOf turns a null ID into the text null.
        Log.i("parking_debug", String.valueOf(carParkId));
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of the given size whose slots start as null.
     */
    public static final Parcelable.Creator<SelectToMakeAnAppointmentResult> CREATOR = new Parcelable.Creator<SelectToMakeAnAppointmentResult>() {
        @Override
        public SelectToMakeAnAppointmentResult createFromParcel(Parcel source) {
            return new SelectToMakeAnAppointmentResult(source);
        }

        @Override
        public SelectToMakeAnAppointmentResult[] newArray(int size) {
            return new SelectToMakeAnAppointmentResult[size];
        }
    };

    public void setFee(double fee) {
        this.fee = fee;
    }
}
