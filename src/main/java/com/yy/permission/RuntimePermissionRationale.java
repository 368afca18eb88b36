/*
 * Shows the user which permissions are being asked for before the permission library continues the
 * request. It maps each requested permission string to a readable name from the app's resources
 * and joins the names into one message. A non-cancelable dialog then either continues the request
 * through the executor or cancels it.
 */
package com.yy.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yy.BaseApplication;
import com.yy.R;
import com.yy.util.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RuntimePermissionRationale
        implements Rationale<List<String>>
{
    public RuntimePermissionRationale() {}

    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
        // 收集需要说明的权限名称
        ArrayList<String> permissionNames = new ArrayList<String>();
        // Walks the permissions in the order given; a permission listed twice adds its name twice.
        Iterator<String> iterator = data.iterator();
        while (iterator.hasNext())
        {
            String str = iterator.next();
            switch (str)
            {
            // Permissions other than the five below add no name; if none match, the message is
            // formatted with an empty list.
            default:
                break;
            case "android.permission.CAMERA":
                permissionNames.add(BaseApplication.getInstance().getString(R.string.str_camera));
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                permissionNames.add(BaseApplication.getInstance().getString(R.string.str_write_external_storage));
                break;
            case "android.permission.RECORD_AUDIO":
                permissionNames.add(BaseApplication.getInstance().getString(R.string.str_record_audio));
                break;
            case "android.permission.ACCESS_COARSE_LOCATION":
                permissionNames.add(BaseApplication.getInstance().getString(R.string.str_access_coarse_location));
                break;
            // The last case, so leaving out break has no effect.
            case "android.permission.READ_PHONE_STATE":
                permissionNames.add(BaseApplication.getInstance().getString(R.string.str_read_phone_state));
            }
        }
        // Names are joined with newlines; for example, CAMERA and RECORD_AUDIO give the camera
        // name, a line break, then the audio name, inserted into message_permission_rationale.
        String str=BaseApplication.getInstance().getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
        if(AppLogger.debugMode){
            AppLogger.warn("授权设置RuntimeRationale= "+str);
        }
        // Not cancelable, so the request ends only through the continue or cancel button.
        new AlertDialog.Builder(context,R.style.AppCompatAlertDialog).setCancelable(false)
                .setTitle(R.string.dialog_yy_hint)
                .setMessage(str)
                .setPositiveButton(R.string.str_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                executor.cancel();
            }
        }).show();
    }
}
