package calnenix.parking.service.vc;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface VerificationCodeWebService extends BaseService {

    /**
     * The key here is lower-case "phone", while SendVCode below sends "Phone"; each key is kept
     * exactly as written.
     */
    @ServiceCommand(2)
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
    @ServiceCommand(101)
    void SendVCode(ServiceApiResult<Integer> result, @ServiceValue("Phone") String phone,
                   @ServiceValue("action") String action);

}
