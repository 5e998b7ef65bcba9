/*
 * Exposes four app-wide objects from AppServiceModule to dependent components, as a Singleton
 * Dagger component.
 */
package unnamed;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppServiceModule.class})
public  interface AppComponent {

    CommonApi apiService();

    UserRelationApi repository();

    AccountApi sessionStore();

    SettingsStore configStore();
}
