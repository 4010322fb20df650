/*
 * Lets the user pick a registered device and a clock time, turns that time into a delay with
 * NextRunDelay.secondsUntil, and sends the device a powerState command with value 1 and that
 * delay. A dialog then reports the send, and its positive button closes the activity. If no
 * devices are registered, the spinner and button are disabled, so no send can run without a
 * selected device.
 */
package com.alvatra.dplight.fragment.fragment.smart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.alvatra.dplight.R;
import com.alvatra.dplight.control.command.DeviceCommands;
import com.alvatra.dplight.timeutil.NextRunDelay;
import com.alvatra.dplight.device.DeviceRegistry;
import com.alvatra.dplight.device.entity.Device;

public class TimingOpenActivity extends AppCompatActivity {

    private Spinner deviceSpinner;

    private TimePicker timePicker;

    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_open);
        findViewById(R.id.back_button_timing_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        deviceSpinner=(Spinner)findViewById(R.id.timing_open_spinner);
        timePicker=(TimePicker)findViewById(R.id.timing_open_timepicker);
        sendButton=(Button)findViewById(R.id.send_timing_open_button);

        ArrayAdapter<Device> adapter=new ArrayAdapter<Device>(this,android.R.layout.simple_spinner_item,DeviceRegistry.devices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(adapter);

        if(DeviceRegistry.devices.size()==0){
            deviceSpinner.setEnabled(false);
            sendButton.setEnabled(false);
        }

        // In 24-hour view getHour still returns 0 to 23, the same range as in 12-hour view, so
        // secondsUntil always receives a full-day hour.
        timePicker.setIs24HourView(true);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delay comes from the picker at the moment of the tap, so it counts from when
                // the command is sent; the picker only offers valid hours and minutes, so there is
                // no input check here.
                DeviceCommands.sendCommand(((Device) deviceSpinner.getSelectedItem()).getRouteId(),((Device) deviceSpinner.getSelectedItem()).getDeviceId(),"powerState","1",NextRunDelay.secondsUntil(timePicker.getHour(),timePicker.getMinute()));
                DialogUIUtils.showAlert(TimingOpenActivity.this, "提示", "发送完成", false, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        finish();
                    }

                    @Override
                    public void onNegative() {

                    }
                }).show();
            }
        });

    }
}
