/*
 * Reads and refreshes the AR filter and model data that the video recorder keeps as JSON in
 * VideoRecordPrefs. initFilters fetches a TypeFilterEntity for the current Unity version, stores
 * it, passes its JSON to Unity3DManager.initAssets and reports it to the view. getArModels later
 * parses that same stored string and returns one of its model groups. loadFilterList parses a
 * separate stored filter array into the filterList cache and starts Unity asset loading from the
 * stored model list.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.unity3d.ARFilterEntity;
import com.cyvaza.wt.data.unity3d.ARModelEntity;
import com.cyvaza.wt.data.unity3d.TypeFilterEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArFilterPresenter extends MvpNullObjectBasePresenter<ArFilterView> implements ArFilterContract {
	private UserRelationApi dataManager;
	
	/**
	 * Cache filled by loadFilterList; it is reparsed only when empty or when a sync is requested,
	 * otherwise the same list object is returned.
	 */
	private ArrayList<ARFilterEntity> filterList = new ArrayList<>();
	
	public ArFilterPresenter(final UserRelationApi dataManager) {
		this.dataManager = dataManager;
	}
	
	
	@Override
	public ArrayList<ARModelEntity> getArModels(int index) {
		// This is the string that initFilters saves with setTypeFilterList, so the method returns
		// null until a refresh has succeeded once.
		String filterStr = VideoRecordPrefs.getInstance(WtApp.getAppContext()).getTypeFilterList();
		Logger.debug("unity", "filterStr = " + filterStr);
		if (TextUtils.isEmpty(filterStr)) {
			return null;
		}
		TypeFilterEntity typeFilterEntity = new Gson().fromJson(filterStr, TypeFilterEntity.class);
		List<ARModelEntity> mList;
		// The index picks one group of the parsed entity: 1 gives the AR list, 2 the RL list and 3
		// the SYS list. Any other value returns null, for example index 0 or 4.
		if (1 == index) {
			mList = typeFilterEntity.getAR();
		} else if (2 == index) {
			mList = typeFilterEntity.getRL();
		} else if (3 == index) {
			mList = typeFilterEntity.getSYS();
		} else {
			return null;
		}
		
		if (CollectionUtils.isEmpty(mList)) {
			return null;
		} else {
			// Each entry is marked NORMAL_ENTITY in place, so the caller always receives models
			// with that entity type. A freshly parsed entity is built on every call, so nothing
			// from a previous call is changed.
			for (ARModelEntity arModelEntity : mList) {
				arModelEntity.setEntityType(ARModelEntity.NORMAL_ENTITY);
			}
			// The cast only works if the parsed list is an ArrayList at runtime; any other List
			// type would throw ClassCastException here.
			return (ArrayList<ARModelEntity>) mList;
		}
	}
	
	@Override
	public ArrayList<ARFilterEntity> getFilterList(boolean needSync) {
		return null;
	}
	
	@Override
	public ArrayList<ARFilterEntity> loadFilterList(boolean needSync) {
		// With a non-empty cache and needSync false, the method returns the cached list without
		// reading preferences at all.
		if (CollectionUtils.isEmpty(filterList) || needSync) {
			String filterString = VideoRecordPrefs.getInstance(WtApp.getAppContext()).getNewFilterList();
			if (TextUtils.isEmpty(filterString)) {
				return null;
			}
			try {
				JSONArray jsonArray = new JSONArray(filterString);
				// The cache is replaced by a fresh list before parsing, so filters from an earlier
				// parse do not pile up.
				filterList = new ArrayList<>();
				Gson gson = new Gson();
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						// Each element is parsed on its own. If an element is not a JSON object,
						// or Gson rejects it, only that element is skipped and logged, and the
						// rest are kept.
						ARFilterEntity arFilterEntity = gson.fromJson(((JSONObject) jsonArray.get(i)).toString(), ARFilterEntity.class);
						filterList.add(arFilterEntity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Once the filters are parsed, Unity assets are started. With no stored model
				// list, refreshFilters(true) is asked for instead of initAssets.
				String modelString = VideoRecordPrefs.getInstance(WtApp.getAppContext()).getNewModelList();
				if (TextUtils.isEmpty(modelString)) {
					Unity3DManager.getInstance().refreshFilters(true);
				} else {
					Unity3DManager.getInstance().initAssets(modelString);
				}
			} catch (JSONException e) {
				Logger.error(e.toString());
				return null;
			}
		}
		return filterList;
	}
	
	@Override
	public void initFilters() {
		getView().showLoadingDialog();
		// Requests the type filter for the Unity version reported by Unity3DManager; the work runs
		// on an IO thread and the result arrives on the main thread.
		VideoRepository.getTypeFilter(Unity3DManager.getInstance().getUnityVersion())
			.compose(SchedulerTransformers.<TypeFilterEntity>ioToMainThread())
			.subscribe(new HttpBaseSubscriber<TypeFilterEntity>() {
				@Override
				protected void _next(@Nullable TypeFilterEntity filterEntity) {
					onFilterLoaded(filterEntity);
				}
				
				@Override
				protected void _onError(Throwable e) {
					Logger.debug("initFilter: " + e.getMessage());
					// A failed request is reported to the view as a null entity, the same signal
					// used for an empty result.
					getView().refreshTypeFilterListSuccess(null);
				}
				
				protected void onFilterLoaded(@Nullable TypeFilterEntity filterEntity) {
					// A null entity or an empty AR list stores nothing, so the previously saved
					// filter data stays in place.
					if (filterEntity == null) {
						getView().refreshTypeFilterListSuccess(null);
						return;
					}
					List<ARModelEntity> mList = filterEntity.getAR();
					if (CollectionUtils.isEmpty(mList)) {
						getView().refreshTypeFilterListSuccess(null);
						return;
					}
					String modelStr = JsonUtils.toJson(mList);
					String filterStr = JsonUtils.toJson(filterEntity);
					Logger.debug("refresh modelStr = " + modelStr);
					Logger.debug("refresh filterStr = " + filterStr);
					// Two strings are saved: the AR model list on its own, and the whole entity.
					// getArModels reads the whole entity back.
					VideoRecordPrefs.getInstance(WtApp.getAppContext()).setTestTypeFilterModelList(modelStr);
					VideoRecordPrefs.getInstance(WtApp.getAppContext()).setTypeFilterList(filterStr);
					// Here initAssets gets the JSON of the whole entity, whereas loadFilterList
					// passes it the stored model-list string.
					Unity3DManager.getInstance().initAssets(filterStr);
					getView().refreshTypeFilterListSuccess(filterEntity);
				}
			});
	}
}
