/*
 * Gives every SDK a per-instance string map of other info and a set of empty Activity hooks that
 * SDKCenter forwards to in config order. SDKCenter copies the config's info in and calls prepare
 * once; after that the game and subclasses add and read keys by name.
 */
package com.pelvotia.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Base of every SDK that SDKCenter keeps. It is a Handler on the main looper, so messages that an
 * SDK sends itself run on the game's main thread. The lifecycle hooks do nothing here.
 */
public class ISDK extends Handler {
    /**
     * The config's other info and what the game adds before commit() or startPurchase().
     */
    protected HashMap<String, String> mOtherInfo = new HashMap<String, String>();

    public ISDK() {
        // Binding to the main looper instead of the calling thread's means an SDK built on any
        // thread handles its messages on the main thread, and building one on a thread without a
        // looper does not fail.
        super(Looper.getMainLooper());
    }

    /**
     * The activity that LibMain was last started with, not one kept from onCreate.
     */
    public Activity getGameActivity() {
        return LibMain.getsGameActivity();
    }

    public void addOtherInfo(String key, String value) {
        // A null value is stored as given, so getOtherInfo then gives null just as it does for a
        // missing key.
        mOtherInfo.put(key, value);
    }

    public String getOtherInfo(String key) {
        return mOtherInfo.get(key);
    }

    public void prepare() {}

    public boolean isDefault() {
        return false;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {}

    public void onStart(Activity activity) {}

    public void onRestart(Activity activity) {}

    public void onResume(Activity activity) {}

    public void onPause(Activity activity) {}

    public void onStop(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {}

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {}

    public void onWindowFocusChanged(boolean hasFocus, Activity activity) {}
}
