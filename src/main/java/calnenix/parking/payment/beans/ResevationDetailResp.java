/*
 * A ds list of detail records with in_dt/out_dt, hour fields, fee, owed and paid amounts as
 * doubles, and int flags for expiry and cancellation.
 */
package calnenix.parking.payment.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：订单详情
 */
public class ResevationDetailResp {

    public List<DsEntity> ds;

    public class DsEntity implements Serializable {
        public String carParkName;
        public String in_dt;
        public String out_dt;
        public String startHour;
        public String endHour;
        public double FirstHourFee;
        public double otherHourFee;
        public double overHourFee;
        public double systemAddHourFee;
        public double isOwed;
        public double paid;
        public int isExpired;
        /**
         * Both coordinates start at -1 instead of the 0.0 double default.
         */
        public double CarParkCoordinateLng = -1;
        public double CarParkCoordinateLat = -1;
        public String contactPhone;
        public int isCancelOrders;
    }
}
