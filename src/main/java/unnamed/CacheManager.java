/*
 * Stores bitmaps and byte arrays as files in a cache folder, one file per key, and evicts least
 * recently used files once a file-count or byte limit would be passed. CacheManager reads and
 * writes the files, while DiskCache keeps the folder's totals and a per-file use-time map that
 * both reads and writes refresh. CacheCodec encodes bitmaps and parses an optional expiry header
 * at the front of a file. Instances are shared per folder and process, so every caller naming one
 * folder shares its counters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 图片缓存类，缓存到磁盘。
 */
public class CacheManager {
    private static Map<String, CacheManager> cacheInstances = new HashMap();
    private DiskCache diskCache;

    /**
     * Throws RuntimeException when the folder is missing and mkdirs fails.
     */
    private CacheManager(File cacheDir, long maxSize, int maxFileCount) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        } else {
            this.diskCache = new DiskCache(cacheDir, maxSize, maxFileCount);
        }
    }

    public static CacheManager getInstance(Context ctx) {
        return getInstanceNamed(ctx, "ACache");
    }

    public static CacheManager getInstanceNamed(Context context, String name) {
        File f = new File(context.getCacheDir(), name);
        // Limits are 50,000,000 bytes and Integer.MAX_VALUE files, so in practice only the byte
        // limit triggers eviction.
        return getInstanceForDir(f, 50000000L, Integer.MAX_VALUE);
    }

    public static CacheManager getInstanceForDir(File cacheDir, long maxSize, int maxFileCount) {
        // Reuses the manager for the same absolute folder in this process; the pid suffix from
        // processKey keeps processes apart.
        CacheManager instance = cacheInstances.get(cacheDir.getAbsoluteFile() + processKey());
        if (instance == null) {
            instance = new CacheManager(cacheDir, maxSize, maxFileCount);
            cacheInstances.put(cacheDir.getAbsolutePath() + processKey(), instance);
        }

        return instance;
    }

    private static String processKey() {
        return "_" + android.os.Process.myPid();
    }

    public void putBitmap(String key, Bitmap bitmap) {
        // Bitmaps go to disk as PNG at quality 100, with no expiry header added.
        this.putBytes(key, CacheManager.CacheCodec.bitmapToBytes(bitmap));
    }

    public void putBytes(String key, byte[] data) {
        // Overwrites any file already held for this key.
        File file = this.diskCache.getFile(key);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs in finally, so the file is counted and timestamped whether or not the write
            // succeeded.
            this.diskCache.recordFile(file);
        }

    }

    /**
     * Returns null when the file is missing, expired or unreadable; exceptions are printed and
     * swallowed.
     */
    public byte[] getBytes(String key) {
        byte[] data = null;
        RandomAccessFile RAFile = null;
        boolean expired = false;

        try {
            // touchFile refreshes the use time before reading, which makes eviction least recently
            // used rather than oldest written.
            File file = this.diskCache.touchFile(key);
            if (!file.exists()) {
                return data;
            }

            RAFile = new RandomAccessFile(file, "r");
            byte[] raw = new byte[(int) RAFile.length()];
            RAFile.read(raw);
            // Headerless content is returned whole; content with a header is returned without it,
            // and only while its lifetime lasts.
            if (!CacheManager.CacheCodec.isExpired(raw)) {
                data = CacheManager.CacheCodec.stripHeader(raw);
            } else {
                expired = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (RAFile != null) {
                try {
                    RAFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // 过期的缓存在关闭文件后删除
        if (expired) {
            this.remove(key);
        }
        return data;
    }

    /**
     * Null when getBytes finds no live data or the stored array is empty.
     */
    public Bitmap getBitmap(String key) {
        byte[] data = this.getBytes(key);
        return data == null ? null : CacheManager.CacheCodec.bytesToBitmap(this.getBytes(key));
    }

    public boolean remove(String key) {
        return this.diskCache.deleteFile(key);
    }

    /**
     * Keeps one folder's byte total and file count in atomic counters and each file's last use
     * time in a synchronized map; together these drive eviction in recordFile.
     */
    public class DiskCache {
        protected File cacheDir;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        private final long maxSize;
        private final int maxFileCount;
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap());

        private DiskCache(File cacheDir, long maxSize, int maxFileCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxFileCount = maxFileCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // The scan runs on its own thread, so the counters start at zero and include existing
            // files only once it finishes.
            this.scanExistingFiles();
        }

        private File touchFile(String key) {
            File file = this.getFile(key);
            Long updataTime = System.currentTimeMillis();
            // Written to the file too, so the order survives a restart when scanExistingFiles
            // reads lastModified back.
            file.setLastModified(updataTime);
            this.fileTimes.put(file, updataTime);
            return file;
        }

        private void scanExistingFiles() {
            (new Thread(new Runnable() {
                public void run() {
                    File[] files = CacheManager.DiskCache.this.cacheDir.listFiles();
                    if (files != null) {
                        int totalSize = 0;
                        int totalFileCount = 0;
                        int length = files.length;

                        for (int i = 0; i < length; ++i) {
                            File file = files[i];
                            totalSize = (int) ((long) totalSize + CacheManager.DiskCache.this.fileSize(file));
                            ++totalFileCount;
                            CacheManager.DiskCache.this.fileTimes.put(file, file.lastModified());
                        }

                        // Added rather than set, so totals from writes recorded before the scan
                        // finished are kept.
                        CacheManager.DiskCache.this.totalSize.addAndGet((long)totalSize);
                        CacheManager.DiskCache.this.fileCount.addAndGet(totalFileCount);
                    }

                }
            })).start();
        }

        // 记录新写入的文件，超出数量或大小限制时先删除最旧的文件
        private void recordFile(File file) {
            int curFileCount;
            // Each pass evicts one file and lowers the count by one until one more file fits; with
            // the Integer.MAX_VALUE limit the body never runs.
            for(curFileCount = this.fileCount.get(); curFileCount + 1 > this.maxFileCount; curFileCount = this.fileCount.addAndGet(-1)) {
                long sizeRemoved = this.evictOldest();
                this.totalSize.addAndGet(-sizeRemoved);
            }

            this.fileCount.addAndGet(1);
            long fileSize = this.fileSize(file);

            // Example: maxSize 50,000,000, a total of 49,900,000 and a 200,000-byte file evict
            // oldest files until the total is at most 49,800,000.
            for(long curTotalSize = this.totalSize.get(); curTotalSize + fileSize > this.maxSize; curTotalSize = this.totalSize.addAndGet(-this.evictOldest())) {
            }

            this.totalSize.addAndGet(fileSize);
            Long updateTime = System.currentTimeMillis();
            file.setLastModified(updateTime);
            this.fileTimes.put(file, updateTime);
        }

        // 删除最久未使用的文件，返回其大小
        private long evictOldest() {
            long fileSize = 0L;
            // Returns 0 when no file is tracked.
            if (this.fileTimes.isEmpty()) {
                return fileSize;
            } else {
                File oldest = null;
                Set<Map.Entry<File, Long>> entrys = this.fileTimes.entrySet();
                // Iterating a synchronized map's entry set needs the map's own lock held, or
                // concurrent puts could break the loop.
                synchronized(this.fileTimes) {
                    Long oldestTime = null;

                    for (Map.Entry<File, Long> entry : entrys) {
                        if (oldest == null) {
                            oldest = entry.getKey();
                            oldestTime = entry.getValue();
                        } else {
                            Long lastEditTime = entry.getValue();
                            if (lastEditTime < oldestTime) {
                                oldest = entry.getKey();
                                oldestTime = lastEditTime;
                            }
                        }
                    }
                }

                // Measured before deletion, since a deleted file reports length 0; a failed delete
                // leaves the map entry in place.
                fileSize = this.fileSize(oldest);
                if (oldest.delete()) {
                    this.fileTimes.remove(oldest);
                }

                return fileSize;
            }
        }

        private long fileSize(File file) {
            return file.length();
        }

        private File getFile(String key) {
            // The name is the key's String.hashCode in decimal, so keys with equal hash codes
            // share one file.
            return new File(this.cacheDir, key.hashCode() + "");
        }

        private boolean deleteFile(String key) {
            // On successful deletion the key's entry leaves fileTimes and the totals are reduced.
            File file = this.getFile(key);
            long size = this.fileSize(file);
            if (file.delete()) {
                this.fileTimes.remove(file);
                this.totalSize.addAndGet(-size);
                this.fileCount.addAndGet(-1);
                return true;
            }
            return false;
        }
    }

    /**
     * Header layout: a 13-byte millisecond timestamp, a byte equal to 45 at index 13, a lifetime
     * in seconds, then a space before the payload.
     */
    static class CacheCodec {

        /**
         * Returns the first index whose byte equals the char's code, or -1.
         */
        private static int indexOfChar(byte[] data, char c) {
            for(int i = 0; i < data.length; ++i) {
                if (data[i] == c) {
                    return i;
                }
            }

            return -1;
        }

        private static byte[] copyRange(byte[] original, int start, int end) {
            if (end - start < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            } else {
                byte[] result = new byte[end - start];
                // When the range runs past the array end, the bytes beyond it stay zero in the
                // result.
                System.arraycopy(original, start, result, 0, Math.min(original.length - start, end - start));
                return result;
            }
        }

        private static byte[] bitmapToBytes(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }

        private static boolean isExpired(byte[] data) {
            String[] times = splitHeader(data);
            if (times != null && times.length == 2) {
                String timeStamp;
                for (timeStamp = times[0]; timeStamp.startsWith("0"); timeStamp = timeStamp.substring(1, timeStamp.length())) {
                }

                long timeStampI = Long.valueOf(timeStamp);
                long anHour = Long.valueOf(times[1]);
                // Example: timestamp 1000 with lifetime 60 expires once the clock passes 61000 ms;
                // data without a valid header never expires.
                if (System.currentTimeMillis() > timeStampI + anHour * 1000L) {
                    return true;
                }
            }

            return false;
        }

        private static byte[] stripHeader(byte[] data) {
            if (hasHeader(data)) {
                int spaceIdx = indexOfChar(data, ' ');
                return copyRange(data, spaceIdx + 1, data.length);
            } else {
                return data;
            }
        }

        private static boolean hasHeader(byte[] data) {
            // Needs more than 15 bytes, byte 13 equal to 45 and the first space after index 14, so
            // the lifetime field has at least one byte.
            return data != null && data.length > 15 && data[13] == 45 && indexOfChar(data, ' ') > 14;
        }

        private static String[] splitHeader(byte[] data) {
            if (hasHeader(data)) {
                return new String[]{
                        new String(copyRange(data, 0, 13)),
                        new String(copyRange(data, 14, indexOfChar(data, ' ')))};
            } else {
                return null;
            }
        }

        private static Bitmap bytesToBitmap(byte[] data) {
            // Empty input gives null; otherwise the result is whatever BitmapFactory decodes from
            // the whole array.
            return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        }
    }
}
