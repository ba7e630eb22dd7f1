/*
 * Declares two SMS verification calls of a remote service. SendVCode requests a code for a phone
 * and an action and reports an Integer. SmsCheckCodeCorrectJudge checks a phone and code pair and
 * reports a Boolean.
 */
package calnenix.parking.service.vc;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface VerificationCodeWebService extends BaseService {

    /**
     * The phone key here is lower-case phone, while SendVCode sends Phone with a capital P.
     */
    @ServiceCommand(VerificationCodeWebService_SmsCheckCodeCorrectJudge)
    void SmsCheckCodeCorrectJudge(ServiceApiResult<Boolean> result,
                                  @ServiceValue("phone") String phoneNumber,
                                  @ServiceValue("smsCheckCode") String smsCheckCode);

    /**
     * 发送手机验证码
     *
     * @param result
     * @param phone
     * @param action
     */
    @ServiceCommand(VerificationCodeWebService_SendVCode)
    void SendVCode(ServiceApiResult<Integer> result, @ServiceValue("Phone") String phone,
                   @ServiceValue("action") String action);

}
