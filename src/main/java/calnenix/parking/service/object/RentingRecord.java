/*
 * Getter-only record contract; its start and end values are plain Strings.
 */
package calnenix.parking.service.object;

public interface RentingRecord {

	public String getId();

	public String getUnitNo();

	public String getCarParkName();

	public String getStartDt();

	public String getEndDt();
}
