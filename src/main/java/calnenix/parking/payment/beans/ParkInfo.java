/*
 * Response with status, msg and a list pairing car park names with String ids.
 */
package calnenix.parking.payment.beans;

import java.util.List;

public class ParkInfo {

    public String msg;
    public int status;

    public List<DataEntity> data;

    public static class DataEntity {
        public String CarParkName;
        public String carParkId;
    }
}
