// Stand-in for the dialog library com.dou361.dialogui, which no registry serves: only what this
// app calls, written from its callers, on the platform's AlertDialog.
package com.dou361.dialogui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dou361.dialogui.listener.DialogUIListener;

public class DialogUIUtils {

    /**
     * A dialog with the title, the message and a 确定 button that calls onPositive; with
     * hasNegative, also a 取消 button that calls onNegative. cancelable says whether back or a tap
     * outside closes it.
     */
    public static AlertDialog showAlert(Activity activity, CharSequence title, CharSequence message,
                                        boolean hasNegative, boolean cancelable, final DialogUIListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive();
                    }
                });
        if (hasNegative) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegative();
                }
            });
        }
        return builder.create();
    }
}
