/*
 * MVP view that receives the result of creating a label.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface LabelCreateView extends LoadingView, ErrorView, MvpView {

    void createLabelSuccess(Object data);


}
