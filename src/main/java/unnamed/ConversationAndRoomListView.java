/*
 * Unlike most sibling views it leaves out LoadingView, extending only ErrorView and MvpView. Video
 * room lists and conversation lists arrive through separate callbacks.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;
import com.cyvaza.wt.data.message.CommonConversation;

import java.util.List;

public interface ConversationAndRoomListView extends ErrorView, MvpView {
    void onGetVideoRoomList(List<VideoChatInviteEntity> videoRoomList);
    void onGetConversationList(List<CommonConversation> conversationList);
}
