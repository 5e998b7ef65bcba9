/*
 * Declares a user search call on top of the shared friend actions.
 */
package unnamed;

public interface UserSearchPresenter2 extends FriendActionPresenter<UserListView> {
    void searchUsers(String query);
}
