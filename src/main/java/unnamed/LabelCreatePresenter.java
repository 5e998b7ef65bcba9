/*
 * Declares the presenter call that creates a label from a name and description.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface LabelCreatePresenter extends MvpPresenter<LabelCreateView> {
    void createLabel(String labelName, String descInfo);
}
