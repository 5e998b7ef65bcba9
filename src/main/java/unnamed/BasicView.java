/*
 * Has no methods of its own, only inheriting LoadingView, ErrorView and MvpView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface BasicView extends LoadingView, ErrorView, MvpView {
}
