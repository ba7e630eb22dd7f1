/*
 * Declares two wallet-income calls of a remote service, tagged with @ServiceCommand ids from
 * ServiceCommandIndex. One transfers parking-fee income to the balance and returns one
 * ParkingFeeIncomeTransfersResult; the other returns an array of UsersWalletIncomeSelectResult.
 */
package calnenix.parking.service.uwi;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

public interface UsersWalletIncomeWebService extends BaseService {

    /**
     * 用户-钱包-停车费收益转移到余额
     *
     * @param result
     * @param usertel
     * @param transfersMoney
     * @param token
     */
    @ServiceCommand(UsersWalletIncomeWebService_ParkingFeeIncomeTransfersToken)
    void ParkingFeeIncomeTransfersToken(ServiceApiResult<ParkingFeeIncomeTransfersResult> result, @ServiceValue("phone") String usertel,
                                        @ServiceValue("money") String transfersMoney, @ServiceValue("token") String token);

    @ServiceCommand(UsersWalletIncomeWebService_UsersWalletIncomeSelect)
    void UsersWalletIncomeSelect(ServiceApiResult<UsersWalletIncomeSelectResult[]> result, @ServiceValue("phone") String userphone);

}
