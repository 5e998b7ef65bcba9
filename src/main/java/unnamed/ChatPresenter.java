/*
 * Declares what the chat screen's presenter offers its GroupChatView: sending text, images, files,
 * TIM messages, share data, user cards and video-room invites, plus voice recording, receipts,
 * recall and conversation access. Friend, blacklist, group and member lookups report through a
 * caller-supplied HttpBaseSubscriber rather than through the view.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.widget.RecordVoiceView;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageReceipt;

import java.util.ArrayList;
import java.util.List;

public interface ChatPresenter extends MvpPresenter<GroupChatView> {
    RecordVoiceView.RecordListener getRecordVoiceView();

    /**
     * Turns one IMNewMessageEvent into a list of ChatMessage items for display.
     */
    ArrayList<ChatMessage> convertNewMessages(IMNewMessageEvent event);

    void loadVideoInfo(int end);

    /**
     * The relation result reaches the given subscriber, not the view.
     */
    void removeFromImBlacklist(int mUid, HttpBaseSubscriber<RelationEntity> subscriber);

    void refreshGroupInfo(int gid, String imid);

    void fetchUserInfo(int mUid, String mImid, HttpBaseSubscriber<UserInfoEntity> userInfoEntity);

    void sendEditableText(Editable cs);

    void sendShareVideo(ShareInviteEntity shareInviteEntity);

    /**
     * Takes both the group data wrapper and the TIM conversation type the new chat should use.
     */
    void createGroup(final CreateGroupEntityWrap groupEntityWrap, final TIMConversationType type);

    void sendShareData(ShareDataEntity shareDataEntity);

    void sendUserCard(UserInfoEntity userInfoEntity);

    void startChat(final UserInfoEntity userInfo, TIMConversationType convType);

    void sendMessage(ChatMessage message);

    void sendTimMessage(TIMMessage timMessage);

    void sendFile(String path);

    void loadGroups(final String content, final HttpBaseSubscriber<List<GroupInfoEntity>> subscriber);

    /**
     * original selects whether the image at path is sent at its original size.
     */
    void sendImageMessage(boolean original, String path);

    /**
     * Collapses a whole receipt list into one read or unread answer.
     */
    boolean isReceiptsRead(List<TIMMessageReceipt> receiptList);

    /**
     * Produces styled text from a plain string, as a SpannableStringBuilder ready for a TextView.
     */
    SpannableStringBuilder formatMention(String contentStr);

    CommonConversation getConversation();

    void cacheVideoInfo(int cid);

    void fetchMembers(int i, HttpBaseSubscriber<Object> subscriber);

    /**
     * The subscriber is a raw type, so its result type is not checked at compile time.
     */
    void fetchGroupNumber(final int groupId, final String imid, HttpBaseSubscriber subscriber);

    void sendVideoRoomInvite(ShareInviteEntity shareInviteEntity);

    void removeFromBlacklist(final UserInfoEntity userInfo);

    String resolveUrl(String url);

    void applyFriend();

    void recallMessage(int type);

    void markConversationRead();

    boolean isImBlack();

    void showNetWorkError();

    /**
     * Reports whether the current TIM conversation is a single or group chat.
     */
    TIMConversationType getConversationType();
}
