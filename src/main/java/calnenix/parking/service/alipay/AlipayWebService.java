/*
 * Declares one remote call that takes a user's phone, an amount, a type and a token, all as
 * strings. The method returns void, so its outcome arrives through the ServiceApiResult argument
 * typed to InsertZfbChargingsEntityResult. Because the amount is a String, any number format is
 * the caller's job.
 */
package calnenix.parking.service.alipay;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface AlipayWebService extends BaseService {


    /**
     * 插入支付宝充值记录
     *
     * @param apiResult
     * @param userPhone
     * @param amount
     * @param type
     * @param token
     */
    @ServiceCommand(AlipayWebService_InsertZfbChargingsEntity)
    public void InsertZfbChargingsEntity(ServiceApiResult<InsertZfbChargingsEntityResult> apiResult,
                                         @ServiceValue("userPhone") String userPhone,
                                         @ServiceValue("amount") String amount,
                                         @ServiceValue("type") String type,
                                         @ServiceValue("token") String token);
}
