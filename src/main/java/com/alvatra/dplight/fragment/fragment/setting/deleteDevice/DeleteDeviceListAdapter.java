/*
 * Binds each device of a given list to a row with a title, a light icon and a delete image, and
 * makes the whole row open a confirm dialog. On the positive choice the row's device goes to
 * DeviceManager.removeDevice and every row is redrawn. The adapter keeps the list reference it was
 * given and reads it on each count and bind, so its rows track changes made to that list.
 */
package com.alvatra.dplight.fragment.fragment.setting.deleteDevice;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.alvatra.dplight.R;
import com.alvatra.dplight.device.manager.DeviceManager;
import com.alvatra.dplight.device.entity.Device;

import java.util.List;

public class DeleteDeviceListAdapter extends RecyclerView.Adapter<DeleteDeviceListAdapter.ViewHolder>{

    private List<Device> devices;

    private Context context;

    /**
     * The context must be an Activity, since the row click handler casts it to one for the dialog.
     */
    public DeleteDeviceListAdapter(List<Device> devices,Context context){
        this.devices=devices;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        //实例化展示的View
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.delete_device_list_item,parent,false);
        //实例化ViewHolder
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder,position);
    }

    /**
     * The device is stored as the row's tag and read back in the click handler; because each bind
     * overwrites the tag, a recycled row deletes the device it shows now, not one from an earlier
     * bind.
     */
    public void bindItemViewHolder(ViewHolder holder, int position){
        //绑定数据
        final Device device=devices.get(position);
        // The title is a fixed prefix followed by the device id.
        holder.titleView.setText("智能杀菌灯-"+device.getDeviceId());
        holder.iconView.setImageResource(R.drawable.ic_light_blue);
        holder.deleteButton.setImageResource(R.drawable.ic_delete_device);
        holder.itemLayout.setTag(device);
        // The listener sits on the whole row layout, not on the delete image, so a tap anywhere in
        // the row opens the dialog.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DialogUIUtils.showAlert((Activity) context, "删除设备", "确认删除设备?", true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        DeviceManager.removeDevice((Device) view.getTag());
                        // This redraws every row from the held list, so the removal shows only as
                        // far as removeDevice changed that list.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onNegative() {

                    }
                }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Looks up the four row views once when a row is inflated, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout itemLayout;

        ImageView iconView;

        ImageView deleteButton;

        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.delete_device_item);
            iconView=(ImageView) itemView.findViewById(R.id.delete_device_list_item_icon);
            titleView=(TextView)itemView.findViewById(R.id.delete_device_list_item_title);
            deleteButton=(ImageView) itemView.findViewById(R.id.delete_device_list_item_button);
        }
    }
}
