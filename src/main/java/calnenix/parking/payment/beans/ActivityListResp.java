/*
 * Response with status, msg and a list of activity entries. Every entry field except status is a
 * String, so coordinates and counts must be parsed before any numeric use.
 */
package calnenix.parking.payment.beans;

import java.util.List;

public class ActivityListResp {

    public String msg;
    public int status;

    public List<DataEntity> data;

    public static class DataEntity {
        public String CarParkCoordinateLat;
        public String CarParkCoordinateLng;
        public String PicNewsa;
        public String PicNewsa2;
        public String activityWhen;
        public String activityWhere;
        public String content;
        public String hasNum;
        public String howManyHours;
        public String id;
        public String numbers;
        public String startDt;
        public int status;
        public String title;
    }
}
