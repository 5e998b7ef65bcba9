/*
 * Wires the video player screen's views into the activity after the base binding has run. Each
 * required view is looked up in the source by resource id and stored in the target's fields, and
 * nine of them also get debounced click listeners that call the activity's handlers. The
 * constructor and unbind must stay in step: every field the constructor sets on the target is
 * nulled in unbind, and each view given a listener is kept in a private field so unbind can detach
 * it. Three views (eye, gift and report) are bound only for clicks and are never stored on the
 * target.
 */
package com.cyvaza.wt.ui.activities.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;

public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> extends BaseVideoPlayerActivity_ViewBinding<T> {
    /**
     * Each of these holds a view that received a click listener in the constructor, so unbind can
     * remove the listener and drop the reference; nothing else sets them.
     */
    private View nicknameClickView;
    private View likeClickView;
    private View commentClickView;
    private View lastCommentClickView;
    private View addFriendClickView;
    private View chatClickView;
    private View eyeClickView;
    private View giftClickView;
    private View reportClickView;

    public VideoPlayerActivity_ViewBinding(final T target, Finder finder, Object source) {
        // The base binding runs first, so the base class's own fields are filled before this
        // subclass binds its extra views.
        super(target, finder, source);

        View view;
        // findRequiredView throws, quoting this description, if the id is not in the source, so
        // binding stops at the first missing view; castView then checks the view's type. The one
        // view object serves as the TextView field, the click target and the listener holder.
        view = finder.findRequiredView(source, R.id.nickname, "field 'mNicknameView' and method 'onClickNickname'");
        target.mNicknameView = finder.castView(view, R.id.nickname, "field 'mNicknameView'", TextView.class);
        nicknameClickView = view;
        // DebouncingOnClickListener forwards to doClick but ignores further clicks that arrive
        // before the first has been handled, so a quick double tap on the nickname calls
        // onClickNickname once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNickname();
            }
        });
        // These views are only stored, with no listeners, so unbind just nulls them.
        target.mCommentNumView = finder.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNumView'", TextView.class);
        target.mLikeNumView = finder.findRequiredViewAsType(source, R.id.like_num, "field 'mLikeNumView'", TextView.class);
        target.mGiftNumView = finder.findRequiredViewAsType(source, R.id.gift_num, "field 'mGiftNumView'", TextView.class);
        target.mGiftTotal = finder.findRequiredViewAsType(source, R.id.gift_total, "field 'mGiftTotal'", TextView.class);

        view = finder.findRequiredView(source, R.id.like, "field 'mLikeIconView' and method 'onClickLike'");
        target.mLikeIconView = finder.castView(view, R.id.like, "field 'mLikeIconView'", ImageView.class);
        likeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLike();
            }
        });
        target.mTimeLeftView = finder.findRequiredViewAsType(source, R.id.time_left, "field 'mTimeLeftView'", TextView.class);
        // Layouts and the close view are bound as plain View with no cast, so any view type with
        // these ids is accepted.
        target.mTopLayout = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
        target.mTopBottomLayout = finder.findRequiredView(source, R.id.top_layout_bottom, "field 'mTopBottomLayout'");
        target.mExitView = finder.findRequiredView(source, R.id.video_close, "field 'mExitView'");
        target.mVideoTime = finder.findRequiredViewAsType(source, R.id.video_time, "field 'mVideoTime'", TextView.class);

        target.mBottomActionLayout = finder.findRequiredView(source, R.id.bottom_action_layout, "field 'mBottomActionLayout'");
        view = finder.findRequiredView(source, R.id.comment, "field 'mCommentView' and method 'onClickComment'");
        target.mCommentView = finder.castView(view, R.id.comment, "field 'mCommentView'", ImageView.class);
        commentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComment();
            }
        });

        target.mGiftAnimationLayout = finder.findRequiredView(source, R.id.gift_animation_layout, "field 'mGiftAnimationLayout'");

        target.mCommentCount = finder.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCount'", TextView.class);
        // The whole last-comment row shares onClickComment with the comment icon, so tapping
        // either runs the same handler. It still needs its own holder field so that both listeners
        // can be removed.
        view = finder.findRequiredView(source, R.id.last_comment_layout, "field 'mLastCommentLayout' and method 'onClickComment'");
        target.mLastCommentLayout = view;
        lastCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComment();
            }
        });

        target.mLastCommentNicknameView = finder.findRequiredViewAsType(source, R.id.last_comment_nickname, "field 'mLastCommentNicknameView'", TextView.class);
        target.mLastCommentContentView = finder.findRequiredViewAsType(source, R.id.last_comment_content, "field 'mLastCommentContentView'", TextView.class);
        target.mLastCommentGiftIcon = finder.findRequiredViewAsType(source, R.id.last_comment_gift_icon, "field 'mLastCommentGiftIcon'", SimpleDraweeView.class);

        target.mGiftBarLayout = finder.findRequiredView(source, R.id.gift_bar_layout, "field 'mGiftBarLayout'");
        target.mTopGiftIcon = finder.findRequiredViewAsType(source, R.id.top_gift_icon, "field 'mTopGiftIcon'", SimpleDraweeView.class);
        target.mTopGiftText = finder.findRequiredViewAsType(source, R.id.top_gift_text, "field 'mTopGiftText'", TextView.class);

        view = finder.findRequiredView(source, R.id.add_friend, "field 'mAddFriendIcon' and method 'onClickAddFriend'");
        target.mAddFriendIcon = finder.castView(view, R.id.add_friend, "field 'mAddFriendIcon'", ImageView.class);
        addFriendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddFriend();
            }
        });

        target.mSendedAddFriend = finder.findRequiredViewAsType(source, R.id.sended_add_friend, "field 'mSendedAddFriend'", TextView.class);
        view = finder.findRequiredView(source, R.id.chat, "field 'mChatView' and method 'onClickChat'");
        target.mChatView = finder.castView(view, R.id.chat, "field 'mChatView'", TextView.class);
        chatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChat();
            }
        });

        // Eye, gift and report are bound for clicks only: the description names just the method,
        // and the target gets no field for them.
        view = finder.findRequiredView(source, R.id.eye, "method 'onClickEye'");
        eyeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEye();
            }
        });

        view = finder.findRequiredView(source, R.id.gift, "method 'onClickGift'");
        giftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other handlers, onClickGift receives the tapped view.
                target.onClickGift(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.report, "method 'onClickReport'");
        reportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReport();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so nulling the fields below does
        // not depend on what the base unbind leaves in this.target.
        T target = this.target;

        super.unbind();

        target.mNicknameView = null;
        target.mCommentNumView = null;
        target.mLikeNumView = null;
        target.mGiftNumView = null;
        target.mGiftTotal = null;
        target.mLikeIconView = null;
        target.mTimeLeftView = null;
        target.mTopLayout = null;
        target.mTopBottomLayout = null;
        target.mExitView = null;
        target.mVideoTime = null;

        target.mBottomActionLayout = null;
        target.mCommentView = null;

        target.mGiftAnimationLayout = null;

        target.mCommentCount = null;
        target.mLastCommentLayout = null;
        target.mLastCommentNicknameView = null;
        target.mLastCommentContentView = null;
        target.mLastCommentGiftIcon = null;

        target.mGiftBarLayout = null;
        target.mTopGiftIcon = null;
        target.mTopGiftText = null;

        target.mAddFriendIcon = null;
        target.mSendedAddFriend = null;
        target.mChatView = null;


        // Removing the listeners stops these views from keeping the anonymous listeners that
        // capture the target. This needs the constructor to have finished binding, since every
        // holder must be non-null here.
        nicknameClickView.setOnClickListener(null);
        nicknameClickView = null;
        likeClickView.setOnClickListener(null);
        likeClickView = null;
        commentClickView.setOnClickListener(null);
        commentClickView = null;
        lastCommentClickView.setOnClickListener(null);
        lastCommentClickView = null;
        addFriendClickView.setOnClickListener(null);
        addFriendClickView = null;
        chatClickView.setOnClickListener(null);
        chatClickView = null;
        eyeClickView.setOnClickListener(null);
        eyeClickView = null;
        giftClickView.setOnClickListener(null);
        giftClickView = null;
        reportClickView.setOnClickListener(null);
        reportClickView = null;
    }
}
