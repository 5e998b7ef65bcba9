/*
 * Shows a video chat invite text, red when the entity's type is 1. When the entity is marked as
 * hung up, it cycles from zero to three trailing dots once a second. bindEntity sets the colour
 * and text and starts the cycle. Attaching to a window restarts it, and detaching stops the
 * interval subscription.
 */
package com.cyvaza.wt.widget;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;
import rx.Observable;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;

import java.util.concurrent.TimeUnit;

/**
 * 视频聊天邀请文案， 1：红色
 */
public class VideoChatInviteTextView extends AppCompatTextView {
    private VideoChatInviteEntity entity;
    /**
     * Number of dots after the text, cycling 0 to 3; it is not reset when a new entity is bound.
     */
    private int dotCount = 0;
    private Subscription subscription;

    public VideoChatInviteTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void startAnimation() {
        if (entity != null) {
            // Stopping first keeps at most one interval subscription alive.
            stopAnimation();
            if (isHungUp()) {
                subscription = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // When dotCount wraps from 3 to 0, the text returns to its bare
                                // form before growing again.
                                dotCount = (dotCount + 1) % 4;
                                StringBuffer content = new StringBuffer();
                                content.append(entity.getText());
                                for (int i = 0 ; i < dotCount ; i++) {
                                    content.append(".");
                                }
                                setText(content.toString());
                            }
                        });
            }
        }
    }

    private boolean isHungUp() {
        return entity != null && entity.getIsHangUp() == 1;
    }

    private void stopAnimation() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 绑定文案实体
     * @param entity 文案实体
     */
    public void bindEntity(VideoChatInviteEntity entity) {
        stopAnimation();
        this.entity = entity;
        // Any type other than 1 uses split_color.
        int colorId = entity.getType() == 1 ? R.color.text_red : R.color.split_color;
        setTextColor(getResources().getColor(colorId));
        setText(entity.getText());
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
