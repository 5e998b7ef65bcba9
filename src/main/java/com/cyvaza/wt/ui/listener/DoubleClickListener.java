/*
 * Throttles clicks: a click reaches onQuickClick only if more than 4000 ms have passed since the
 * last forwarded one, so clicks at 10000 and 14000 ms forward only the first; the rest are logged
 * and dropped.
 */
package com.cyvaza.wt.ui.listener;

import android.view.View;

import unnamed.Logger;

public abstract class DoubleClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于4000毫秒
    public static final int MIN_CLICK_DELAY_TIME = 4000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onQuickClick(v);
        } else {
            Logger.d("过快点击");
        }

    }

    protected abstract void onQuickClick(View v);

}
