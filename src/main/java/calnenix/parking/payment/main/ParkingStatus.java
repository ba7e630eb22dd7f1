/*
 * Four parking-availability states, each carrying a fixed integer code from 0 to 3, returned by
 * getCode.
 */
package calnenix.parking.payment.main;

/**
 * 停车状态,是有车位，还是只有零星车位，亦或是没有
 */
public enum ParkingStatus {
    PARKING_LESS(0), PARKING_MORE(1), PARKING_RESERVATION(2), PARKING_FREE(3);
	private int code;

	private ParkingStatus(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
};
