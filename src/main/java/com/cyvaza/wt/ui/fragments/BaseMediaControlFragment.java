/*
 * Makes a fragment's child views flash into view when the fragment becomes visible to the user.
 * setUserVisibleHint shows every child of the root, then hides them again one second later through
 * a main-thread Handler. When the fragment becomes invisible, the children are hidden at once.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Logger;

public class BaseMediaControlFragment extends Fragment {

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Token that tags the delayed hide so it can be cancelled without touching other posts on
     * mHandler.
     */
    private final Object mHideToken = new Object();

    /**
     * 隐藏每个子view
     */
    private void setVisible() {
        // Before the view exists getView returns null and nothing is hidden; a root that is not a
        // ViewGroup fails this cast.
        ViewGroup viewGroup = (ViewGroup) getView();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ViewGroup viewGroup = (ViewGroup) getView();
            if (viewGroup != null) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
            Logger.log("对用户可见,类名为:" + getClass().getCanonicalName());
            // Cancelling the earlier hide restarts the one-second window. For example, becoming
            // visible at t=0 and again at t=0.6s hides the children at t=1.6s, not at t=1s.
            mHandler.removeCallbacksAndMessages(mHideToken);
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    setVisible();
                }
            }, mHideToken, SystemClock.uptimeMillis() + 1000);
        } else {
            // 对用户不可见
            Logger.log("对用户不可见");
            setVisible();
        }

    }

}
