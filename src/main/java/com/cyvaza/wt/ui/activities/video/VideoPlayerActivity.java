/*
 * Plays a list of videos passed in through start() and draws an overlay over them: the uploader's
 * nickname and gift total, like, gift and comment counts, the latest comment, a bar for the gift
 * now playing, and buttons to add the uploader as a friend, chat, comment, gift, like and report.
 * Taps call the presenter, and its results come back through the VideoGiftView callbacks. The base
 * class drives the rest through its hooks for playback, video switching, download progress and the
 * comment input. mUserInfo holds the first video's uploader and is used for chat, friend and gift
 * actions. isChat decides whether typed text goes out as an IM message or as a comment, and
 * isClearScreen with its two saved flags lets the eye button hide the overlay and bring it back.
 * Looping is turned on while a dialog, the input or the cleared screen covers the video, and
 * turned off again as each of these goes away.
 */
package com.cyvaza.wt.ui.activities.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.CommentInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.events.IMMessageStatusChangeEvent;
import com.cyvaza.wt.data.events.UserInfoChangeEvent;
import com.cyvaza.wt.data.events.VideoItemUpdateEvent;
import com.cyvaza.wt.data.message.TextMessage;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.CollectionUtils;
import unnamed.NetworkUtil;
import unnamed.TimeFormatUtil;
import unnamed.ImManager;
import unnamed.UserInfoManager;
import unnamed.VideoCommentCache;
import unnamed.PlayerManager;
import unnamed.VideoActionPresenter;
import unnamed.VideoPlayerPresenterImpl;
import unnamed.VideoGiftView;
import unnamed.GiftDialog;
import unnamed.ReportDialog;
import unnamed.Logger;

/**
 * Both generic arguments are this class's own view type and presenter type; createPresenter
 * supplies the presenter instance.
 */
public class VideoPlayerActivity extends BaseVideoPlayerActivity<VideoGiftView, VideoActionPresenter> implements VideoGiftView {

    @BindView(R.id.chat)
    TextView mChatView;
    @BindView(R.id.add_friend)
    ImageView mAddFriendIcon;
    @BindView(R.id.sended_add_friend)
    TextView mSendedAddFriend;
    @BindView(R.id.nickname)
    TextView mNicknameView;
    @BindView(R.id.video_time)
    TextView mVideoTime;
    @BindView(R.id.time_left)
    TextView mTimeLeftView;
    @BindView(R.id.top_gift_icon)
    SimpleDraweeView mTopGiftIcon;
    @BindView(R.id.top_gift_text)
    TextView mTopGiftText;

    @BindView(R.id.last_comment_nickname)
    TextView mLastCommentNicknameView;
    @BindView(R.id.last_comment_content)
    TextView mLastCommentContentView;
    @BindView(R.id.last_comment_gift_icon)
    SimpleDraweeView mLastCommentGiftIcon;

    @BindView(R.id.like_num)
    TextView mLikeNumView;
    @BindView(R.id.gift_num)
    TextView mGiftNumView;
    @BindView(R.id.comment_num)
    TextView mCommentNumView;

    @BindView(R.id.top_layout_bottom)
    View mTopBottomLayout;
    @BindView(R.id.gift_animation_layout)
    View mGiftAnimationLayout;
    @BindView(R.id.video_close)
    View mExitView;
    @BindView(R.id.gift_total)
    TextView mGiftTotal;

    @BindView(R.id.gift_bar_layout)
    View mGiftBarLayout;

    @BindView(R.id.last_comment_layout)
    View mLastCommentLayout;

    @BindView(R.id.bottom_action_layout)
    View mBottomActionLayout;
    @BindView(R.id.top_layout)
    View mTopLayout;

    @BindView(R.id.comment_count)
    TextView mCommentCount;

    @BindView(R.id.like)
    ImageView mLikeIconView;
    @BindView(R.id.comment)
    ImageView mCommentView;

