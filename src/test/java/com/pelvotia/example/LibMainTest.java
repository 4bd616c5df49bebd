/*
 * Checks what LibMain sets up on the normal path and on the initForUnity path, and that every
 * Activity callback reaches each SDK and the channel. The normal path runs through the example
 * activity. The initForUnity path uses a plain activity with no configs and calls LibMain
 * directly.
 */
package com.pelvotia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.lib.sdk.buer.BuerAccount;
import com.lib.sdk.buer.BuerAnalysis;
import com.lib.sdk.buer.BuerPurchase;
import com.obmenia.sdk.BeApi;
import com.pelvotia.lib.Connectivity;
import com.pelvotia.lib.Device;
import com.pelvotia.lib.HttpSession;
import com.pelvotia.lib.LibMain;
import com.pelvotia.lib.SDKCenter;
import com.pelvotia.lib.SDKConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;

public class LibMainTest extends GameTestBase {
    @Test
    public void initStartsTheBuerSdksSessionDeviceAndConnectivity() throws Exception {
        startExample();

        assertTrue(SDKCenter.account() instanceof BuerAccount);
        assertTrue(SDKCenter.purchase() instanceof BuerPurchase);
        assertTrue(SDKCenter.gameAnalysis().get("com.lib.sdk.buer.BuerAnalysis") instanceof BuerAnalysis);
        assertNotNull(HttpSession.getInstance().getHandler());
        assertTrue(HttpSession.getInstance().isAlive());
        assertEquals("com.pelvotia.lib", Device.getInstance().bundleIdentifier());
        // The normal path creates the Connectivity singleton; the initForUnity test below checks
        // the opposite.
        assertNotNull(getStatic(Connectivity.class, "s_instance"));
    }

    @Test
    public void initForUnityStartsWithoutConnectivity() throws Exception {
        Activity unityActivity = Robolectric.buildActivity(Activity.class).setup().get();

        LibMain.initForUnity(null, unityActivity);
        LibMain.onCreate(null, unityActivity);
        LibMain.onResume(unityActivity);
        LibMain.onPause(unityActivity);

        // A non-null result shows that SDKCenter.init ran even though no configs were added here.
        assertNotNull(SDKCenter.gameAnalysis());
        assertEquals("com.pelvotia.lib", Device.getInstance().bundleIdentifier());
        // initForUnity never creates the Connectivity singleton.
        assertNull(getStatic(Connectivity.class, "s_instance"));
    }

    @Test
    public void everyActivityCallReachesEachSdkAndTheChannel() throws Exception {
        RecordingSDK.calls.clear();
        RecordingBeApi channel = new RecordingBeApi();
        setStatic(BeApi.class, "instance", channel);
        // Added before startExample so that RecordingSDK is created alongside the three SDKs the
        // activity registers.
        SDKCenter.getInstance().addConfig(new SDKConfig(RecordingSDK.class.getName()));

        startExample();
        controller.windowFocusChanged(true);
        controller.newIntent(new Intent("again"));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(2, new String[]{"p"}, new int[]{0});
        // The chain drives pause, stop, restart and destroy through the activity's real callbacks.
        controller.pause().stop().restart().destroy();

        HashSet<String> sdkCalls = new HashSet<String>(Arrays.asList("onCreate", "onStart", "onRestart",
                "onResume", "onPause", "onStop", "onDestroy", "onNewIntent", "onActivityResult",
                "onConfigurationChanged", "onRequestPermissionsResult", "onWindowFocusChanged"));
        // A set comparison ignores order and repeats, so it only checks that each hook was reached
        // at least once.
        assertEquals(sdkCalls, new HashSet<String>(RecordingSDK.calls));
        sdkCalls.remove("onCreate");
        // The channel is expected to hear every call except onCreate.
        assertEquals(sdkCalls, new HashSet<String>(channel.calls));

        // finish only calls Activity.finish, which isFinishing then reports.
        LibMain.finish(activity);
        assertTrue(activity.isFinishing());
    }
}
