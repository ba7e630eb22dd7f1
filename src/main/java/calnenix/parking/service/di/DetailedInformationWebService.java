/*
 * Declares two calls. One looks up documents by id and typeid and yields an array of
 * GetDocumentDataSetResult. The other submits feedback text for a phone number and yields a
 * Boolean.
 */
package calnenix.parking.service.di;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface DetailedInformationWebService extends BaseService {

    /**
     * GetDocumentDataSet is the only call here without a token value, so it needs just the two
     * ids. Its phone counterpart in the feedback call is keyed "userphone".
     */
    @ServiceCommand(DetailedInformationWebService_GetDocumentDataSet)
    public void GetDocumentDataSet(ServiceApiResult<GetDocumentDataSetResult[]> apiResult,
                                   @ServiceValue("id") String id,
                                   @ServiceValue("typeid")
                                   String typeid);

    /**
     * 服务反馈
     * @param apiResult
     * @param content
     * @param userphone
     * @param token
     */
    @ServiceCommand(DetailedInformationWebService_FeedbackToken)
    public void FeedbackToken(ServiceApiResult<Boolean> apiResult, @ServiceValue("content") String content,
                              @ServiceValue("userphone") String userphone, @ServiceValue("token") String token);
}
