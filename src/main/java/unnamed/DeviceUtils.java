package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The id this install sends as device-id: the stored one, or a new random id that is stored at once.
 */
public class DeviceUtils {

    public static synchronized String getDeviceId(Context context) {
        AppInstallPrefs prefs = AppInstallPrefs.getInstance(context);
        String deviceId = prefs.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().toLowerCase();
            prefs.setDeviceId(deviceId);
        }
        return deviceId;
    }
}
