/*
 * Holds one row of the TheCurrentOrdersToken query and implements OrderResult. It has the same
 * eight fields as HistoryOrdersResult, field for field, so a field added to one should be added to
 * the other. Every field sits behind a plain getter and setter.
 */
package calnenix.parking.service.o;

import java.util.Date;

import calnenix.parking.service.object.OrderResult;

public class TheCurrentOrdersResult implements OrderResult{
    private String orderid;
    private String carParkName;
    private String unitNo;
    /**
     * yy, mm and dd are Strings set independently of each other and of the two Dates, and nothing
     * here checks that they agree.
     */
    private String yy;
    private String mm;
    private String dd;
    /**
     * hh_start and hh_end keep the caller's Date instances, so mutating a returned Date alters
     * this row.
     */
    private Date hh_start;
    private Date hh_end;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public String getMm() {
        return mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public Date getHh_start() {
        return hh_start;
    }

    public void setHh_start(Date hh_start) {
        this.hh_start = hh_start;
    }

    public Date getHh_end() {
        return hh_end;
    }

    public void setHh_end(Date hh_end) {
        this.hh_end = hh_end;
    }
}
