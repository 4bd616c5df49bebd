/*
 * Bridges the game's account layer to BeApi: lifecycle callbacks are forwarded to the SDK
 * singleton, and login runs in two stages, first initializing the SDK through InitSDK and then
 * logging in once the init callback reports success. Results come back through the SDKCallBack
 * registered at init: login copies the user's id, token, name, channel and app id into the base
 * class, logout clears the logged-in flag, exit shows a confirm dialog and pay results are only
 * logged. isInit and isLogined decide whether login and logout reach the SDK, and onCreate must
 * run first because it fetches the SDK instance that the other methods use.
 */
package com.lib.sdk.buer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.obmenia.SDKCallBack;
import com.obmenia.sdk.BeApi;
import com.obmenia.sdk.model.ExtensionBean;
import com.obmenia.sdk.model.SDKUser;
import com.obmenia.sdk.net.status.BaseInfo;
import com.pelvotia.lib.AccountSDK;

public class BuerAccount extends AccountSDK {
    /**
     * Fetched in onCreate; the forwarding methods, login and logout all dereference it, so none of
     * them may run before onCreate.
     */
    private BeApi sdkInstance;
    /**
     * Set only when onInitResult receives 1; while false, login() starts initialization instead of
     * logging in.
     */
    private boolean isInit = false;
    private boolean isNeedLogin = false;
    /**
     * Set by onLoginResult and cleared by onLogoutResult, not when login or logout is requested,
     * so a second request made before the callback arrives still reaches the SDK.
     */
    private boolean isLogined = false;
    private String Tag = "BuerAccount";//设置debug 的tag
    /**
     * Every Log.d in this class is wrapped in if (debug), so with false nothing from here is
     * logged.
     */
    private boolean debug = false;
    /**
     * Kept from onCreate only so that InitSDK can pass it to initSDK later, when login first runs.
     */
    private Bundle savedInstanceState;

    public BuerAccount() {
        super();
    }

    // 初始化SDK
    private void InitSDK() {
        // The callback registered here is the only place this class receives init, login, logout,
        // pay and exit results.
        sdkInstance.initSDK(getGameActivity(), savedInstanceState, new SDKCallBack() {

            // The exit flag is not read: every call shows the dialog, only the neutral button ends
            // the game, and the positive button just closes the dialog.
            @Override
            public void onExitResult(boolean exit) {

                // 弹出确认退出对话框
                AlertDialog.Builder dialog = new AlertDialog.Builder(getGameActivity()).setTitle("\u63d0\u793a").setMessage("\u786e\u8ba4\u9000\u51fa\u6e38\u620f?").setCancelable(true);
                dialog.setPositiveButton("\u7ee7\u7eed\u6e38\u620f", new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setNeutralButton("\u9000\u51fa\u6e38\u620f", new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        getGameActivity().finish();
                        // Ends the whole process right after the activity is finished, instead of
                        // leaving the process for the system to reclaim.
                        System.exit(0);
                    }
                });
                dialog.show();
            }

            @Override
            public void onExtension(ExtensionBean extension) {

            }

            @Override
            public void onInitResult(int code) {

                // Only 1, the code BaseTUserPay.initSucc sends, is success. A failure fails the
                // login and leaves isInit false, so the next login() initializes again.
                if (code != 1) {
                    notifLoginFinished("init failed: " + code);
                    return;
                }
                if (debug) {
                    Log.d(Tag, "===---init success ----> ");
                }
                //登录
                isInit = true;
                // isInit is now true, so this second pass skips InitSDK and calls
                // sdkInstance.login, unless a login has already succeeded.
                login();
            }

            // 登入反回
            public void onLoginResult(SDKUser sdkuser) {
                isLogined = true;
                if (debug) {
                    Log.d(Tag, "===---onLoginResult OK name = " + sdkuser.getUsername() +" uID=" +sdkuser.getUserID() );
                }
                // Id, token and name come from the SDK user, while channel and app id are read
                // from the BeApi and BaseInfo statics.
                setAccountId(sdkuser.getUserID());
                setSessionId(sdkuser.getToken());
                setName(sdkuser.getUsername());
                setChannelId(BeApi.getChannel());
                setAppId(BaseInfo.gAppId);
                if (debug) {
                    Log.d(Tag, "===---  UserID " + sdkuser.getUserID()
                            + " Username " + sdkuser.getUsername()
                            + " Channel " + BeApi.getChannel()
                            + " appId " + BaseInfo.gAppId);
                }
                // A null message marks success; the init-failure path above passes a text message
                // instead.
                notifLoginFinished(null);
            }

            @Override
            public void onLogoutResult(int resultCode) {
                isLogined = false;
                if (debug) {
                    Log.d(Tag, "===---onLogoutResult resultCode = " + resultCode);
                }

                notifyLogoutFinished();
            }

            @Override
            public void onPayResult(int resultCode) {
                // Only logs: 10, 11 and 33 are the codes that BaseTUserPay's paySucc, payFail and
                // payCancel pass to onResult, and nothing is reported to the game from here.
                switch (resultCode) {
                    case 10:
                        // 支付成功
                        if (debug) {
                            Log.d(Tag, "========================-----pay success");
                        }

                        break;
                    case 11:
                        // 支付失败
                        if (debug) {
                            Log.d(Tag, "===========================-----pay fail");
                        }
                        break;
                    case 33:
                        // 取消支付
                        if (debug) {
                            Log.d(Tag, "=======================-----pay cancel");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState,Activity activity) {
        super.onCreate(savedInstanceState, activity);
        if (debug) {
            Log.d(Tag, "===---onCreate ----> ");
        }
        this.savedInstanceState = savedInstanceState;
        sdkInstance = BeApi.getInstance();
        setHasServiceCenter(false);//客服中心
        setHasUserCenter(false);//用户中心
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        sdkInstance.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        sdkInstance.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        sdkInstance.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        sdkInstance.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        sdkInstance.onDestroy(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        super.onConfigurationChanged(newConfig, activity);
        // Calls BeApi.getInstance() directly rather than using the field, so this call does not
        // depend on sdkInstance being set.
        BeApi.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        super.onActivityResult(requestCode, resultCode, data, activity);
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        sdkInstance.onRestart(activity);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Activity activity) {
        super.onWindowFocusChanged(hasFocus, activity);
        sdkInstance.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        sdkInstance.onNewIntent(intent);
    }

    // 登入处理，防止重复登入
    @Override
    public void login() {
        // The first call only starts initialization and returns; the real login is issued from
        // onInitResult, so the caller learns the outcome through notifLoginFinished either way.
        if (!isInit) {
            InitSDK();
            return;
        }
        if (!isLogined) {
            sdkInstance.login(getGameActivity());
        }
    }

    // 登出处理，防止重复登出
    @Override
    public void logout() {
        // Does nothing when not logged in; isLogined drops only when onLogoutResult arrives.
        if (isLogined) {
            //手动登出
            sdkInstance.logout(getGameActivity());
        }
    }

    // 切换账号

    @Override
    public void swtichAccount() {
    }


}
