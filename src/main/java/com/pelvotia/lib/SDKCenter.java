/*
 * Turns the game's list of SDK configs into live SDK objects and fans every Activity lifecycle
 * call out to them. addConfig must come before init, since init reads the list once. init files
 * each SDK by kind so account(), purchase() and gameAnalysis() can hand them out. The static
 * forwarders walk the SDKs in config order and do nothing while the list is empty, as it is before
 * init.
 */
package com.pelvotia.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the game's SDKs. The game hands in one SDKConfig per SDK before LibMain.init; init creates
 * each SDK from its class name, and every lifecycle call is forwarded to all of them.
 */
public class SDKCenter {
    private static SDKCenter s_instance = null;

    private ArrayList<SDKConfig> m_configs = new ArrayList<SDKConfig>();
    /**
     * Every SDK that was created, in config order and whatever its kind; the lifecycle forwarders
     * walk this list.
     */
    private ArrayList<ISDK> m_sdks = new ArrayList<ISDK>();
    /**
     * If two configs name account SDKs, the later one replaces the earlier here, though both stay
     * in m_sdks and still get lifecycle calls; the same holds for m_purchase.
     */
    private AccountSDK m_account = null;
    private PurchaseSDK m_purchase = null;
    /**
     * Analysis SDKs keyed by class name. Stays null until init runs.
     */
    private HashMap<String, ISDK> m_gameAnalysis = null;

    public static SDKCenter getInstance() {
        if (s_instance == null) {
            s_instance = new SDKCenter();
        }
        return s_instance;
    }

    public void addConfig(SDKConfig config) {
        m_configs.add(config);
    }

    /**
     * A class that cannot be created is logged and left out.
     */
    public void init() {
        m_gameAnalysis = new HashMap<String, ISDK>();
        for (SDKConfig config : m_configs) {
            ISDK sdk;
            try {
                // The cast sits inside the try, so all of these are caught, logged and skipped: a
                // missing class, a class that is not an ISDK, one without a public no-argument
                // constructor, and a constructor that throws.
                sdk = (ISDK) Class.forName(config.getClassName()).newInstance();
            } catch (Exception e) {
                Log.e("SDKCenter", "cannot create " + config.getClassName(), e);
                continue;
            }
            // Copied before prepare() so that prepare can already read the config's values.
            if (config.mOtherInfo != null) {
                sdk.mOtherInfo.putAll(config.mOtherInfo);
            }
            sdk.prepare();
            m_sdks.add(sdk);
            if (sdk instanceof AccountSDK) {
                m_account = (AccountSDK) sdk;
            } else if (sdk instanceof PurchaseSDK) {
                m_purchase = (PurchaseSDK) sdk;
            } else if (sdk instanceof GameAnalysisSDK) {
                // Keyed by class name, so if two configs name the same analysis class only the
                // later one stays in this map.
                m_gameAnalysis.put(config.getClassName(), sdk);
            }
        }
    }

    public static AccountSDK account() {
        return getInstance().m_account;
    }

    public static PurchaseSDK purchase() {
        return getInstance().m_purchase;
    }

    public static HashMap<String, ISDK> gameAnalysis() {
        return getInstance().m_gameAnalysis;
    }

    private static ArrayList<ISDK> sdks() {
        return getInstance().m_sdks;
    }

    /**
     * Only ends the given activity; no SDK is told.
     */
    public static void finish(Activity act) {
        act.finish();
    }

    public static void onCreate(Bundle savedInstanceState, Activity act) {
        for (ISDK sdk : sdks()) sdk.onCreate(savedInstanceState, act);
    }

    public static void onStart(Activity act) {
        for (ISDK sdk : sdks()) sdk.onStart(act);
    }

    public static void onReStart(Activity act) {
        for (ISDK sdk : sdks()) sdk.onRestart(act);
    }

    public static void onResume(Activity act) {
        for (ISDK sdk : sdks()) sdk.onResume(act);
    }

    public static void onPause(Activity act) {
        for (ISDK sdk : sdks()) sdk.onPause(act);
    }

    public static void onStop(Activity act) {
        for (ISDK sdk : sdks()) sdk.onStop(act);
    }

    public static void onDestroy(Activity act) {
        for (ISDK sdk : sdks()) sdk.onDestroy(act);
    }

    public static void onNewIntent(Intent intent) {
        for (ISDK sdk : sdks()) sdk.onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity act) {
        for (ISDK sdk : sdks()) sdk.onActivityResult(requestCode, resultCode, data, act);
    }

    public static void onConfigurationChanged(Configuration newConfig, Activity act) {
        for (ISDK sdk : sdks()) sdk.onConfigurationChanged(newConfig, act);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity act) {
        for (ISDK sdk : sdks()) sdk.onRequestPermissionsResult(requestCode, permissions, grantResults, act);
    }

    public static void onWindowFocusChanged(boolean hasFocus, Activity act) {
        for (ISDK sdk : sdks()) sdk.onWindowFocusChanged(hasFocus, act);
    }
}
