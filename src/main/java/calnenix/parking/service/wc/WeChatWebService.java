package calnenix.parking.service.wc;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

/**
 * The order number goes as an int under "attach", so it cannot exceed int range, while the price
 * goes as a string under "order_price".
 */
public interface WeChatWebService extends BaseService {
    /**
     * 微信支付接口：
     * @param result
     * @param userplatform  用户当前平台
     * @param lastlogindevice 平台手机型号
     * @param userTel 用户手机号
     * @param money 支付金额
     * @param orderNum 订单号
     */
    @ServiceCommand(WeChatWebService_WeChatPay)
    void WeChatPay(ServiceApiResult<WeChatPayResult> result,
                   @ServiceValue("plat") String userplatform,
                   @ServiceValue("lastlogindevice") String lastlogindevice,
                   @ServiceValue("phone") String userTel,@ServiceValue("order_price") String money,
                   @ServiceValue("attach") int orderNum);
}
