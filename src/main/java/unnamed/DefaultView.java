/*
 * No added methods; it exists only as LoadingView, ErrorView and MvpView together.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface DefaultView extends LoadingView, ErrorView, MvpView {
}
