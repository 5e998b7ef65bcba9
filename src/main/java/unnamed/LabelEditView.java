/*
 * MVP view that receives the index of a deleted label and a renamed label's index and name.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface LabelEditView extends LoadingView, ErrorView, MvpView {
    void deleteLabelSuccess(int labelIndex);            //标签删除成功

    void modifyLabelSuccess(int index, String labelName);//修改标签成功



}
