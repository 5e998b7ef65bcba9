/*
 * Declares a Dagger component that fills the members of six video screens from ProvidersModule and
 * AppComponent. VideoActivityComponentImpl in this package implements it, and there
 * VideoVisibleFriendActivity and VideoSelectVisibleActivity share one presenter provider.
 */
package unnamed;

import com.cyvaza.wt.di.PerActivity;
import com.cyvaza.wt.ui.activities.video.VideoLocationActivity;
import com.cyvaza.wt.ui.activities.video.VideoNotVisibleFriendActivity;
import com.cyvaza.wt.ui.activities.video.VideoNumberAddOrDeleteActivity;
import com.cyvaza.wt.ui.activities.video.VideoSelectVisibleActivity;
import com.cyvaza.wt.ui.activities.video.VideoSendActivity;
import com.cyvaza.wt.ui.activities.video.VideoVisibleFriendActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ProvidersModule.class})
public interface VideoActivityComponent {
    void inject(VideoNotVisibleFriendActivity activity);

    void inject(VideoVisibleFriendActivity activity);

    void inject(VideoLocationActivity activity);

    void inject(VideoNumberAddOrDeleteActivity activity);

    void inject(VideoSendActivity activity);

    void inject(VideoSelectVisibleActivity activity);
}
