/*
 * A ds list of car park entries with coordinates and lot totals; the entries are Serializable.
 */
package calnenix.parking.payment.beans;

import java.io.Serializable;
import java.util.List;

public class BaseParkingInfoResp {

    public List<DsEntity> ds;

    public static class DsEntity implements Serializable{
        public double CarParkCoordinateLat;
        public double CarParkCoordinateLng;
        public int IsHongqi;
        public int id;
        public int ParkingLotTotal;
        public int VacancyTotal;
        /**
         * True only when IsHongqi is exactly 1.
         */
        public boolean getIsHongqi() {
            return IsHongqi == 1;
        }
    }
}
