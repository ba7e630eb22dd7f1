/*
 * Declares the order and reservation calls. They search for bookable spaces, submit a reservation
 * in a plain or booking-account form, cancel one, read its details, and list a phone's current and
 * past orders. Every call except the search carries a token. Each returns void and delivers its
 * result through ServiceApiResult, typed per call as Boolean, Integer, one details object or an
 * array of rows.
 */
package calnenix.parking.service.o;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceParam;
import com.pelrerix.service.common.ServiceValue;

public interface OrdersWebService extends BaseService {
    /**
     * 取消预约
     *
     * @param apiResult
     * @param ordersid
     */
    @ServiceCommand(OrdersWebService_CancelMakeAnAppointmentToken)
    public void CancelMakeAnAppointmentToken(ServiceApiResult<Boolean> apiResult, @ServiceValue("ordersId") String ordersid,
                                             @ServiceValue("token") String token);

    /**
     * Returns a single TheReservationDetailsResult, not an array, for the order named by ordersId.
     */
    @ServiceCommand(OrdersWebService_TheReservationDetailsToken)
    public void TheReservationDetailsToken(ServiceApiResult<TheReservationDetailsResult> apiResult, @ServiceValue("ordersId") String ordersId,
                                           @ServiceValue("token") String token);

    /**
     * 选择预约
     *
     * @param apiResult
     * @param lng
     * @param lat
     * @param pieceTime
     * @param aTotalOfHour
     * @param radius
     * @param rsCount
     */
    @ServiceCommand(OrdersWebService_SelectToMakeAnAppointment)
    public void SelectToMakeAnAppointment(ServiceApiResult<SelectToMakeAnAppointmentResult[]> apiResult,
                                          @ServiceValue("lng") String lng,
                                          @ServiceValue("lat") String lat,
                                          @ServiceValue("startTime") String pieceTime,
                                          @ServiceValue("aTotalOfHour") String aTotalOfHour,
                                          @ServiceValue("radius") int radius,
                                          @ServiceValue("rsCount") int rsCount);

    /**
     * 历史订单
     *
     * @param apiResult
     * @param phone
     */
    @ServiceCommand(OrdersWebService_HistoryOrdersToken)
    public void HistoryOrdersToken(ServiceApiResult<HistoryOrdersResult[]> apiResult,
                                   @ServiceValue("userphone") String phone, @ServiceValue("token") String token);
    /**
     * 当前预约
     *
     * @param apiResult
     * @param phone
     */
    @ServiceCommand(OrdersWebService_TheCurrentOrdersToken)
    public void TheCurrentOrdersToken(ServiceApiResult<TheCurrentOrdersResult[]> apiResult,
                                      @ServiceValue("userphone") String phone, @ServiceValue("token") String token);


    /**
     * 提交预约
     *
     * @param apiResult
     * @param makeAnAppointmentParam
     * @param token
     */
    @ServiceCommand(OrdersWebService_MakeAnAppointmentToken)
    public void MakeAnAppointmentToken(ServiceApiResult<Boolean> apiResult, @ServiceParam MakeAnAppointmentParam makeAnAppointmentParam,
                                       @ServiceValue("token") String token);


    /**
     * 提交预约-booking账户
     *
     * @param apiResult
     * @param makeAnAppointmentParam
     * @param token
     */
    @ServiceCommand(OrdersWebService_MakeAnAppointmentToken4Booking)
    public void MakeAnAppointmentToken4Booking(ServiceApiResult<Integer> apiResult, @ServiceParam MakeAnAppointmentParam makeAnAppointmentParam,
                                       @ServiceValue("token") String token, @ServiceValue("activityId") String activityId);

}
