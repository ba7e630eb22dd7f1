/*
 * Helpers for starting screens from a BaseActivity, most of them gated on whether a stored user
 * record exists. A null from querySelf counts as logged out: the login helpers then start
 * LoginActivity for a result, and the feedback and QR helpers do nothing more, so the user must
 * trigger them again after logging in. getDeviceInfo separately builds a JSON string of device
 * identifiers.
 */
package calnenix.parking.payment.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelrerix.base.BaseActivity;

import org.json.JSONObject;

import calnenix.parking.payment.feedback.FeedbackActivity;
import calnenix.parking.payment.findparking.NaviEmulatorActivity;
import calnenix.parking.payment.qrpay.QR_MyActivity;
import calnenix.parking.payment.sign.LoginActivity;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

public class ActivityUtil {
    /**
     * Request code for the login screen, so a caller's onActivityResult can recognise the login
     * result.
     */
    public static final int LOGIN_REQUEST_CODE = 9527;

    /**
     * Returns true when the login screen was started because no user record was found. Returns
     * false when a user is already stored and nothing was launched.
     */
    public static boolean startLoginActivity(BaseActivity baseActivity) {
        boolean isStart = false;
        //登录
        SelectUserInformationByPhoneOrPwdResult userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        if(userInfo == null) { //未登录
            isStart = true;
            baseActivity.startActivityForResult(new Intent(baseActivity, LoginActivity.class), ActivityUtil.LOGIN_REQUEST_CODE);
        }
        return isStart;
    }

    /**
     * Returns the stored user, or null after starting the login screen; callers treat a non-null
     * result as logged in.
     */
    public static SelectUserInformationByPhoneOrPwdResult startLoginActivity(BaseActivity baseActivity, boolean isReturnUserInfo) {
        //登录
        SelectUserInformationByPhoneOrPwdResult userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        if(userInfo == null) { //未登录
            baseActivity.startActivityForResult(new Intent(baseActivity, LoginActivity.class), ActivityUtil.LOGIN_REQUEST_CODE);
        }
        return userInfo;
    }

    public static void startFeedback4Correction(BaseActivity baseActivity, String carParkName) {
        //登录
        SelectUserInformationByPhoneOrPwdResult userInfo = startLoginActivity(baseActivity, true);
        if(userInfo != null) { //已登录
            Intent intent = new Intent(baseActivity, FeedbackActivity.class);
            // The prefilled text names the car park and appends the user's phone number.
            intent.putExtra("feedback", "您好，我发现 " + carParkName + " 的数据不正确，请尽快检查。我的联系方式是" + userInfo.getPhone());

            baseActivity.startActivity(intent);
        }
    }

    public static void startFeedback4OpenThis(BaseActivity baseActivity, String carParkName, Boolean isHongQi) {
        //登录
        SelectUserInformationByPhoneOrPwdResult userInfo = startLoginActivity(baseActivity, true);
        if(userInfo != null) { //已登录
            Intent intent = new Intent(baseActivity, FeedbackActivity.class);
            // Null-safe unboxing treats a null isHongQi as false, which gets the full message;
            // only true gets an empty prefilled text.
            if (null!=isHongQi&&isHongQi) {
                intent.putExtra("feedback", "");
            } else {
                intent.putExtra("feedback", "Hi，亲， " + carParkName + " 还没有开通预定，用力猛击意见反馈即刻让刷刷君尽快开通！！" + userInfo.getPhone());
            }
            baseActivity.startActivity(intent);
        }
    }

    public static void startQR_MyActivity(BaseActivity baseActivity) {
        // The QR screen opens only when no login screen was started, meaning a user is already
        // stored.
        boolean isStart = startLoginActivity(baseActivity);
        if(!isStart) {
            baseActivity.startActivity(new Intent(baseActivity, QR_MyActivity.class));
        }
    }

    public static void startNaviActivity(BaseActivity baseActivity, double sourceLatitude, double sourceLongitude, double targetLatitude, double targetLongitude) {
        Intent intent = new Intent(baseActivity, NaviEmulatorActivity.class);
        intent.putExtra("sourceLatitude", sourceLatitude);
        intent.putExtra("sourceLongitude", sourceLongitude);
        intent.putExtra("targetLatitude", targetLatitude);
        intent.putExtra("targetLongitude", targetLongitude);

        baseActivity.startActivity(intent);
    }

    /**
     * Returns JSON with "mac" and "device_id", or null if any step throws. device_id falls back
     * from the telephony device ID to the MAC and then to Settings.Secure.ANDROID_ID, each used
     * only when the one before is empty. For example, with no device ID but a MAC present, both
     * keys hold the MAC.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            // String.valueOf writes "null" for a null value instead of failing.
            Log.i("testerdevice_id", String.valueOf(device_id));
            Log.i("testermac", String.valueOf(mac));
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
