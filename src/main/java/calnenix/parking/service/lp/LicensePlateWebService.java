/*
 * Declares the calls that manage the plates tied to a user's phone: list, add, rename and delete.
 * Every call carries the phone under the key "userphone" together with a token. The three changing
 * calls report a Boolean, while the listing yields an array of
 * SelectLicensePlateInformationTokenResult.
 */
package calnenix.parking.service.lp;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceValue;

/**
 * Rename sends both the old and the new plate number, so the caller must already know the stored
 * value it replaces. The add method is named InsertLicensePlateInformationTokenV1 but is bound to
 * the LicensePlateWebService_InsertLicensePlateInformationToken command. It takes all new plates
 * in one String under "licenseplatenos", and how several plates are joined in that string is left
 * to the caller.
 */
public interface LicensePlateWebService extends BaseService {
    /**
     * 删除用户的车牌信息
     *
     * @param apiResult
     * @param phone
     * @param licenseplateno
     * @param token
     */
    @ServiceCommand(LicensePlateWebService_DeleteLicensePlateInformation)
    public void DeleteLicensePlateInformation(ServiceApiResult<Boolean> apiResult, @ServiceValue("userphone") String phone,
                                              @ServiceValue("licenseplateno") String licenseplateno, @ServiceValue("token") String token);


    /**
     * 修改车牌号
     *
     * @param apiResult
     * @param userphone
     * @param oldlicenseplateno
     * @param newlicenseplateno
     * @param token
     */
    @ServiceCommand(LicensePlateWebService_UpdateLicensePlateInformation)
    public void UpdateLicensePlateInformation(ServiceApiResult<Boolean> apiResult, @ServiceValue("userphone") String userphone,
                                              @ServiceValue("oldlicenseplateno") String oldlicenseplateno,
                                              @ServiceValue("newlicenseplateno") String newlicenseplateno,
                                              @ServiceValue("token") String token);

    /**
     * The Java parameter is phone but the key is "userphone", the same key the other three calls
     * use, so all four address the phone in the same way.
     */
    @ServiceCommand(LicensePlateWebService_SelectLicensePlateInformationToken)
    public void SelectLicensePlateInformationToken(ServiceApiResult<SelectLicensePlateInformationTokenResult[]> apiResult,
                                                   @ServiceValue("userphone") String phone, @ServiceValue("token") String token);

    /**
     * 新增车牌号
     *
     * @param apiResult
     * @param phone
     * @param licenseplatenos
     * @param token
     */

    @ServiceCommand(LicensePlateWebService_InsertLicensePlateInformationToken)
    public void InsertLicensePlateInformationTokenV1(ServiceApiResult<Boolean> apiResult, @ServiceValue("userphone") String phone,
                                                   @ServiceValue("licenseplatenos") String licenseplatenos, @ServiceValue("token") String token);

}
