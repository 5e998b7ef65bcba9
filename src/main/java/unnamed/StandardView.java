/*
 * Pure composite of LoadingView, ErrorView and MvpView, with nothing added.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface StandardView extends LoadingView, ErrorView, MvpView {
}
