// Part of the backend replacement: a stand-in for the app's ASMX web services.
// UserWebService.asmx: registration, login (a fresh token each time; the older token is then
// refused with -9), profile, password change and reset, logout. Table: users.
package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

public class UserWebService extends Service {

    public UserWebService(BackendServer server) {
        super(server);
    }

    private static boolean passwordOk(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    public Object InsertUserInformation(Request r) {
        String phone = r.text("phone");
        String password = r.text("password");
        if (!phone.matches("1\\d{10}") || !passwordOk(password) || user(phone) != null) {
            return false;
        }
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        store.insert("users", u);
        wallet(phone);
        return true;
    }

    /** Login: the user's profile with a new token, or 0 when the phone or password is wrong. */
    public Object SelectUserInformationByPhoneOrPwd(Request r) {
        JsonObject u = user(r.text("phone"));
        if (u == null || !Store.text(u, "password").equals(r.text("password"))) {
            return null;
        }
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("loginos", r.text("loginos"));
        u.addProperty("logindevice", r.text("logindevice"));
        JsonObject answer = pick(u, "phone", "token", "userName", "userSex", "nickName", "telephone", "mobile",
                "email", "address", "passportNumber");
        answer.add("username", answer.get("userName"));
        answer.add("usersex", answer.get("userSex"));
        answer.add("nickname", answer.get("nickName"));
        return answer;
    }

    public Object UpdateUserInformationRowToken(Request r) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        String[][] fields = {{"username", "userName"}, {"usersex", "userSex"}, {"nickname", "nickName"},
                {"telephone", "telephone"}, {"address", "address"}, {"email", "email"},
                {"passportNumber", "passportNumber"}, {"mobile", "mobile"}};
        for (String[] f : fields) {
            if (r.get(f[0]) != null) {
                u.addProperty(f[1], r.get(f[0]));
            }
        }
        return true;
    }

    /** 1 changed, 0 old password wrong, 2 new password refused. */
    public Object UpdateUserPassWordToken(Request r) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        if (!Store.text(u, "password").equals(r.text("oldpassword"))) {
            return 0;
        }
        String password = r.text("newpassword");
        if (!passwordOk(password)) {
            return 2;
        }
        u.addProperty("password", password);
        return 1;
    }

    /** Password reset with a code sent by SendVCode (action 1) to that phone. */
    public Object RetrieveUserPassWord(Request r) {
        String phone = r.text("phone");
        JsonObject u = user(phone);
        String password = r.text("newpassword");
        if (u == null || !passwordOk(password)
                || !VerificationCodeWebService.take(store, phone, r.text("smsCheckCode"), "1")) {
            return false;
        }
        u.addProperty("password", password);
        return true;
    }

    public Object UserInformationExitLogin(Request r) {
        JsonObject u = authorized(r.get("userPhone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        u.remove("token");
        return true;
    }
}
