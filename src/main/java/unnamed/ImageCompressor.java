/*
 * Compresses images with Luban and yields file paths through RxJava 1 observables.
 * compressTransformer turns each incoming path into the absolute path of the compressed file,
 * passing empty or null paths through as null. compress first writes the bitmap to a new file in
 * the external cache's temp folder, then runs that path through the same transformer. The work
 * inside compress is deferred, so nothing is written until someone subscribes.
 */
package unnamed;

import rx.functions.Func0;
import rx.functions.Func1;
import rx.Observable;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyvaza.wt.WtApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

import top.zibin.luban.Luban;

public class ImageCompressor {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

    public static Observable.Transformer<String, String> compressTransformer() {
        return new Observable.Transformer<String, String>() {
            @Override
            public Observable<String> call(Observable<String> path) {
                //noinspection Convert2MethodRef
                return path.flatMap(new Func1<String, Observable<File>>() {
                    @Override
                    public Observable<File> call(String path) {
                        // An empty path emits a single null instead of calling Luban, so the
                        // downstream map can turn it back into null.
                        return TextUtils.isEmpty(path) ? Observable.<File>just(null) :
                                Luban.get(WtApp.getAppContext())
                                        .load(new File(path))
                                        .putGear(Luban.THIRD_GEAR)
                                        .asObservable();
                    }
                }).map(new Func1<File, String>() {
                    @Override
                    public String call(File file) {
                        // A null from the empty-path branch stays null rather than failing on
                        // getAbsolutePath.
                        return file == null ? null : file.getAbsolutePath();
                    }
                });
            }
        };
    }

    public static Observable<String> compress(final Bitmap bitmap) {

        // defer runs this block once per subscription, so each subscriber writes its own new file
        // rather than the write happening when compress is called.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                final String path = createTempFilePath();
                FileCacheUtils.saveBitmapAsPng(bitmap, path);
                return Observable.just(path);
            }
        }).compose(compressTransformer());

    }

    private static String createTempFilePath() {
        String root = WtApp.getAppContext().getExternalCacheDir().getAbsolutePath();
        String dirPath = root + "/temp/";
        File dir = new File(dirPath);
        // Creates the temp folder, with any missing parents, on first use.
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // The second-resolution timestamp followed by a random UUID keeps names distinct even when
        // several calls fall in the same second.
        return new File(dir, timestamp() + "-" + UUID.randomUUID() + ".jpg").getAbsolutePath();
    }

    private static String timestamp() {
        GregorianCalendar calendar = new GregorianCalendar();
        // Formats the current time down to the second with the shared US-locale pattern.
        return DATE_FORMAT.format(calendar.getTime());
    }
}
