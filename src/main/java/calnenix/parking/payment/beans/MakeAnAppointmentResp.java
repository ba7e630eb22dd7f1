/*
 * A ds list of car park entries with location, full name, ids and unit fields. All values, the fee
 * fields included, are Strings, so fees need parsing before any arithmetic.
 */
package calnenix.parking.payment.beans;

import java.util.List;

public class MakeAnAppointmentResp {

    public List<DsEntity> ds;

    public static class DsEntity {
        public String CarParkCoordinateLat;
        public String CarParkCoordinateLng;
        public String CarParkNameFull;
        public String FirstHourFee;
        public String carParkId;
        public String otherHourFee;
        public String overHourFee;
        public String rentid;
        public String systemAddHourFee;
        public String sourceType;
        public String unitCount;
        public String unitNo;
    }
}
