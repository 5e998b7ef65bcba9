/*
 * Presenter contract bound to PlainMvpView with no methods beyond MvpPresenter.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface MainPresenter extends MvpPresenter<PlainMvpView> {
}
