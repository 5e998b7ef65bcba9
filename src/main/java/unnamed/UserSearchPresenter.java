package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Presenter contract for PlainViewE. It adds nothing to MvpPresenter.
 */
public interface UserSearchPresenter extends MvpPresenter<PlainViewE>{

}
