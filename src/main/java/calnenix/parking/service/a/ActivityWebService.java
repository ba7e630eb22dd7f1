/*
 * Declares the activity-related remote calls as annotated interface methods, each bound through
 * the static import to a command number from ServiceCommandIndex. Every method returns void and
 * hands its result to the leading ServiceApiResult callback, typed with what the server sends
 * back. Each remaining parameter is sent under the key given in @ServiceValue, so the server sees
 * the key string, not the Java name.
 */
package calnenix.parking.service.a;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface ActivityWebService extends BaseService {

    @ServiceCommand(value=ActivityWebService_GetNewActiveAmount)
    public void GetNewActiveAmount(
            ServiceApiResult<Integer> callback ,
            @ServiceValue(value = "UserPhone") String UserPhone, @ServiceValue(value = "token") String token);

    /**
     * Unlike the other calls, this one sends only the phone and no token.
     */
    @ServiceCommand(value=ActivityWebService_GetActivityList)
    public void GetActivityList(
            ServiceApiResult<GetActivityListResult[]> callback ,
            @ServiceValue(value = "UserPhone") String UserPhone);

    @ServiceCommand(value=ActivityWebService_GetMyActivityList)
    public void GetMyActivityList(
            ServiceApiResult<GetMyActivityListResult[]> callback ,
            @ServiceValue(value = "UserPhone") String UserPhone,
            @ServiceValue(value = "token") String token);

    /**
     * The keys here are "phone" and "activityid", not "UserPhone" as in the list calls. Renaming
     * the Java parameters is harmless, but changing these strings changes what is sent.
     */
    @ServiceCommand(value=ActivityWebService_SetReadStatusByPhone)
    public void SetReadStatusByPhone(
            ServiceApiResult<Integer> callback ,
            @ServiceValue(value = "phone") String phone
            ,@ServiceValue(value = "activityid") String activityId, @ServiceValue(value = "token") String token);

    @ServiceCommand(value= ActivityWebService_GetActivityDetails)
    public void GetActivityDetails(
            ServiceApiResult<GetActivityDetailsDetail> callback ,
            @ServiceValue(value = "activityid") String activityid, @ServiceValue(value = "phone") String phone, @ServiceValue(value = "token") String token);
}
