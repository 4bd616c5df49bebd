/*
 * Reads a system property through the SystemProperties class via reflection to decide whether a
 * notch exists, and takes the notch size from the platform's status bar dimensions. Every failed
 * property lookup is logged and falls back to false, and each missing dimension falls back to
 * zero.
 */
package com.pelvotia.brand;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.pelvotia.lib.LibMain;

import java.lang.reflect.Method;

public class XiaomiDevice extends BrandDevice {
    private static final String LogTag = "Xiaomi_Adapt";
    //小米、红米 获取刘海尺寸：width、height
    //int[0]值为刘海宽度 int[1]值为刘海高度
    @Override
    protected int[] GetNotchSize() {
        Activity gameActivity = LibMain.getsGameActivity();

        int height = 0;
        Resources resources = gameActivity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        int width = 0;
        // The identifier variable is reused here. If no width dimension exists, the width stays
        // zero: a 72 px bar height with no width gives {0, 72}.
        resourceId = resources.getIdentifier("status_bar_width", "dimen", "android");
        if (resourceId > 0) {
            width = resources.getDimensionPixelSize(resourceId);
        }
        return new int[]{width, height};
    }

    //小米、红米 是否有刘海
    @Override
    protected boolean HasNotchInScreen() {
        boolean ret = false;
        try {
            ClassLoader cl = LibMain.getsGameActivity().getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            Object obj = get.invoke(SystemProperties, "ro.miui.notch");
            if (obj != null)
                ret = obj.equals("1");
            // Logged at error level on every lookup that succeeds.
            Log.e(LogTag, "curResult:" + ret);
        } catch (ClassNotFoundException e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi NoSuchMethodException");
        } catch (Exception e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi Exception:" + e.getMessage());
        } catch (Throwable t) {
        }
        return ret;
    }
}
