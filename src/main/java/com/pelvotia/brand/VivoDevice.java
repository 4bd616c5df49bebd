/*
 * Detects a notch by reflecting on a platform feature class and sizes it like the status bar,
 * returning a zero width and the status bar height in pixels.
 */
package com.pelvotia.brand;

import android.app.Activity;

import com.pelvotia.lib.LibMain;

import java.lang.reflect.Method;

public class VivoDevice extends BrandDevice {
//Vivo 品牌手机移动端刘海屏的判断方式很简单，读取 android.util.FtFeature 方法进行判断。
    //Vivo 刘海尺寸：width、height
    //int[0]值为刘海宽度 int[1]值为刘海高度
    @Override
    protected int[] GetNotchSize() {
        Activity gameActivity = LibMain.getsGameActivity();
        int result = 0;
        int resourceId = gameActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result =  gameActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return new int[]{0, result};
    }

    //Vivo 是否有刘海
    @Override
    protected boolean HasNotchInScreen() {
        boolean ret = false;
        try {
            ClassLoader cl = LibMain.getsGameActivity().getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method[] methods = ftFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    // Names are matched case-insensitively and only the first match is invoked;
                    // the break ends the scan, so later overloads are never tried.
                    if(method != null && method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        ret = (Boolean)method.invoke(ftFeature, 0x00000020);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Only Exception is caught here, so such failures print a stack trace and return
            // false, while Errors still propagate.
            e.printStackTrace();
        }
        return ret;
    }

}
