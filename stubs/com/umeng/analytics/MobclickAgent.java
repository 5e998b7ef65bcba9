// Stand-in for the Umeng analytics SDK entry point (com.umeng.analytics.MobclickAgent).
// No analytics are sent; calls are no-ops. Obfuscated names are kept as the app calls them:
// a(boolean)=debug switch, b(Context)=resume, a(Context)=pause, a(String)=page start,
// b(String)=page end, c(String)=profile sign-in, a(String,String)=profile sign-in with provider.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void a(boolean enabled) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void c(String uid) {
    }

    public static void a(String provider, String uid) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void reportError(Context context, Throwable e) {
    }
}
