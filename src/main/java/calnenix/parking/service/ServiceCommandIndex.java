/*
 * Defines the numeric command ids that bind remote service methods, such as those in
 * ActivityWebService, through the @ServiceCommand annotation. As interface fields they are
 * implicitly public static final int constants, so they are compile-time values usable inside
 * annotations. Each name pairs a service with an operation, and the blank-line groups do not
 * follow numeric order. The 58 values are all distinct: 1 through 54 each appear once, plus 101,
 * 401, 402 and 4701.
 */
package calnenix.parking.service;

public interface ServiceCommandIndex {

	 //验证码服务
    int VerificationCodeWebService_SendTextMessages = 1;
    /**
     * 101 sits outside the main run, so a new id must avoid every value in this file, not just the
     * next free one in a group.
     */
    int VerificationCodeWebService_SmsCheckCodeCorrectJudge = 2;
    int VerificationCodeWebService_SendVCode = 101;

    // 用户服务
    int UserWebService_InsertUserInformation = 3;
    int UserWebService_SelectUserInformationByPhoneOrPwd = 6;
    int UserWebService_UpdateUserInformationRowToken = 7;
    int UserWebService_UpdateUserPassWordToken = 8;
    int UserWebService_RetrieveUserPassWord = 9;

    int ObtainPeripheralCoordinateWebService_ObtainPeripheralCoordinate2 = 10;
    int ObtainPeripheralCoordinateWebService_CarParkDetailedInformation = 11;

    int ParkingWebService_SelectParkingInformationByUserPhone = 12;
    int OrdersWebService_SelectToMakeAnAppointment = 17;
    int OrdersWebService_MakeAnAppointmentToken = 19;
    int UsersWalletFeeWebService_UserPayTingCheCangToken = 13;
    int UsersParkUnitWebService_ParkUnitRegistration = 14;
    int UsersParkUnitWebService_CanmakeanappointmentParkUnit = 18;
    int UsersParkUnitWebService_HasNotTheAudit = 15;
    int UsersParkUnitWebService_ParkUnitParkingIssue = 16;

    int UsersWalletFeeWebService_WalletFullMoney = 22;
    int OrdersWebService_HistoryOrdersToken = 28;
    int CarParkWebService_StopRecordingToken = 29;
    int CarParkWebService_TakeaCarToRecordToken = 30;

    int LicensePlateWebService_InsertLicensePlateInformationToken = 4;
    int LicensePlateWebService_SelectLicensePlateInformationToken = 5;
    /**
     * Delete and update use 402 and 401 rather than neighbours of 4 and 5, so reading a group top
     * to bottom does not show which numbers are taken.
     */
    int LicensePlateWebService_DeleteLicensePlateInformation = 402;
    int LicensePlateWebService_UpdateLicensePlateInformation = 401;

    int OrdersWebService_TheCurrentOrdersToken = 27;
    int UsersParkUnitWebService_HistoryLease = 26;
    int UsersParkUnitWebService_TheCurrentLease = 25;

    int UsersWalletFeeWebService_UsersWalletFeeSelectToken = 24;
    int UsersWalletIncomeWebService_UsersWalletIncomeSelect = 23;

    int UsersWalletFeeWebService_RechargeHistoryToken = 31;
    int UsersWalletFeeWebService_RecordsOfConsumptionToken = 32;
    int DetailedInformationWebService_GetDocumentDataSet = 33;

    int EditionWebService_CTerminalEditionNumTheSame = 34;
    int DetailedInformationWebService_FeedbackToken = 35;
    int OrdersWebService_TheReservationDetailsToken = 36;
    int ObtainPeripheralCoordinateWebService_SearchMakeanAppointment = 37;
    int UsersParkUnitWebService_InsertParkUnitPicture = 38;
    int UsersWalletIncomeWebService_ParkingFeeIncomeTransfersToken = 39;
    int OrdersWebService_CancelMakeAnAppointmentToken = 40;
    int UsersParkUnitWebService_CancelPublishing = 41;
    int UsersParkUnitWebService_LeaseDetails = 42;
    int AlipayWebService_InsertZfbChargingsEntity = 43;
    int WeChatWebService_WeChatPay = 44;
    int YinLianbService_YinLianPay = 45;
    int UserWebService_UserInformationExitLogin = 46;
    int OrderQueryWebService_OrderQuery = 47;
    //用户状态修改服务
    int ChangeUserStatus_ChangeStatus = 48;
   //活动列表
    int ActivityWebService_GetNewActiveAmount=49;
    int ActivityWebService_GetActivityList=50;
    int ActivityWebService_GetMyActivityList=51;
    int ActivityWebService_SetReadStatusByPhone = 52;
    int ActivityWebService_GetActivityDetails=53;
    /**
     * 54 is the highest value in the contiguous run, so the next unused sequential id is 55.
     */
    int OrdersWebService_MakeAnAppointmentToken4Booking=54;
    
    /**
     * 4701 is outside the contiguous run even though it shares the OrderQueryWebService prefix
     * with 47.
     */
    int OrderQueryWebService_UserPayCallBack = 4701;
    
    
    //车场进出记录服务
    int CarParkInOutRecordWebService_ThebillSelectToken = 20;
    int CarParkInOutRecordWebService_CTerminalBackToken = 21;

}
