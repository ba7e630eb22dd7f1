/*
 * Response listing car park counts per tag; coordinates arrive as Strings while carParkCount is an
 * int.
 */
package calnenix.parking.payment.beans;

import java.util.List;

public class GetCarParkCountsInfo {

    public String msg;
    public int status;

    public List<DataEntity> data;

    public static class DataEntity {
        public String placeMarkCoordinateLat;
        public String placeMarkCoordinateLng;
        public int carParkCount;
        public String tagName;
    }
}
