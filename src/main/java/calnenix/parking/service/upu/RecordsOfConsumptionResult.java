package calnenix.parking.service.upu;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of the RecordsOfConsumptionToken array. A null spending marks the entry as income.
 */
public class RecordsOfConsumptionResult implements Serializable {

    private String spending;
    private String income;
    private Date operateTime;

    public String getSpending() {
        return spending;
    }

    public String getIncome() {
        return income;
    }

    public Date getOperateTime() {
        return operateTime;
    }
}
