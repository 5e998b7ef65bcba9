/*
 * Presenter contract bound to SimpleMvpView that adds no methods beyond MvpPresenter.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface CommonPresenter extends MvpPresenter<SimpleMvpView> {
}
