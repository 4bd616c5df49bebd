/*
 * Gives every Robolectric test a reset library, a way to start the example activity, and helpers
 * that read captured log lines and private static fields. resetLibrary runs before the subclass's
 * own @Before, so a test can set channel state first and then call startExample on a clean start.
 */
package com.pelvotia.example;

import com.obmenia.BeSdk;
import com.obmenia.sdk.BeApi;
import com.pelvotia.lib.Connectivity;
import com.pelvotia.lib.Device;
import com.pelvotia.lib.HttpLog;
import com.pelvotia.lib.LibMain;
import com.pelvotia.lib.SDKCenter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts each test from a fresh library: the singletons live on between tests in one Robolectric
 * sandbox, so they are cleared here (the HTTP session thread is kept: it starts once a process).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<ExampleGameActivity> controller;
    protected ExampleGameActivity activity;

    @Before
    public void resetLibrary() throws Exception {
        // Fields are set by their declared names, so renaming one of them makes getDeclaredField
        // throw and every test fail here.
        setStatic(LibMain.class, "sIsInit", false);
        setStatic(LibMain.class, "sIsForUnity", false);
        setStatic(LibMain.class, "sGameActivity", null);
        setStatic(SDKCenter.class, "s_instance", null);
        setStatic(Device.class, "s_Instance", null);
        setStatic(Connectivity.class, "s_instance", null);
        setStatic(BeApi.class, "instance", null);
        setStatic(BeSdk.class, "instance", null);
        HttpLog.close();
        HttpLog.setEnableFileLog(false);
        // Log lines also print to standard output; logs() reads them through ShadowLog either way.
        ShadowLog.stream = System.out;
    }

    protected ExampleGameActivity startExample() {
        // setup() takes the activity through create, start and resume, and that is when
        // LibMain.init builds the SDKs.
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * Messages of the given tag that start with prefix.
     */
    protected static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A prefix match, so the trailing space in a prefix such as 'pay ' keeps longer words
            // out.
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver means this works only for static fields.
        field.set(null, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
