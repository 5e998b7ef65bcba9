package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvaza.wt.WtApp;

/**
 * The app's wrapper of the map SDK's location client: start() asks for fixes (with the address),
 * each fix goes to the callback set at that time, stop() ends the updates.
 */
public class LocationHelper {

    public interface OnLocationListener {
        void onLocation(BDLocation location);
    }

    private final LocationClient mClient;
    private OnLocationListener mCallback;

    public LocationHelper() {
        mClient = new LocationClient(WtApp.getAppContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mClient.setLocOption(option);
        mClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                OnLocationListener callback = mCallback;
                if (callback != null && location != null) {
                    callback.onLocation(location);
                }
            }
        });
    }

    public void setCallback(OnLocationListener callback) {
        mCallback = callback;
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
