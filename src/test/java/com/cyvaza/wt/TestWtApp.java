package com.cyvaza.wt;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import com.tencent.TIMManager;

import unnamed.ImManager;

/**
 * WtApp as Robolectric runs it: the host has no native libraries, so the image pipeline's native
 * loader is put in its test mode before WtApp starts Fresco. Each test's application is a new
 * process to the app, so the IM manager singleton starts anew (an IM login left pending in the
 * last test's main looper would otherwise hold it).
 */
public class TestWtApp extends WtApp {

    private static boolean started;

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        if (started) {
            try {
                Constructor<ImManager> fresh = ImManager.class.getDeclaredConstructor();
                fresh.setAccessible(true);
                Field instance = Class.forName(ImManager.class.getName() + "$InstanceHolder").getField("instance");
                instance.setAccessible(true);
                instance.set(null, fresh.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        started = true;
        // The IM engine drops the last application's listeners when it meets a new one: meet this
        // one first, so the listeners WtApp registers before it initialises the engine stay.
        TIMManager.getInstance().init(this);
        super.onCreate();
    }
}
