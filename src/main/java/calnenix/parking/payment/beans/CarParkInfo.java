/*
 * Response with status, msg and a DataEntity whose ds list gives each car park's names, RuleNow
 * and lot totals; every nested level is Serializable as well.
 */
package calnenix.parking.payment.beans;

import java.io.Serializable;
import java.util.List;

public class CarParkInfo implements Serializable{

    public String msg;
    public DataEntity data;
    public int status;

    public static class DataEntity implements Serializable{

        public List<DsEntity> ds;

        public static class DsEntity implements Serializable{
            public String RuleNow;
            public String CarParkName;
            public int id;
            public int ParkingLotTotal;
            public int VacancyTotal;
            public String CarParkName2;
        }
    }
}
