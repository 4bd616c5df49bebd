/* Stand-in for the channel's sign-in and billing SDK (com.obmenia), which is outside code: see README. */
package com.obmenia;

import com.obmenia.sdk.model.ExtensionBean;
import com.obmenia.sdk.model.SDKUser;

public interface SDKCallBack {
    void onInitResult(int code);

    void onLoginResult(SDKUser user);

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onExitResult(boolean exit);

    void onExtension(ExtensionBean extension);
}
