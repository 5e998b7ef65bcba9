package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Contract for deleting a label, and for changing its name and friends.
 */
public interface InvitePresenter extends MvpPresenter<LabelEditView> {
    void deleteLabel(int labelId);

    void modifyLabel(int labelId, String labelName, String labelFriends);
}
