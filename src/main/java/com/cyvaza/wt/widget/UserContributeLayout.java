package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.ContributionEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

import unnamed.AvatarLoader;

/**
 * Row of the avatars of a user's top three contributors.
 */
public class UserContributeLayout extends LinearLayout {

    public UserContributeLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public UserContributeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the first three entries of the contribution list; entries without user info are
     * skipped but still count toward the three.
     */
    public void setupView(UserInfoEntity userInfo) {
        removeAllViews();
        List<ContributionEntity> list = userInfo == null ? null : userInfo.getContributionList();
        if (list == null) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < list.size() && i < 3; i++) {
            UserInfoEntity contributor = list.get(i).getUserInfo();
            if (contributor != null) {
                SimpleDraweeView thumb = (SimpleDraweeView) LayoutInflater.from(getContext())
                        .inflate(R.layout.user_info_avatar_item, this, false);
                addView(thumb);
                AvatarLoader.loadRounded(thumb, contributor.getHeadimg(), radius);
            }
        }
    }
}
