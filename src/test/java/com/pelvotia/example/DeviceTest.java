/*
 * Checks what Device reports about the app, screen, system and network, how it probes each phone
 * brand for a display notch, and how openURL starts a browser. The expected app facts come from
 * the test app's manifest and Robolectric's screen. The notch cases swap the brand and the probe's
 * source before building a fresh Device. The URL cases idle the main looper because openURL posts
 * its work there.
 */
package com.pelvotia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.FtFeature;

import com.huawei.android.util.HwNotchSizeUtil;
import com.pelvotia.lib.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceTest extends GameTestBase {
    @Test
    public void factsComeFromManifestScreenAndSystem() throws Exception {
        startExample();
        Device device = Device.getInstance();

        assertEquals("1.0", device.GetAppVersion());
        assertEquals("1", device.GetAppBuild());
        assertEquals("com.pelvotia.lib", device.bundleIdentifier());
        assertEquals("Pelvotia Lib", device.displayName());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, device.screenWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, device.screenHeight());
        assertTrue(device.screenWidth() > 0 && device.screenHeight() > 0);
        assertEquals(android.provider.Settings.Secure.getString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID), device.uniqueIdentifier());
        assertEquals(Build.MODEL, device.deviceName());
        assertEquals(Build.VERSION.RELEASE, device.sytstemVersion());
        boolean hasOtherAddress = false;
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                hasOtherAddress |= !address.isLoopbackAddress();
            }
        }
        // ip() is empty exactly when every interface address is a loopback one, and it never
        // starts with 127.
        assertEquals(hasOtherAddress, !device.ip().isEmpty());
        assertFalse(device.ip().startsWith("127."));
    }

    @Test
    public void notchComesFromTheBrandsProbe() throws Exception {
        startExample();
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // A non-zero status bar height keeps the result 'notch, 0 wide, status-bar high' apart
        // from the no-notch result of 0 and 0.
        assertNotEquals(0, statusBar);

        // A brand with no probe reports no notch.
        assertNotch("Samsung", false, 0, 0);
        assertNotch("Xiaomi", false, 0, 0);
        // A notch found through a system property, a package-manager feature or FtFeature flags is
        // reported as 0 wide and as high as the status bar.
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertNotch("Xiaomi", true, 0, statusBar);
        // The property set for the previous brand is still there, yet this brand reports no notch,
        // so each probe reads only its own source.
        assertNotch("OPPO", false, 0, 0);
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertNotch("OPPO", true, 0, statusBar);
        assertNotch("HUAWEI", false, 0, 0);
        HwNotchSizeUtil.setNotchSize(new int[]{120, 80});
        // HwNotchSizeUtil's pair gives width then height, here 120 wide and 80 high, and the next
        // brand reads the same probe.
        assertNotch("HUAWEI", true, 120, 80);
        assertNotch("HONOR", true, 120, 80);
        // Cleared after use so that the brands checked later see no size.
        HwNotchSizeUtil.setNotchSize(null);
        assertNotch("vivo", false, 0, 0);
        FtFeature.setFeatures(0x20);
        assertNotch("vivo", true, 0, statusBar);
        FtFeature.setFeatures(0);
    }

    private void assertNotch(String brand, boolean hasNotch, int width, int height) throws Exception {
        // Clearing the singleton makes init probe again for the new brand instead of keeping the
        // earlier answer.
        setStatic(Device.class, "s_Instance", null);
        ShadowBuild.setBrand(brand);
        Device.getInstance().init();
        assertEquals(brand, hasNotch, Device.getInstance().GetHasNotch());
        assertEquals(brand, width, Device.getInstance().GetNotchWidth());
        assertEquals(brand, height, Device.getInstance().GetNotchHeight());
    }

    @Test
    public void openUrlStartsTheBrowserOnTheMainLooper() {
        startExample();

        Device.getInstance().openURL("https://example.org/news?id=3");
        // Nothing starts until the posted work runs on the main looper.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/news?id=3"), intent.getData());
        // By default the intent names the stock browser's component.
        assertEquals("com.android.browser", intent.getComponent().getPackageName());
        assertEquals("com.android.browser.BrowserActivity", intent.getComponent().getClassName());

        // Where the stock browser is missing, the phone's own browser opens the URL.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        Uri help = Uri.parse("https://example.org/help");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, help), browser);
        Device.getInstance().openURL(help.toString());
        shadowOf(Looper.getMainLooper()).idle();

        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(help, intent.getData());
        // The fallback intent names no component, leaving the choice of browser to the system.
        assertNull(intent.getComponent());
    }
}
