/*
 * Declares a presenter for a plain view that adds no calls of its own.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface EmptyPresenter2 extends MvpPresenter<PlainView> {

}
