/*
 * Answers whether the device has a connected network and whether that network is Wi-Fi by asking
 * the system ConnectivityManager at each call; the singleton and its lifecycle hooks keep no
 * state.
 */
package com.pelvotia.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the game's device. The static checks ask the game activity's
 * ConnectivityManager each time, so they also work on the Unity path, which never calls init.
 */
public class Connectivity {
    private static Connectivity s_instance = null;

    public static Connectivity getInstance() {
        if (s_instance == null) {
            s_instance = new Connectivity();
        }
        return s_instance;
    }

    /**
     * Nothing to start: the checks below read the current state when asked.
     */
    public void init() {}

    public void onCreate() {}

    public void onStart() {}

    public void onRestart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    /**
     * Reads the activity LibMain holds at call time, so it only works once LibMain has a game
     * activity; getActiveNetworkInfo gives null when there is no default network.
     */
    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) LibMain.getsGameActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        // A connected mobile network gives false here while isNetworkConnected gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
