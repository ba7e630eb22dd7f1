/*
 * A ds list of car park search entries with double coordinates, two names, RuleNow and lot totals.
 */
package calnenix.parking.payment.beans;

import java.util.List;

public class SearchMakeanAppointmentInfo {

    public List<DsEntity> ds;

    public static class DsEntity {
        public double CarParkCoordinateLat;
        public double CarParkCoordinateLng;
        public String CarParkName;
        public String CarParkName2;
        public int IsHongqi;
        public int id;
        public int ParkingLotTotal;
        public String RuleNow;
        public int VacancyTotal;

        /**
         * True only when IsHongqi is exactly 1; any other value gives false.
         */
        public boolean getIsHongqi() {
            return IsHongqi == 1;
        }
    }
}
