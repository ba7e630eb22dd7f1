/*
 * Bundles the values for a reservation request, which OrdersWebService passes whole through
 * @ServiceParam. All eight fields are public Strings, even paid and totalLength.
 */
package calnenix.parking.service.o;

import java.io.Serializable;

public class MakeAnAppointmentParam implements Serializable {
    public String startdt;
    public String carParkid;
    public String unitNo;
    public String phone;
    public String usersPlate;
    public String rentid;
    public String paid;
    public String totalLength;

    /**
     * Quotes every field, and a null one prints as 'null'. For example, with only phone set to 1,
     * the output reads startdt='null', carParkid='null', and so on, up to phone='1'.
     */
    @Override
    public String toString() {
        return "MakeAnAppointmentParam{" +
                "startdt='" + startdt + '\'' +
                ", carParkid='" + carParkid + '\'' +
                ", unitNo='" + unitNo + '\'' +
                ", phone='" + phone + '\'' +
                ", usersPlate='" + usersPlate + '\'' +
                ", rentid='" + rentid + '\'' +
                ", paid='" + paid + '\'' +
                ", totalLength='" + totalLength + '\'' +
                '}';
    }
}
