/*
 * Drives the channel account SDK through login, a failed init, a late-initialising adapter, logout
 * and the exit dialog. Before each test the channel is given an account, the example activity is
 * started and a listener is set that records every login and logout callback as a string. The
 * assertions then compare that callback history as well as log lines and account fields.
 */
package com.pelvotia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.obmenia.BeSdk;
import com.obmenia.sdk.BeApi;
import com.obmenia.sdk.model.SDKUser;
import com.obmenia.third.SDKAdapter;
import com.pelvotia.lib.AccountSDK;
import com.pelvotia.lib.SDKCenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class BuerAccountTest extends GameTestBase {
    private final List<String> heard = new ArrayList<String>();
    private AccountSDK account;

    @Before
    public void startWithListener() {
        BeApi.setStandInAccount(new SDKUser("u-42", "Alice", "tok-9"), "chan-7", "app-3");
        startExample();
        account = SDKCenter.account();
        account.setListener(new AccountSDK.Listener() {
            @Override
            public void onLoginFinished(AccountSDK sdk, String error) {
                // Records the account id next to the error, so a failed login shows null for the
                // id.
                heard.add("login " + error + " " + sdk.getAccountId());
            }

            @Override
            public void onLogoutFinished(AccountSDK sdk) {
                heard.add("logout");
            }
        });
    }

    @Test
    public void loginInitsThenSignsInOnce() {
        account.login();

        assertEquals(1, logs("BeSdk", "onResult 1 ").size());
        assertEquals("[login null u-42]", heard.toString());
        // The session id comes from the third value of the channel user; the channel and app ids
        // come from the two strings passed with it.
        assertEquals("tok-9", account.getSessionId());
        assertEquals("Alice", account.getName());
        assertEquals("chan-7", account.getChannelId());
        assertEquals("app-3", account.getAppId());
        // The adapter was never inited (its hooks are empty), so its login asks for init again.
        assertEquals(1, logs("buer", "not initThird").size());

        // A second login while already signed in logs 'f login sdk' once and does not call the
        // listener again.
        account.login();
        assertEquals(1, heard.size());
        assertEquals(1, logs("buer", "f login sdk").size());
    }

    @Test
    public void failedInitIsReportedAndTheNextLoginInitsAgain() throws Exception {
        // The replaced BeSdk answers only the first result with code 1, by reporting
        // onInitResult(2), and passes every later result to the normal handling.
        setStatic(BeSdk.class, "instance", new BeSdk() {
            private boolean failed;

            @Override
            public void onResult(int code, String msg) {
                if (code == 1 && !failed) {
                    failed = true;
                    getCallBack().onInitResult(2);
                } else {
                    super.onResult(code, msg);
                }
            }
        });

        account.login();
        assertEquals(0, logs("buer", "f login sdk").size());
        account.login();
        // Traced: the first login reports 'init failed: 2' with no account id and never reaches 'f
        // login sdk'; the second login inits again, succeeds and reports null with u-42.
        assertEquals("[login init failed: 2 null, login null u-42]", heard.toString());
    }

    /**
     * An adapter whose channel reports init after initSDK returns, as a real one does.
     */
    private static class LateInitAdapter extends SDKAdapter {
        int logins;

        @Override
        public void login() {
            logins++;
        }

        void initDone() {
            initSucc();
        }

        void reset() {
            state = SDKState.StateDefault;
        }
    }

    @Test
    public void adapterLoginAskedBeforeInitStartsOnceInitSucceeds() {
        account.login();
        LateInitAdapter adapter = new LateInitAdapter();
        try {
            // When login is asked for before init, the adapter holds it back, and initSucc then
            // starts it exactly once.
            adapter.loginSDK();
            assertEquals(0, adapter.logins);
            adapter.initDone();
            assertEquals(1, adapter.logins);
        } finally {
            // Runs even when an assertion fails, so state is always put back to StateDefault.
            adapter.reset();
        }
    }

    @Test
    public void logoutOnlyWhileSignedIn() {
        account.logout();
        assertTrue(heard.isEmpty());

        account.login();
        account.logout();
        // Both the logout before login and this second logout find no signed-in account, so
        // neither calls the listener or adds another onResult 8 line.
        account.logout();

        assertEquals("[login null u-42, logout]", heard.toString());
        assertEquals(1, logs("BeSdk", "onResult 8 ").size());
    }

    @Test
    public void exitReportShowsConfirmDialogThatContinues() {
        account.login();

        BeSdk.getInstance().onResult(34, "exit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click and the dialog's dismissal are handled as main-looper messages, so the
        // looper is idled before checking that the dialog closed and the activity keeps running.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
