/*
 * Declares two remote order commands keyed by trade_no and token: OrderQuery yields a Boolean,
 * while UserPayCallBack also takes phone and yields a UserPayCallBackResult. As in the other
 * service interfaces, results arrive through the ServiceApiResult argument and never as a return
 * value.
 */
package calnenix.parking.service.oq;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface OrderQueryWebService extends BaseService {

	/**
	 * 查询订单状态
	 * 
	 * @param dataCallback
	 * @param trade_no
	 * @param token
	 */
	@ServiceCommand(OrderQueryWebService_OrderQuery)
	public void OrderQuery(ServiceApiResult<Boolean> dataCallback,
			@ServiceValue("trade_no") String trade_no,
			@ServiceValue("token") String token);

	/**
	 * 支付成功后调取的接口
	 * 
	 * @param dataCallback
	 * @param trade_no
	 * @param token
	 * @param phone
	 */
	@ServiceCommand(OrderQueryWebService_UserPayCallBack)
	public void UserPayCallBack(
			ServiceApiResult<UserPayCallBackResult> dataCallback,
			@ServiceValue("trade_no") String trade_no,
			@ServiceValue("token") String token,
			@ServiceValue("phone") String phone);
}
