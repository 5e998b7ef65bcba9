/*
 * Supplies VideoNumberAddOrDeleteActivity with its presenter. The constructor stores a provider,
 * and each injection call takes a value from it with get() and writes it into the activity's
 * package-visible mVideoNumberAddOrDeletePresenter field.
 */
package com.cyvaza.wt.ui.activities.video;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.FriendListPresenter3;
public final class VideoNumberAddOrDeleteActivity_MembersInjector implements MembersInjector<VideoNumberAddOrDeleteActivity> {
    private final Provider<FriendListPresenter3> mVideoNumberAddOrDeletePresenterProvider;

    public VideoNumberAddOrDeleteActivity_MembersInjector(Provider<FriendListPresenter3> mVideoNumberAddOrDeletePresenterProvider) {
        // This null check only runs when the JVM has assertions enabled; otherwise a null provider
        // fails later, at the first get().
        assert mVideoNumberAddOrDeletePresenterProvider != null;
        this.mVideoNumberAddOrDeletePresenterProvider = mVideoNumberAddOrDeletePresenterProvider;
    }

    public static MembersInjector<VideoNumberAddOrDeleteActivity> create(Provider<FriendListPresenter3> mVideoNumberAddOrDeletePresenterProvider) {
        return new VideoNumberAddOrDeleteActivity_MembersInjector(mVideoNumberAddOrDeletePresenterProvider);
    }

    @Override
    public void injectMembers(VideoNumberAddOrDeleteActivity instance) {
        // Unlike the static helper below, this entry point rejects a null activity with an
        // explicit message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mVideoNumberAddOrDeletePresenter = mVideoNumberAddOrDeletePresenterProvider.get();
    }

    public static void injectMVideoNumberAddOrDeletePresenter(VideoNumberAddOrDeleteActivity instance, Provider<FriendListPresenter3> mVideoNumberAddOrDeletePresenterProvider) {
        instance.mVideoNumberAddOrDeletePresenter = mVideoNumberAddOrDeletePresenterProvider.get();
    }
}
