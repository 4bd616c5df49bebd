/*
 * Holds the game activity and its saved state in static fields and passes Android lifecycle
 * callbacks on to the library's singletons, HttpLog and SDKCenter. One of init or initForUnity
 * must run first: most callbacks return at once while sIsInit is false. The Unity path sets
 * sIsForUnity so that Connectivity is neither initialized nor sent lifecycle events. HttpLog is
 * opened on create, start and resume and closed on pause, stop and destroy.
 */
package com.pelvotia.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class LibMain {
    private static Activity sGameActivity = null;
    private static Bundle sSavedInstanceState = null;

    /**
     * Set by either init method and never cleared, so any later init call only refreshes the
     * activity and bundle.
     */
    private static boolean sIsInit = false;
    private static boolean sIsForUnity = false;

    public static void finish(Activity act) {
        SDKCenter.finish(act);
    }

    public static Activity getsGameActivity() {
        return sGameActivity;
    }

    public static Bundle getsSavedInstanceState() {
        return sSavedInstanceState;
    }

    public static void init(final Bundle savedInstanceState, final Activity act) {
        // The activity and bundle are stored before the guard, so a repeated call still swaps in
        // the newest activity while the singletons are set up only once.
        sGameActivity = act;
        sSavedInstanceState = savedInstanceState;
        if(sIsInit) return;

        Connectivity.getInstance().init();
        HttpSession.getInstance().init();
        Device.getInstance().init();
        SDKCenter.getInstance().init();

        HttpLog.init(act);

        sIsInit = true;
    }

    public static void initForUnity(final Bundle savedInstanceState, final Activity act) {
        sGameActivity = act;
        sSavedInstanceState = savedInstanceState;
        if(sIsInit) return;

        // Unity variant: Connectivity is skipped here, and sIsForUnity makes the later callbacks
        // skip it too.
        sIsForUnity = true;
        HttpSession.getInstance().init();
        SDKCenter.getInstance().init();
        Device.getInstance().init();

        HttpLog.init(act);

        sIsInit = true;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity act) {
        if(!sIsInit) return;

        SDKCenter.onActivityResult(requestCode, resultCode, data, act);
    }

    public static void onConfigurationChanged(Configuration newConfig, Activity act) {
        SDKCenter.onConfigurationChanged(newConfig,act);
    }

    /**
     * Unlike most callbacks this one has no sIsInit guard, so it forwards even before init has
     * run.
     */
    public static void onCreate(final Bundle savedInstanceState, Activity act) {
        if(!sIsForUnity)Connectivity.getInstance().onCreate();

        HttpLog.init(act);

        SDKCenter.onCreate(savedInstanceState, act);
    }

    public static void onDestroy(Activity act) {
        if(!sIsInit) return;

        if(!sIsForUnity)Connectivity.getInstance().onDestroy();

        HttpLog.close();

        SDKCenter.onDestroy(act);
    }

    public static void onNewIntent(Intent intent) {
        if(!sIsInit) return;
        SDKCenter.onNewIntent(intent);
    }

    /**
     * HttpLog is closed here; onStart and onResume open it again with the current activity.
     */
    public static void onPause(Activity act) {
        if(!sIsInit) return;

        if(!sIsForUnity)Connectivity.getInstance().onPause();

        HttpLog.close();

        SDKCenter.onPause(act);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity act) {
        SDKCenter.onRequestPermissionsResult(requestCode, permissions, grantResults, act);
    }

    public static void onRestart(Activity act) {
        if(!sIsInit) return;
        if(!sIsForUnity)Connectivity.getInstance().onRestart();
        SDKCenter.onReStart(act);
    }

    public static void onResume(Activity act) {
        if(!sIsInit) return;

        if(!sIsForUnity)Connectivity.getInstance().onResume();

        HttpLog.init(act);

        SDKCenter.onResume(act);
    }

    public static void onStart(Activity act) {
        if(!sIsInit) return;

        if(!sIsForUnity)Connectivity.getInstance().onStart();

        HttpLog.init(act);

        SDKCenter.onStart(act);
    }

    public static void onStop(Activity act) {
        if(!sIsInit) return;

        if(!sIsForUnity)Connectivity.getInstance().onStop();

        HttpLog.close();

        SDKCenter.onStop(act);
    }

    public static void onWindowFocusChanged(boolean hasFocus, Activity act) {
        SDKCenter.onWindowFocusChanged(hasFocus, act);
    }
}
