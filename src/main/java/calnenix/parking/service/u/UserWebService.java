package calnenix.parking.service.u;

import static calnenix.parking.service.ServiceCommandIndex.*;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.common.ServiceCommand;
import com.pelrerix.service.common.ServiceParam;
import com.pelrerix.service.common.ServiceValue;

/**
 * Covers commands 3, 6, 7, 8, 9 and 46. Command 6 sends its mobile argument under the key "phone".
 * Commands 7, 8 and 46 need a login token, while 9 takes an SMS check code instead. Command 8
 * reports an Integer, while the rest report a Boolean or a result object. Command 7 mixes a whole
 * parameter object with a separate token value.
 */
public interface UserWebService extends BaseService {

	/**
	 * 注册当前用户
	 * 
	 * @param dataCallback
	 * @param phone
	 * @param password
	 */
	@ServiceCommand(UserWebService_InsertUserInformation)
	public void InsertUserInformation(ServiceApiResult<Boolean> dataCallback,
			@ServiceValue("phone") String phone,
			@ServiceValue("password") String password);

	/**
	 * 查询用户以及企业信息接口
	 * 
	 * @param dataCallback
	 * @param mobile
	 * @param password
	 * @param loginos
	 * @param logindevice
	 */
	@ServiceCommand(UserWebService_SelectUserInformationByPhoneOrPwd)
	public void SelectUserInformationByPhoneOrPwd(
			ServiceApiResult<SelectUserInformationByPhoneOrPwdResult> dataCallback,
			@ServiceValue("phone") String mobile,
			@ServiceValue("password") String password,
			@ServiceValue("loginos") String loginos,
			@ServiceValue("logindevice") String logindevice);

	/**
	 * 用token更新用户接口
	 * 
	 * @param dataCallback
	 * @param rowParam
	 * @param token
	 */
	@ServiceCommand(UserWebService_UpdateUserInformationRowToken)
	public void UpdateUserInformationRowToken(
			ServiceApiResult<Boolean> dataCallback,
			@ServiceParam UpdateUserInformationRowParam rowParam,
			@ServiceValue("token") String token);

	/**
	 * 用户改密码接口
	 * 
	 * @param dataCallback
	 * @param newpassword
	 * @param oldpassword
	 * @param phone
	 * @param token
	 */
	@ServiceCommand(UserWebService_UpdateUserPassWordToken)
	public void UpdateUserPassWordToken(
			ServiceApiResult<Integer> dataCallback,
			@ServiceValue("newpassword") String newpassword,
			@ServiceValue("oldpassword") String oldpassword,
			@ServiceValue("phone") String phone,
			@ServiceValue("token") String token);

	/**
	 * 找回密码
	 * 
	 * @param dataCallback
	 * @param newpassword
	 * @param phone
	 * @param smsCheckCode
	 */
	@ServiceCommand(UserWebService_RetrieveUserPassWord)
	public void RetrieveUserPassWord(
			ServiceApiResult<Boolean> dataCallback,
			@ServiceValue("newpassword") String newpassword,
			@ServiceValue("phone") String phone,
			@ServiceValue("smsCheckCode") String smsCheckCode);

	/**
	 * 退出登录
	 * 
	 * @param dataCallback
	 * @param userPhone
	 * @param token
	 */
	@ServiceCommand(UserWebService_UserInformationExitLogin)
	public void UserInformationExitLogin(
			ServiceApiResult<Boolean> dataCallback,
			@ServiceValue("userPhone") String userPhone,
			@ServiceValue("token") String token);

}