    /**
     * Gift shown in the top gift bar. Null when none is playing, and reset on every video switch.
     * onCommentInputHide uses it to decide whether the bar comes back.
     */
    GiftEntity mPlayGift;
     /**
      * Uploader of the first video in the list, not of the video now playing. It is replaced by
      * the cached copy, by presenter results and by UserInfoChangeEvent.
      */
     UserInfoEntity mUserInfo;
     /**
      * Built on the first onGift call and reused afterwards, so gift lists from later loads do not
      * reach the dialog.
      */
     GiftDialog mGiftDialog;
     ReportDialog mReportDialog;

    /**
     * Set by clearScreen and cleared by showScreen. While true, bindVideoInfo keeps the time
     * invisible and onHideDownloadProgress leaves the actions hidden.
     */
    boolean isClearScreen = false;
    /**
     * Snapshot of the last-comment layout's visibility, taken when the screen is cleared.
     * updateLastCommentView also sets it to true.
     */
    boolean isNeedToShowLastCommentLayout = false;
    /**
     * Snapshot of the gift bar's visibility taken in clearScreen. showScreen restores the bar from
     * it.
     */
    boolean isNeedToShowGiftBar = false;

    /**
     * True after the chat button and false after the comment button. It routes sendComment and
     * picks which views the input show and hide hooks toggle.
     */
    boolean isChat = false;
     /**
      * Uid of the first video's uploader. addFriendSuccess ignores results whose uid does not
      * match it.
      */
     int mVideoUid;

