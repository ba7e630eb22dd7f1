package calnenix.parking.service.opc;

/**
 * Detail response of command 11. Every field here is a String, the coordinates included, unlike
 * the double coordinates of the list results.
 */
public class CarParkDetailedInformationResult {

	// 经度
	private String CarParkCoordinateLng;

	// 维度
	private String CarParkCoordinateLat;

	// 车位的名称
	private String CarParkName;

	// 车位的2名称
	private String CarParkName2;

	// 总共车位数
	private String ParkingLotTotal;

	// 空闲车位数
	private String VacancyTotal;

	// 描述
	private String CarParkDescription;

	// 车位地点
	private String CarParkAddress;

	// 当前收费规则
	private String moneyRule;

	/**
	 * @return the carParkCoordinateLng
	 */
	public String getCarParkCoordinateLng() {
		// Parse this before numeric use; Double.parseDouble throws on a null or non-numeric value.
		return CarParkCoordinateLng;
	}

	/**
	 * @param carParkCoordinateLng
	 *            the carParkCoordinateLng to set
	 */
	public void setCarParkCoordinateLng(String carParkCoordinateLng) {
		CarParkCoordinateLng = carParkCoordinateLng;
	}

	/**
	 * @return the carParkCoordinateLat
	 */
	public String getCarParkCoordinateLat() {
		return CarParkCoordinateLat;
	}

	/**
	 * @param carParkCoordinateLat
	 *            the carParkCoordinateLat to set
	 */
	public void setCarParkCoordinateLat(String carParkCoordinateLat) {
		CarParkCoordinateLat = carParkCoordinateLat;
	}

	/**
	 * @return the carParkName
	 */
	public String getCarParkName() {
		return CarParkName;
	}

	/**
	 * @param carParkName
	 *            the carParkName to set
	 */
	public void setCarParkName(String carParkName) {
		CarParkName = carParkName;
	}

	/**
	 * @return the carParkName2
	 */
	public String getCarParkName2() {
		return CarParkName2;
	}

	/**
	 * @param carParkName2
	 *            the carParkName2 to set
	 */
	public void setCarParkName2(String carParkName2) {
		CarParkName2 = carParkName2;
	}

	/**
	 * @return the parkingLotTotal
	 */
	public String getParkingLotTotal() {
		return ParkingLotTotal;
	}

	/**
	 * @param parkingLotTotal
	 *            the parkingLotTotal to set
	 */
	public void setParkingLotTotal(String parkingLotTotal) {
		// Total and vacancy are both strings. Compare them only after parsing, since as text "9"
		// sorts after "10".
		ParkingLotTotal = parkingLotTotal;
	}

	/**
	 * @return the vacancyTotal
	 */
	public String getVacancyTotal() {
		return VacancyTotal;
	}

	/**
	 * @param vacancyTotal
	 *            the vacancyTotal to set
	 */
	public void setVacancyTotal(String vacancyTotal) {
		VacancyTotal = vacancyTotal;
	}

	/**
	 * @return the carParkDescription
	 */
	public String getCarParkDescription() {
		return CarParkDescription;
	}

	/**
	 * @param carParkDescription
	 *            the carParkDescription to set
	 */
	public void setCarParkDescription(String carParkDescription) {
		CarParkDescription = carParkDescription;
	}

	/**
	 * @return the carParkAddress
	 */
	public String getCarParkAddress() {
		return CarParkAddress;
	}

	/**
	 * @param carParkAddress
	 *            the carParkAddress to set
	 */
	public void setCarParkAddress(String carParkAddress) {
		CarParkAddress = carParkAddress;
	}

	/**
	 * @return the moneyRule
	 */
	public String getMoneyRule() {
		return moneyRule;
	}

	/**
	 * @param moneyRule
	 *            the moneyRule to set
	 */
	public void setMoneyRule(String moneyRule) {
		// The parameter has the same name as the field, so this. is required here; the other
		// setters differ from their fields only by case.
		this.moneyRule = moneyRule;
	}
}
