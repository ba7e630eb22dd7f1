/*
 * Declares two paged queries on the parking records for a phone number, one yielding
 * TakeaCarToRecordResult rows and the other StopRecordingResult rows. Both take the same values:
 * phone and token as strings, and page size and current page as ints. Each returns void and hands
 * back its rows as an array through ServiceApiResult.
 */
package calnenix.parking.service.cp;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface CarParkWebService extends BaseService {

    /**
     * 查询出车记录
     *
     * @param apiResult
     * @param phone
     * @param pagesize
     * @param curpage
     * @param token
     */
    @ServiceCommand(CarParkWebService_TakeaCarToRecordToken)
    public void TakeaCarToRecordToken(ServiceApiResult<TakeaCarToRecordResult[]> apiResult,
                                      @ServiceValue("phone") String phone,
                                      @ServiceValue("pagesize") int pagesize,
                                      @ServiceValue("curpage") int curpage,
                                      @ServiceValue("token") String token);

    /**
     * 查询所有正在停车的信息
     *
     * @param apiResult
     * @param phone
     * @param pagesize
     * @param curpage
     * @param token
     */
    @ServiceCommand(CarParkWebService_StopRecordingToken)
    public void StopRecordingToken(ServiceApiResult<StopRecordingResult[]> apiResult,
                                   @ServiceValue("phone") String phone,
                                   @ServiceValue("pagesize") int pagesize,
                                   @ServiceValue("curpage") int curpage,
                                   @ServiceValue("token") String token);
}
