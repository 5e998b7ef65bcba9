package unnamed;

import com.cyvaza.wt.data.unity3d.ARFilterEntity;
import com.cyvaza.wt.data.unity3d.ARModelEntity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import java.util.ArrayList;

/**
 * AR models and filters of the recording screen, read from the stored lists; initFilters fetches
 * them again.
 */
public interface ArFilterContract extends MvpPresenter<ArFilterView> {
    ArrayList<ARModelEntity> getArModels(int index);
    ArrayList<ARFilterEntity> getFilterList(boolean needSync);
    ArrayList<ARFilterEntity> loadFilterList(boolean needSync);
    void initFilters();
}
