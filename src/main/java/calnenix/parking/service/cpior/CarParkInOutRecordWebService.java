/*
 * Declares two calls keyed by a parking record or order. One sends a record ID with a moneyAppend
 * string and yields a Boolean. The other takes an orders ID and yields a ThebillSelectResult
 * holding the figures needed to pay for that stay. Both carry the token as their last value.
 */
package calnenix.parking.service.cpior;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface CarParkInOutRecordWebService extends BaseService {


    @ServiceCommand(CarParkInOutRecordWebService_CTerminalBackToken)
    public void CTerminalBackToken(ServiceApiResult<Boolean> apiResult,
                                   @ServiceValue("carparkinoutrecordid") String carParkInOutRecordId,
                                   @ServiceValue("moneyAppend") String moneyAppend,
                                   @ServiceValue("token") String token);

    /**
     * 根据停车记录查询停车收费标准
     * 返回支付停车费所需要的订单信息
     * ThebillSelectToken
     *
     * @param apiResult
     * @param ordersId
     * @param token
     */
    @ServiceCommand(CarParkInOutRecordWebService_ThebillSelectToken)
    public void ThebillSelectToken(ServiceApiResult<ThebillSelectResult> apiResult,
                                   @ServiceValue("ordersid") String ordersId,
                                   @ServiceValue("token") String token);
}
