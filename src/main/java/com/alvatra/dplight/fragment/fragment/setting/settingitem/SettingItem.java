/*
 * One entry of the settings menu: an icon resource, a title and the activity class a click opens.
 * setActivity must be called before any click, because onClick starts the target through the
 * stored activity; the settings adapter does this on each bind.
 */
package com.alvatra.dplight.fragment.fragment.setting.settingitem;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.lang.ref.WeakReference;

public class SettingItem implements View.OnClickListener{

    /**
     * Weak, as the items are static and would otherwise keep a closed activity.
     */
    private WeakReference<AppCompatActivity> activity;

    private int iconRes;

    private String title;

    private Class<? extends AppCompatActivity> targetActivity;

    public SettingItem(int iconRes, String title, Class<? extends AppCompatActivity> targetActivity){
        this.iconRes=iconRes;
        this.title=title;
        this.targetActivity=targetActivity;
    }

    /**
     * Each call replaces the reference, so the activity that bound the item last is the one that
     * starts the target.
     */
    public void setActivity(AppCompatActivity activity){
        this.activity=new WeakReference<>(activity);
    }

    public int getIconRes(){
        return iconRes;
    }

    public String getTitle(){
        return title;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity.get(),targetActivity);
        activity.get().startActivity(intent);
    }

}
