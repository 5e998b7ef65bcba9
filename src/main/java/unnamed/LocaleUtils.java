/*
 * Picks a Locale from the settings code, makes it the JVM default and pushes it into the
 * application's Resources, so later string lookups use it.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.cyvaza.wt.WtApp;

import java.util.Locale;

/**
 * Applies the app language chosen in the settings: 1 simplified Chinese, 2 traditional Chinese,
 * 3 English.
 */
public class LocaleUtils {

    public static void setLocale(int type) {
        // Any type other than 2 or 3, 0 and negatives included, falls back to simplified Chinese.
        Locale locale = type == 2 ? Locale.TRADITIONAL_CHINESE : type == 3 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        Locale.setDefault(locale);
        Resources res = WtApp.getAppContext().getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        // Updates the application context's resources, so screens already built keep their old
        // text until they reload.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
