package com.cyvaza.wt;

import android.content.ComponentName;
import android.content.Intent;
import android.util.SparseArray;

import com.cyvaza.wt.data.db.DatabaseUtils;
import com.cyvaza.wt.ui.service.SettingService;
import com.facebook.soloader.SoLoader;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.TIMManager;
import com.tencent.TIMMessageListener;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import unnamed.ConversationListManager;
import unnamed.ImManager;
import unnamed.LoginPrefs;
import unnamed.VideoListCache;

import static org.robolectric.Shadows.shadowOf;

/**
 * WtApp as Robolectric runs it: the host has no native libraries, so the image pipeline's native
 * loader is put in its test mode before WtApp starts Fresco. Each test's application is a new
 * process to the app, so the IM manager (its listener taken off the IM engine, not logged in, the
 * login settings that hold its sig read anew), the conversation list and the video list cache
 * singletons start anew (an IM login left pending in the last test's main looper, or the videos
 * that the last test's feed kept, would otherwise hold them), and no account's database is open
 * yet. Robolectric runs no bound service by itself: the download library's services and the
 * floating U3D switch (SettingService, started too) are created here and handed to whoever binds
 * them. The library and its service share this one JVM, and each
 * service made takes the download messages for itself (the library's binding stays with the first
 * one, which has no other listener): the app's side takes them back, as the library's first task
 * did. Its message station drops what it still held for the last test's main looper, whose messages
 * went with it.
 */
public class TestWtApp extends WtApp {

    private static boolean started;

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        if (started) {
            try {
                Field listener = ImManager.class.getDeclaredField("messageListener");
                listener.setAccessible(true);
                TIMManager.getInstance().removeMessageListener((TIMMessageListener) listener.get(ImManager.getInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            renew(ImManager.class, ImManager.class.getName() + "$InstanceHolder");
            ReflectionHelpers.setStaticField(ImManager.class, "isImLoggedIn", false);
            ReflectionHelpers.setStaticField(LoginPrefs.class, "instance", null);
        }
        started = true;
        super.onCreate();
        renew(ConversationListManager.class, ConversationListManager.class.getName());
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(), VideoListCache.class.getName() + "$InstanceHolder"),
                "INSTANCE", ReflectionHelpers.callConstructor(VideoListCache.class));
        ReflectionHelpers.setStaticField(DatabaseUtils.class, "sLoginDbOpenHelperMap", new SparseArray<>());
        ReflectionHelpers.setStaticField(DatabaseUtils.class, "sLoginSqliteDatabaseMap", new SparseArray<>());
        bindable(FileDownloadService.SharedMainProcessService.class);
        bindable(FileDownloadService.SeparateProcessService.class);
        Intent setting = new Intent(this, SettingService.class); // started and bound by the main screen
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(setting, new ComponentName(this, SettingService.class),
                Robolectric.buildService(SettingService.class, setting).create().startCommand(0, 1).get().onBind(setting));
        MessageSnapshotFlow.getImpl().setReceiver((MessageSnapshotFlow.MessageReceiver) ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(getClassLoader(), "com.liulishuo.filedownloader.MessageSnapshotGate")));
        FileDownloadMessageStation station = FileDownloadMessageStation.getImpl();
        ReflectionHelpers.<java.util.List<?>>getField(station, "disposingList").clear();
        ReflectionHelpers.<java.util.Collection<?>>getField(station, "waitingQueue").clear();
    }

    /** Puts a new instance of the singleton type in holder's static field "instance". */
    private static void renew(Class<?> type, String holder) {
        try {
            Constructor<?> fresh = type.getDeclaredConstructor();
            fresh.setAccessible(true);
            Field instance = Class.forName(holder).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void bindable(Class<? extends FileDownloadService> service) {
        Intent intent = new Intent(this, service);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, service),
                Robolectric.buildService(service, intent).create().get().onBind(intent));
    }
}
