package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Adds saved files to the media library so that galleries show them.
 */
public class MediaScanner {
    private final Context context;
    private OnScanCompleteListener listener;

    public interface OnScanCompleteListener {
        void onComplete(String path);
    }

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnScanCompleteListener(OnScanCompleteListener listener) {
        this.listener = listener;
    }

    /** Scans each path with the MIME type at the same index; the listener hears of each path scanned. */
    public void scan(String[] paths, String[] mimeTypes) {
        MediaScannerConnection.scanFile(context, paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (listener != null) {
                    listener.onComplete(path);
                }
            }
        });
    }
}
