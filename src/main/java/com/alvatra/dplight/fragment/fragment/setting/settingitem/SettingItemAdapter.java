/*
 * Shows the shared static SettingItems.items list as rows of icon and title, with each item acting
 * as its own row's click listener. On each bind it hands the item the current activity so a click
 * can start that item's target screen. Row count and content come straight from the static list,
 * so its order is the menu order.
 */
package com.alvatra.dplight.fragment.fragment.setting.settingitem;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatra.dplight.R;

public class SettingItemAdapter extends RecyclerView.Adapter<SettingItemAdapter.SettingItemViewHolder>{

    private Context context;

    /**
     * The context must be an AppCompatActivity, as each bind casts it before handing it to the
     * item.
     */
    public SettingItemAdapter(Context context){
        this.context=context;
    }

    @Override
    public SettingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public SettingItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        //实例化展示的View
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_list_item,parent,false);
        //实例化ViewHolder
        SettingItemViewHolder holder=new SettingItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SettingItemViewHolder holder, int position) {
        bindItemViewHolder(holder,position);
    }

    public void bindItemViewHolder(SettingItemViewHolder holder, int position){
        //绑定数据
        SettingItems.items.get(position).setActivity((AppCompatActivity) context);
        holder.itemLayout.setOnClickListener(SettingItems.items.get(position));
        holder.iconView.setImageResource(SettingItems.items.get(position).getIconRes());
        holder.titleView.setText(SettingItems.items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return SettingItems.items.size();
    }


    public class SettingItemViewHolder extends RecyclerView.ViewHolder{

        LinearLayout itemLayout;

        ImageView iconView;

        TextView titleView;

        /**
         * Finds the row views once per inflated row, so binds only fill them in.
         */
        public SettingItemViewHolder(View itemView) {
            super(itemView);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.setting_item);
            iconView= (ImageView) itemView.findViewById(R.id.setting_item_icon);
            titleView=(TextView)itemView.findViewById(R.id.setting_item_title);
        }
    }
}
