/*
 * Reports whether the system build.prop, read fresh on every call, defines ro.build.version.emui;
 * a read failure yields false.
 */
package unnamed;

import java.io.IOException;

public class EmuiChecker {
    public static boolean isEmui() {
        boolean result = false;
        try {
            final BuildPropReader reader = BuildPropReader.getInstance();
            result = reader.getProperty("ro.build.version.emui", null) != null;
        } catch (final IOException e) {
            // Ignore and return false.
        }
        return result;
    }

}
