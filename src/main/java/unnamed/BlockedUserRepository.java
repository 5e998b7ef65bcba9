/*
 * Fetches the mutual-friend list from the account API, unwraps the HTTP result envelope to its
 * string payload, and parses that payload into a list of UserInfoEntity.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class BlockedUserRepository {

    public static Observable<List<UserInfoEntity>> getMutualFriends() {
        return getUserApi().getMutualFriends()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(UserInfoEntity.class));
    }

    private static AccountApi getUserApi() {
        return ServiceLocator.getInstance().getAccountApi();
    }
}
