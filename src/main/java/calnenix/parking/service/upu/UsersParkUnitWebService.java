/*
 * Declares the park-unit calls of a remote service. Each method carries a @ServiceCommand id from
 * the statically imported ServiceCommandIndex and names each argument with @ServiceValue, except
 * ParkUnitParkingIssue, which sends a whole ParkUnitParkingIssueParam through @ServiceParam. Every
 * method returns void and takes a ServiceApiResult as its first argument. That result is typed
 * Boolean for registration, issuing and picture calls, and as an array for the lookups.
 */
package calnenix.parking.service.upu;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceParam;
import com.pelrerix.service.common.ServiceValue;

public interface UsersParkUnitWebService extends BaseService {

    @ServiceCommand(UsersParkUnitWebService_ParkUnitRegistration)
    void ParkUnitRegistration(ServiceApiResult<Boolean> result, @ServiceValue("carParkID") String carParkID,
                              @ServiceValue("userPhone") String userPhone, @ServiceValue("unitNo") String unitNo,
                              @ServiceValue("mobile") String mobile);

    @ServiceCommand(UsersParkUnitWebService_HasNotTheAudit)
    void HasNotTheAudit(ServiceApiResult<HasNotTheAuditResult[]> result, @ServiceValue("phone") String phone);

    @ServiceCommand(UsersParkUnitWebService_ParkUnitParkingIssue)
    void ParkUnitParkingIssue(ServiceApiResult<Boolean> result, @ServiceParam ParkUnitParkingIssueParam param);

    /**
     * rsCount is the only int argument in this interface. startTime and aTotalOfHour are strings,
     * so the caller must format them as text before the call.
     */
    @ServiceCommand(UsersParkUnitWebService_CanmakeanappointmentParkUnit)
    void CanmakeanappointmentParkUnit(ServiceApiResult<CanmakeanappointmentParkUnitResult[]> result, @ServiceValue("carParkId") String carParkId,
                                      @ServiceValue("startTime") String startTime, @ServiceValue("aTotalOfHour") String aTotalOfHour,
                                      @ServiceValue("rsCount") int rsCount);

    @ServiceCommand(UsersParkUnitWebService_TheCurrentLease)
    void TheCurrentLease(ServiceApiResult<TheCurrentLeaseResult[]> result,
                         @ServiceValue("userphone") String userphone);

    @ServiceCommand(UsersParkUnitWebService_HistoryLease)
    void HistoryLease(ServiceApiResult<HistoryLeaseResult[]> result,
                      @ServiceValue("userphone") String userphone);

    @ServiceCommand(UsersParkUnitWebService_InsertParkUnitPicture)
    void InsertParkUnitPicture(ServiceApiResult<Boolean> result,
                               @ServiceValue("unitid")
                                       String unitid,
                               @ServiceValue("value")
                                       String value);
}
