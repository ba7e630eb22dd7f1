package calnenix.parking.service.object;

import java.io.Serializable;
import java.util.Date;

/**
 * Start and end times are Date objects, while yy, mm and dd are separate strings, and nothing here
 * keeps them in step.
 */
public interface OrderResult extends Serializable {

	/**
	 * 订单编号
	 * 
	 * @return
	 */
	public String getOrderid();

	/**
	 * unitNo
	 * 
	 * @return
	 */
	public String getUnitNo();

	/**
	 * 车场名称
	 * 
	 * @return
	 */
	public String getCarParkName();

	/**
	 * 开始使用时间
	 * 
	 * @return
	 */
	public Date getHh_start();

	/**
	 * 结束使用时间
	 * 
	 * @return
	 */
	public Date getHh_end();

	/**
	 * yy
	 * 
	 * @return
	 */
	public String getYy();

	/**
	 * mm
	 * 
	 * @return
	 */
	public String getMm();

	/**
	 * dd
	 * 
	 * @return
	 */
	public String getDd();
}
