/*
 * Declares remote commands that list car parks for a longitude/latitude pair given as Strings, and
 * that fetch one park's details by id. Each method returns void: its result type is the generic
 * argument of the ServiceApiResult first parameter. The @ServiceCommand constant selects the
 * command, and @ServiceValue names the key each argument is bound to.
 */
package calnenix.parking.service.opc;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface ObtainPeripheralCoordinateWebService extends BaseService {

	@ServiceCommand(ObtainPeripheralCoordinateWebService_SearchMakeanAppointment)
	public void SearchMakeanAppointment(
			ServiceApiResult<SearchMakeanAppointmentResult[]> dataCallback,
			@ServiceValue("lng") String lng, @ServiceValue("lat") String lat);

	/**
	 * Takes the same lng/lat arguments as SearchMakeanAppointment, but its array elements are
	 * ObtainPeripheralCoordinate2Result.
	 */
	@ServiceCommand(ObtainPeripheralCoordinateWebService_ObtainPeripheralCoordinate2)
	public void ObtainPeripheralCoordinate2(
			ServiceApiResult<ObtainPeripheralCoordinate2Result[]> dataCallback,
			@ServiceValue("lng") String lng, @ServiceValue("lat") String lat);

	/**
	 * 车场详细信息
	 * 
	 * @param dataCallback
	 * @param CarParkId
	 */
	@ServiceCommand(ObtainPeripheralCoordinateWebService_CarParkDetailedInformation)
	public void CarParkDetailedInformation(
			ServiceApiResult<CarParkDetailedInformationResult> dataCallback,
			@ServiceValue("id") String CarParkId);
}
