package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Presenter contract for PlainView. It adds nothing to MvpPresenter.
 */
public interface GroupSettingPresenter extends MvpPresenter<PlainView> {

}
