/*
 * Group chat contract: voice recording steps from request through time updates, slide-out cancel
 * and stop. It also covers group info updates, message list loading and error display.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.message.ChatMessage;

import java.util.ArrayList;

public interface GroupChatView extends LoadingView, ErrorView, MvpView {
    void requestStartRecord();
    void handleStartRecordVoice();
    void handleUpdateRecordTime(int time);
    void handleMoveOutCancelRecording();
    void handleVoiceRecordStop();
    void handleVideoInfoSuccess(VideoInfoEntity dataEntity, boolean requestKick);
    void dismissRefreshing();
    void updateGroupInfo(GroupInfoEntity resultEntity);
    void showErrorMsg(String desc);
    void showNetWorkError();
    /**
     * These three query methods read the kick, disband and blacklist state back from the view
     * instead of receiving it.
     */
    boolean getGroupIsKick();
    boolean getIsGroupDisband();
    boolean getIsImBlack();
    void deleteBlackListSuccess();
    void sendImageMessageFileIllegal(int position);
    void initMessageList(ArrayList<ChatMessage> data, boolean loadMore);
}
