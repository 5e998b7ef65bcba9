/*
 * Presenter contract for a FriendListView2 that loads friends and labels and deletes a label, the
 * label load reporting to a caller-supplied subscriber.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.LabelListEntity;

import java.util.List;

public interface LabelListPresenter extends MvpPresenter<FriendListView2> {

    void loadFriendList();

    void loadLabelList(HttpBaseSubscriber<List<LabelListEntity>> friendListSubscription);

    void deleteLabel(Integer labelId,int which);
}
