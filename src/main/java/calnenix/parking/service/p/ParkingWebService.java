package calnenix.parking.service.p;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

/**
 * 关于车场的接口
 */
public interface ParkingWebService extends BaseService {

	/**
	 * 查询用户现在泊车的信息
	 * 
	 * @param dataCallback
	 * @param nfcCardSN
	 */
	@ServiceCommand(ParkingWebService_SelectParkingInformationByUserPhone)
	public void SelectParkingInformationByUserPhone(
			ServiceApiResult<SelectParkingInformationByUserPhoneResult> dataCallback,
			@ServiceValue("nfcCardSN") String nfcCardSN);
}
