/*
 * Manages the license plates bound to the signed-in user. A launch with fromMainActivity set loads
 * the existing plates; the title-bar + adds a plate, and a long press edits or deletes one. Each
 * request carries the user's phone and token, and the adapter changes only in success callbacks.
 * Leaving by the title-left action opens MainActivity unless the screen came from it.
 */
package calnenix.parking.payment.bind;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import calnenix.parking.payment.R;
import calnenix.parking.payment.main.MainActivity;
import calnenix.parking.service.lp.LicensePlateWebService;
import calnenix.parking.service.lp.SelectLicensePlateInformationTokenResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

@AutoInjector.ContentLayout(R.layout.activity_pull_to_refresh_list_view)
public class BindActivity extends BaseActivity {
    @AutoInjector.ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Shown instead of the list after a failed load or when the last plate is deleted.
     */
    @AutoInjector.ViewInject(R.id.noResultTextView)
    private TextView noResultTextView;

    private LicensePlateWebService mLicensePlateWebService;

    /**
     * Read first in onCreate; its phone and token go with every plate request.
     */
    private SelectUserInformationByPhoneOrPwdResult userInfo;

    /**
     * True means existing plates are loaded and title-left does not start MainActivity.
     */
    private boolean fromMainActivity;

    /**
     * Plate strings shown in the list, changed only after a request succeeds.
     */
    private PlateNoAdapter adapter = new PlateNoAdapter();

    /**
     * Fields read by saveBind; every one must pass its checks before anything is sent.
     */
    List<EditText> plateNumberEditTextList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        userInfo=new SelectUserInformationByPhoneOrPwdResult().querySelf();

        super.onCreate(savedInstanceState);

        pullToRefreshListView.setAdapter(adapter);

        setPageTitle("车牌绑定");
        noResultTextView.setText("按+号可以绑定多个车牌");

