/*
 * Feeds a RecyclerView with one row per device from the given list, showing a fixed name, the
 * device id, a fixed icon and a power toggle. onCreateViewHolder inflates a row and looks up its
 * four views once, and onBindViewHolder fills them from the device at that position. Tapping the
 * toggle vibrates briefly and sends a powerState command of "1" or "0" for the tagged device.
 */
package com.alvatra.dplight.fragment.fragment.home.devicelist;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alvatra.dplight.R;
import com.alvatra.dplight.control.command.DeviceCommands;
import com.alvatra.dplight.device.entity.Device;

import java.util.List;
import java.util.Objects;

public class DeviceAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so getItemCount and binding always read the list's current
     * contents.
     */
    private List<Device> devices;

    private Context context;

    public DeviceAdapter(List<Device> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;

        TextView deviceName;

        TextView deviceId;

        ToggleButton powerSwitch;

        public ViewHolder(View view){
            super(view);
            icon = (ImageView) view.findViewById(R.id.deviceImageView);
            deviceName = (TextView) view.findViewById(R.id.deviceName);
            powerSwitch = (ToggleButton) view.findViewById(R.id.powerSwitch);
            deviceId = (TextView)view.findViewById(R.id.deviceId);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the row itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_device_list_item,parent,false);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, int position ){
        final Device device = devices.get(position);

        holder.deviceName.setText("智能杀菌灯");
        holder.deviceId.setText(device.getDeviceId());
        holder.icon.setImageResource(R.drawable.ic_light_blue);
        if (device.getDeviceState() != null){
            // Checked only when the map's powerState equals "1"; Objects.equals gives false for a
            // missing key instead of throwing.
            holder.powerSwitch.setChecked(Objects.equals(device.getDeviceState().get("powerState"), "1"));
        }
        // Rows are recycled, so the tag ties the toggle to the device bound now, and the listener
        // reads it from there.
        holder.powerSwitch.setTag(device);

        holder.powerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                // A ToggleButton flips its checked state before onClick runs, so isChecked is the
                // new state: switching on sends "1" and switching off sends "0".
                DeviceCommands.sendCommand(((Device)v.getTag()).getDeviceId(),((Device)v.getTag()).getDeviceId(),"powerState",((ToggleButton)v).isChecked()?"1":"0",0l);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
