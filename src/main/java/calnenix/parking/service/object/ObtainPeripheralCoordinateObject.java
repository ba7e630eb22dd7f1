package calnenix.parking.service.object;

import java.io.Serializable;

/**
 * Implemented by ObtainPeripheralCoordinate2Result and SearchMakeanAppointmentResult. Coordinates
 * are doubles, while the slot counts are strings and must be parsed before any arithmetic.
 */
public interface ObtainPeripheralCoordinateObject extends Serializable {

	/**
	 * getId
	 * 
	 * @return
	 */
	public String getId();

	/**
	 * 车位的经度
	 * 
	 * @return
	 */
	public double getCarParkCoordinateLng();

	/**
	 * 车位的维度
	 * 
	 * @return
	 */
	public double getCarParkCoordinateLat();

	/**
	 * 车位的名称
	 * 
	 * @return
	 */
	public String getCarParkName();

	/**
	 * 车位的2名称
	 * 
	 * @return
	 */
	public String getCarParkName2();

	/**
	 * 总共车位数
	 * 
	 * @return
	 */
	public String getParkingLotTotal();

	/**
	 * 空闲车位数
	 * 
	 * @return
	 */
	public String getVacancyTotal();

	/**
	 * 该车位现行收费标准
	 * 
	 * @return
	 */
	public String getRuleNow();

	/**
	 * 是否是红旗
	 * 
	 * @return
	 */
	public Boolean getIsHongqi();
}
