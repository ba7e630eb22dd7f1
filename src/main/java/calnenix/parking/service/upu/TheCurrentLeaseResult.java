/*
 * Read-only holder of one current lease, exposed through the RentingRecord getters.
 * HistoryLeaseResult extends it unchanged, so past and current leases share these five fields.
 */
package calnenix.parking.service.upu;

import calnenix.parking.service.object.RentingRecord;

/**
 * One row of the TheCurrentLease array: a lease the user holds now.
 */
public class TheCurrentLeaseResult implements RentingRecord {
    private String id;
    private String unitNo;
    private String carParkName;
    /**
     * Start and end stay as the strings the service sent, unparsed.
     */
    private String startDt;
    private String endDt;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getUnitNo() {
        return unitNo;
    }

    @Override
    public String getCarParkName() {
        return carParkName;
    }

    @Override
    public String getStartDt() {
        return startDt;
    }

    @Override
    public String getEndDt() {
        return endDt;
    }
}
