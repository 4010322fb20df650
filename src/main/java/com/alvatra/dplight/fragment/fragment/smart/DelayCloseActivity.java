/*
 * Lets the user pick a registered device and type a delay, then sends that device a powerState
 * command with value 0 and the typed delay. Input that fails NextRunDelay.isSeconds gets a warning
 * dialog and nothing is sent; after a send, a dialog reports it and its positive button closes the
 * screen. With no devices registered the spinner and send button are disabled.
 */
package com.alvatra.dplight.fragment.fragment.smart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.alvatra.dplight.R;
import com.alvatra.dplight.control.command.DeviceCommands;
import com.alvatra.dplight.device.DeviceRegistry;
import com.alvatra.dplight.device.entity.Device;
import com.alvatra.dplight.timeutil.NextRunDelay;

public class DelayCloseActivity extends AppCompatActivity {

    private Spinner deviceSpinner;

    private EditText timeInput;

    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_close);
        findViewById(R.id.back_button_delay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        deviceSpinner=(Spinner)findViewById(R.id.delay_close_spinner);
        timeInput=(EditText)findViewById(R.id.delay_close_time);
        sendButton=(Button)findViewById(R.id.send_delay_close_button);

        // ArrayAdapter shows each Device through its toString and uses DeviceRegistry.devices
        // itself as its backing list.
        ArrayAdapter<Device> adapter=new ArrayAdapter<Device>(this,android.R.layout.simple_spinner_item,DeviceRegistry.devices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(adapter);

        // With no devices the spinner has no selection and getSelectedItem returns null, so
        // disabling the button keeps the send path, which casts and dereferences the selection,
        // from running.
        if(DeviceRegistry.devices.size()==0){
            deviceSpinner.setEnabled(false);
            sendButton.setEnabled(false);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text, and text that Long.parseLong can't read, such as too many digits,
                // get the same warning.
                if (!NextRunDelay.isSeconds(timeInput.getText().toString())){
                    // This dialog only informs; both of its callbacks are empty, so the user stays
                    // on the screen to correct the input.
                    DialogUIUtils.showAlert(DelayCloseActivity.this, "提示", "请输入延时时长", false,true, new DialogUIListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    }).show();
                }else {
                    // Route id and device id both come from the spinner's current selection; the
                    // text, already checked by isSeconds, is parsed again and passed as the last
                    // argument of sendCommand.
                    DeviceCommands.sendCommand(((Device) deviceSpinner.getSelectedItem()).getRouteId(),((Device) deviceSpinner.getSelectedItem()).getDeviceId(),"powerState","0",Long.parseLong(timeInput.getText().toString()));
                    DialogUIUtils.showAlert(DelayCloseActivity.this, "提示", "发送完成", false, true, new DialogUIListener() {
                        @Override
                        public void onPositive() {
                            // Only after the user confirms the sent message does the screen close.
                            finish();
                        }

                        @Override
                        public void onNegative() {

                        }
                    }).show();
                }
            }
        });
    }
}
