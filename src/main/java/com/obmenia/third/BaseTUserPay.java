/*
 * Skeleton for a third-party login and payment adapter: public methods log and delegate to
 * abstract hooks that a subclass fills in, and protected success and failure methods report
 * numeric result codes to BeSdk.onResult. A static SDKState shared by every instance tracks
 * progress. loginSDK defers a login requested before init, and initSucc or the end of initSDK
 * replays it.
 */
package com.obmenia.third;

import android.app.Activity;

import com.obmenia.BeSdk;
import com.obmenia.PayParams;
import com.obmenia.SDKParams;
import com.obmenia.SDKTools;
import com.obmenia.UserExtraData;
import com.obmenia.sdk.log.Log;

public abstract class BaseTUserPay {
    private final String TAG = "buer";
    /**
     * Static, so all instances share one progress value; the ordinal checks below rely on the
     * enum's declaration order.
     */
    public static SDKState state = SDKState.StateDefault;
    /**
     * Set when login is asked for before init and cleared only when login() actually starts.
     */
    private boolean loginAfterInit;

    protected Activity activity;


    protected abstract void getParams(SDKParams sdkParams);

    private void parseSDKParams(SDKParams sdkParams) {
        Log.i(TAG, "f get params");
        getParams(sdkParams);
    }

    public void initSDK(Activity activity, SDKParams sdkParams) {
        this.activity = activity;
        initSDK(sdkParams);
    }

    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        Log.i(TAG, "f initThird sdk");
        init();
        // A login asked for before initialization runs here, or when initSucc reports the init.
        if (loginAfterInit) {
            loginSDK();
        }
    }

    protected abstract void init();

    public void loginSDK() {
        Log.i(TAG, "f login sdk");
        if (!isInited()) {
            Log.e(TAG, "not initThird");
            loginAfterInit = true;
            init();
        } else {
            // With no network nothing happens and loginAfterInit keeps its value, so the caller
            // has to request login again.
            if (SDKTools.isNetworkAvailable(BeSdk.getInstance().getActivity())) {
                loginAfterInit = false;
                state = SDKState.StateLogin;
                login();
            }
        }
    }

    protected abstract void login();

    public void logoutSDK() {
        Log.i(TAG, "f logout sdk");
        logout();
    }

    protected abstract void logout();


    public void paySDK(PayParams params) {
        Log.i(TAG, "f pay sdk");
        pay(params);
    }

    protected abstract void pay(PayParams params);

    private boolean isInited() {
        // True for StateInited, StateLogin and StateLogined; e.g. StateLogin has ordinal 3, which
        // is at least StateInited's 2.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    public boolean isInvokeLogin() {
        // True only in StateLogin: a login was started, but loginSucc has not yet raised the
        // state.
        return state.ordinal() >= SDKState.StateLogin.ordinal() && state.ordinal() < SDKState.StateLogined.ordinal();
    }

    protected void logoutSucc() {
        BeSdk.getInstance().onResult(8, "logout success");
    }

    protected void initSucc() {
        state = SDKState.StateInited;
        BeSdk.getInstance().onResult(1, "initThird success");
        Log.i(TAG, "initThird success");
        if (loginAfterInit) {
            loginSDK();
        }
    }

    protected void paySucc() {
        BeSdk.getInstance().onResult(10, "pay success");
    }

    protected void payFail() {
        BeSdk.getInstance().onResult(11, "pay fail");
    }

    protected void payCancel() {
        BeSdk.getInstance().onResult(33, "pay cancel");
    }

    protected void loginSucc() {
        state = SDKState.StateLogined;
    }

    protected void exitSucc() {
        BeSdk.getInstance().onResult(34, "exit success");
    }


    protected abstract void submitExtraData(UserExtraData data);

    protected abstract void exit();

    /**
     * Order matters: isInited, isLogined and isInvokeLogin compare ordinals, so inserting a
     * constant shifts their ranges.
     */
    protected enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined,
    }

}
