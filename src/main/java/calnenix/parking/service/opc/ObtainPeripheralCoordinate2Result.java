/*
 * Mutable bean implementing ObtainPeripheralCoordinateObject with one plain field per getter, plus
 * a setter for each so a caller or deserializer can fill it. It is Serializable through that
 * interface. Coordinates are primitive doubles, so an unset position reads as 0.0. The counts and
 * fee rule stay Strings, and the flag is a Boolean that can be null. Its fields match
 * SearchMakeanAppointmentResult exactly, so arrays of either can be handled through the shared
 * interface.
 */
package calnenix.parking.service.opc;

import calnenix.parking.service.object.ObtainPeripheralCoordinateObject;

public class ObtainPeripheralCoordinate2Result implements
		ObtainPeripheralCoordinateObject {

	/**
	 * id
	 */
	private String id;

	/**
	 * 车位的经度
	 */
	private double CarParkCoordinateLng;

	/**
	 * 车位的维度
	 */
	private double CarParkCoordinateLat;

	/**
	 * 车位的名称
	 */
	private String CarParkName;

	/**
	 * 车位的2名称
	 */
	private String CarParkName2;

	/**
	 * 总共车位数
	 */
	private String ParkingLotTotal;

	/**
	 * 剩余车位数
	 */
	private String VacancyTotal;

	/**
	 * 该车位现行收费标准
	 */
	private String RuleNow;

	/**
	 * 是否是红旗
	 */
	private Boolean IsHongqi;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public double getCarParkCoordinateLng() {
		return CarParkCoordinateLng;
	}

	public void setCarParkCoordinateLng(double carParkCoordinateLng) {
		CarParkCoordinateLng = carParkCoordinateLng;
	}

	public double getCarParkCoordinateLat() {
		return CarParkCoordinateLat;
	}

	public void setCarParkCoordinateLat(double carParkCoordinateLat) {
		CarParkCoordinateLat = carParkCoordinateLat;
	}

	public String getCarParkName() {
		return CarParkName;
	}

	public void setCarParkName(String carParkName) {
		CarParkName = carParkName;
	}

	public String getCarParkName2() {
		return CarParkName2;
	}

	public void setCarParkName2(String carParkName2) {
		CarParkName2 = carParkName2;
	}

	/**
	 * The count is returned as text; callers must parse it before doing arithmetic.
	 */
	public String getParkingLotTotal() {
		return ParkingLotTotal;
	}

	public void setParkingLotTotal(String parkingLotTotal) {
		ParkingLotTotal = parkingLotTotal;
	}

	public String getVacancyTotal() {
		return VacancyTotal;
	}

	public void setVacancyTotal(String vacancyTotal) {
		VacancyTotal = vacancyTotal;
	}

	public String getRuleNow() {
		return RuleNow;
	}

	public void setRuleNow(String ruleNow) {
		RuleNow = ruleNow;
	}

	/**
	 * Returns the boxed value, so unboxing it into a boolean throws NullPointerException when it
	 * was never set.
	 */
	public Boolean getIsHongqi() {
		return IsHongqi;
	}

	public void setIsHongqi(Boolean isHongqi) {
		IsHongqi = isHongqi;
	}
}
