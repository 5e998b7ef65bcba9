package com.cyvaza.wt;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.soloader.SoLoader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * WtApp as Robolectric runs it: the host has no native libraries, so the image pipeline's native
 * loader is put in its test mode before WtApp starts Fresco. Robolectric runs no bound service by
 * itself: the download library's services are created here and handed to whoever binds them.
 */
public class TestWtApp extends WtApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        bindable(FileDownloadService.SharedMainProcessService.class);
        bindable(FileDownloadService.SeparateProcessService.class);
    }

    private void bindable(Class<? extends FileDownloadService> service) {
        Intent intent = new Intent(this, service);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, service),
                Robolectric.buildService(service, intent).create().get().onBind(intent));
    }
}
