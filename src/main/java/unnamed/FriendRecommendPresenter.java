/*
 * Contract for loading recommended friends, on top of shared friend actions.
 */
package unnamed;

public interface FriendRecommendPresenter extends FriendActionPresenter<RecommendFriendView> {
    void loadRecommendFriends();
}
