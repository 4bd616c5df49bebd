/*
 * Detects a notch through a package-manager system feature and reports the status bar height as
 * the notch height, with the width always zero.
 */
package com.pelvotia.brand;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.pelvotia.lib.LibMain;

public class OppoDevice extends BrandDevice {
    //OPPO 刘海尺寸：width、height
    //int[0]值为刘海宽度 int[1]值为刘海高度
    @Override
    protected int[] GetNotchSize() {
        Activity gameActivity = LibMain.getsGameActivity();
        int result = 0;
        int resourceId = gameActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is absent, which leaves the height at zero.
        if (resourceId > 0) {
            result = gameActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return new int[]{0, result};
    }

    //OPPO 是否有刘海
    @Override
    protected boolean HasNotchInScreen() {
        PackageManager pm = LibMain.getsGameActivity().getPackageManager();
        return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");

    }
}
