/*
 * Static gateway to the group API. Each call takes GroupApi from the ServiceLocator and unwraps
 * the HTTP result envelope with HttpResultTransformer. It then parses the string payload as a
 * GroupInfoEntity list, a single GroupInfoEntity, or a plain String.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

import java.util.List;

public class GroupRepository {

    public static Observable<List<GroupInfoEntity>> getMyGroups() {
        // The list request passes a fixed 0 as its argument. getGroupInfo passes the same fixed 0
        // alongside the imid.
        return getGroupApi().getGroupList(0)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(GroupInfoEntity.class));
    }

    /**
     * Disband and leave both parse the payload with an untyped ObjectParseFunc<String>, so callers
     * receive the result as a String.
     */
    public static Observable<String> disbandGroup(int groupId) {
        return getGroupApi().disbandGroup(groupId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<String>());
    }

    public static Observable<GroupInfoEntity> getGroupInfo(String imid) {
        return getGroupApi().getGroupInfo(0, imid)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(GroupInfoEntity.class));
    }

    private static GroupApi getGroupApi() {
        return ServiceLocator.getInstance().getGroupApi();
    }

    public static Observable<String> leaveGroup(int groupId) {
        return getGroupApi().leaveGroup(groupId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<String>());
    }
}
