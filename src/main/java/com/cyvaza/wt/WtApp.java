package com.cyvaza.wt;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.cyvaza.wt.data.videochat.WorkerThread;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;

import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppServiceModule;
import unnamed.ImManager;

/**
 * The application: the one place that builds the app component, and what the code expects to be
 * ready before any screen starts (Fresco, the IM engine).
 */
public class WtApp extends Application {

    private static WtApp sInstance;
    private static AppComponent sAppComponent;

    /** The last network state NetStateReceiver saw: -1 unknown, 1 available, 2 unavailable. */
    private int mStatus = -1;

    /** The video-call engine's worker, made on first use. */
    private WorkerThread mWorkerThread;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sAppComponent = AppComponentImpl.builder().setAppModule(new AppServiceModule(this)).build();
        Fresco.initialize(this);
        FileDownloader.setup(this);
        ImManager.getInstance().init();
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static WtApp getInstance() {
        return sInstance;
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public synchronized WorkerThread getWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(this, "YOUR_AGORA_APP_ID");
        }
        return mWorkerThread;
    }

    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return getPackageName();
    }
}
