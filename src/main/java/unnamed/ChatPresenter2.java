/*
 * Presenter contract over BlankMvpView that adds no methods of its own.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ChatPresenter2 extends MvpPresenter<BlankMvpView> {

}
