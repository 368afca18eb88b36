/*
 * Shows a dialog explaining the overlay permission before the permission library carries on with
 * the request. The confirm button lets the request continue through the executor, and the cancel
 * button stops it.
 */
package com.yy.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yy.R;

public class OverlayPermissionRationale implements Rationale<Void> {

    @Override
    public void showRationale(Context context, Void data, final RequestExecutor executor) {
        // Not cancelable, so the back key and outside taps cannot dismiss the dialog. The request
        // ends only through one of the two buttons, and the executor is told either to continue or
        // to cancel.
        new AlertDialog.Builder(context,R.style.AppCompatAlertDialog)
                .setCancelable(false)
                .setTitle(R.string.dialog_yy_hint)
                .setMessage(R.string.str_message_overlay)
                .setPositiveButton(R.string.str_setting, new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        executor.execute();//继续权限申请的请求
                    }
                })
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//取消按钮的响应事件
                        executor.cancel();//当用户不同意为你申请时，可以取消这次请求
                    }
                })
                .show();
    }
}
