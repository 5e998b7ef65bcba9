// Stand-in for the image compression library (top.zibin.luban.Luban).
// No compression is done: the observable hands back the input file unchanged.
package top.zibin.luban;

import android.content.Context;

import java.io.File;

import rx.Observable;

public class Luban {

    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private File mFile;
    private int mGear = THIRD_GEAR;

    private Luban() {
    }

    public static Luban get(Context context) {
        return new Luban();
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.just(mFile);
    }
}
