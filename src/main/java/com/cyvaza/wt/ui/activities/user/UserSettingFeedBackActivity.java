/*
 * Feedback screen: the user types text and taps a commit item added to the toolbar, and the
 * injected presenter submits it. The presenter's callback feedBackSuccess then shows a toast and
 * closes the screen. The presenter can read the text through getFeedBackText instead of receiving
 * it as an argument. initInjector must fill the presenter field before createPresenter is asked
 * for it, because createPresenter only hands back that field.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;

import javax.inject.Inject;

import unnamed.DensityUtils;
import unnamed.ToastUtil;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.FeedbackPresenter;
import unnamed.FeedbackView;
import unnamed.Logger;

/**
 * 用户反馈
 */
public class UserSettingFeedBackActivity extends BaseMvpActivity<FeedbackView, FeedbackPresenter> implements FeedbackView {
    @Inject
    FeedbackPresenter mUUserSettingFeedBackPresenter;
    @BindView(R.id.feed_back_et)
    EditText feedBackEt;

    /**
     * Starts the screen with no extras, so the caller passes nothing but a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserSettingFeedBackActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public FeedbackPresenter createPresenter() {
        // Returns the field Dagger set in initInjector; if injection had not run yet, this would
        // be null.
        return mUUserSettingFeedBackPresenter;
    }

    @Override
    public void feedBackSuccess(Object data) {
        Logger.info("发送反馈成功，退出界面");
        ToastUtil.showToast(getApplicationContext(), R.string.feedback_success);
        finish();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_setting_feed_back;
    }

    @Override
    public String getFeedBackText() {
        return feedBackEt.getText().toString();
    }

    @Override
    public void initInjector() {
        super.initInjector();
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        addMenuLayout();
        // mHandler comes from the base activity; the keyboard is requested 400 ms after view setup
        // rather than during initViews itself.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DensityUtils.showKeyboard(UserSettingFeedBackActivity.this, feedBackEt);
            }
        }, 400);

    }

    private void addMenuLayout() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.userbenefit_right_layout, null);
        TextView tx = (TextView) linearLayout.findViewById(R.id.right_text);
        tx.setText(R.string.commit);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The regex " " removes ASCII spaces only, so "   " becomes "" and shows the
                // feedback_info error. Tabs or line breaks are not removed, so input made only of
                // them passes the check.
                String text = feedBackEt.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(text)) {
                    showErrorMsg(R.string.feedback_info);
                } else {
                    getPresenter().submitFeedback();
                }
            }
        });
        // Converts 16 dp to pixels for the right margin; at a density of 2.0 that is 32 px, and
        // the int cast truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = padding;
        getToolbar().addView(linearLayout, layoutParams);
    }

}
