/*
 * Connects the app to the Unity player by sending string messages to a Unity object named
 * "NativeBridge" to select, load, mute and log assets. It also fetches AR filter lists from
 * VideoRepository, passing the stored Unity version, turns them into JSON, caches that JSON in
 * VideoRecordPrefs and, when asked, hands it to Unity through initAssets. setUnityVersion has to
 * run before refreshFilters or initFilters, because both send the static version field with the
 * request. When its request fails, initFilters falls back to the cached type-filter JSON.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.unity3d.ARFilterEntity;
import com.cyvaza.wt.data.unity3d.ARModelEntity;
import com.cyvaza.wt.data.unity3d.TypeFilterEntity;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Unity3DManager {

    /**
     * Static, so every caller shares it; it stays null until setUnityVersion is called and is sent
     * as-is with both filter requests.
     */
    private static String sUnityVersion;

    /**
     * The instance is created by the nested holder class, which is initialised when this method
     * first touches it.
     */
    public static synchronized Unity3DManager getInstance(){
        return Unity3DManagerHolder.INSTANCE;
    }

    /**
     * Unity3D加载本地的模型文件
     *
     * @param assetId
     *         模型的id
     */
    public void loadAssets(int assetId) {
        Logger.log("Unity3DManager", "loadAssets assetsId =" + assetId);
        // Unity receives the id as a decimal string, for example 12 becomes "12", in its
        // AndroidSelectAssetObject method.
        UnityPlayer.UnitySendMessage("NativeBridge", "AndroidSelectAssetObject", String.valueOf(assetId));
    }

    public void setUnityVersion(String unityVer) {
        sUnityVersion = unityVer;
    }

    public void refreshFilters(final boolean isLoadModels) {
        Logger.log("sUnityVersion = " + sUnityVersion);
        // A failed request is only logged, so the previously stored model and filter lists stay as
        // they were.
        VideoRepository.getArFilters(sUnityVersion).compose(SchedulerTransformers.<List<ARFilterEntity>>ioToMainThread()).subscribe(new HttpBaseSubscriber<List<ARFilterEntity>>() {
            @Override
            protected void _next(@Nullable List<ARFilterEntity> ARFilterEntities) {
                refreshFilterList(ARFilterEntities);
            }
            @Override
            protected void _onError(Throwable e) {
                Logger.log("initFilter: "+e.getMessage());
            }

            // Flattens the model lists of all filters into one list and skips filters whose list
            // is empty; for example, filters with 2, 0 and 3 models give 5 models. If no filter
            // has any model, nothing is stored and Unity is not called.
            protected void refreshFilterList(@Nullable List<ARFilterEntity> entities) {
                if (entities != null) {
                    List<ARModelEntity> allArModelList = new ArrayList<>();
                    for (ARFilterEntity data:entities) {
                        List<ARModelEntity> filterArModelList = data.getList();
                        if (!CollectionUtils.isEmpty(filterArModelList)) {
                            for (ARModelEntity filterModelData : filterArModelList) {
                                allArModelList.add(filterModelData);
                            }
                        }
                    }
                    if (!CollectionUtils.isEmpty(allArModelList)) {
                        // 转化AR模型的list
                        String newModelStr = JsonUtils.toJson(allArModelList);
                        // 转化AR滤镜的list
                        String newFilterStr = JsonUtils.toJson(entities);

                        Logger.log("refresh modelStr = " + newModelStr);
                        Logger.log("refresh filterStr = " + newFilterStr);
                        // The two lists are written together, so the prefs hold a model list and a
                        // filter list taken from the same response.
                        VideoRecordPrefs.getInstance(WtApp.getAppContext()).setNewModelList(newModelStr);
                        VideoRecordPrefs.getInstance(WtApp.getAppContext()).setNewFilterList(newFilterStr);

                        // Unity receives the flattened model list, not the filter list.
                        if (isLoadModels){
                            Unity3DManager.getInstance().initAssets(newModelStr);
                        }
                    }

                }
            }
        });
    }

    public String getUnityVersion(){
        return sUnityVersion ;
    }


    /**
     * 初始化Asset
     */
    public void initAssets(String fileInfoList) {
        Logger.log("Unity3DManager", "initAssets Thread start_"+fileInfoList);
        UnityPlayer.UnitySendMessage("NativeBridge", "AndroidInitAssetsLoader", fileInfoList);
    }

    /**
     * Unlike refreshFilters, this requests the type-filter entity and composes it with the ioToIo
     * transformer.
     */
    public void initFilters(final boolean isLoadModels){
        Logger.log("Unity3DManager", "sUnityVersion = " + sUnityVersion);
        // 获取滤镜列表
        VideoRepository.getTypeFilter(sUnityVersion).compose(SchedulerTransformers.<TypeFilterEntity>ioToIo()).subscribe(new HttpBaseSubscriber<TypeFilterEntity>() {

            @Override
            protected void _next(@Nullable TypeFilterEntity typeFilterEntity) {
                refreshTypeFilter(typeFilterEntity);
            }
            @Override
            protected void _onError(Throwable e) {
                Logger.log("Unity3DManager", "initFilter: "+e.getMessage());
                // 获取网络数据失败，从缓存中获取
                String cacheTypeFilterList = VideoRecordPrefs.getInstance(WtApp.getAppContext()).getTypeFilterList();
                // With no cached list, the failure is reported to the crash reporter as an
                // IOException. With a cached list, that JSON goes to Unity whether or not
                // isLoadModels is set.
                if (TextUtils.isEmpty(cacheTypeFilterList)) {
                    CrashReporter.reportException(new IOException("get filterlist error and cache is null ," + e.getMessage()));
                } else {
                    Unity3DManager.getInstance().initAssets(cacheTypeFilterList);
                }
            }


            protected void refreshTypeFilter(@Nullable TypeFilterEntity typeFilterEntities) {
                if (typeFilterEntities != null) {
                    // 转化AR模型的list
                    List<ARModelEntity> arModelList = typeFilterEntities.getAR();
                    // The AR model list is stored under its own key only when it is non-empty. The
                    // whole entity is always serialized and stored, and that whole JSON, not the
                    // model list, is what Unity receives.
                    if (!CollectionUtils.isEmpty(arModelList)) {
                        String modelStr = JsonUtils.toJson(arModelList);
                        Logger.log("Unity3DManager", "refresh modelStr = " + modelStr);
                        VideoRecordPrefs.getInstance(WtApp.getAppContext()).setTestTypeFilterModelList(modelStr);
                    }
                    // 转化AR滤镜的list
                    String filterStr = JsonUtils.toJson(typeFilterEntities);
                    Logger.log("Unity3DManager", "refresh filterStr = " + filterStr);
                    VideoRecordPrefs.getInstance(WtApp.getAppContext()).setTypeFilterList(filterStr);
                    if (isLoadModels){
                        Unity3DManager.getInstance().initAssets(filterStr);
                    }

                }
            }
        });
    }

    public void muteAssets(boolean isPlaySound){
        Logger.log("Unity3DManager", "muteAssets");
        // Sends the flag to AndroidPauseAssetAudio as the text "true" or "false".
        UnityPlayer.UnitySendMessage("NativeBridge", "AndroidPauseAssetAudio", String.valueOf(isPlaySound));

    }

    public void cleanUpAssetsCache(boolean isNew){
        Logger.log("Unity3DManager", "cleanUpAssetsCache");
        // Its only effect is sending the flag as "true" or "false" to the ShowLog method of
        // NativeBridge.
        UnityPlayer.UnitySendMessage("NativeBridge", "ShowLog", String.valueOf(isNew));
    }

    /**
     * Holder class whose static field is initialised once, the first time getInstance reads it.
     */
    static class Unity3DManagerHolder{
        public static Unity3DManager INSTANCE = new Unity3DManager();
    }
}
