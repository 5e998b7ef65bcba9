/*
 * In-memory LRU store of decoded bitmaps keyed by URL. It is sized to one eighth of the heap
 * limit, with each entry's weight counted in kilobytes, and all access goes through synchronized
 * get and put on one lazily built instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapMemoryCache {

    private LruCache<String, Bitmap> cache;
    int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);

    private static BitmapMemoryCache instance;

    /**
     * 采用单例，获取实例对象
     */
    public static BitmapMemoryCache getInstance() {
        if (instance == null) {
            synchronized (BitmapMemoryCache.class) {
                if (instance == null) {
                    instance = new BitmapMemoryCache();
                }
            }
        }
        return instance;
    }

    private BitmapMemoryCache() {
        Logger.log("最大内存为:" + maxKb);
        if (cache == null) {
            // Example: a 256 MB heap limit gives maxKb 262144 and a capacity of 32768 KB; a
            // 1080x1920 bitmap with 4 bytes per pixel weighs 4320*1920/1024 = 8100 KB.
            cache = new LruCache<String, Bitmap>(maxKb / 8) {
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight() / 1024;
                }

                @Override
                protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                }
            };
        }
    }

    public synchronized Bitmap getBitmap(String url) {
        return url == null ? null : cache.get(url);
    }

    public synchronized void putBitmap(String key, Bitmap bitmap) {

        // An existing entry is kept and the new bitmap dropped; null keys or bitmaps are ignored.
        if (key == null || cache.get(key) == null) {
            if (key != null && bitmap != null) {
                cache.put(key, bitmap);
            }
        } else {
            Logger.log("已经有缓存了");
        }
    }

}
