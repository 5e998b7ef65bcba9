// Stand-in for the 3D engine's Android player view (com.unity3d.player.UnityPlayer).
// No 3D scene runs: the view is an empty FrameLayout and messages sent to scene objects are dropped
// (the last one is kept for inspection).
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    private static String sLastMessage;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        sLastMessage = gameObject + "." + method + "(" + arg + ")";
    }

    public static String getLastMessage() {
        return sLastMessage;
    }

    public View getView() {
        return this;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
