/*
 * Records the name of each lifecycle callback it receives, in call order, so a test can compare
 * the list with the sequence it expects. Every forwarding hook of BeApi is overridden with a
 * single append to calls, and the arguments are never looked at.
 */
package com.pelvotia.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.obmenia.sdk.BeApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel SDK stand-in, noting each lifecycle call that BuerAccount forwards to it.
 */
public class RecordingBeApi extends BeApi {
    /**
     * A plain ArrayList with no locking, appended in arrival order; each new instance starts with
     * an empty list.
     */
    final List<String> calls = new ArrayList<String>();

    @Override public void onStart(Activity activity) { calls.add("onStart"); }
    @Override public void onResume(Activity activity) { calls.add("onResume"); }
    @Override public void onPause(Activity activity) { calls.add("onPause"); }
    @Override public void onStop(Activity activity) { calls.add("onStop"); }
    @Override public void onDestroy(Activity activity) { calls.add("onDestroy"); }
    @Override public void onRestart(Activity activity) { calls.add("onRestart"); }
    /**
     * Unlike the hooks above, these take no Activity, and still only the method name is noted.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult"); }
    @Override public void onWindowFocusChanged(boolean hasFocus) { calls.add("onWindowFocusChanged"); }
    @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
}
