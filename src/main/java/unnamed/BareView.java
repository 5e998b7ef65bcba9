/*
 * Declares no methods of its own; it only joins LoadingView, ErrorView and MvpView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface BareView extends LoadingView, ErrorView, MvpView {
}
