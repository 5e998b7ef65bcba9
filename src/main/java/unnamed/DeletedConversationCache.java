/*
 * Keeps an in-memory set of imids whose conversations are marked deleted and mirrors it to a table
 * through DeleteConversationUserDao. loadFromDb fills the set from the stored rows once per login
 * and then sets the shared initialized flag. isDeleted, markDeleted and unmarkDeleted work on the
 * set and only log when called before that flag is set. reset empties the set and clears the flag,
 * so the next loadFromDb reads the table again.
 */
package unnamed;

import rx.functions.Func1;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.db.dao.DeleteConversationUserDao;
import com.cyvaza.wt.data.db.model.DeleteConversationUser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeletedConversationCache {

    /**
     * Becomes true only when the load's onNext runs, not when loadFromDb is called; volatile makes
     * that write visible to threads that read it.
     */
    private static volatile boolean initialized = false;
    private static final Set<String> deletedImids = new HashSet<String>();

    public static void reset() {
        initialized = false;
        deletedImids.clear();
    }

    public static boolean isDeleted(String imid) {
        ensureInitialized();
        return deletedImids.contains(imid);
    }

    /**
     * Skips the query when no user is logged in or when a load has already delivered its result.
     */
    public static void loadFromDb() {
        //保证数据只加载一次
        if (LoginPrefs.getInstance(WtApp.getAppContext()).getIsLogin() && !initialized) {
            DeleteConversationUserDao.getAll()
                    .map(new Func1<List<DeleteConversationUser>, Set<String>>() {
                        @Override
                        public Set<String> call(List<DeleteConversationUser> deleteConversationUserList) {
                            Set<String> set = new HashSet<>();
                            // An empty table still yields an empty set, so onNext runs and marks
                            // the cache initialized.
                            if (!CollectionUtils.isEmpty(deleteConversationUserList)) {
                                for (DeleteConversationUser db : deleteConversationUserList) {
                                    set.add(db.imid());
                                }
                            }
                            return set;
                        }
                    }).compose(SchedulerTransformers.<Set<String>>singleThreadTransformer())
                    .subscribe(new BaseSubscriber<Set<String>>() {
                        @Override
                        public void onNext(Set<String> set) {
                            initialized = true;
                            // The database rows are merged with imids marked while the load was
                            // running, so afterwards the set holds both.
                            set.addAll(deletedImids);
                            deletedImids.clear();
                            deletedImids.addAll(set);
                        }
                    });
        }
    }

    public static void markDeleted(String imid) {
        ensureInitialized();
        // The contains check keeps a repeated mark from saving a second row for the same imid;
        // unmarkDeleted likewise deletes only an imid the set holds.
        if (!deletedImids.contains(imid)) {
            deletedImids.add(imid);
            DeleteConversationUserDao.save(imid)
                    .compose(SchedulerTransformers.<Long>singleThreadTransformer())
                    .subscribe(new BaseSubscriber<Long>());
        }
    }

    public static void unmarkDeleted(String imid) {
        ensureInitialized();
        if (deletedImids.contains(imid)) {
            deletedImids.remove(imid);
            DeleteConversationUserDao.delete(imid)
                    .compose(SchedulerTransformers.<Integer>singleThreadTransformer())
                    .subscribe(new BaseSubscriber<Integer>());
        }
    }

    /**
     * Only logs; it neither loads nor throws, so early callers get answers from whatever the set
     * holds at that moment.
     */
    private static void ensureInitialized() {
        if (!initialized) {
            Logger.logWithTag("ConversationCacheManager", "un init exception");
        }
    }
}
