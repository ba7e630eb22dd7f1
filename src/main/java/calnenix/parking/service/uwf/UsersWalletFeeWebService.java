/*
 * Declares the wallet-fee calls of a remote service, each tagged with a @ServiceCommand id from
 * ServiceCommandIndex and with each argument named by @ServiceValue. Every method returns void and
 * takes a ServiceApiResult first. That result is typed as one object for the payment and balance
 * calls, as Boolean for WalletFullMoney, and as an array for the two history queries. Its result
 * types come from the upu package.
 */
package calnenix.parking.service.uwf;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

import calnenix.parking.service.upu.RechargeHistoryResult;
import calnenix.parking.service.upu.RecordsOfConsumptionResult;
import calnenix.parking.service.upu.UserPayTingCheCangResult;
import calnenix.parking.service.upu.UsersWalletFeeSelectResult;

public interface UsersWalletFeeWebService extends BaseService {

    @ServiceCommand(UsersWalletFeeWebService_UserPayTingCheCangToken)
    void UserPayTingCheCangToken(ServiceApiResult<UserPayTingCheCangResult> result, @ServiceValue("phone") String phone,
                                 @ServiceValue("nfcCardSN") String nfcCardSN, @ServiceValue("userPay") String userPay,
                                 @ServiceValue("carParkid") String carParkid, @ServiceValue("token") String token);


    /**
     * Unlike the other methods here, this one sends no token, only the phone and a walletmoney
     * string.
     */
    @ServiceCommand(UsersWalletFeeWebService_WalletFullMoney)
    void WalletFullMoney(ServiceApiResult<Boolean> result, @ServiceValue("phone") String phone, @ServiceValue("walletmoney") String walletmoney);

    @ServiceCommand(UsersWalletFeeWebService_UsersWalletFeeSelectToken)
    void UsersWalletFeeSelectToken(ServiceApiResult<UsersWalletFeeSelectResult> result, @ServiceValue("phone") String phone,
                                   @ServiceValue("token") String token);

    /**
     * Both history queries take pagesize and curpage as ints and return one page as an array. This
     * interface does not fix whether curpage counts from zero or from one.
     */
    @ServiceCommand(UsersWalletFeeWebService_RechargeHistoryToken)
    void RechargeHistoryToken(ServiceApiResult<RechargeHistoryResult[]> result, @ServiceValue("phone") String phone,
                              @ServiceValue("pagesize") int pagesize, @ServiceValue("curpage") int curpage, @ServiceValue("token") String token);

    @ServiceCommand(UsersWalletFeeWebService_RecordsOfConsumptionToken)
    void RecordsOfConsumptionToken(ServiceApiResult<RecordsOfConsumptionResult[]> result, @ServiceValue("phone") String phone,
                                   @ServiceValue("pagesize") int pagesize, @ServiceValue("curpage") int curpage, @ServiceValue("token") String token);


}
