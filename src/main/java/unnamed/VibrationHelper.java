/*
 * Vibrates the device once for 100 ms with no initial delay and no repeat, using the system
 * vibrator from the application context.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.cyvaza.wt.WtApp;

public class VibrationHelper {

    private static final long[] vibratePattern = {0L, 100L};

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) WtApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(vibratePattern, -1);
    }
}
