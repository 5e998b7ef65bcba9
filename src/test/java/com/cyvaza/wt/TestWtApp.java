package com.cyvaza.wt;

import com.facebook.soloader.SoLoader;

/**
 * WtApp as Robolectric runs it: the host has no native libraries, so the image pipeline's native
 * loader is put in its test mode before WtApp starts Fresco.
 */
public class TestWtApp extends WtApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
