/*
 * Binds each comment row of a video: the avatar, nickname, relative time, and a content line whose
 * form depends on the comment type. The content line can be plain text, a reply with a coloured
 * nickname, a like, or a gift with its icon. Long presses on the avatar and on the whole row both
 * go to the listener set through setOnVideoCommentClickListener. Both presses are consumed even
 * when no listener is set.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;

import java.text.SimpleDateFormat;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.TimeFormatUtil;
import unnamed.ViewHolderHelper;

public class VideoCommentAdapter extends BaseRecyclerAdapter<VideoCommentEntity> {
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    OnVideoCommentClickListener mOnVideoCommentClickListener;

    /**
     * Colour resolved once in the constructor and shared by the reply-nickname span and the
     * gift-name span.
     */
    int mReplyNicknameColor;

    public VideoCommentAdapter(@NonNull Context context) {
        super(context, R.layout.video_comment_item);
        mReplyNicknameColor = context.getResources().getColor(R.color.yelllow_33);
    }

    @Override
    public void bindData(final RecyclerViewHolder viewHolder, VideoCommentEntity data, int position) {
        final ViewHolderHelper viewHolderHelper = viewHolder.getHelper();
        SimpleDraweeView avatarIv = viewHolderHelper.getView(R.id.avatar);

        final UserInfoEntity userInfoEntity = data.getUserInfo();
        AvatarLoader.loadRounded(avatarIv, userInfoEntity.getHeadimg());

        viewHolderHelper.setText(R.id.nickname, userInfoEntity.getNickname());
        viewHolderHelper.setText(R.id.time, TimeFormatUtil.formatRelative(data.getFirstTime()));

        avatarIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnVideoCommentClickListener != null) {
                    try {
                        // The position is read from the holder at press time, not captured at bind
                        // time. It is shifted down by one when a header view occupies adapter
                        // position 0, so it indexes the data list. If getItem throws
                        // IndexOutOfBoundsException, the trace is printed and nothing is
                        // forwarded.
                        int position = viewHolder.getAdapterPosition() - (hasHeaderView() ? 1 : 0);
                        VideoCommentEntity item = getItem(position);
                        mOnVideoCommentClickListener.onItemAvatarClick(item);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });

        SimpleDraweeView giftIconIv = viewHolderHelper.getView(R.id.gift_icon);
        // Hidden on every bind because row views are recycled; only the gift branch makes it
        // visible again.
        giftIconIv.setVisibility(View.GONE);

        TextView tv = viewHolderHelper.getView(R.id.content);

        int type = data.getCommentType();


        if (type == 2) { // 评论
            tv.setText(data.getText());
        } else if (type == 3) { // 回复评论
            String replyNickname = data.getReplyUserInfo().getNickname();
            String content  = WtApp.getAppContext().getString(R.string.recomment) + replyNickname + ":" + data.getText();
            SpannableString ss = new SpannableString(content);
            // The offsets assume the R.string.recomment prefix is two characters long. With
            // nickname "Ann" the text is prefix + "Ann:" + text, and the span runs from 2 to 3 + 3
            // = 6 exclusive, colouring "Ann:" including the colon.
            ss.setSpan(new ForegroundColorSpan(mReplyNicknameColor), 2, replyNickname.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        } else if (type == 1) { // 赞一个
            tv.setText(R.string.praise);
        } else if (type == 4) { // 赠送礼物
            String giftName = data.getGiftInfo().getName();
            String content  = WtApp.getAppContext().getString(R.string.send_le) + giftName;
            SpannableString ss = new SpannableString(content);
            // This uses the same two-character prefix assumption, but the end is length + 2, so
            // only the gift name is coloured. For gift "Rose" the span runs from offset 2 to 6
            // exclusive.
            ss.setSpan(new ForegroundColorSpan(mReplyNicknameColor), 2, giftName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(ss);

            giftIconIv.setVisibility(View.VISIBLE);
            Logger.log(data.getGiftInfo().getImgSmall());
            giftIconIv.setImageURI(data.getGiftInfo().getImgSmall());
        } else {
            tv.setText(data.getText());
        }
    }

    /**
     * Besides storing the listener, this installs the base adapter's row long-press handler, so
     * row long presses do nothing until it is called. The position supplied by the base adapter
     * goes straight to getItem, and an IndexOutOfBoundsException is printed and dropped.
     */
    public void setOnVideoCommentClickListener(OnVideoCommentClickListener listener) {
        mOnVideoCommentClickListener = listener;
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerViewHolder holder, int position) {
                if (mOnVideoCommentClickListener != null) {
                    try {
                        VideoCommentEntity item = getItem(position);
                        mOnVideoCommentClickListener.onItemLongClick(holder.itemView, item);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    public interface OnVideoCommentClickListener {
        void onItemLongClick(View view, VideoCommentEntity itemEntity);
        /**
         * Fired by a long press on the avatar, not by a tap.
         */
        void onItemAvatarClick(VideoCommentEntity itemEntity);
    }
}
