/*
 * Declares a single call that sends an edition name and an int versionCode and gets back a
 * CTerminalEditionNumTheSameResult. Unlike most calls in these services, it takes no token.
 */
package calnenix.parking.service.e;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface EditionWebService extends  BaseService {

    /**
     * 版本号
     *
     * @param apiResult
     */
    @ServiceCommand(EditionWebService_CTerminalEditionNumTheSame)
    public void CTerminalEditionNumTheSame(ServiceApiResult<CTerminalEditionNumTheSameResult> apiResult, @ServiceValue("editionname") String editionname,
                                           @ServiceValue("versionCode") int versionCode);
}