    /**
     * The list is cast to Serializable to go into the extra, so a List implementation that is not
     * serializable throws ClassCastException here.
     */
    public static void start(Context context, List<VideoInfoEntity> videoInfos) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_info_list", (Serializable) videoInfos);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_player_front;
    }

    @Override
    protected int getVideoPlayerLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    @NonNull
    public VideoActionPresenter createPresenter() {
        return new VideoPlayerPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoCommentCache.loadCommonData();
        // The first video's uploader is the user this screen follows. A cached copy found by imid
        // is shown at once, and loadVideoUserInfo(imid) then loads the rest.
        if (!CollectionUtils.isEmpty(mVideoInfoList)) {
            mUserInfo = mVideoInfoList.get(0).getUserInfo();
            // Taken before the cached lookup, so it stays the list entry's uid even if the cached
            // copy replaces mUserInfo.
            mVideoUid = mUserInfo.getUid();
            String imid = mUserInfo.getImid();
            UserInfoEntity userInfo = UserInfoManager.findUserByImid(imid);
            if (userInfo != null) {
                mUserInfo = userInfo;
                onGetVideoUserInfo(userInfo);
            }
            getPresenter().loadVideoUserInfo(imid);
        }
        // Actions start hidden. onHideDownloadProgress shows them once the download finishes,
        // unless the screen has been cleared.
        hideActionView();
        // Non-empty text together with a gift fills and shows the bar. Any other case only hides
        // it and leaves mPlayGift as it was.
        mPlayerManager.setGiftListener(new PlayerManager.GiftPlayListener() {
            @Override
            public void onPlayGift(String text, GiftEntity giftEntity) {
                if (!TextUtils.isEmpty(text) && giftEntity != null) {
                    mPlayGift = giftEntity;
                    mGiftBarLayout.setVisibility(View.VISIBLE);
                    mTopGiftText.setText(text);
                    mTopGiftIcon.setImageURI(giftEntity.getImgSmall());
                } else {
                    mGiftBarLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.add_friend)
    public void onClickAddFriend() {
        // Looping is turned on before the friend request is sent; the result arrives in
        // addFriendSuccess.
        mPlayerManager.setLooping(true);
        getPresenter().addFriend(mUserInfo);
    }

    @OnClick(R.id.chat)
    public void onClickChat() {
        isChat = true;
        showChatInput();
    }

    @OnClick({R.id.comment, R.id.comment_count})
    public void onClickComment() {
        isChat = false;
        showCommentInput();
    }

    @OnClick(R.id.eye)
    public void onClickEye() {
        // The eye button toggles between the cleared overlay and the full one.
        if (isClearScreen) {
            showScreen();
        } else {
            clearScreen();
        }
    }

    @OnClick(R.id.gift)
    public void onClickGift(View view) {
        // The gift list comes back in onGift, which opens the dialog.
        getPresenter().loadGifts();
    }

    @OnClick(R.id.like)
    public void onClickLike() {
        getPresenter().likeVideo(mVideoInfo);
    }

    @OnClick(R.id.nickname)
    public void onClickNickname() {
        // The relationship dialog opens only once relation data has loaded for the uploader.
        if (mUserInfo != null && mUserInfo.getRelation() != null) {
            showRelationShipDialog(mUserInfo);
        }
    }

    @OnClick(R.id.report)
    public void onClickReport() {
        if (mVideoInfo != null) {
            // The report reasons come back in onReport.
            getPresenter().loadReportList();
        }
    }

    @Override
    public void onGetVideoUserInfo(UserInfoEntity userInfo) {
        mUserInfo = userInfo;
        checkForShowChatView();
        // The label is rebuilt from giftget every time this runs, so onGiveGiftSuccess refreshes
        // it by calling back in here.
        mGiftTotal.setText("V票:" + userInfo.getGiftget());
        RelationEntity relation = userInfo.getRelation();
        if (relation != null) {
            // The add-friend icon is shown only when the uploader is not blacklisted and state is
            // 0. Other states leave both views as they were. addFriendSuccess maps state 2 to the
            // sent label and state 1 to neither view.
            if (relation.getInBlack() == 0) {
                if (relation.getState() == 0) {
                    mAddFriendIcon.setVisibility(View.VISIBLE);
                    mSendedAddFriend.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onGift(List<List<GiftEntity>> giftEntities) {
        if (mGiftDialog == null) {
            mGiftDialog = new GiftDialog(this, giftEntities, new GiftDialog.OnGiftSelectListener() {
                @Override
                public void onGiftSelect(GiftEntity giftEntity) {
                    // The balance comes from local preferences. When it is below the price, only
                    // the recharge prompt opens and no request is sent, for example with a balance
                    // of 10 and a price of 20.
                    if (mUserInfoPrefs.getUserMoney() < giftEntity.getPrice()) {
                        // 余额不足
                        new MaterialDialog.Builder(VideoPlayerActivity.this)
                                .content(R.string.money_enought)
                                .contentColor(getResources().getColor(R.color.text_333))
                                .negativeText(R.string.cancel_to_recharge)
                                .positiveText(R.string.click_to_recharge)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        UserAccountPayActivity.start(VideoPlayerActivity.this);
                                    }
                                })
                                .show();
                    } else {
                        // give gift
                        long currentPosition = mPlayerManager.getCurrentPosition();
                        // Sends the cid and playback position of the video playing now. Success
                        // comes back in onGiveGiftSuccess.
                        getPresenter().sendGift(mPlayerManager.getCurrentCid(), giftEntity, currentPosition);
                    }
                }
            });
            mGiftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // On dismiss the system UI is hidden again, the actions come back and looping
                    // stops, undoing the steps taken just before show().
                    hideSystemUI();
                    showActionView();
                    mPlayerManager.setLooping(false);
                }
            });
        }
        // Runs on every gift load, whether the dialog was just created or reused.
        hideActionView();
        mPlayerManager.setLooping(true);
        mGiftDialog.show();
    }

    @Override
    public void onLikeVideo(VideoInfoEntity videoInfo, boolean isLike) {
        if (mVideoInfo != null) {
            // Updates the count locally instead of reloading it: 5 likes and isLike true gives 6,
            // false gives 4. bindVideoInfo never shows a value below 0.
            mVideoInfo.setLike(isLike ? 1 : 0);
            mVideoInfo.setLikeNum(mVideoInfo.getLikeNum() + (isLike ? 1 : -1));
            bindVideoInfo();
        }
    }

    @Override
    public void onReport(List<ReportEntity> reportEntities) {
        // Once built, the report dialog is shown again as it is. On the first call it is built
        // only if the list has entries; an empty list with no dialog shows nothing.
        if (mReportDialog != null) {
            mReportDialog.show();
        } else if (!CollectionUtils.isEmpty(reportEntities)){
            mReportDialog = new ReportDialog(this, reportEntities, new ReportDialog.OnReportSelectListener() {
                @Override
                public void onReportSelected(ReportEntity reportEntity) {
                    reportVideo(reportEntity);
                }
            }).setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Looping runs only while the report dialog is on screen.
                    mPlayerManager.setLooping(true);
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mPlayerManager.setLooping(false);
                }
            }).show();
        }
    }

    @Override
    protected void onCommentInfoChange(int cid) {
        Logger.log("=====");
        // Reads the cached comments for the changed cid and redraws the count and the latest
        // comment from them.
        List<VideoCommentEntity> comments = VideoCommentCache.getComments(cid);
        updateLastCommentView(comments);
    }

    @Override
    protected void onCommentInputHide() {
        // Looping stays on while the relationship dialog is still open.
        if (!isRelationDialogShowing()) {
            mPlayerManager.setLooping(false);
        }
        // Undoes the chat or comment branch of onCommentInputShow: chat mode shows the views it
        // hid, and comment mode fades the top layout back in.
        if (isChat) {
            mTopBottomLayout.setVisibility(View.VISIBLE);
            mVideoTime.setVisibility(View.VISIBLE);
            mExitView.setVisibility(View.VISIBLE);
            mGiftAnimationLayout.setVisibility(View.VISIBLE);
        } else {
            mTopLayout.animate().alpha(1).setDuration(500).start();
        }
        mCommentInputMark.animate().alpha(0).setDuration(500).start();
        mCommentMarkView.animate().alpha(0).setDuration(500).start();
        mCommentContainer.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.GONE);
        mBottomActionLayout.setVisibility(View.VISIBLE);
        mCommentView.setVisibility(View.VISIBLE);
        // The gift bar returns only if a gift is still set. The last-comment layout hidden on show
        // is not restored here.
        if (mPlayGift != null) {
            mGiftBarLayout.setVisibility(View.VISIBLE);
        }
        checkForShowChatView();
        mTimeLeftView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCommentInputShow() {
        // Mirrors onCommentInputHide: looping on, the overlay hidden and the input layers faded
        // in.
        mPlayerManager.setLooping(true);
        if (isChat) {
            mTopBottomLayout.setVisibility(View.GONE);
            mVideoTime.setVisibility(View.GONE);
            mExitView.setVisibility(View.GONE);
            mGiftAnimationLayout.setVisibility(View.GONE);
        } else {
            mTopLayout.animate().alpha(0).setDuration(500).start();
        }
        mCommentInputMark.animate().alpha(1).setDuration(500).start();
        mCommentMarkView.animate().alpha(1).setDuration(500).start();
        mCommentContainer.setVisibility(View.VISIBLE);
        mInputLayout.setVisibility(View.VISIBLE);
        mBottomActionLayout.setVisibility(View.GONE);
        mCommentView.setVisibility(View.GONE);
        mLastCommentLayout.setVisibility(View.GONE);
        mGiftBarLayout.setVisibility(View.GONE);
        mChatView.setVisibility(View.GONE);
        mTimeLeftView.setVisibility(View.GONE);
    }

    @Override
    protected void onHideDownloadProgress() {
        // The actions come back after a download unless the user cleared the screen with the eye
        // button.
        if (!isClearScreen) {
            showActionView();
        }
    }

    @Override
    protected void onPlayVideo(VideoInfoEntity videoInfo) {
        CommentInfoEntity commentInfo = mVideoInfo.getCommentInfo();
        // The popup flag works once. It is cleared, an update event is posted for this cid, and
        // the comment input opens.
        if (commentInfo != null && commentInfo.isPopupCommentView()) {
            commentInfo.setPopupCommentView(false);
            EventBus.post(new VideoItemUpdateEvent(mVideoInfo.getCid()));
            onClickComment();
        }
        updateLastCommentView(VideoCommentCache.getComments(videoInfo.getCid()));
        // Marks the video read using the uid of this video's own uploader, not mUserInfo.
        getPresenter().markVideoRead(mVideoInfo.getUserInfo().getUid(), mVideoInfo.getCid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the open gift dialog when the screen resumes, for example after coming back
        // from the recharge screen the dialog opened.
        if (mGiftDialog != null && mGiftDialog.isShowing()) {
            mGiftDialog.refresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onShowDownloadProgress() {
        hideActionView();
    }

    @Override
    protected void onSwitchToVideo(VideoInfoEntity videoInfo) {
        // Clears the previous video's gift bar before the new video's info is bound.
        mPlayGift = null;
        mGiftBarLayout.setVisibility(View.GONE);
        bindVideoInfo();
    }

    @Override
    protected void onVideoInfoChange() {
        bindVideoInfo();
    }

    @Override
    protected void sendComment(String content) {
        // In chat mode the text goes to mUserInfo's imid as a C2C IM message and the input is
        // cleared at once. The send result arrives later as an IMMessageStatusChangeEvent. With no
        // mUserInfo nothing is sent and the input keeps its text.
        if (isChat) {
            if (mUserInfo != null) {
                TIMConversation conv = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mUserInfo.getImid());
                TextMessage textMessage = new TextMessage(content);
                ImManager.getInstance().sendChatMessage(mUserInfo, conv, textMessage, false);
                mInputView.setText("");
                logim("send im message:" + content);
            }
        } else {
            super.sendComment(content);
        }
    }

    /**
     * Reacts only to status changes for messages in the conversation with the uploader. SendSucc
     * and SendFail show a message, and every other status is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final IMMessageStatusChangeEvent event) {
        logim("onEventMainThread");
        TIMMessage timMessage = event.message;
        if (timMessage == null) {
            logim("onEventMainThread message null");
            return;
        }
        // A message sent to any other peer is logged and ignored.
        if (!TextUtils.equals(mUserInfo.getImid(), timMessage.getConversation().getPeer())) {
            logim("onEventMainThread: " + mUserInfo.getImid() + "; " + timMessage.getConversation().getPeer());
            return;
        }
        logim("onEventMainThread status: " + timMessage.status());
        if (TIMMessageStatus.SendSucc == timMessage.status()) {
            showSuccessMsg(getString(R.string.video_im_send_success));
        } else if (TIMMessageStatus.SendFail == timMessage.status()) {
            // The failure text depends on whether the network is up when the status arrives.
            if (NetworkUtil.isNetworkAvailable(this)) {
                showErrorMsg(getString(R.string.video_im_send_fail));
            } else {
                showErrorMsg(getString(R.string.video_im_send_fail_no_network));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangeEvent event) {
        // Goes through the same path as a presenter result, so the gift total, chat button and
        // friend icon all refresh.
        UserInfoEntity updateUserInfo = event.userInfo;
        if (updateUserInfo != null) {
            onGetVideoUserInfo(updateUserInfo);
        }
    }

    @Override
    public void addFriendSuccess(UserInfoEntity userInfo) {
        super.addFriendSuccess(userInfo);
        int uid = userInfo.getUid();
        RelationEntity relationEntity = userInfo.getRelation();
        // Only results for the uploader change the icons. State 2 shows the sent label, and state
        // 1 hides both views.
        if (uid == mVideoUid) {
            if (relationEntity.getState() == 2) {
                mAddFriendIcon.setVisibility(View.GONE);
                mSendedAddFriend.setVisibility(View.VISIBLE);
            } else if (relationEntity.getState() == 1) {
                mAddFriendIcon.setVisibility(View.GONE);
                mSendedAddFriend.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGiveGiftSuccess(int position, GiftEntity giftEntity) {
        if (mUserInfo != null) {
            // The gift price is added to the uploader's gift total, which is then saved and
            // redrawn: 100 plus a price of 20 gives 120.
            mUserInfo.setGiftget(mUserInfo.getGiftget() + giftEntity.getPrice());
            UserInfoManager.saveUserInfo(mUserInfo);
            onGetVideoUserInfo(mUserInfo);
        }
        mGiftDialog.dismiss();
        int amount = mUserInfoPrefs.getUserMoney();
        // The price is taken off the local balance with a floor of 0: a balance of 15 and a price
        // of 20 stores 0.
        mUserInfoPrefs.setUserMoney(Math.max(0, amount - giftEntity.getPrice()));
        // position is the playback position sent with the gift in the dialog's select handler.
        mPlayerManager.playGiftEffect(position, giftEntity);
    }

    private void clearScreen() {
        Logger.log("===");
        isClearScreen = true;
        mPlayerManager.setLooping(true);
        hideActionView();

        mGiftAnimationLayout.setVisibility(View.GONE);

        // Visibility is saved before hiding so that showScreen can restore it.
        isNeedToShowLastCommentLayout = mLastCommentLayout.getVisibility() == View.VISIBLE;
        mLastCommentLayout.setVisibility(View.GONE);

        isNeedToShowGiftBar = mGiftBarLayout.getVisibility() == View.VISIBLE;
        mGiftBarLayout.setVisibility(View.GONE);

        mCommentView.setVisibility(View.GONE);
        mTimeLeftView.setVisibility(View.GONE);
        mChatView.setVisibility(View.GONE);
    }

    private void bindVideoInfo() {
        // INVISIBLE rather than GONE keeps the time's space in the layout while the screen is
        // cleared.
        mVideoTime.setVisibility(isClearScreen ? View.INVISIBLE : View.VISIBLE);
        mVideoTime.setText(TimeFormatUtil.formatTime(mVideoInfo.getFirstTime()));
        mNicknameView.setText(mVideoInfo.getUserInfo().getNickname());
        int likeNum = mVideoInfo.getLikeNum();
        // Negative like counts, which repeated unlikes can produce, show as 0.
        int showLikeNum = likeNum >= 0 ? likeNum : 0;
        mLikeNumView.setText("" + showLikeNum);
        mGiftNumView.setText("" + mVideoInfo.getGiftNums());
        mCommentNumView.setText("" + mVideoInfo.getCommentNum());
        setLikeIcon(mVideoInfo.getLike());
    }

    private void checkForShowChatView() {
        // Chat shows only when the uploader's relation is known and allows chat.
        if (mUserInfo == null || mUserInfo.getRelation() == null) {
            mChatView.setVisibility(View.GONE);
        } else {
            RelationEntity relation = mUserInfo.getRelation();
            mChatView.setVisibility(relation.isChat() ? View.VISIBLE : View.GONE);
        }
    }

    private void reportVideo(ReportEntity reportEntity) {
        // The toast is shown right after the request is sent, without waiting for a result.
        getPresenter().reportVideo(mVideoInfo, reportEntity);
        toast("举报成功");
    }

    @NonNull
    private BaseAdapter getReportAdapter(@Nullable final List<ReportEntity> reportEntities) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return reportEntities.size();
            }

            @Override
            public ReportEntity getItem(int i) {
                return reportEntities.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
                textView.setText(getItem(i).getName());
                return textView;
            }
        };
    }

    private String getShowCommentCountText(List<VideoCommentEntity> comments) {
        int commentCount;
        // The count comes from the list's size, not from the video's commentNum field.
        commentCount = CollectionUtils.size(comments);
        String commentCountText = "";
        // Values are truncated, not rounded: 12345 gives w 1 and k 2, so "1.2W"; 19999 gives
        // "1.9W"; 9999 stays "9999".
        if (commentCount >= 10000) {
            // counts of 10000 and above are shown in units of W
            int w = commentCount / 10000;
            int k = commentCount % 10000 / 1000;
            commentCountText = w + "." + k + "W";
        } else {
            commentCountText = commentCount + "";
        }
        return commentCountText;
    }

    private void hideActionView() {
        Logger.log("===");
        mBottomActionLayout.setVisibility(View.GONE);
        mCommentView.setVisibility(View.GONE);
        mTimeLeftView.setVisibility(View.GONE);
        mTopLayout.setVisibility(View.GONE);
        mCommentCount.setVisibility(View.GONE);
        // Hides the same views that showActionView shows, except the chat button, which
        // showActionView leaves to checkForShowChatView.
        mChatView.setVisibility(View.GONE);
    }

    private void logim(String msg) {
        Logger.logTagged("ImManager", new Object[]{msg});
    }

    private void setLikeIcon(int isLike) {
        // Writes the value back into mVideoInfo. 0 selects the outline icon and any other value
        // the solid one.
        mVideoInfo.setLike(isLike);
        if (isLike == 0) {
            mLikeIconView.setImageResource(R.drawable.ic_gray_stroke_like_icon);
        } else {
            mLikeIconView.setImageResource(R.drawable.ic_gray_like_solid_icon);
        }
    }

    private void showActionView() {
        Logger.log("===");
        mBottomActionLayout.setVisibility(View.VISIBLE);
        mCommentView.setVisibility(View.VISIBLE);
        mTimeLeftView.setVisibility(View.VISIBLE);
        mTopLayout.setVisibility(View.VISIBLE);
        mCommentCount.setVisibility(View.VISIBLE);
        checkForShowChatView();
    }

    private void showScreen() {
        Logger.log("===");
        isClearScreen = false;
        mPlayerManager.setLooping(false);
        // Undoes clearScreen. The gift bar follows the saved snapshot, while the last-comment
        // layout stays hidden whatever was saved.
        showActionView();

        mGiftAnimationLayout.setVisibility(View.VISIBLE);

        if (isNeedToShowLastCommentLayout) {
            // the last comment layout stays hidden
        }

        if (isNeedToShowGiftBar) {
            mGiftBarLayout.setVisibility(View.VISIBLE);
        } else {
            mGiftBarLayout.setVisibility(View.GONE);
        }

        mCommentView.setVisibility(View.VISIBLE);
        mTimeLeftView.setVisibility(View.VISIBLE);

        checkForShowChatView();
    }

    /**
     * An empty or null list clears the count and hides the layout. Otherwise the last element of
     * the list is drawn into the layout, but the layout itself stays hidden.
     */
    private void updateLastCommentView(List<VideoCommentEntity> comments) {
        if (CollectionUtils.isEmpty(comments)) {
            mLastCommentLayout.setVisibility(View.GONE);
            mCommentCount.setText("");
        } else {
            String showCommentCountText = getShowCommentCountText(comments);
            mCommentCount.setText(showCommentCountText);
            VideoCommentEntity commentEntity = comments.get(CollectionUtils.size(comments) - 1);
            mLastCommentLayout.setVisibility(View.GONE);
            isNeedToShowLastCommentLayout = true;
            int themeColor = getResources().getColor(R.color.yelllow_33);
            mLastCommentNicknameView.setText(commentEntity.getUserInfo().getNickname() + ": ");
            mLastCommentGiftIcon.setVisibility(View.GONE);
            int commentType = commentEntity.getCommentType();
            // Type 2 is plain text, 3 a reply with the replied user's name colored, 1 the fixed
            // liked string, and 4 a gift with its name colored and its icon shown. Any other type
            // falls back to plain text.
            if (commentType == 2) {
                // 普通评论
                mLastCommentContentView.setText(commentEntity.getText());
            } else if (commentType == 3) {
                // 回复评论
                String replyName = commentEntity.getReplyUserInfo().getNickname();
                SpannableString text = new SpannableString("回复" + replyName + ":" + commentEntity.getText());
                // The prefix is two characters, so the span starts at index 2. With replyName
                // "Ann" the text is prefix+"Ann:" and the span runs from 2 to 6, coloring "Ann:"
                // including the colon.
                text.setSpan(new ForegroundColorSpan(themeColor), 2, replyName.length() + 3, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                mLastCommentContentView.setText(text);
            } else if (commentType == 1) {
                // 点赞评论
                mLastCommentContentView.setText(R.string.liked);
            } else if (commentType == 4) {
                // 送礼物评论
                String giftName = commentEntity.getGiftInfo().getName();
                SpannableString text = new SpannableString("送了" + giftName);
                // The span from 2 to name length plus 2 colors only the gift name: "Rose" covers
                // indices 2 to 6.
                text.setSpan(new ForegroundColorSpan(themeColor), 2, giftName.length() + 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                mLastCommentContentView.setText(text);
                mLastCommentGiftIcon.setVisibility(View.VISIBLE);
                Logger.log(commentEntity.getGiftInfo().getImgSmall());
                mLastCommentGiftIcon.setImageURI(commentEntity.getGiftInfo().getImgSmall());
            } else {
                mLastCommentContentView.setText(commentEntity.getText());
            }
        }
    }

}
