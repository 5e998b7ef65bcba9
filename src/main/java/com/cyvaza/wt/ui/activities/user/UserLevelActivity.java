/*
 * Displays a user level. Once injection has supplied the presenter, initData asks it to
 * loadUserLevel. The presenter answers through setuserLevelInfo, which fills the level number, the
 * two progress bars and the score text.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.CustomProgressBar;
import com.cyvaza.wt.data.bo.user.UserLevelEntity;

import javax.inject.Inject;

import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.UserLevelPresenter;
import unnamed.UserLevelView;

/**
 * <p>
 * 用户等级
 * </p>
 */
public class UserLevelActivity extends BaseMvpActivity<UserLevelView, UserLevelPresenter> implements UserLevelView {

    /**
     * Extra key under which start stores the level value.
     */
    public static final String USER_LEVEL = "user_level";

    @Inject
    UserLevelPresenter mUserLevelPresenter;
    @BindView(R.id.user_level_value)
    TextView userLevelValue;
    @BindView(R.id.mylevel_progress)
    CustomProgressBar mylevelProgress;
    @BindView(R.id.level_num)
    TextView level_num;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    private int levelNum = 0;

    /**
     * Puts userLevel into a Bundle under USER_LEVEL, then starts this activity from the given
     * context.
     */
    public static void start(Context context, int userLevel) {
        Intent intent = new Intent(context, UserLevelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(USER_LEVEL, userLevel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the user component from the app component and a new PresenterModule, then injects
        // this activity so mUserLevelPresenter is set.
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build().inject(this);
    }

    @NonNull
    @Override
    public UserLevelPresenter createPresenter() {
        // Returns the injected field, so the result is null unless initInjector has already run.
        return mUserLevelPresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_new_level;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the load; the result comes back through setuserLevelInfo.
        getPresenter().loadUserLevel();
    }

    @Override
    public void setuserLevelInfo(UserLevelEntity userLevelEntity) {
        // The loading dialog is dismissed and the bar colours are set even when the entity is
        // null; in that case the views keep whatever they showed before.
        dismissLoadingDialog();
        mylevelProgress.setProgressColor(Color.parseColor("#DDF9F6"));
        mylevelProgress.setBorderColor(Color.parseColor("#8054E3D3"));
        if (userLevelEntity != null) {
            level_num.setText(String.valueOf(userLevelEntity.getLevel()));
            mylevelProgress.setCurProgress(userLevelEntity.getScore(), 1000L);
            mylevelProgress.setMaxProgress(userLevelEntity.getNextScore());
            // The platform bar fills by score over nextScore: a score of 300 with a nextScore of
            // 1000 shows 30 percent.
            progressBar.setMax(userLevelEntity.getNextScore());
            progressBar.setProgress(userLevelEntity.getScore());
            // The score is converted to a string and put into the user_level_values format.
            userLevelValue.setText(String.format(getString(R.string.user_level_values), String.valueOf(userLevelEntity.getScore())));
        }
    }

}
