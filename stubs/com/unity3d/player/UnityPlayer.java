// Stand-in for the 3D engine's Android player view (com.unity3d.player.UnityPlayer).
// No 3D scene runs: the view is an empty FrameLayout and messages sent to scene objects are dropped
// (the last one is kept for inspection). Like a scene's scripts, it answers the host activity
// (currentActivity) by method name: on the first resume the empty scene reports its camera (2) and
// itself (4) ready through onUnityCallback(int), and an asset it is asked to select
// (AndroidSelectAssetObject) is reported loaded (status 0) through onUnityAssetStatus(int, int).
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    private static String sLastMessage;

    private boolean mStarted;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        sLastMessage = gameObject + "." + method + "(" + arg + ")";
        if ("AndroidSelectAssetObject".equals(method)) {
            callHost("onUnityAssetStatus", Integer.parseInt(arg), 0);
        }
    }

    /**
     * Calls a public method of the host activity on the main thread, as a scene script would, after
     * the moment a scene takes to load.
     */
    private static void callHost(final String method, final Object... args) {
        final Activity host = currentActivity;
        if (host == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Class<?>[] types = new Class<?>[args.length];
                for (int i = 0; i < args.length; i++) {
                    types[i] = int.class;
                }
                try {
                    host.getClass().getMethod(method, types).invoke(host, args);
                } catch (ReflectiveOperationException e) {
                    // The host does not listen to this callback.
                }
            }
        }, 300);
    }

    public static String getLastMessage() {
        return sLastMessage;
    }

    public View getView() {
        return this;
    }

    public void resume() {
        if (!mStarted) {
            mStarted = true;
            callHost("onUnityCallback", 2);
            callHost("onUnityCallback", 4);
        }
    }

    public void pause() {
    }

    public void quit() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
