/*
 * Has no methods of its own; only LoadingView, ErrorView and MvpView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SimpleView extends LoadingView, ErrorView, MvpView {
}
