/*
 * Keeps a floating window whose menu holds one checkbox for the U3D preference, and each toggle
 * saves the value and posts an OpenU3DEvent. A start command rebuilds the window from the saved
 * preference. Bound clients get the service through SettingBinder to call show and dismiss, and
 * both do nothing before the first start.
 */
package com.cyvaza.wt.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.events.OpenU3DEvent;

import unnamed.EventBus;
import unnamed.FloatWindow;
import unnamed.GlobalSettingPrefs;
import unnamed.Logger;

/**
 * Function description---开启App的设置界面
 */
public class SettingService extends Service {

    private FloatWindow floatWindow;
    private View floatView;
    private TextView u3dText;
    private CheckBox main_check_box;
    private GlobalSettingPrefs globalSetting;
    private View menuView;

    /**
     * Reads globalSetting, so it must run after onStartCommand assigns it. The checkbox state is
     * set before the listener is attached, so the initial setChecked neither saves nor posts.
     */
    private void initFloatWindow() {
        floatView = LayoutInflater.from(this).inflate(R.layout.layout_float, null);
        menuView = LayoutInflater.from(this).inflate(R.layout.layout_menu_new, null);
        u3dText = (TextView) menuView.findViewById(R.id.u3dText);
        u3dText.setText("是否开启U3D组件");
        floatWindow = new FloatWindow(this);
        floatWindow.setFloatView(floatView);
        floatWindow.setMenuView(menuView);

        main_check_box = (CheckBox) menuView.findViewById(R.id.main_check_box);

        if (globalSetting.getIsUseU3D()) {
            Logger.log("已经开启了");
            main_check_box.setChecked(true);
        } else {
            Logger.log("还没开启");
            main_check_box.setChecked(false);
        }

        main_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalSettingPrefs mGlobalSettingPrefs = GlobalSettingPrefs.getInstance(SettingService.this);
                if (isChecked) {
                    Logger.log("开启了U3D组件");
                } else {
                    Logger.log("关闭了U3D组件");
                }
                // The preference is written before the event is posted, and the event carries no
                // value, so the saved preference is where the new state lives.
                mGlobalSettingPrefs.setIsUseU3D(isChecked);
                EventBus.post(new OpenU3DEvent());
            }

        });
    }


    public void dismiss() {
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new SettingBinder();
    }

    /**
     * Returned from onBind so a client in the same process can cast the binder and call show or
     * dismiss directly.
     */
    public class SettingBinder extends Binder {
        public SettingService getService() {
            return SettingService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("启动服务了");
        // Assigned before initFloatWindow, which reads it.
        globalSetting = GlobalSettingPrefs.getInstance(this);
        // Every start command inflates new views and builds a new FloatWindow in floatWindow, after
        // dismissing the previous one. show and dismiss reach only the most recent one.
        dismiss();
        initFloatWindow();
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Removes the window when the service is destroyed.
        dismiss();
        super.onDestroy();
    }

    public void show() {
        if (floatWindow != null) {
            floatWindow.show();
        }
    }

}
