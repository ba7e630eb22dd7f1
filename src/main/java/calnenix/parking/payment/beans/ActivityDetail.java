/*
 * Response holding status, msg and one DataEntity with a single activity's details. Coordinates
 * are doubles and the counts are ints here, whereas ActivityListResp keeps them as Strings.
 */
package calnenix.parking.payment.beans;

public class ActivityDetail {

    public DataEntity data;
    public String msg;
    public int status;

    public static class DataEntity {

        public double CarParkCoordinateLat;//Double
        public double CarParkCoordinateLng;//Double
        public String PicNewsa;
        public String PicNewsa2;
        public String activityWhen;
        public String activityWhere;
        public String content;
        public int hasNum;
        public String howManyHours;
        public String id;
        public int numbers;
        public String startDt;
        public int status;
        public String title;
    }
}
