/*
 * Holds group info entities in a concurrent map keyed by imid and keeps the groups table in step
 * through GroupsDao. loadAllGroups seeds the map from the table, then fetches the user's groups
 * from GroupRepository, overwriting entries by imid and saving them back. loadGroupInfo fetches
 * one group and stores it through replaceGroup before telling the listener. cacheGroup,
 * replaceGroup, renameGroup and removeGroup each change one entry and the table, while getGroup
 * reads only the map and clear empties only the map.
 */
package unnamed;

import rx.functions.Func1;
import rx.functions.Action1;
import rx.Subscription;
import rx.Observable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.db.dao.GroupsDao;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupInfoCache {

    private static final Map<String, GroupInfoEntity> groupCache = new ConcurrentHashMap<String, GroupInfoEntity>();

    /**
     * The returned Subscription lets the caller unsubscribe. A null entity ends with no listener
     * call, neither success nor error. A non-null one is stored before the listener hears of it,
     * so getGroup already returns it inside onGetGroupInfoSuccess.
     */
    public static Subscription loadGroupInfo(final String imid, final GroupInfoListener listener) {
        return GroupRepository.getGroupInfo(imid)
                .compose(SchedulerTransformers.<GroupInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<GroupInfoEntity>() {
                    @Override
                    protected void _next(@Nullable GroupInfoEntity groupInfoEntity) {
                        handleGroupInfo(groupInfoEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        if (listener != null) {
                            listener.onGetGroupInfoError(e);
                        }
                    }

                    protected void handleGroupInfo(@Nullable GroupInfoEntity groupInfoEntity) {
                        if (groupInfoEntity != null) {
                            replaceGroup(imid, groupInfoEntity);
                            if (listener != null) {
                                listener.onGetGroupInfoSuccess(groupInfoEntity);
                            }
                        }
                    }
                });
    }

    public static void clear() {
        groupCache.clear();
    }

    public static void cacheGroup(GroupInfoEntity groupInfoEntity) {
        if (groupInfoEntity != null) {
            // Keyed by the entity's own imid, so a later put for the same imid replaces the entry.
            groupCache.put(groupInfoEntity.getImid(), groupInfoEntity);
            GroupsDao.saveOrUpdate(groupInfoEntity);
        }
    }

    public static void removeGroup(String imid) {
        groupCache.remove(imid);
        GroupsDao.delByImid(imid)
                .compose(SchedulerTransformers.<Integer>ioToIo())
                .subscribe(new BaseSubscriber<Integer>());
    }

    /**
     * The lookup uses the imid argument but the put uses the entity's own imid; when they differ,
     * the existence check looks at a different entry than the one written. A previously cached
     * entry leads to an update by imid, and none leads to saveOrUpdate, which covers a group not
     * yet stored.
     */
    public static void replaceGroup(String imid, GroupInfoEntity groupInfoEntity) {
        if (TextUtils.isEmpty(imid) || groupInfoEntity == null) {
            return;
        }
        GroupInfoEntity group = groupCache.get(imid);
        groupCache.put(groupInfoEntity.getImid(), groupInfoEntity);
        if (group != null) {
            GroupsDao.updateByImid(groupInfoEntity)
                    .compose(SchedulerTransformers.<Integer>ioToMainThread())
                    .subscribe(new BaseSubscriber<Integer>());
        } else {
            GroupsDao.saveOrUpdate(Arrays.asList(groupInfoEntity));
        }
    }

    public static void renameGroup(String imid, String name) {
        if (TextUtils.isEmpty(imid) || TextUtils.isEmpty(name)) {
            return;
        }
        // Only a cached group is renamed. The cached object is changed in place, so anyone holding
        // it from getGroup sees the new name, and an uncached imid changes neither the map nor the
        // table.
        GroupInfoEntity groupInfoEntity = groupCache.get(imid);
        if (groupInfoEntity != null) {
            groupInfoEntity.setName(name);
            GroupsDao.updateByImid(groupInfoEntity)
                    .compose(SchedulerTransformers.<Integer>ioToMainThread())
                    .subscribe(new BaseSubscriber<Integer>());
        }
    }

    public static GroupInfoEntity getGroup(String imid) {
        return groupCache.get(imid);
    }

    public static void loadAllGroups() {
        // The stored rows reach the map first, so getGroup answers from the table while the
        // network call runs. The flatMap ignores the table's list and switches to the remote one,
        // which overwrites entries with the same imid; groups present only in the table stay in
        // the map.
        GroupsDao.getAll()
                .doOnNext(new Action1<List<GroupInfoEntity>>() {
                    @Override
                    public void call(List<GroupInfoEntity> groupInfoEntities) {
                        if (!CollectionUtils.isEmpty(groupInfoEntities)) {
                            for (GroupInfoEntity groupInfoEntity : groupInfoEntities) {
                                groupCache.put(groupInfoEntity.getImid(), groupInfoEntity);
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<GroupInfoEntity>, Observable<List<GroupInfoEntity>>>() {
                    @Override
                    public Observable<List<GroupInfoEntity>> call(List<GroupInfoEntity> groupInfoEntities) {
                        return GroupRepository.getMyGroups();
                    }
                })
                .doOnNext(new Action1<List<GroupInfoEntity>>() {
                    @Override
                    public void call(List<GroupInfoEntity> groupInfoEntities) {
                        if (!CollectionUtils.isEmpty(groupInfoEntities)) {
                            for (GroupInfoEntity groupInfoEntity : groupInfoEntities) {
                                groupCache.put(groupInfoEntity.getImid(), groupInfoEntity);
                            }
                            GroupsDao.saveOrUpdate(groupInfoEntities);
                        }
                    }
                })
                .compose(SchedulerTransformers.<List<GroupInfoEntity>>ioToMainThread())
                .subscribe(new BaseSubscriber<List<GroupInfoEntity>>());
    }

    public interface GroupInfoListener {
        void onGetGroupInfoSuccess(GroupInfoEntity groupInfoEntity);

        void onGetGroupInfoError(Throwable e);
    }
}
