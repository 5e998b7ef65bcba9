/*
 * Binds each ChatMessage of a chat screen to a RecyclerView row, picking a left or right layout
 * from the sender side and message type, then filling that row. bindData runs the same chain for
 * every row: time header, the per-type binder chosen by bindMessage, send status, relation
 * notices, avatar, nickname and the snapchat icon. Taps and long presses go to one
 * OnMessageItemClickListener, and every callback checks it for null. The ChatPresenter from
 * setPresenter supplies mentions, avatars, conversation data and black-list state, and it is used
 * without null checks, so it must be set before rows bind. Voice rows share playCount and
 * voiceAnimationMap, so starting playback on another row first stops every stored animation.
 */
package com.cyvaza.wt.ui.adapters;

import rx.functions.Func1;
import rx.Observable;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.ChatSoundVideoMessage;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.data.message.ImageMessage;
import com.cyvaza.wt.data.message.VideoMessage;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.message.SoundVideoPlayActivity;
import com.cyvaza.wt.widget.ChatImageView;
import com.cyvaza.wt.widget.SpanNoInterceptClickTextView;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMVideoElem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.DialogUtil;
import unnamed.TimeFormatUtil;
import unnamed.NetworkUtil;
import unnamed.DensityUtils;
import unnamed.SafeClickListener;
import unnamed.VideoFileChecker;
import unnamed.UserInfoManager;
import unnamed.ChatPresenter;
import unnamed.HttpBaseSubscriber;
import unnamed.SchedulerTransformers;
import unnamed.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.ClickSpan;

/**
 * The layout id returned by getItemLayoutResId decides which view ids exist in a row, so each
 * binder called from bindMessage relies on the layout chosen there for the same message type and
 * side.
 */
public class ChatMessageAdapter extends BaseRecyclerAdapter<ChatMessage> {
    private static final String TAG = "ChatMessageAdapter";
    /**
     * Receives every row event, not only avatar taps. It is null until setAvatarClickListener
     * runs, and each event fired before that is dropped.
     */
    private OnMessageItemClickListener mListener;
    /**
     * Typed as ChatMesActivity rather than Context because videoPlayer reads getUserInfoEntity and
     * getCreateGroupEntityWrap from it.
     */
    private ChatMesActivity mContext;
    /**
     * Read directly in setAvatar, bindTextMessageItem and other binders with no null check, so
     * setPresenter must run before the first bind.
     */
    private ChatPresenter  messagePresenter;
    /**
     * Screen width in pixels, measured once in the constructor. It is the base for image
     * thumbnails, video thumbnails, share-video covers and voice bubble widths.
     */
    private int            windowWidth;
    private Handler        handler             = new Handler(Looper.getMainLooper());
    /**
     * Maps an adapter position to the frame animation bound there most recently. A rebind of the
     * same position overwrites its entry, and clearAnimation walks every entry.
     */
    private Map<Integer, AnimationDrawable> voiceAnimationMap = new ArrayMap<>();
    /**
     * Position of the voice row tapped last. The click handler compares it with a row's position
     * to tell a new row from a second tap on the same row.
     */
    private int                             playCount         =0;
    /**
     * Reads the default display's metrics only here, so windowWidth keeps the width seen at
     * construction and does not follow later display changes.
     */
    public ChatMessageAdapter(ChatMesActivity context) {
        super(context, 0);
        this.mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        windowWidth = outMetrics.widthPixels;
        voiceAnimationMap.clear();
    }

    /**
     * Reuses the shared text layout to show the not_support_message string for any message type
     * that bindMessage does not handle.
     */
    private void bindDefaultUnSupportMessage(ChatMessage message, ViewHolderHelper helper) {
        SpanNoInterceptClickTextView messageContent =
                (SpanNoInterceptClickTextView) helper.getView(R.id.message_list_item_text);

        // Clears a long-press handler that a previous text row may have left on this recycled
        // view. No setContentViewLongClick is attached for unsupported rows.
        messageContent.setTextViewLongClick(null);
        // Incoming rows share the unread dot with voice rows, so it is hidden here, where it has
        // no meaning.
        if (!message.isSelf()) {
            helper.setVisible(R.id.unread_indicator, false);
        }
        ViewGroup textLayout =
                (ViewGroup) helper.getView(R.id.message_item_text_layout);
        textLayout.setVisibility(View.VISIBLE);
        helper.setVisible(R.id.message_item_image_message_content, false);
        helper.setVisible(R.id.message_list_item_voice_message_icon, false);
        messageContent.setVisibility(View.VISIBLE);
        // Resets gravity and wrap_content sizing because setVoiceTextViewLayoutParams sets a fixed
        // width and a side gravity on the same view when it held a voice row.
        messageContent.setGravity(Gravity.LEFT);
        ViewGroup.LayoutParams params = messageContent.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        messageContent.setLayoutParams(params);
        messageContent.setText(R.string.not_support_message);
    }

