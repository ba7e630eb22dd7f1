/*
 * Mutable result bean for ParkingWebService.SelectParkingInformationByUserPhone, which is actually
 * queried by NFC card serial number rather than by phone. The parking duration and fee arrive as
 * preformatted Strings, while the entry time is a java.util.Date. Getters and setters pass values
 * straight through.
 */
package calnenix.parking.service.p;

import java.util.Date;

public class SelectParkingInformationByUserPhoneResult {

	/**
	 * 车场Id
	 */
	private String carParkId;

	/**
	 * 停车时长
	 */
	private String HasStoppedTime;

	/**
	 * 停车费用
	 */
	private String moneyShouldPay;

	/**
	 * 收费标准
	 */
	private String ThechargingStandard;

	/**
	 * 泊车时间
	 */
	private Date in_dt;
	/**
	 * NFC 卡序号
	 */
	private String nfcCardSN;

	public String getCarParkId() {
		return carParkId;
	}

	public void setCarParkId(String carParkId) {
		this.carParkId = carParkId;
	}

	public String getHasStoppedTime() {
		return HasStoppedTime;
	}

	public void setHasStoppedTime(String hasStoppedTime) {
		HasStoppedTime = hasStoppedTime;
	}

	public String getMoneyShouldPay() {
		return moneyShouldPay;
	}

	public void setMoneyShouldPay(String moneyShouldPay) {
		this.moneyShouldPay = moneyShouldPay;
	}

	public String getThechargingStandard() {
		return ThechargingStandard;
	}

	public void setThechargingStandard(String thechargingStandard) {
		ThechargingStandard = thechargingStandard;
	}

	/**
	 * Returns the stored Date reference itself, so changing it from outside alters this object's
	 * state.
	 */
	public Date getIn_dt() {
		return in_dt;
	}

	public void setIn_dt(Date in_dt) {
		this.in_dt = in_dt;
	}

	public String getNfcCardSN() {
		return nfcCardSN;
	}

	public void setNfcCardSN(String nfcCardSN) {
		this.nfcCardSN = nfcCardSN;
	}
}
