package calnenix.parking.service.opc;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface ObtainPeripheralCoordinateWebService extends BaseService {

	@ServiceCommand(37)
	public void SearchMakeanAppointment(
			ServiceApiResult<SearchMakeanAppointmentResult[]> dataCallback,
			@ServiceValue("lng") String lng, @ServiceValue("lat") String lat);

	@ServiceCommand(10)
	public void ObtainPeripheralCoordinate2(
			ServiceApiResult<ObtainPeripheralCoordinate2Result[]> dataCallback,
			@ServiceValue("lng") String lng, @ServiceValue("lat") String lat);

	/**
	 * 车场详细信息
	 * 
	 * @param dataCallback
	 * @param CarParkId
	 */
	@ServiceCommand(11)
	public void CarParkDetailedInformation(
			ServiceApiResult<CarParkDetailedInformationResult> dataCallback,
			@ServiceValue("id") String CarParkId);
}
