package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.DeleteFriendEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.message.CommonConversation;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * The conversation list: new messages, the list itself, and the outcome of friend and blacklist
 * actions taken from it.
 */
public interface ConversationListView extends LoadingView, ErrorView, MvpView {
    void updateMessage(TIMMessage message);
    void initListData(List<CommonConversation> data);
    void setUpdateSuccess(Object success);
    void addInBlackSuccess();
    void setAddFriendSuccess(RelationEntity relation);
    void setDeleteFriendSuccess(DeleteFriendEntity entity);
    void passApply(RelationEntity relation);
    void cancleRetionSuccess(RelationEntity relation);
    void handleGetUserInfoSuccess(UserInfoEntity userInfo);
}
