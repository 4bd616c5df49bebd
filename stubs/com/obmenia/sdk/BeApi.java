/* Stand-in for the channel's sign-in and billing SDK (com.obmenia), which is outside code: see README. */
package com.obmenia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.obmenia.BeSdk;
import com.obmenia.PayParams;
import com.obmenia.SDKCallBack;
import com.obmenia.SDKParams;
import com.obmenia.UserExtraData;
import com.obmenia.sdk.model.SDKUser;
import com.obmenia.sdk.net.status.BaseInfo;
import com.obmenia.third.SDKAdapter;

/**
 * Hands each call to the game's adapter, as the channel SDK does, and answers for the service
 * itself: init succeeds, login signs in only the account given with setStandInAccount (without one
 * the login window stays closed and nothing answers), logout succeeds and every payment is unpaid.
 */
public class BeApi {
    private static final String TAG = "BeApi";
    private static BeApi instance;
    private static SDKUser standInUser;
    private static String standInChannel;
    private SDKAdapter adapter;

    public static BeApi getInstance() {
        if (instance == null) {
            instance = new BeApi();
        }
        return instance;
    }

    /**
     * Stand-in only: the account that login signs in, the channel and the app id.
     */
    public static void setStandInAccount(SDKUser user, String channel, String appId) {
        standInUser = user;
        standInChannel = channel;
        BaseInfo.gAppId = appId;
    }

    public static String getChannel() {
        return standInChannel;
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, SDKCallBack callBack) {
        BeSdk.getInstance().init(activity, callBack);
        adapter = new SDKAdapter();
        adapter.initSDK(activity, new SDKParams());
        BeSdk.getInstance().onResult(1, "init success");
    }

    public void login(Activity activity) {
        adapter.loginSDK();
        if (standInUser != null) {
            BeSdk.getInstance().getCallBack().onLoginResult(standInUser);
        }
    }

    public void logout(Activity activity) {
        adapter.logoutSDK();
        BeSdk.getInstance().onResult(8, "logout success");
    }

    public void pay(Activity activity, PayParams params) {
        Log.i(TAG, "pay " + params);
        adapter.paySDK(params);
        BeSdk.getInstance().onResult(11, "pay fail");
    }

    public void submitExtendData(Activity activity, UserExtraData data) {
        Log.i(TAG, "submitExtendData " + data);
    }

    public void onStart(Activity activity) {}

    public void onResume(Activity activity) {}

    public void onPause(Activity activity) {}

    public void onStop(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void onRestart(Activity activity) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public void onWindowFocusChanged(boolean hasFocus) {}

    public void onNewIntent(Intent intent) {}
}
