/*
 * Records every lifecycle callback of ISDK by appending the method's name to one shared list, so a
 * test can see which callbacks reached the SDK and in what order. Arguments, including the
 * Activity most hooks receive, are ignored throughout.
 */
package com.pelvotia.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelvotia.lib.ISDK;

import java.util.ArrayList;
import java.util.List;

/**
 * A game SDK that notes each lifecycle call SDKCenter hands it.
 */
public class RecordingSDK extends ISDK {
    /**
     * Static and never cleared here, so names from every instance and from earlier tests pile up
     * unless a caller empties the list first.
     */
    static final List<String> calls = new ArrayList<String>();

    /**
     * onCreate is recorded here, and RecordingBeApi has no counterpart for it.
     */
    @Override public void onCreate(Bundle savedInstanceState, Activity activity) { calls.add("onCreate"); }
    @Override public void onStart(Activity activity) { calls.add("onStart"); }
    @Override public void onRestart(Activity activity) { calls.add("onRestart"); }
    @Override public void onResume(Activity activity) { calls.add("onResume"); }
    @Override public void onPause(Activity activity) { calls.add("onPause"); }
    @Override public void onStop(Activity activity) { calls.add("onStop"); }
    @Override public void onDestroy(Activity activity) { calls.add("onDestroy"); }
    /**
     * Most hooks also take the Activity as a last argument, unlike BeApi's, but onNewIntent here
     * does not.
     */
    @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) { calls.add("onActivityResult"); }
    @Override public void onConfigurationChanged(Configuration newConfig, Activity activity) { calls.add("onConfigurationChanged"); }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) { calls.add("onRequestPermissionsResult"); }
    @Override public void onWindowFocusChanged(boolean hasFocus, Activity activity) { calls.add("onWindowFocusChanged"); }
}
