/*
 * Shows a splash screen that first asks the server whether a newer app version exists, then opens
 * MainActivity and closes itself. onCreate starts the version call. Its callbacks either show an
 * upgrade dialog or go straight to doLogin, and every dialog choice also ends in doLogin. doLogin
 * only decides when run is called: at once if a stored user record exists, after a two-second
 * delay if none does. run is the single exit, so any path that reaches it leaves the splash.
 */
package calnenix.parking.payment.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.service.download.DownloadService;

import calnenix.parking.payment.R;
import calnenix.parking.payment.SSPTApplication;
import calnenix.parking.payment.main.MainActivity;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.service.e.CTerminalEditionNumTheSameResult;
import calnenix.parking.service.e.EditionWebService;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.u.UserWebService;

@AutoInjector.ContentLayout(value = R.layout.activity_splash, needTitleFrame = false)
public class SplashActivity extends BaseActivity implements Runnable, DialogInterface.OnClickListener {
    private EditionWebService mEditionWebService;
    private UserWebService userWebService;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtil.getDeviceInfo(getApplicationContext());
        //版本更新检查开始
        final int versionCode = SSPTApplication.getInstance().getVersionCode();
        // The anonymous callback records in onReturnCalled whether a result or an error arrived.
        // If onServiceApiAfter fires with neither, it calls run directly, so the splash still
        // moves on.
        mEditionWebService.CTerminalEditionNumTheSame(new ServiceApiResult<CTerminalEditionNumTheSameResult>() {
            private boolean onReturnCalled;

            public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
                showShortToast("检查版本");
                return true;
            }

            public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
                if (!onReturnCalled) {
                    run();
                }
            }

            public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, final CTerminalEditionNumTheSameResult result) {
                onReturnCalled = true;
                if (result == null) {
                    doLogin();
                } else if (versionCode < result.getVersionCode()) {
                    dismisProgressDialog();
                    newAlertDialogBuilder().setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Upgrade hands the download address to DownloadService as the "url"
                            // extra and still calls doLogin, so the download runs while the app
                            // proceeds.
                            Intent downloadingIntent = new Intent(SplashActivity.this, DownloadService.class);
                            downloadingIntent.putExtra("url", result.getDownloadAddress());
                            startService(downloadingIntent);

                            doLogin();

                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doLogin();

                            dialog.dismiss();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back or a tap outside goes on like "取消".
                            doLogin();
                        }
                    }).setTitle("发现新版本").setMessage(result.getUpdateContent()).show();

                    // Returning here skips the "latest version" toast below. That toast is reached
                    // only when result is null or the server version is not newer.
                    return;
                } else {
                    doLogin();
                }
                showShortToast("当前为最新版本");
            }

            public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable exception) {
                onReturnCalled = true;
                doLogin();
            }
        }, "安卓C", versionCode);
        //版本更新检查结束
    }

    private void doLogin() {
        //登录
        SelectUserInformationByPhoneOrPwdResult userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        if (userInfo == null) { //未登录
            // The activity itself is the Runnable, so this delayed post ends in run after 2000 ms.
            getWindow().getDecorView().postDelayed(this, 2000);
        } else {
            run();
        }
    }

    public void run() {
        //启用主界面 开始
        startActivity(new Intent(this, MainActivity.class));
        //启用主界面 结束

        finish();
    }

    /**
     * This is the DialogInterface.OnClickListener the activity itself provides; it only dismisses
     * the dialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
