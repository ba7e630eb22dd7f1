package calnenix.parking.service.u;

import com.pelrerix.service.common.CommonEntity;

/**
 * The login answer, kept in SQLite as the one stored session: querySelf() returns null when nobody
 * is logged in, remove() logs out. Only String fields, no initialisers and no primary key, so that
 * save() keeps a single row and remove() clears it.
 */
public class SelectUserInformationByPhoneOrPwdResult extends CommonEntity<SelectUserInformationByPhoneOrPwdResult> {

    private String phone;
    private String token;
    private String telephone;
    private String mobile;
    private String email;
    private String address;
    private String passportNumber;
    private String userName;
    private String userSex;
    private String nickName;

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * "1" is male, anything else female.
     */
    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
