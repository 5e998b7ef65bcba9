/*
 * Pure combination of LoadingView, ErrorView and MvpView with no added methods.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CommonView extends LoadingView, ErrorView, MvpView {
}