    //群聊系统消息的提示
    private void bindGroupSystemTips(ChatMessage message, ViewHolderHelper helper, int position) {
        // Joins only the Text elements, in element order. Other element types add nothing, so a
        // tip with no text element shows an empty line.
        TextView groupSystemMessage =
                (TextView) helper.getView(R.id.group_system_message);
        groupSystemMessage.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            //获取当前元素的类型
            TIMElemType elemType = elem.getType();
            switch (elemType) {
                case Text:
                    //处理文本消息
                    TIMTextElem textElem = (TIMTextElem) elem;
                    sb.append(textElem.getText());
                    break;
            }
        }
        groupSystemMessage.setText(sb.toString());
    }

    private void bindImageMessageItem(final ChatMessage message, final ViewHolderHelper helper,
            final int position) {

        // Thumbnail size comes from ImageMessage.showImageThumb, measured against windowWidth. The
        // text layout is hidden because image rows share the text row layout.
        final ChatImageView messageImage = (ChatImageView) helper.getView(R.id.message_item_image_message_content);
        // Clears the bitmap first so a recycled view does not keep the previous row's picture.
        messageImage.setImageBitmap(null);

        // Incoming images in group conversations get a 25dp top margin, converted to pixels
        // through DensityUtils. Own images and C2C images keep the margin the layout gives them.
        if (!message.isSelf()) {  //当是群聊时 图片多一行顶部留白
            if (message.getMessage().getConversation().getType() == TIMConversationType.Group) {
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) messageImage.getLayoutParams();
                Logger.d("上边距为:" + marginLayoutParams.topMargin);
                marginLayoutParams.topMargin = DensityUtils.dpToPx(mContext, 25);
                messageImage.setLayoutParams(marginLayoutParams);
            }
        }

        helper.setVisible(R.id.message_item_text_layout, false);
        ImageMessage imageMessage = new ImageMessage(message.getMessage());

        imageMessage.showImageThumb(windowWidth, messageImage);
        messageImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // When the sender's own image is tapped while offline, the local path of the
                    // item at this position is appended to the gallery list, and the listener
                    // gets the index of that appended entry.
                    if (message.isSelf() && !NetworkUtil.isNetworkAvailable(mContext)) {
                        ChatMessage msg = mDatas.get(position);
                        ArrayList<String> urls = getConversationImageUrlList();
                        // Type 2 is the image type that bindMessage sends here, so only an image
                        // row adds its local file path to the list.
                        if (2 == msg.getMessageType()) {
                            String url = ((TIMImageElem) msg.getContentElem()).getPath();
                            if (urls.contains(url)) {

                            }
                            urls.add(url);
                        }
                        // The index points at the appended local path. For example, three online
                        // Large URLs plus the local path give a list of four and index 3.
                        mListener.onImageContentClick(v, urls, urls.size() - 1);
                    } else {
                        // Online case: the gallery gets every Large URL in the conversation, and
                        // getCurrentPosition finds this message's own entry among them.
                        ArrayList<String> urls = getConversationImageUrlList();
                        int index = getCurrentPosition(message, urls);
                        mListener.onImageContentClick(v, urls, index);
                    }
                }
            }
        });
        // Long press goes to the same onViewLongClick handler that every other content view uses.
        setContentViewLongClick(messageImage,message,position);
    }

    private void bindInviteVideoRoomMessage(final ChatMessage message, ViewHolderHelper helper,
            final int position) {
        // Only the first NoticeActionEntity is used. With an empty list the method returns without
        // binding any view.
        if (message.getNoticeData().getData().size() > 0) {
            final NoticeActionEntity entity = message.getNoticeData().getData().get(0);
            SimpleDraweeView itemImageView =
                    (SimpleDraweeView) helper.getView(R.id.message_item_room_img);
            // An empty headimg falls back to the head_empty drawable instead of parsing an empty
            // URI.
            if (!TextUtils.isEmpty(entity.getHeadimg())) {
                itemImageView.setImageURI(Uri.parse(entity.getHeadimg()));
            } else {
                itemImageView.setImageResource(R.drawable.head_empty);
            }
            if (!TextUtils.isEmpty(entity.getText())) {
                helper.setText(R.id.room_description_name, entity.getText());
            } else {
                // Sets an explicit empty string so a recycled row does not show a previous room
                // description.
                helper.setText(R.id.room_description_name, "");
            }
            View view = helper.getView(R.id.message_item_text_layout);
            setContentViewLongClick(view, message, position);
            // The tap passes the whole entity to onInviteVideoRoomMessageClick; this adapter reads
            // nothing else from it for the tap.
            helper.bindClickListener(R.id.message_item_text_layout, new SafeClickListener() {
                @Override
                public void onInnerClick(View view) {
                    if (mListener != null) {
                        mListener.onInviteVideoRoomMessageClick(view, entity);
                    }
                }
            });
        }

    }

    /**
     * Message type codes map to binders: 0 text, 1 voice, 2 image, 3 public online notice, 4 user
     * card, 5 shared video, 6 group tip, 7 video, 8 video-room invite. Any other code shows the
     * unsupported text. Adding a type means adding a case here and a layout in getItemLayoutResId.
     */
    private void bindMessage(ChatMessage message, ViewHolderHelper helper, int position) {
        //判断消息种类
        switch (message.getMessageType()) {
            case 0:
                bindTextMessageItem(message, helper, position);
                break;
            case 1:
                bindVoiceMessageItem(message, helper, position);
                break;
            case 2:
                bindImageMessageItem(message, helper, position);
                break;
            case 3:
                bindPublicOnlineMessage(message, helper, position);
                break;
            case 4:
                bindUserVcardMessageItem(message, helper, position);
                break;
            case 5:
                bindShareUserVideoItem(message, helper, position);
                break;
            case 6:
                //群聊系统消息的提示
                bindGroupSystemTips(message, helper, position);
                break;
            case 7:
                //视频消息，
                bindVideoMessageItem(message, helper, position);
                break;
            case 8:
                //邀请进入视频房间
                bindInviteVideoRoomMessage(message, helper, position);
                break;
            default:
                //目前不支持的消息，给出一个不支持信息显示。
                bindDefaultUnSupportMessage(message, helper);
                break;
        }
    }

    private void bindPublicOnlineMessage(final ChatMessage message, ViewHolderHelper helper,
            final int position) {
        // Entity type picks one of three views: 3 shows the violation text, 2 shows the video-room
        // card, and any other value shows the original picture and title card. Each branch sets
        // all three containers, so a recycled row shows only one of them.
        if (message.getNoticeData().getData().size() > 0) {
            final NoticeActionEntity entity = message.getNoticeData().getData().get(0);
            if (entity.getType() == 3) {
                //违规的界面
                helper.setVisible(R.id.violation_layout, true);
                helper.setVisible(R.id.content_layout, false);
                helper.setVisible(R.id.public_online_video_content_layout, false);
                TextView violationText = (TextView) helper.getView(R.id.violation_text);
                violationText.setText(entity.getText());
                // getColor must be hex digits without the leading '#'. For example, ff0000 becomes
                // #ff0000. Color.parseColor throws IllegalArgumentException for text it cannot
                // parse.
                violationText.setTextColor(Color.parseColor("#" + entity.getColor()));
            } else if (entity.getType() == 2) {
                //视频房间的跳转
                helper.setVisible(R.id.violation_layout, false);
                helper.setVisible(R.id.content_layout, false);
                helper.setVisible(R.id.public_online_video_content_layout, true);
                helper.setText(R.id.public_online_video_indicator_text, entity.getTitle());
                ImageView imageView = (ImageView) helper.getView(R.id.public_online_video_thumb);
                imageView.setImageURI(Uri.parse(entity.getImage()));
                // The video-room card and the original card both report taps through
                // onPublicOnlineMessageClick, so the listener tells them apart by the entity's
                // type.
                helper.bindClickListener(R.id.public_online_video_content_layout,
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onPublicOnlineMessageClick(view, entity);
                                }
                            }
                        });
            } else {
                //原来的样式
                helper.setVisible(R.id.violation_layout, false);
                helper.setVisible(R.id.public_online_video_content_layout, false);
                helper.setVisible(R.id.content_layout, true);
                helper.setText(R.id.tv_text_info, entity.getTitle());
                ImageView imageView = (ImageView) helper.getView(R.id.iv_picture);
                imageView.setImageURI(Uri.parse(entity.getImage()));
                helper.bindClickListener(R.id.content_layout, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onPublicOnlineMessageClick(view, entity);
                        }
                    }
                });
            }
        }
    }

    //对方分享视频
    private void bindShareUserVideoItem(final ChatMessage message, ViewHolderHelper helper,
            final int position) {
        // The cover starts as the default avatar while the presenter caches video info for the
        // entity's cid. downLoadImg then swaps in the cover, resizes the view and shows play_icon
        // again once the image loads.
        if (message.getNoticeData().getData().size() > 0) {
            final NoticeActionEntity entity = message.getNoticeData().getData().get(0);
            ChatImageView videoCoverImg =
                    (ChatImageView) helper.getView(R.id.message_item_image_message_content);
            helper.setVisible(R.id.play_icon, true);
            videoCoverImg.setImageResource(R.drawable.ic_default_avatar);
            messagePresenter.cacheVideoInfo(entity.getCid());
            setContentViewLongClick(videoCoverImg,message,position);
            // The tap hands the notice entity to onVideoMessageClick. Own video messages of type 7
            // go to videoPlayer instead.
            videoCoverImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onVideoMessageClick(v, entity);
                    }
                }
            });

            downLoadImg(helper, videoCoverImg, entity.getLinkImg());
        }
    }

    private void bindTextMessageItem(final ChatMessage message, ViewHolderHelper helper,
            final int position) {
        // Concatenates every Text element in order, so a message split over several text elements
        // reads as one string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            if (message.getElementType(i) == TIMElemType.Text) {
                sb.append(((TIMTextElem) (message.getElement(i))).getText());
            }
        }
        boolean isSelf = message.isSelf();
        final SpanNoInterceptClickTextView messageContent =
                (SpanNoInterceptClickTextView) helper.getView(R.id.message_list_item_text);
        if (!isSelf) {
            helper.setVisible(R.id.unread_indicator, false);
        }

        ViewGroup textLayout = (ViewGroup) helper.getView(R.id.message_item_text_layout);
        textLayout.setVisibility(View.VISIBLE);
        // Long press is wired twice, on the layout and through the text view's own
        // LongClickListener, and both end in onViewLongClick with the same message and position.
        setContentViewLongClick(textLayout,message,position);
        messageContent.setTextViewLongClick(new SpanNoInterceptClickTextView.LongClickListener() {
            @Override
            public void onLongClick(View view) {
                if (mListener != null) {
                    mListener.onViewLongClick(view, message, position);
                }
            }
        });
        // Text, voice, image and unsupported rows share one layout, so the image and voice views
        // are hidden here.
        helper.setVisible(R.id.message_item_image_message_content, false);
        helper.setVisible(R.id.message_list_item_voice_message_icon, false);

        messageContent.setVisibility(View.VISIBLE);
        messageContent.setGravity(Gravity.LEFT);

        // formatMention turns the raw text into a SpannableStringBuilder, and that styled text is
        // what the view shows.
        SpannableStringBuilder text = messagePresenter.formatMention(sb.toString());

        // Resets the width and height to wrap_content because a voice bind may have left a fixed
        // width on this same view.
        ViewGroup.LayoutParams params = messageContent.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        messageContent.setLayoutParams(params);
        messageContent.setText(text);
    }

    private void bindUserVcardMessageItem(final ChatMessage message, ViewHolderHelper helper,
            final int position) {
        if (message.getNoticeData().getData().size() > 0) {
            final NoticeActionEntity entity = message.getNoticeData().getData().get(0);
            SimpleDraweeView userAvatar =
                    (SimpleDraweeView) helper.getView(R.id.message_item_user_vcard_avatar);

            // An empty headimg uses the default avatar drawable. The Logger lines only trace which
            // branch ran.
            if (!TextUtils.isEmpty(entity.getHeadimg())) {
                Logger.d("地址:不为空,地址为:" + entity.getHeadimg());
                userAvatar.setImageURI(Uri.parse(entity.getHeadimg()));
            } else {
                Logger.d("地址:使用默认");
                userAvatar.setImageResource(R.drawable.ic_default_avatar);
            }

            if (!TextUtils.isEmpty(entity.getNickname())) {
                helper.setText(R.id.user_vcard_name, entity.getNickname());
            } else {
                // Clears the name explicitly so a recycled card never shows a previous user's
                // nickname.
                helper.setText(R.id.user_vcard_name, "");
            }

            View view = helper.getView(R.id.message_item_text_layout);
            setContentViewLongClick(view, message, position);

            helper.bindClickListener(R.id.message_item_text_layout, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onVCardOnclick(view, entity);
                    }
                }
            });

            // The card line is the wetoo_number label followed directly by the suid, for example
            // the label followed by 12345.
            helper.setText(R.id.user_vcard_uids,
                    mContext.getString(R.string.wetoo_number) + String.valueOf(entity.getSuid()));
        }
    }

    //发送和接收视频消息
    private void bindVideoMessageItem(final ChatMessage message, ViewHolderHelper helper,
            final int position) {
        // Video rows always show play_icon. VideoMessage.showVideoThumb fills the cover through
        // the helper, measured against windowWidth.
        final ChatImageView videoCoverImg =
                (ChatImageView) helper.getView(R.id.message_item_image_message_content);
        ImageView playIcon =
                (ImageView) helper.getView(R.id.play_icon);
        playIcon.setVisibility(View.VISIBLE);

        VideoMessage videoMessage = new VideoMessage(message.getMessage());
        ProgressBar progressIndicator =
                (ProgressBar) helper.getView(R.id.progress_indicator);
        videoMessage.showVideoThumb(windowWidth, helper);
        setContentViewLongClick(videoCoverImg,message ,position);

        //设置消息未读的状态
        final TextView indicatorView = (TextView) helper.getView(R.id.unread_indicator);
        if (!message.isSelf()) {
            final String msgId = message.getMessage().getMsgId();
            // Tags the indicator with the message id. The async result is applied only if the tag
            // still matches, which stops a recycled row from showing another message's unread
            // state.
            indicatorView.setTag(msgId);
            // The DAO lookup isNotPlay is wrapped in an Observable and passed through the
            // ioToMainThread transformer before its result reaches the subscriber.
            Observable.just(msgId)
                    .map(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String t) {
                            return ConversationMediaDao.isNotPlay(t);

                        }
                    })
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<Boolean>() {
                        @Override protected void _next(@Nullable Boolean data) {
                            if (!TextUtils.equals(msgId, (String) indicatorView.getTag())) {
                                return;
                            }
                            // A null or false result hides the dot. Only an explicit true, meaning
                            // not yet played, shows it.
                            indicatorView.setVisibility((data != null && data) ? View.VISIBLE
                                    : View.GONE);
                        }

                        @Override protected void _onError(Throwable e) {
                            Logger.d("query unread status error");
                        }
                    });
        }

        videoCoverImg.setOnClickListener(new SafeClickListener() {
            @Override
            public void onInnerClick(View view) {
                // The content element is cast to TIMVideoElem, so type 7 messages must carry a
                // video element, or the cast throws ClassCastException on tap.
                TIMVideoElem videoElem = (TIMVideoElem) message.getContentElem();
                videoPlayer(view, videoElem, message);
            }
        });
    }

    private void bindVoiceMessageItem(final ChatMessage message, ViewHolderHelper helper,
            final int position) {
        // The sound duration is displayed with a trailing mark and sized by
        // setVoiceTextViewLayoutParams, which treats it as seconds.
        long destion = ((TIMSoundElem) (message.getContentElem())).getDuration();
        final boolean isSelf = message.isSelf();
        final SpanNoInterceptClickTextView voiceItemDescription = (SpanNoInterceptClickTextView) helper.getView(R.id.message_list_item_text);
        // Clears any text long-press handler a previous text row left on this recycled view,
        // because voice rows rely on the layout's long press only.
        voiceItemDescription.setTextViewLongClick(null);
        final TextView indicatorView = (TextView) helper.getView(R.id.unread_indicator);
        if (!isSelf) {
            // Same unplayed lookup as video rows. The dot becomes visible only when the DAO
            // reports the message as not played.
            Observable.just(message.getMessage().getMsgId())
                    .map(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String t) {
                            return ConversationMediaDao.isNotPlay(t);

                        }
                    })
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<Boolean>() {
                        @Override protected void _next(@Nullable Boolean data) {
                            indicatorView.setVisibility((data != null && data) ? View.VISIBLE
                                    : View.GONE);
                        }

                        @Override protected void _onError(Throwable e) {
                            Logger.d("query unread status error");
                        }
                    });
        }
        final SimpleDraweeView voiceItemIcon = (SimpleDraweeView) helper.getView(R.id.message_list_item_voice_message_icon);
        helper.setVisible(R.id.message_item_image_message_content, false);
        final LinearLayout voiceLayout = (LinearLayout) helper.getView(R.id.message_item_text_layout);
        voiceLayout.setOnLongClickListener(null);
        setContentViewLongClick(voiceLayout,message,position);
        // The sender side picks the frame animation drawable: right_voice for own messages and
        // left_voice for incoming ones.
        int textLayoutId =
                isSelf ? R.drawable.right_voice : R.drawable.left_voice;
        voiceLayout.setVisibility(View.VISIBLE);
        voiceItemIcon.setVisibility(View.VISIBLE);
        voiceItemDescription.setVisibility(View.VISIBLE);
        setVoiceTextViewLayoutParams(message, voiceItemDescription, (int) destion);
        voiceItemDescription.setText(String.valueOf(destion) + " '" + " ");
        voiceItemIcon.setBackgroundResource(textLayoutId);
        // The cast needs the background set just above to be an AnimationDrawable. A different
        // drawable type throws ClassCastException.
        final AnimationDrawable frameAnimator = (AnimationDrawable) voiceItemIcon.getBackground();
        // Records the animation under this position so clearAnimation can stop it when another row
        // starts playing.
        voiceAnimationMap.put(position, frameAnimator);
        // Stops the animation so a recycled icon does not keep running from the row it showed
        // before.
        frameAnimator.stop();
        voiceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on another row stops current playback and resets every animation, then
                // plays this message. For example, tapping row 5 while row 3 plays stops row 3,
                // starts row 5 and sets playCount to 5.
                if (playCount != position) {
                    VideoFileChecker.getInstance().stop();
                    clearAnimation();
                    VoiceMessage voiceMessage = new VoiceMessage(message.getMessage());
                    // Playing an incoming message hides its unread dot at once, without waiting
                    // for a new DAO lookup.
                    if (!isSelf) {
                        indicatorView.setVisibility(View.GONE);
                    }
                    voiceMessage.playAudio(frameAnimator);
                    playCount = position;
                } else {
                    // A second tap on the same row toggles playback: it stops and resets the
                    // animations while audio is playing, and otherwise replays the message from
                    // the start.
                    if (VideoFileChecker.getInstance()
                            .isPlaying()) {
                        VideoFileChecker.getInstance().stop();
                        clearAnimation();
                    } else {
                        VoiceMessage voiceMessage = new VoiceMessage(message.getMessage());
                        if (!isSelf) {
                            indicatorView.setVisibility(View.GONE);
                        }
                        voiceMessage.playAudio(frameAnimator);
                    }
                    playCount = position;
                }
            }
        });
    }

    /**
     * Loads a remote cover into the shared-video view with the default avatar as placeholder. The
     * size of the view comes from the loaded image.
     */
    private void downLoadImg(final ViewHolderHelper helper, final ChatImageView videoCoverImg,
            String url) {
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.ic_default_avatar)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                            boolean isFirstResource) {
                        // Returning false leaves a failed load to Glide's normal handling of the
                        // target, so the placeholder remains.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                            Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Resizes the view from the image's intrinsic size before showing it.
                        // Returning true tells Glide the listener has set the drawable itself.
                        setContentImageViewLayoutParams(videoCoverImg, resource.getIntrinsicWidth(),
                                resource.getIntrinsicHeight());
                        videoCoverImg.setImageDrawable(resource);
                        helper.setVisible(R.id.play_icon, true);
                        return true;
                    }
                }).into(videoCoverImg);
    }

    /**
     * Walks every row in order and collects the Large URL of each image message. A message with
     * several Large entries adds each of them, and one with none adds nothing, so list indices
     * need not match row positions.
     */
    private ArrayList<String> getConversationImageUrlList() {
        ArrayList<String> urls = new ArrayList<>();
        for (int index = 0; index < mDatas.size(); index++) {
            ChatMessage msg = mDatas.get(index);
            if (msg.getMessageType() == 2) {
                TIMImageElem ele = (TIMImageElem) msg.getContentElem();
                List<TIMImage> images = ele.getImageList();
                for (TIMImage image : images) {
                    if (image.getType() == TIMImageType.Large) {
                        urls.add(image.getUrl());
                    }
                }
            }
        }
        return urls;
    }

    /**
     * Takes the last Large URL of the message and returns the index of the first case-insensitive
     * match in urls. For example, urls [a, b, c] with message URL B return 1. No Large URL or no
     * match returns 0.
     */
    private int getCurrentPosition(ChatMessage message, ArrayList<String> urls) {
        int currentPosition = 0;
        String originUrl = null;
        TIMImageElem ele = (TIMImageElem) message.getContentElem();
        List<TIMImage> images = ele.getImageList();
        for (TIMImage image : images) {
            if (image.getType() == TIMImageType.Large) {
                originUrl = image.getUrl();
            }
        }
        for (int index = 0; index < urls.size(); index++) {
            if (!TextUtils.isEmpty(originUrl)) {
                if (originUrl.equalsIgnoreCase(urls.get(index))) {
                    return index;
                }
            }
        }
        return currentPosition;
    }

    private void handRelationMessage(final ChatMessage message, ViewHolderHelper helper) {
        // Group conversations, own messages only. notice_message is shown only for custom int
        // 20001 (already_kick) and 30001 (group_already_disband) and is hidden for every other
        // value.
        if (message.getMessage()
                .getConversation()
                .getType() == TIMConversationType.Group) {
            if (message.isSelf()) {
                Logger.d("ImManager:","adapter消息的自定义的int值为:"+message.getMessage().getCustomInt());
                TextView noticeText = (TextView) helper.getView(R.id.notice_message);
                noticeText.setVisibility(View.VISIBLE);
                if (message.getCustomInt()==20001 || message.getCustomInt()==30001){
                    if (message.getCustomInt()==20001){
                        noticeText.setText(R.string.already_kick);
                    }
                    if (message.getCustomInt()==30001){
                        noticeText.setText(R.string.group_already_disband);
                    }
                }else {
                    noticeText.setVisibility(View.GONE);
                }
            }
        }
        // C2C own messages. This runs after handleSendRelationMessage in bindData, so any text set
        // here replaces that method's text on the same notice_message view, and the later blocks
        // override earlier ones.
        if (message.isSelf()
                && (message.getMessage().getConversation().getType() != TIMConversationType.Group)) {
            TextView noticeText = (TextView) helper.getView(R.id.notice_message);
           // Custom int 101 draws the shield notice through shield. 10001 hides the notice. Other
           // values leave the visibility as handleSendRelationMessage set it.
           if (message.getMessage().getCustomInt()==101){
               Logger.d(getClass().getName(),"是否是屏蔽消息呢，消息的int值为:"+message.getMessage().getCustomInt());
               shield(noticeText);
           }else if (message.getMessage().getCustomInt()==10001){
               noticeText.setVisibility(View.GONE);
           }
            // Adds a friend-apply link when the recipient is not the sender's friend. Only the
            // appended action text, from preMessage.length() to text.length(), is clickable and
            // colored.
            if (message.isRecipientIsNotAFriendOfSender()) {
                String preMessage =
                        mContext.getString(R.string.sender_is_not_a_friend_of_recipient) + " ";
                String text = preMessage + mContext.getString(R.string.friend_apply);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ClickSpan(
                        new ClickSpan.SpanClickListener() {
                            @Override
                            public void onSpanClick(View view) {
                                if (mListener != null) {
                                    mListener.onApplyFriendClick(view);
                                }
                            }
                        }), preMessage.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.blue_07c399)),
                        preMessage.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod makes the TextView pass taps on the span to its click
                // listener. The text shows but does not react to taps without it.
                noticeText.setMovementMethod(LinkMovementMethod.getInstance());
                noticeText.setText(builder);
            }
            Logger.d("自定义的int值为=" + message.getCustomInt());
            // Custom int 4 builds the remove-from-blacklist link. The span range works as above: a
            // 10-character prefix and a 4-character action make characters 10 to 14 clickable.
            if (message.getCustomInt() == 4) {
                String preMessage = mContext.getString(R.string.chat_blacklist) + " ";
                String text = preMessage + mContext.getString(R.string.del_blacklist);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ClickSpan(
                        new ClickSpan.SpanClickListener() {
                            @Override
                            public void onSpanClick(View view) {
                                // On tap, looks up the peer's cached user record by IM id. If the
                                // cached relation already shows getInBlack as 0, a dialog says the
                                // user was removed and the listener is not called. A missing user
                                // or relation goes on to deleteBlackList.
                                UserInfoEntity userInfoEntity = UserInfoManager.findUserByImid(
                                        message.getMessage().getConversation().getPeer());
                                if (userInfoEntity != null
                                        && userInfoEntity.getRelation() != null
                                        && userInfoEntity.getRelation().getInBlack() == 0) {
                                    DialogUtil.showMessage(mContext,
                                            mContext.getString(R.string.already_del_blacklist));
                                    return;
                                }
                                if (mListener != null) {
                                    mListener.deleteBlackList(view);
                                }
                            }
                        }), preMessage.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.blue_07c399)),
                        preMessage.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noticeText.setMovementMethod(LinkMovementMethod.getInstance());
                noticeText.setText(builder);
            }
        }
    }

    /**
     * Only own messages show status. Sending shows the spinner, SendSucc hides the spinner and the
     * error icon, and SendFail shows the error icon and binds its retry click. Any other status
     * leaves both views as they were.
     */
    private void handleMessageStatus(ChatMessage message, ViewHolderHelper helper, int position) {
        if (message.isSelf()) {
            switch (message.getMessage().status()) {
                case Sending:
                    Logger.d("ChatMessageAdapter:发送中");
                    helper.setVisible(R.id.send_error, false);
                    helper.setVisible(R.id.sending, true);
                    break;
                case SendSucc:
                    Logger.d("ChatMessageAdapter:发送成功");
                    helper.setVisible(R.id.send_error, false);
                    helper.setVisible(R.id.sending, false);
                    break;
                case SendFail:
                    Logger.d("ChatMessageAdapter:发送失败");
                    helper.setVisible(R.id.send_error, true);
                    // The retry click is bound only in the failure branch, so its closure captures
                    // this bind's message and position.
                    messageReSend(message, helper, position);
                    helper.setVisible(R.id.sending, false);
                    break;
            }
        }
    }

    private void handleSendRelationMessage(ChatMessage message, ViewHolderHelper helper) {
        // Supplies the base notice for own C2C messages. handRelationMessage runs next in bindData
        // and may replace this text for certain custom ints.
        if (message.isSelf()
                && (message.getMessage().getConversation().getType() != TIMConversationType.Group)) {
            TextView noticeText =
                    (TextView) helper.getView(R.id.notice_message);
            // Notice text appears only for the sender's own C2C messages with a positive custom
            // int other than 101. It is hidden while the presenter reports isImBlack. 101 is
            // drawn by handRelationMessage as the shield notice.
            if (messagePresenter.isImBlack()
                    || message.getMessage().getCustomInt() <=0
                    || message.getMessage().getCustomInt() == 101) {
                noticeText.setVisibility(View.GONE);
            } else {
                noticeText.setVisibility(View.VISIBLE);
                // Friends see the message's custom string as plain text. Otherwise the notice
                // becomes the friend-apply prompt with only the action part tappable and colored.
                if (!message.isSenderIsNotAFriendOfRecipient()) {
                    noticeText.setText(message.getCustomStr());
                } else {
                    String preMessage =
                            mContext.getString(R.string.sender_is_not_a_friend_of_recipient) + " ";
                    String text = preMessage + mContext.getString(R.string.friend_apply);
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    builder.setSpan(new ClickableSpan() {
                        @Override public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onApplyFriendClick(view);
                            }
                        }
                    }, preMessage.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(
                                    mContext.getResources().getColor(R.color.blue_07c399)),
                            preMessage.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The link on this ClickableSpan works only with LinkMovementMethod set on the
                    // TextView.
                    noticeText.setMovementMethod(LinkMovementMethod.getInstance());
                    noticeText.setText(builder);
                }
            }
        }
    }

    private void messageReSend(final ChatMessage message, final ViewHolderHelper helper,
            final int position) {
        // Rebinding on every failed bind replaces any earlier click listener on send_error, so
        // only the latest message and position are used.
        helper.bindClickListener(R.id.send_error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("customInt=" + message.getCustomInt());
                // Failed messages with custom int 1, 2, 3, 5 or 6 ignore taps on the error icon.
                // Other failures call showNetWorkError when offline and are handed to the listener
                // with their position when online.
                if (message.getCustomInt() == 6
                        || message.getCustomInt() == 5
                        || message.getCustomInt() == 3
                        || message.getCustomInt() == 1
                        || message.getCustomInt() == 2) {
                    Logger.d("这种情况不应该重发的啦啦");
                } else {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        messagePresenter.showNetWorkError();
                    } else {
                        if (mListener != null) {
                            mListener.onFailMessageClick(v, position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Own avatars come from presenter.resolveUrl for the sender, and an empty result leaves the
     * current image in place. Incoming avatars use the conversation image, or a fixed drawable
     * when the IM id is WeTooAdmin2016.
     */
    private void setAvatar(final ImageView ivAvatar, final ChatMessage message) {
        if (message.isSelf()) {
            Logger.d("message sender = " + message.getSender());
            if (!TextUtils.isEmpty(messagePresenter.resolveUrl(message.getSender()))) {
                ivAvatar.setImageURI(Uri.parse(messagePresenter.resolveUrl(message.getSender())));
            }
        } else {
            if (message.getImId().equalsIgnoreCase("WeTooAdmin2016")){
                ivAvatar.setImageResource(R.drawable.ic_no_data_prompt);
            }else {
                if (!TextUtils.isEmpty(messagePresenter.getConversation().getImageUri())) {
                    ivAvatar.setImageURI(Uri.parse(messagePresenter.getConversation().getImageUri()));
                }
            }

            // Incoming group messages override that with a per-sender image. The override is
            // skipped when the sender equals the conversation identify or the identify is
            // WeTooAdmin2016.
            if (messagePresenter.getConversation()
                    .getType() == TIMConversationType.Group) {
                if (!messagePresenter.getConversation().getIdentify().equals(message.getSender())) {
                    if(!messagePresenter.getConversation().getIdentify().equals("WeTooAdmin2016")) {
                        if (!TextUtils.isEmpty(messagePresenter.getConversation()
                                .getGroupImageUri(message.getSender()))) {
                            ivAvatar.setImageURI(
                                    Uri.parse(messagePresenter.getConversation().getGroupImageUri(
                                            message.getSender())));
                        } else {
                            // Falls back to UserInfoManager when the group has no image for the
                            // sender. If that lookup fails, the presenter fetches the user over
                            // the network, and the result is saved back through UserInfoManager
                            // for later lookups.
                            UserInfoManager.getUserInfo(message.getSender(),
                                    new UserInfoManager.UserInfoListener() {
                                        @Override
                                        public void onUserInfoError(Throwable e) {
                                            messagePresenter.fetchUserInfo(0, message.getSender(),
                                                    new HttpBaseSubscriber<UserInfoEntity>() {
                                                        @Override
                                                        protected void _next(
                                                                @Nullable UserInfoEntity data) {
                                                            Logger.d("网络请求用户数据1");
                                                            if (data != null) {
                                                                ivAvatar.setImageURI(Uri.parse(
                                                                        data.getHeadimg()));
                                                                UserInfoManager.saveUserInfo(data);
                                                            }
                                                        }

                                                        @Override protected void _onError(
                                                                Throwable e) {
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onUserInfoSuccess(UserInfoEntity entity) {
                                            Logger.d("获取数据库中的缓存数据成功");
                                            ivAvatar.setImageURI(
                                                    Uri.parse(entity.getHeadimg()));
                                            UserInfoManager.saveUserInfo(entity);
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * The closure keeps the position from bind time and reports it with the tapped view through
     * onItemChildPhotoClick.
     */
    private void setAvatarClickListener(ImageView view, final int position) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildPhotoClick(v, position);
                }
            }
        });
    }

    /**
     * Wide images get a third of the screen width, and tall or square ones a fifth of the screen
     * height, with the other side kept in proportion. For example, on a 1080 px screen an 800x400
     * image gives scale 2, width 360 and height 180. On a 1920 px tall screen a 400x800 image gets
     * height 384 and width 192.
     */
    private void setContentImageViewLayoutParams(View content, int resourceWidth, int resourceHeight) {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Float division means a resourceHeight of 0 gives an infinite scale. A positive width
        // then takes the wide branch and ends with height 0.
        float scale = ((float) resourceWidth / (float) resourceHeight);
        if (resourceWidth > resourceHeight) {
            params.width = windowWidth / 3;
            params.height = (int) ((params.width) / scale);
        } else {
            params.height = DensityUtils.getScreenHeight() / 5;
            params.width = (int) ((params.height) * scale);
        }
        content.setLayoutParams(params);
    }

    /**
     * Returns true only when a listener handled the long press. Without one it returns false, so
     * the view's default long-press handling still runs.
     */
    private void setContentViewLongClick(View view, final ChatMessage message,
            final int position) {
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onViewLongClick(v, message, position);
                    return true;
                }
                return false;
            }
        });
    }

    private void setUserNickName(final ChatMessage message, ViewHolderHelper helper,
            final int position) {
        // Nicknames are set only for incoming messages: C2C rows hide the view, and group rows
        // show the sender's name.
        if (!message.isSelf()) {
            final TextView userNickName = (TextView) helper.getView(R.id.userNickName);
            if (message.getMessage()
                    .getConversation()
                    .getType() == TIMConversationType.C2C) {
                userNickName.setVisibility(View.GONE);
            } else if (message.getMessage()
                    .getConversation()
                    .getType() == TIMConversationType.Group) {
                // Skips the senders WeTooAdmin2016, WeTooAdminNotice and @TIM#SYSTEM, and a sender
                // equal to the conversation identify, leaving the view untouched for them.
                if (!message.getSender().equals("WeTooAdmin2016")
                        && !message.getSender().equals("WeTooAdminNotice")
                        && !message.getSender()
                        .equals("@TIM#SYSTEM")
                        && !messagePresenter.getConversation()
                        .getIdentify()
                        .equals(message.getSender())) {
                    // Prefers the group's own nickname for the sender. Otherwise it uses the
                    // UserInfoManager cache and then a network fetch, and saves whatever it finds.
                    if (!TextUtils.isEmpty(messagePresenter.getConversation()
                            .getGroupUserNickName(message.getSender()))) {
                        userNickName.setText(messagePresenter.getConversation()
                                .getGroupUserNickName(message.getSender()));
                    } else {
                        UserInfoManager.getUserInfo(message.getSender(),
                                new UserInfoManager.UserInfoListener() {
                                    @Override
                                    public void onUserInfoError(Throwable e) {
                                        messagePresenter.fetchUserInfo(0, message.getSender(),
                                                new HttpBaseSubscriber<UserInfoEntity>() {
                                                    @Override protected void _next(
                                                            @Nullable UserInfoEntity data) {
                                                        Logger.d("网络请求用户数据2");
                                                        if (data != null) {
                                                            userNickName.setText(
                                                                    data.getNickname());
                                                            UserInfoManager.saveUserInfo(data);
                                                        }
                                                    }

                                                    @Override protected void _onError(Throwable e) {

                                                    }
                                                });
                                    }

                                    @Override public void onUserInfoSuccess(UserInfoEntity entity) {
                                        Logger.d("获取数据库中的缓存数据成功");
                                        userNickName.setText(entity.getNickname());
                                        UserInfoManager.saveUserInfo(entity);
                                    }
                                });
                    }
                }
            }
        }
    }

    private void setVoiceTextViewLayoutParams(ChatMessage message, TextView view, int second) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Integer division runs before the rounding, so the ratio moves in steps of 0.01 of the
        // screen per 0.6 s. For example, 30 s gives 3000/60 = 50 and then 0.5, and 20 s gives
        // 2000/60 = 33 and then 0.33.
        double value = (double) (Math.round((second * 100) / 60)) / 100;
        // The 70dp threshold in pixels. Widths below it fall back to wrap_content.
        int threeSeoncd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                mContext.getResources().getDisplayMetrics());
        int halfScreenWidth = (int) (value * windowWidth);
        // For example, on a 1080 px screen at 3x density (70dp = 210 px): 20 s gives 356 px and
        // uses it, 5 s gives 86 px and wraps, and 30 s gives 540 px, which is not below half width
        // and so is set to exactly 540.
        if (halfScreenWidth > threeSeoncd && halfScreenWidth < (windowWidth * 0.5)) {
            layoutParams.width = halfScreenWidth;
        } else if (halfScreenWidth < threeSeoncd && halfScreenWidth > 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = (int) (windowWidth * 0.5);
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Gravity pushes the duration text toward the bubble's outer side: right for incoming
        // messages and left for own ones.
        if (!message.isSelf()) {
            view.setGravity(Gravity.RIGHT);
        } else {
            view.setGravity(Gravity.LEFT);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * The remove link calls the listener only while the presenter reports isImBlack; otherwise
     * it shows a message instead.
     */
    private void shield(TextView noticeText) {
        noticeText.setVisibility(View.VISIBLE);
        // The trailing space separates the notice from the action. The span range starts at
        // str.length(), so only the del_shield text is tappable and colored.
        String str = mContext.getString(R.string.already_shield_message) + " ";
        String message =
                str + WtApp.getInstance().getString(R.string.del_shield);
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        builder.setSpan(new ClickSpan(
                        new ClickSpan.SpanClickListener() {
                            @Override
                            public void onSpanClick(View view) {
                                if (messagePresenter.isImBlack()){
                                    if (mListener != null) {
                                        mListener.deleteImBlack(view);
                                    }
                                } else {
                                    DialogUtil.showMessage(mContext,mContext.getString(R.string.delete_shield));
                                }

                            }
                        }), str.length(), message.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(
                        mContext.getResources().getColor(R.color.blue_07c399)), str.length(),
                message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());
        noticeText.setText(builder);
    }

    /**
     * Calls markConversationRead before opening the player. Group info is attached only when the
     * activity has one.
     */
    private void videoPlayer(View view, TIMVideoElem videoElem, ChatMessage message) {
        messagePresenter.markConversationRead();
        ChatSoundVideoMessage chatSoundVideoMessage =
                new ChatSoundVideoMessage(message.getMessage()
                        .getConversation()
                        .getPeer(), message.getMessage()
                        .getConversation()
                        .getType(), videoElem);
        // The user info and optional group info come from the hosting ChatMesActivity, so the
        // player receives the chat's current user and group context.
        chatSoundVideoMessage.setUserInfo(mContext.getUserInfoEntity());
        CreateGroupEntityWrap entity = mContext.getCreateGroupEntityWrap();
        if (entity != null) {
            chatSoundVideoMessage.setGroupInfo(entity.getGroupInfoEntity());
        }

        // Only own messages pass a local video path. Incoming ones carry only the element and the
        // message metadata.
        if (message.isSelf()) {
            chatSoundVideoMessage.setLocalVideoPath(videoElem.getVideoPath());
        }
        TIMMessage timMessage = message.getMessage();
        chatSoundVideoMessage.setMsgId(timMessage.getMsgId());
        chatSoundVideoMessage.setImid(timMessage.getSender());
        // The player's video time is the message timestamp rather than a video duration.
        chatSoundVideoMessage.setVideoTime(timMessage.timestamp());
        SoundVideoPlayActivity.start(view.getContext(), chatSoundVideoMessage);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, ChatMessage data, int position) {
        // Steps run in a fixed order: the type binder first, then status, then
        // handleSendRelationMessage before handRelationMessage, so the later notice text wins.
        // Avatar and nickname come last and may finish asynchronously.
        ViewHolderHelper helper = holder.getHelper();
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.message_item_avatar);
        TextView systemMessage = (TextView) helper.getView(R.id.system_message);
        // The time header is shown only when the message has the hasTime flag, but its text is set
        // on every bind.
        systemMessage.setVisibility(data.getHasTime() ? View.VISIBLE : View.GONE);
        systemMessage.setText(TimeFormatUtil.formatTime(data.getTimestamp()));
        bindMessage(data, helper, position);
        handleMessageStatus(data, helper, position);
        handleSendRelationMessage(data, helper);
        setAvatar(imageView, data);
        setAvatarClickListener(imageView, position);
        handRelationMessage(data, helper);
        setUserNickName(data, helper, position);

        View snapchatIcon = helper.getView(R.id.snapchat_icon);
        // The null check lets rows whose layout lookup finds no snapchat_icon skip this step. For
        // rows that have it, the flag sets the icon's visibility both ways.
        if (null != snapchatIcon) {
            if (data.isSnapchatMessage()) {
                snapchatIcon.setVisibility(View.VISIBLE);
            } else {
                snapchatIcon.setVisibility(View.GONE);
            }
        }
    }
    //清除所有动画
    public void clearAnimation() {
        // Stops every stored animation and selects frame 0 so each voice icon returns to its first
        // frame. It is public so code outside the adapter can reset icons as well.
        if (!voiceAnimationMap.isEmpty()) {
            Set<Map.Entry<Integer, AnimationDrawable>> entrySet = voiceAnimationMap.entrySet();
            for (Map.Entry<Integer, AnimationDrawable> entry : entrySet) {
                AnimationDrawable value = entry.getValue();
                if (value != null) {
                    value.stop();
                    value.selectDrawable(0);
                }
            }
        }
    }
    @Override
    public int getItemLayoutResId(ChatMessage data, int position) {
        // The type code matches bindMessage. The position check logs the type only for the last
        // row.
        int number = data.getMessageType();
        if (position == (getData().size() - 1)) {
            Logger.d("ChatMessageAdapter消息的类型为:" + number);
        }
        // Own messages use dedicated layouts only for types 4, 5, 7 and 8. Every other own type,
        // including 3 and 6, falls back to message_item_right_layout.
        if (data.isSelf()) {
            if (number == 4) {
                return R.layout.messag_user_vcard_right;
            } else if (number == 5) {
                return R.layout.message_share_video_right;
            } else if (number == 7) {
                return R.layout.message_video_right;
            } else if (number == 8) {
                return R.layout.message_invite_video_room_right;
            } else {
                return R.layout.message_item_right_layout;
            }
        } else {
            // Incoming messages have dedicated layouts for types 3 to 8. Types 0, 1, 2 and unknown
            // codes share message_item_left_layout, the layout the text, voice, image and
            // unsupported binders expect.
            if (number == 3) {
                return R.layout.message_item_public_online_layout;
            } else if (number == 4) {
                return R.layout.messag_user_vcard_left;
            } else if (number == 5) {
                return R.layout.message_share_video_left;
            } else if (number == 6) {
                return R.layout.group_message_tip;
            } else if (number == 7) {
                return R.layout.message_video_left;
            } else if (number == 8) {
                return R.layout.message_invite_video_room_left;
            } else {
                return R.layout.message_item_left_layout;
            }
        }
    }

    /**
     * Sets the single listener behind every row callback, not just avatar taps. Passing null
     * silences all of them, because each call site checks for null.
     */
    public void setAvatarClickListener(OnMessageItemClickListener l) {
        mListener = l;
    }

    /**
     * Must be called before rows bind, since several binders and setAvatar use the presenter with
     * no null check.
     */
    public void setPresenter(ChatPresenter presenter) {
        this.messagePresenter = presenter;
    }

    /**
     * Callbacks the adapter fires from row views. Position arguments are the adapter positions
     * captured when the row was bound.
     */
    public interface OnMessageItemClickListener {
        /**
         * mUrls is the conversation's image URL list and position is the index within that list,
         * not an adapter position.
         */
        void onImageContentClick(View v, ArrayList<String> mUrls, int position);

        void onItemChildPhotoClick(View v, int position);

        void onViewLongClick(View v, ChatMessage message, int position);

        void onInviteVideoRoomMessageClick(View v, NoticeActionEntity entity);

        void onPublicOnlineMessageClick(View v, NoticeActionEntity entity);

        void onVideoMessageClick(View v, NoticeActionEntity entity);

        void onVCardOnclick(View v, NoticeActionEntity entity);

        /**
         * Fired from the shield notice span only while the presenter reports isImBlack.
         */
        void deleteImBlack(View view);

        /**
         * Fired from the blacklist span unless the cached relation already shows the peer removed.
         */
        void deleteBlackList(View view);

        void onApplyFriendClick(View view);

        /**
         * Fired only for failed own messages whose custom int is not 1, 2, 3, 5 or 6, and only
         * while the network is available.
         */
        void onFailMessageClick(View view, int position);
    }
}
