/*
 * Lazily created singleton that forwards every bitmap get and put to the disk cache CacheManager
 * keeps under the "ACache" cache folder.
 */
package unnamed;

import android.graphics.Bitmap;

import com.cyvaza.wt.WtApp;

public class BitmapCache {

    private static CacheManager cacheManager;

    private static volatile BitmapCache instance;

    /**
     * 单例模式，获取实例对象
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    // Assigned before instance is published, so any caller that sees instance also
                    // has a manager.
                    cacheManager = CacheManager.getInstance(WtApp.getAppContext());
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    public Bitmap getBitmap(String url) {
        return cacheManager.getBitmap(url);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        cacheManager.putBitmap(key, bitmap);
    }

}