        // Only a true fromMainActivity extra fetches the existing plates; other launches start
        // with an empty list.
        fromMainActivity = getIntent().getBooleanExtra("fromMainActivity", false);
        if (fromMainActivity) {
            mLicensePlateWebService.SelectLicensePlateInformationToken(new ServiceResult<SelectLicensePlateInformationTokenResult[]>("加载车牌号") {
                @Override
                protected void onSuccess(SelectLicensePlateInformationTokenResult[] result) {

                    // A null or empty result adds nothing and changes no visibility.
                    if (result == null || result.length == 0) return;
                    for (int i = 0; i < result.length; i++) {
                        adapter.addItem(result[i].getLicensePlateNo());
                    }
                }

                // On failure the no-result text replaces the list.
                @Override
                public void onServiceApiError(Throwable t) {
                    super.onServiceApiError(t);
                    noResultTextView.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.INVISIBLE);
                }
            }, userInfo.getPhone(), userInfo.getToken());
        }
        setTitleBarRightText("+");
    }

    /**
     * Validates each field in turn, joins the plates and submits them in one insert; the first bad
     * field gets focus and a toast.
     */
    @AutoInjector.ListenerInject(R.id.save)
    private void saveBind() {
        StringBuilder sb = new StringBuilder();
        for (EditText newEditText : plateNumberEditTextList) {
            // Trimmed first, so a field holding only spaces fails the empty check.
            String licenseplateNo = newEditText.getText().toString().trim();
            if (TextUtils.isEmpty(licenseplateNo)) {

                newEditText.requestFocus();

                showShortToast("不能为空");
                return;
            }
            // '-' is the join separator below, so it cannot appear inside a plate.
            if (licenseplateNo.contains("-")) {
                newEditText.requestFocus();

                showShortToast("不能包含-（减号）");
                return;
            }
            // Lengths 6 to 11 pass: 'AB1234' (6) is kept, while 'AB123' (5) is rejected.
            if (licenseplateNo.length() < 6 || licenseplateNo.length() >11) {
                newEditText.requestFocus();

                showShortToast("不能大于6位小于11位");
                return;
            }
            if (!licenseplateNo.isEmpty()) {
                // The separator goes only between plates: 'AB1234' and 'CD5678' give
                // 'AB1234-CD5678'.
                if (sb.length() > 0) {
                    sb.append("-");
                }
                sb.append(licenseplateNo);
            }
        }

        // 多个车牌号以“-”连接后一次提交
        mLicensePlateWebService.InsertLicensePlateInformationTokenV1(new ServiceBoolean("设置车牌号") {
                                                                         @Override
                                                                         protected void onSuccess() {
                                                                             clickOnTitleLeft();
                                                                         }
                                                                     }, userInfo.getPhone(), sb.toString()
               , userInfo.getToken());
    }


    /**
     * Base handling runs first; MainActivity is started only when fromMainActivity is false.
     */
    @Override
    public void clickOnTitleLeft() {
        super.clickOnTitleLeft();
        if (!fromMainActivity) {
            startActivity(new Intent(this, MainActivity.class));
        }

    }

    /**
     * -99 tells editNewPlate to insert rather than update; the input starts empty.
     */
    @Override
    public void clickOnTitleRight() {
        editNewPlate(-99, "");
    }

    /**
     * Input dialog prefilled with oldPlateNo. A valid plate is inserted when position is -99;
     * otherwise it replaces oldPlateNo on the server and then at position in the adapter.
     */
    private void editNewPlate(int position, String oldPlateNo) {
        //本地编辑车牌号
        final EditText plateNoEditText = new EditText(this);
        plateNoEditText.setText(oldPlateNo);
        // Touching outside does not cancel the dialog, so it closes through its buttons or the
        // back key.
        newAlertDialogBuilder()
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String plateNo = plateNoEditText.getText().toString();
                        // Whole-string match of 7 characters: one character in U+4E00 to U+9FA5,
                        // one uppercase letter, then five uppercase letters, digits or
                        // underscores. 'A123456' fails because it lacks the first character.
                        String carnumRegex = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
                        boolean plate = plateNo.matches(carnumRegex);
                        // Checked before the pattern, so empty input gets its own message.
                        if (TextUtils.isEmpty(plateNo)) {
                            plateNoEditText.requestFocus();

                            showShortToast("车牌号不能为空");
                        } else if (!plate) {
                            showShortToast("车牌号不正确，请重新输入");
                        } else if (plate && position == -99) {
                            dialog.dismiss();
                            mLicensePlateWebService.InsertLicensePlateInformationTokenV1(new ServiceBoolean("绑定车牌") {
                                        @Override
                                        protected void onSuccess() {
                                            // Brings the list back if the no-result text was
                                            // showing.
                                            if (noResultTextView.getVisibility() == View.VISIBLE) {
                                                noResultTextView.setVisibility(View.INVISIBLE);
                                                pullToRefreshListView.setVisibility(View.VISIBLE);
                                            }
                                            adapter.addItem(plateNo);
                                        }
                                    }, userInfo.getPhone(), plateNo
                                    , userInfo.getToken());

                        } else {
                            //修改车牌
                            dialog.dismiss();
                            // Edit path: sends the old and the new plate, and replaces the row at
                            // position on success.
                            mLicensePlateWebService.UpdateLicensePlateInformation(new ServiceBoolean("修改车牌") {
                                @Override
                                protected void onSuccess() {
                                    adapter.setItem(position, plateNo);
                                }
                            }, userInfo.getPhone(), oldPlateNo, plateNo
                                    , userInfo.getToken());

                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle("请输入车牌号").setView(plateNoEditText).show().setCanceledOnTouchOutside(false);
    }

    /**
     * A long press on a row offers edit or delete for its plate.
     */
    @AutoInjector.ListenerInject(listener = AdapterView.OnItemLongClickListener.class, value = android.R.id.list)
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
        // The row index passed to edit and delete comes from id, not position.
        final String plateNo = adapter.getItem((int) id);
        newAlertDialogBuilder().setItems(new String[]{"修改", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 0 edits and 1 deletes; the menu closes first.
                switch (which) {
                    case 0:
                        editNewPlate((int) id, plateNo);
                        break;
                    case 1:
                        showDeleteDialog((int) id, plateNo);
                        break;
                }
            }
        }).show();

        // Returning true consumes the long press.
        return true;
    }

    /**
     * Confirms by naming the plate, then deletes; the row is removed only on success.
     */
    private void showDeleteDialog(final int position, final String plateNo) {
        newAlertDialogBuilder().setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mLicensePlateWebService.DeleteLicensePlateInformation(new ServiceBoolean("删除车牌") {
                            @Override
                            protected void onSuccess() {
                                adapter.removeAt(position);
                                // After the last plate is removed, the no-result text replaces the
                                // list.
                                if (adapter.isEmpty()) {
                                    noResultTextView.setVisibility(View.VISIBLE);
                                    pullToRefreshListView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, userInfo.getPhone(), plateNo
                        , userInfo.getToken());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle("删除提示").setMessage("确认删除车牌“" + plateNo + "”？").show();

    }
}
