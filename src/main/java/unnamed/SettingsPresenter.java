package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Presenter contract for PlainViewB. It adds nothing to MvpPresenter.
 */
public interface SettingsPresenter extends MvpPresenter<PlainViewB>{

}
