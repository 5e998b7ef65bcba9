package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Contract for loading label data by id, and by invite parameters.
 */
public interface InvitePresenter extends MvpPresenter<LabelEditView> {
    void requestData(int labelId);

    /**
     * labelId is a String here but an int in requestData.
     */
    void requestDataWithParams(int inviteRole, String name, String labelId);
}
