/*
 * Shows one contributor's avatar, nickname and contribution count, with the child views bound by
 * ButterKnife once inflation finishes.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.ContributionEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.AvatarLoader;
import unnamed.DensityUtils;

public class ContributionHeaderItemView extends LinearLayout {

    @BindView(R.id.avatar)
    public SimpleDraweeView mAvatarView;
    @BindView(R.id.nickname)
    public TextView mNicknameView;
    @BindView(R.id.contribution_count) public TextView mContributionCountView;
    ContributionEntity contributionEntity;

    public ContributionHeaderItemView(Context context) {
        super(context);
    }

    public ContributionHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContributionHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContributionEntity getContributionEntity() {
        return contributionEntity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the child views exist only after inflation; the methods
        // below use those views, so they work only on inflated instances.
        ButterKnife.bind(this);
    }

    /**
     * Enlarges the avatar to 80 dp square in place, keeping its other layout params.
     */
    public void setAsBigAvatar() {
        ViewGroup.LayoutParams params = mAvatarView.getLayoutParams();
        params.width = DensityUtils.dpToPx(80F);
        params.height = DensityUtils.dpToPx(80F);
        mAvatarView.setLayoutParams(params);
    }

    /**
     * A null entity is stored but changes nothing on screen. Without user info, only the count is
     * refreshed and the avatar and nickname keep their old values. The avatar loads with 4 dp
     * rounded corners.
     */
    public void setContributionEntity(ContributionEntity contributionEntity) {
        this.contributionEntity = contributionEntity;
        if (this.contributionEntity != null) {
            UserInfoEntity userInfoEntity = this.contributionEntity.getUserInfo();
            if (userInfoEntity != null) {
                AvatarLoader.loadRounded(mAvatarView, userInfoEntity.getHeadimg(), DensityUtils.dpToPx(4F));
                mNicknameView.setText(userInfoEntity.getNickname());
            }
            mContributionCountView.setText(String.valueOf(this.contributionEntity.getNum()));
        }
    }
}
