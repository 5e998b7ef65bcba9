/*
 * Declares a Dagger component whose inject overloads fill the members of five activities and three
 * fragments, drawing bindings from DomainModule and from what AppComponent exposes. Fragments are
 * injected through the same component type as the activities. Each object is filled only when its
 * own overload is called with that object.
 */
package unnamed;

import com.cyvaza.wt.di.PerActivity;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.common.MainUpdateActivity;
import com.cyvaza.wt.ui.activities.common.MayKnownWeTooerActivity;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.activities.common.TopVideoNewActivity;
import com.cyvaza.wt.ui.fragments.ARVideoFragment;
import com.cyvaza.wt.ui.fragments.ConversationListFragment;
import com.cyvaza.wt.ui.fragments.FirstPageFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {DomainModule.class})
public interface MainComponent {
    void inject(MainActivity activity);

    void inject(ConversationListFragment fragment);

    void inject(ARVideoFragment fragment);

    void inject(NearbyWeTooActivity activity);

    void inject(MayKnownWeTooerActivity activity);

    void inject(MainUpdateActivity activity);

    void inject(TopVideoNewActivity activity);


    void inject(FirstPageFragment fragment);
}
