package calnenix.parking.service.u;

public class UpdateUserInformationRowParam {

	/** 用户名 */
	public String username;
	/** 联系电话 */
	public String phone;

	/** 联系座机 */
	public String telephone;

	/** 联系地址 */
	public String address;

	/** 电子邮箱 */
	public String email;

	/** 用户的性别 */
	public String usersex;

	/** 昵称 */
	public String nickname;

	/** 护照号码 */
	public String passportNumber;

	/** 手机 */
	public String mobile;
}
