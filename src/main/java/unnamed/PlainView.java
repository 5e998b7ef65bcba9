/*
 * Only combines LoadingView, ErrorView and MvpView; no methods of its own.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PlainView extends LoadingView, ErrorView, MvpView {
}
