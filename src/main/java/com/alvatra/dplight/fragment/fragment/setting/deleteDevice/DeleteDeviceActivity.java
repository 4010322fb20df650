/*
 * Shows the registered devices in a vertical list where tapping a row asks whether to delete that
 * device, and the back button finishes the screen. The adapter is given DeviceRegistry.devices
 * itself, so the rows follow that shared list.
 */
package com.alvatra.dplight.fragment.fragment.setting.deleteDevice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatra.dplight.R;
import com.alvatra.dplight.device.DeviceRegistry;

public class DeleteDeviceActivity extends AppCompatActivity {

    private DeleteDeviceListAdapter adapter;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_device);
        findViewById(R.id.back_button_delete_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView= (RecyclerView) findViewById(R.id.delete_device_list);
        // A RecyclerView draws no rows without a layout manager; this one stacks them vertically.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed as the context because the adapter casts it to Activity to show
        // its confirm dialog.
        adapter=new DeleteDeviceListAdapter(DeviceRegistry.devices,this);
        recyclerView.setAdapter(adapter);
    }

}
