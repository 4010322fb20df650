/*
 * Collects a user name, a secret and a device id, checks their lengths, and posts them as a Device
 * in JSON to the cloud judge endpoint while a loading dialog shows. AddDeviceCallback reports the
 * outcome through the static handler, which onCreate sets to this activity's AddDeviceHandler. The
 * handler closes the dialog, shows the returned text and, on success, empties the three fields.
 */
package com.alvatra.dplight.fragment.fragment.setting.addDevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.alvatra.dplight.R;
import com.alvatra.dplight.common.LoadingDialog;
import com.alvatra.dplight.common.http.HttpClient;
import com.alvatra.dplight.device.entity.Device;
import com.alvatra.dplight.fragment.fragment.setting.addDevice.callback.AddDeviceCallback;

import java.lang.ref.WeakReference;

public class AddDeviceActivity extends AppCompatActivity {

    private EditText userNameEdit;

    private EditText secretEdit;

    private EditText deviceIdEdit;

    private LoadingDialog loadingDialog;

    /**
     * Static so that the callback, which holds no activity reference, can reach the most recently
     * created instance.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);

        userNameEdit = (EditText) findViewById(R.id.add_device_userName);
        secretEdit = (EditText) findViewById(R.id.add_device_secret);
        deviceIdEdit = (EditText) findViewById(R.id.add_device_device_id);

        findViewById(R.id.back_button_add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.add_device_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()){
                    LoadingDialog.DialogBuilder builder = new LoadingDialog.DialogBuilder(AddDeviceActivity.this)
                            .setMessage("加载中...")
                            .setShowMessage(true)
                            .setCancelable(false);
                    // Kept in a field so that the handler can dismiss it when the reply arrives.
                    loadingDialog = builder.create();
                    loadingDialog.show();
                    // The dialog cannot be cancelled, so the screen stays blocked until the
                    // handler dismisses it.
                    HttpClient.postJson(HttpClient.cloudUrl + "/tmailgenie/single/judge", JSON.toJSONString(buildDevice()), new AddDeviceCallback());
                }else {
                    DialogUIUtils.showAlert(AddDeviceActivity.this, "提示", "信息填写错误,请检查", false, true, new DialogUIListener() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {

                        }
                    }).show();

                }
            }
        });

        // Created on the main thread, so messages are handled there even when the HTTP callback
        // runs on another thread.
        handler = new AddDeviceHandler(this);
    }

    private boolean validateInput() {
        // The non-short-circuit | reads all three lengths. The result is true only for a user name
        // of at least 6 characters with a secret and device id of exactly 6, so a 5-character name
        // or a 7-character id fails.
        return !((userNameEdit.getText().length() < 6) |
                (secretEdit.getText().length() != 6) |
                (deviceIdEdit.getText().length() != 6));
    }

    private Device buildDevice() {
        // The second argument joins the user name and the secret, so a 6-character name and a
        // 6-character secret give a 12-character string.
        return new Device(deviceIdEdit.getText().toString(), userNameEdit.getText().toString() + secretEdit.getText().toString());
    }

    private static class AddDeviceHandler extends Handler {

        /**
         * A weak reference lets a finished activity be collected even though the static handler
         * outlives it; a null result drops the message.
         */
        private final WeakReference<AddDeviceActivity> activityRef;

        public AddDeviceHandler(AddDeviceActivity activity){
            activityRef = new WeakReference<AddDeviceActivity>(activity);
        }

        // msg.what 0 means the device was added, 1 means failure
        @Override
        public void handleMessage(Message msg) {
            AddDeviceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Every callback path posts exactly one message, so the dialog shown at submit is
            // dismissed once. An instance recreated meanwhile, as on rotation, shows none.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            DialogUIUtils.showAlert(activity, "提示", msg.getData().getString("message"), false, true, new DialogUIListener() {
                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {
                }
            }).show();
            // Fields are cleared only on what 0, so after a failure the user can correct the input
            // and submit again.
            if (msg.what == 0){
                activity.userNameEdit.setText("");
                activity.secretEdit.setText("");
                activity.deviceIdEdit.setText("");
            }
        }
    }
}
