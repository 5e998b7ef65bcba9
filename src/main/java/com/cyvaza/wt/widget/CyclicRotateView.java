/*
 * An ImageView that, once inflated from XML, loads the cyclic_rotate animation through the
 * application context and gives it a linear interpolator.
 */
package com.cyvaza.wt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;

public class CyclicRotateView extends ImageView {

    Animation rotateAnimation;

    public CyclicRotateView(Context context) {
        super(context);
    }

    public CyclicRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CyclicRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CyclicRotateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for views inflated from XML, so a view built in code keeps
        // rotateAnimation null.
        rotateAnimation = AnimationUtils.loadAnimation(WtApp.getAppContext(), R.anim.cyclic_rotate);
        // A linear interpolator keeps the speed constant, so back-to-back cycles join without
        // easing.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
    }
}
