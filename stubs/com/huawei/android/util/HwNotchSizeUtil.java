/* Stand-in for the Huawei phone's system class, which these machines lack: see README. It answers
 * from the notch size that a test sets, and reports no notch until one is set. */
package com.huawei.android.util;

public class HwNotchSizeUtil {
    private static int[] notchSize = null;

    public static void setNotchSize(int[] size) {
        notchSize = size;
    }

    public static boolean hasNotchInScreen() {
        return notchSize != null;
    }

    public static int[] getNotchSize() {
        return notchSize;
    }
}
