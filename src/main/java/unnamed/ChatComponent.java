/*
 * Declares a Dagger component that fills the injectable members of eight chat and message screens,
 * using bindings from UseCaseModule and from the provision methods AppComponent exposes. A caller
 * builds the component with an AppComponent, then passes each already created activity to the
 * matching inject overload. That overload sets the activity's members only and never constructs
 * the activity itself.
 */
package unnamed;

import com.cyvaza.wt.di.PerActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupAddFriendActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupMesDetailActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupNumberDeleteActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupSelectFriendActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.message.ImagePreviewActivity;
import com.cyvaza.wt.ui.activities.message.MessageSearchActivity;
import com.cyvaza.wt.ui.activities.message.ViewImageMessageActivity;

import dagger.Component;

/**
 * Each target type needs its own overload here, because Dagger picks the members to fill from the
 * static type of the argument.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = {UseCaseModule.class})
public interface ChatComponent {
    void inject(ChatMesActivity activity);

    void inject(ViewImageMessageActivity activity);

    void inject(ImagePreviewActivity activity);

    void inject(ChatGroupMesDetailActivity activity);

    void inject(ChatGroupAddFriendActivity activity);

    void inject(ChatGroupSelectFriendActivity activity);

    void inject(ChatGroupNumberDeleteActivity activity);

    void inject(MessageSearchActivity activity);
}
