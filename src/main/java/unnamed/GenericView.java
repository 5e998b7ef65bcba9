/*
 * Adds nothing beyond the LoadingView, ErrorView and MvpView it extends.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface GenericView extends LoadingView, ErrorView, MvpView {
}
