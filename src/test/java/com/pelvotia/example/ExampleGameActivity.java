/*
 * Shows the calls a game's activity makes to host the library: it registers SDK configs, calls
 * LibMain.init and LibMain.onCreate, and then forwards every later Activity callback. Tests start
 * it through Robolectric, so this is the path that builds the SDKs the tests use.
 */
package com.pelvotia.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelvotia.lib.LibMain;
import com.pelvotia.lib.SDKCenter;
import com.pelvotia.lib.SDKConfig;

/**
 * What a game's Activity does to host the library: it names its SDKs, starts LibMain and passes
 * every Activity call on to it.
 */
public class ExampleGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configs go in before LibMain.init, which creates the SDKs from them.
        SDKCenter.getInstance().addConfig(new SDKConfig("com.lib.sdk.buer.BuerAccount"));
        SDKCenter.getInstance().addConfig(new SDKConfig("com.lib.sdk.buer.BuerPurchase"));
        SDKCenter.getInstance().addConfig(new SDKConfig("com.lib.sdk.buer.BuerAnalysis"));
        // init comes before onCreate so that the SDKs exist when onCreate is forwarded to them.
        LibMain.init(savedInstanceState, this);
        LibMain.onCreate(savedInstanceState, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start, restart and resume reach the library after the framework's own work, so the SDKs
        // see an activity that has already started.
        LibMain.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LibMain.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LibMain.onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the library before super, while the activity is still in
        // its earlier state.
        LibMain.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        LibMain.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LibMain.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent is the only forward that does not pass the activity along.
        LibMain.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LibMain.onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LibMain.onConfigurationChanged(newConfig, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LibMain.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LibMain.onWindowFocusChanged(hasFocus, this);
    }
}
