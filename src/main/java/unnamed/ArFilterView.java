package unnamed;

import com.cyvaza.wt.data.unity3d.TypeFilterEntity;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * The recording screen's AR filter lists. A null entity means the refresh failed.
 */
public interface ArFilterView extends LoadingView, MvpView {

    void refreshTypeFilterListSuccess(TypeFilterEntity typeFilterEntity);
}
