/*
 * Shows at most one suggested user at a time as a card with add and remove buttons, and queues
 * further users in mUserList. addUser shows a user at once when the adapter is empty. Otherwise it
 * queues the user unless that user is already shown or queued. Dismissing the card, or a friend
 * request that succeeds, clears the adapter and moves the head of the queue onto the card. A
 * failed request shows the error and leaves the same card in place.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.DialogUtil;
import unnamed.CollectionUtils;
import unnamed.UserInfoManager;
import unnamed.LoadingView;

/**
 * 视频聊天添加好友适配器
 */
public class VideoChatBarnnerAdapter extends BaseRecyclerAdapter<UserInfoEntity> {
    private Activity mContext;
    private LoadingView mLoadingView;
    /**
     * Users waiting behind the one on screen, in arrival order. The head is removed and shown
     * next.
     */
    private List<UserInfoEntity> mUserList;// 存放其余的用户列表信息


    public VideoChatBarnnerAdapter(@NonNull Activity context, LoadingView loadingView) {
        super(context, R.layout.video_chat_add_friend_barnner_item);
        mContext = context;
        mLoadingView = loadingView;
        mUserList = new ArrayList<>();
    }

    //检查是否需要显示新的一条
    private void checkForShowNext() {
        // Clearing first means an empty queue leaves the list empty. For example, with A shown and
        // [B, C] queued, the list then shows B and the queue holds [C].
        clear();
        if (!CollectionUtils.isEmpty(mUserList)) {
            add(mUserList.remove(0));
        }
    }

    //新增一条信息
    public void addUser(UserInfoEntity userInfoEntity) {
        if (getData().size() == 0) {
            add(userInfoEntity);
        } else if (!getData().get(0).equals(userInfoEntity) && !mUserList.contains(userInfoEntity)) {
            mUserList.add(userInfoEntity);
        }
    }


    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity data, int position) {
        ViewHolderHelper viewBinder = holder.getHelper();
        viewBinder.setText(R.id.text, mContext.getResources().getString(R.string.video_chat_no_friend_tip, data.getNickname()));

        viewBinder.bindClickListener(R.id.add_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the success callback advances to the next user. On an error the card stays,
                // so the user can tap add again.
                UserInfoManager.applyFriend(data, mLoadingView, new UserInfoManager.UserInfoChangeListener() {
                    @Override
                    public void onUserInfoChangeError(Throwable e) {
                        DialogUtil.showMessage(mContext, e.getMessage());
                    }

                    @Override
                    public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity) {
                        DialogUtil.showMessage(mContext, R.string.add_friend_apply_sended);
                        checkForShowNext();
                    }
                });
            }
        });


        viewBinder.bindClickListener(R.id.remove_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing skips this user without sending any request.
                checkForShowNext();
            }
        });
    }
}
