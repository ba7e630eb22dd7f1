/*
 * Small UI helpers for toasts and a fixed dialog. The text toasts catch and print any exception
 * from creating or showing the toast instead of passing it on to the caller.
 */
package calnenix.parking.payment.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {
	/**
	 * 
	 * 显示时间较长的Toast
	 */
	public static void showLong(Context context, String info) {
		try {
			Toast.makeText(context, info, Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void showShort(Context context, String info) {

		try {
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows a fixed "no result found" search dialog whose only button dismisses it.
	 */
	public static void showDialog(Context context){
		Dialog alertDialog = new AlertDialog.Builder(context).
                setTitle("搜索").
                setMessage("抱歉，未找到结果").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                create();
        alertDialog.show();
	}
	/**
	 * 立即展示自定义Toast
	 */
	public static void showToastImmediately(Context context, int x_position, int y_position, View layout) {
		
		 // Uses the caller's view as the toast content, centred and shifted by x_position and
		 // y_position pixels.
		 Toast mToast = new Toast(context);
		 mToast.setDuration(Toast.LENGTH_SHORT);
		 mToast.setView(layout);
		 mToast.setGravity(Gravity.CENTER, x_position, y_position);
	     mToast.show();
	}
}
