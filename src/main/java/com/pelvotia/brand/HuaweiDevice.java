/*
 * Asks a vendor utility class, loaded by name through the game activity's class loader, whether a
 * notch exists and how big it is, calling its no-argument static methods by reflection. Each probe
 * logs which failure occurred and falls back to its default, so a missing class or method yields
 * no notch or a zero size.
 */
package com.pelvotia.brand;

import android.util.Log;

import com.pelvotia.lib.LibMain;

import java.lang.reflect.Method;

public class HuaweiDevice extends BrandDevice {
    // 获取刘海尺寸：width、height
    // int[0]值为刘海宽度 int[1]值为刘海高度
    @Override
    protected int[] GetNotchSize() {
        int[] ret = {0, 0};
        try {
            ClassLoader cl = LibMain.getsGameActivity().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");

            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The class object is passed as the receiver, and reflection ignores the receiver when
            // invoking a static method.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } catch (Throwable t) {
        }
        return ret;
    }

    //华为是否有刘海
    @Override
    protected boolean HasNotchInScreen() {
        boolean ret = false;
        try {
            ClassLoader cl = LibMain.getsGameActivity().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A null result fails unboxing, which is caught below, so the method returns false.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } catch (Throwable t) {
        }
        return ret;
    }
}
