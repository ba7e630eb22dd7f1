/*
 * Second mutable implementation of ObtainPeripheralCoordinateObject, field-for-field identical to
 * ObtainPeripheralCoordinate2Result. It is the element type of the array that
 * SearchMakeanAppointment passes to its callback. Each getter returns its field directly and each
 * setter overwrites it, with no validation or copying. The coordinates are primitive doubles that
 * default to 0.0, so a missing position cannot be told apart from a real zero.
 */
package calnenix.parking.service.opc;

import calnenix.parking.service.object.ObtainPeripheralCoordinateObject;

public class SearchMakeanAppointmentResult implements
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

	public String getParkingLotTotal() {
		return ParkingLotTotal;
	}

	public void setParkingLotTotal(String parkingLotTotal) {
		ParkingLotTotal = parkingLotTotal;
	}

	/**
	 * The vacancy count is kept as unparsed text, and nothing here checks that it stays within
	 * ParkingLotTotal.
	 */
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
	 * May return null; callers that compare it should avoid auto-unboxing.
	 */
	public Boolean getIsHongqi() {
		return IsHongqi;
	}

	public void setIsHongqi(Boolean isHongqi) {
		IsHongqi = isHongqi;
	}

}
