/* Stand-in for the channel's sign-in and billing SDK (com.obmenia), which is outside code: see README. */
package com.obmenia;

import android.app.Activity;

/**
 * Keeps the activity and callback that BeApi.initSDK was given, and passes each result code on to
 * that callback.
 */
public class BeSdk {
    private static BeSdk instance;
    private Activity activity;
    private SDKCallBack callBack;

    public static BeSdk getInstance() {
        if (instance == null) {
            instance = new BeSdk();
        }
        return instance;
    }

    public void init(Activity activity, SDKCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public Activity getActivity() {
        return activity;
    }

    public SDKCallBack getCallBack() {
        return callBack;
    }

    public void onResult(int code, String msg) {
        android.util.Log.i("BeSdk", "onResult " + code + " " + msg);
        switch (code) {
            case 1:
                callBack.onInitResult(code);
                break;
            case 8:
                callBack.onLogoutResult(code);
                break;
            case 10:
            case 11:
            case 33:
                callBack.onPayResult(code);
                break;
            case 34:
                callBack.onExitResult(true);
                break;
            default:
                break;
        }
    }
}
