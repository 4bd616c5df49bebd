/*
 * Holds one signed-in account for a channel SDK and reports sign-in results to a single game
 * listener. A subclass overrides login, logout and swtichAccount, fills the account fields with
 * the setters once the channel answers, then calls notifLoginFinished or notifyLogoutFinished. The
 * game reads the fields back through the getters, which give null (or false for the two flags)
 * until something sets them.
 */
package com.pelvotia.lib;

/**
 * Base account SDK. A channel subclass signs in and out, stores the account with the setters and
 * then tells the game's listener through notifLoginFinished and notifyLogoutFinished.
 */
public class AccountSDK extends ISDK {
    public interface Listener {
        /**
         * error is null when the login succeeded.
         */
        void onLoginFinished(AccountSDK sdk, String error);

        void onLogoutFinished(AccountSDK sdk);
    }

    /**
     * Only one listener is kept: setListener replaces any earlier one, and while it is null both
     * notify methods do nothing, so a result reported before setListener is lost.
     */
    protected Listener mListener;
    protected String mAccountId;
    protected String mSessionId;
    protected String mName;
    protected String mChannelId;
    protected String mAppId;
    protected boolean mHasServiceCenter;
    protected boolean mHasUserCenter;

    /**
     * Does nothing here; the game reaches an overriding subclass through SDKCenter.account().
     */
    public void login() {}

    public void logout() {}

    public void swtichAccount() {}

    public void setListener(Listener listener) {
        mListener = listener;
    }

    protected void notifLoginFinished(String error) {
        if (mListener != null) {
            mListener.onLoginFinished(this, error);
        }
    }

    protected void notifyLogoutFinished() {
        if (mListener != null) {
            mListener.onLogoutFinished(this);
        }
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public boolean getHasServiceCenter() {
        return mHasServiceCenter;
    }

    public void setHasServiceCenter(boolean hasServiceCenter) {
        mHasServiceCenter = hasServiceCenter;
    }

    public boolean getHasUserCenter() {
        return mHasUserCenter;
    }

    public void setHasUserCenter(boolean hasUserCenter) {
        mHasUserCenter = hasUserCenter;
    }
}
