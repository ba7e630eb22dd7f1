/*
 * Settings menu screen. Most rows simply start another activity. The version row shows the
 * installed version and is checked against the server once when the screen opens. If the server
 * reports a higher version code, the result is cached in a field; later taps on the row then open
 * an upgrade dialog instead of querying again. That dialog can start DownloadService with the
 * download address.
 */
package calnenix.parking.payment.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.download.DownloadService;

import calnenix.parking.payment.R;
import calnenix.parking.payment.SSPTApplication;
import calnenix.parking.payment.feedback.FeedbackActivity;
import calnenix.parking.service.e.CTerminalEditionNumTheSameResult;
import calnenix.parking.service.e.EditionWebService;

@AutoInjector.ContentLayout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    /**
     * Read once per activity instance from the application and compared with the server's code to
     * decide whether an update exists.
     */
    private final int versionCode = SSPTApplication.getInstance().getVersionCode();
    private final String versionName = SSPTApplication.getInstance().getVersionName();
    @AutoInjector.ViewInject(R.id.setting_value_update)
    private TextView setting_value_update;

    private EditionWebService mEditionWebService;
    /**
     * Stays null until the server reports a newer version, so a non-null value means an upgrade is
     * available and switches clickOnCheckUpdate to the dialog branch.
     */
    private CTerminalEditionNumTheSameResult cTerminalEditionNumTheSameResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("系统设置");
        // Formats as "[code]name", e.g. code 12 and name 1.2.0 give "[12]1.2.0".
        setting_value_update.setText("[" + versionCode + "]" + versionName);
        // Runs the version check automatically, reusing the click handler.
        clickOnCheckUpdate();
    }

    @AutoInjector.ListenerInject(R.id.setting_update_password)
    private void clickOnUpdatePassword() {
        startActivity(new Intent(this, UpdatePasswordActivity.class));
    }

    @AutoInjector.ListenerInject(R.id.setting_time_out_remind)
    private void clickOnTimeoutRemind() {
        startActivity(new Intent(this, TimeoutRemindActivity.class));
    }

    @AutoInjector.ListenerInject(R.id.setting_help)
    private void clickOnHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @AutoInjector.ListenerInject(R.id.setting_about_us)
    private void clickOnAboutUs() {
        startActivity(new Intent(this, AboutUSActivity.class));
    }


    @AutoInjector.ListenerInject(R.id.setting_check_update)
    private void clickOnCheckUpdate() {
        if (cTerminalEditionNumTheSameResult == null) {
            mEditionWebService.CTerminalEditionNumTheSame(new BaseActivity.ServiceResult<CTerminalEditionNumTheSameResult>() {
                @Override
                public void onServiceApiResult(CTerminalEditionNumTheSameResult result) {
                    if (result != null) {
                        // The server's version replaces the local one in the label even when it is
                        // not newer.
                        setting_value_update.setText("[" + result.getVersionCode() + "]" + result.getVer());
                        // Example: local 12 and server 13 caches the result and turns the label
                        // red without a toast; server 12, or a null result, falls through to the
                        // up-to-date toast.
                        if (versionCode < result.getVersionCode()) {
                            cTerminalEditionNumTheSameResult = result;
                            // ARGB value for opaque red, marking the pending update.
                            setting_value_update.setTextColor(0xffff0000);
                            return;
                        }
                    }
                    showShortToast("当前为最新版本");
                }
            }, "安卓C", versionCode);
        } else {
            newAlertDialogBuilder().setPositiveButton("升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(SettingActivity.this, DownloadService.class);
                    // DownloadService reads the address from the "url" extra.
                    intent.putExtra("url", cTerminalEditionNumTheSameResult.getDownloadAddress());
                    startService(intent);// 启动服务
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setTitle("发现新版本(" + cTerminalEditionNumTheSameResult.getVer() + ")").setMessage(cTerminalEditionNumTheSameResult.getUpdateContent()).show();
        }
    }

    @AutoInjector.ListenerInject(R.id.setting_feedback)
    private void clickOnFeedBack() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @AutoInjector.ListenerInject(R.id.setting_manual_sync)
    private void clickOnSync() {
        // A plain notice dialog whose only button dismisses it; no sync work is started.
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle("提示").setMessage("暂不实现").show();
    }
}
