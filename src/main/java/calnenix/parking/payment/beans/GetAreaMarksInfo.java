/*
 * Response with status, msg and a list of tags, each with an ID and a markCount.
 */
package calnenix.parking.payment.beans;

import java.util.List;

public class GetAreaMarksInfo {

    public String msg;
    public int status;

    public List<DataEntity> data;

    public static class DataEntity {
        public int ID;
        public int markCount;
        public String tagName;
    }
}
