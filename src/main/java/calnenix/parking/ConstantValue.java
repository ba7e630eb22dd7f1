/*
 * Holds process-wide values shared across the app: the screen size in pixels, written by
 * SSPTApplication when it starts, and the full URLs of the server's web-service methods. Each URL
 * is built by appending a service path to the address returned by
 * SSPTApplication.getInstance().getServerAddress().
 */
package calnenix.parking;

import calnenix.parking.payment.SSPTApplication;

public class ConstantValue {

	/**
	 * Both stay 0 until SSPTApplication.getScreenInfo runs during onCreate; they are plain mutable
	 * statics read and written without synchronization.
	 */
	public static int screenWidth; // 当前屏幕宽度
	public static int screenHeight; // 当前屏幕高度

	/**
	 * Each URL is concatenated once, when the class is initialized, so these non-final strings do
	 * not follow a server address that changes later unless they are reassigned. The first access
	 * to this class runs getInstance().getServerAddress() for every URL field below, so
	 * getInstance() must already return the application at that moment; the screen-size writes in
	 * SSPTApplication.onCreate are one such first access.
	 */
	public static String activityList = SSPTApplication.getInstance()
			.getServerAddress() + "ActivityWebService.asmx/GetActivitys"; // 获取活动列表
	public static String activityDetails = SSPTApplication.getInstance()
			.getServerAddress() + "ActivityWebService.asmx/GetActivityDetail"; // 获取活动详情
	public static String inertApply = SSPTApplication.getInstance()
			.getServerAddress()
			+ "ActivityWebService.asmx/InertApplyActivity"; // 活动申请报名 提交
	
	public static String newActivityAmount = SSPTApplication.getInstance()
			.getServerAddress()
			+ "ActivityWebService.asmx/GetNewActiveAmount"; // 读取最新的活动数量接口

	public static String UsersWalletFeeSelectToken = SSPTApplication
			.getInstance().getServerAddress()
			+ "UsersWalletFeeWebService.asmx/UsersWalletFeeSelectToken";

	public static String TheReservationDetailsToken = SSPTApplication
			.getInstance().getServerAddress()
			+ "OrdersWebService.asmx/TheReservationDetailsToken";
	public static String MakeAnAppointmentToken = SSPTApplication.getInstance()
			.getServerAddress()
			+ "OrdersWebService.asmx/MakeAnAppointmentToken"; // 预约
	public static String CancelMakeAnAppointmentToken = SSPTApplication
			.getInstance().getServerAddress()
			+ "OrdersWebService.asmx/CancelMakeAnAppointmentToken"; // 取消预约接口
	public static String CTerminalBackToken = SSPTApplication.getInstance()
			.getServerAddress()
			+ "CarParkInOutRecordWebService.asmx/CTerminalBackToken"; // 到车主机读取返回信息

	public static String ThebillSelectToken = SSPTApplication.getInstance()
			.getServerAddress()
			+ "CarParkInOutRecordWebService.asmx/ThebillSelectToken"; // 查询缴费账单

	public static String ordersAddDelay = SSPTApplication.getInstance()
			.getServerAddress()
			+ "OrdersWebService.asmx/ordersAddDelay";// 预约延时
	public static String GetCarParkListInfo = SSPTApplication.getInstance()
			.getServerAddress() + "CarParkWebService.asmx/GetCarParkListInfo";// 获取车场列表信息接口

	public static String GetAreaMarks = SSPTApplication.getInstance()
			.getServerAddress() + "CarParkWebService.asmx/GetAreaMarks";// 获取关注区域列表

	/**
	 * The field name is spelled GetcarParkCountsByTagID while the service method it addresses is
	 * GetCarParkCountsByTagID; callers must use the field name as written.
	 */
	public static String GetcarParkCountsByTagID = SSPTApplication
			.getInstance().getServerAddress()
			+ "CarParkWebService.asmx/GetCarParkCountsByTagID";// 通过车位角标统计列表查询对应类封车位数量
	/**
	 * This URL and SearchMakeanAppointment use ObtainPeripheralCoordinateWebService, while the
	 * other car-park lookups go through CarParkWebService.
	 */
	public static String ObtainPeripheralCoordinateBaseInfo = SSPTApplication
			.getInstance().getServerAddress()
			+ "ObtainPeripheralCoordinateWebService.asmx/ObtainPeripheralCoordinateBaseInfo";// 获取最近车场接口

	public static String GetCarParkInfoByID = SSPTApplication.getInstance()
			.getServerAddress()
			+ "CarParkWebService.asmx/GetCarParkInfoByID";// 通过Id获取到停车场所有信息
	public static String SearchMakeanAppointment = SSPTApplication
			.getInstance().getServerAddress()
			+ "ObtainPeripheralCoordinateWebService.asmx/SearchMakeanAppointment";// 获取停车场对应可预约车位数
	public static String SelectToMakeAnAppointment = SSPTApplication
			.getInstance().getServerAddress()
			+ "OrdersWebService.asmx/SelectToMakeAnAppointment";// 查询我的预约
}
