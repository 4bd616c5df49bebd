/*
 * Checks three things about a purchase: the twelve Purchase* values reach the channel's pay call
 * once, a second start right after the first is dropped, and a start after the wait window goes
 * through again.
 */
package com.lib.sdk.buer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmenia.sdk.BeApi;
import com.obmenia.sdk.model.SDKUser;
import com.pelvotia.example.GameTestBase;
import com.pelvotia.lib.GAOtherInfo;
import com.pelvotia.lib.SDKCenter;

import org.junit.Test;

public class BuerPurchaseTest extends GameTestBase {
    @Test
    public void purchaseReachesChannelPayOnceWithinTwoSecondsAndStaysUnpaid() {
        BeApi.setStandInAccount(new SDKUser("u-1", "Bob", "t"), "c", "a");
        startExample();
        SDKCenter.account().login();
        BuerPurchase purchase = (BuerPurchase) SDKCenter.purchase();
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameProductNum, "3");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameProductPrice, "6.5");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameProductId, "gem60");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameProductName, "Gems");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameProductDes, "60 gems");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameUserId, "role-5");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameUserLv, "12");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameUserName, "Hero");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameServerId, "s9");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameServerName, "North");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameUserVipLv, "2");
        purchase.addOtherInfo(GAOtherInfo.PurchaseParamGameOrderStr, "order-77");

        // The second call comes within two seconds of the first, so only one pay line is logged.
        purchase.startPurchase();
        purchase.startPurchase();

        assertEquals(1, logs("BeApi", "pay ").size());
        // Each Purchase* value lands in its own PayParams field, for example Num 3 as buyNum=3 and
        // OrderStr as extension=order-77.
        assertEquals("pay PayParams{buyNum=3, coinNum=100, extension=order-77, price=6.5, productId=gem60, "
                + "productName=Gems, productDesc=60 gems, roleId=role-5, roleLevel=12, roleName=Hero, "
                + "serverId=s9, serverName=North, vip=2}", logs("BeApi", "pay ").get(0));
        assertEquals(1, logs("BeSdk", "onResult 11 pay fail").size());

        // Moving lastClickTime 2001 ms back puts the last click just past the two-second window,
        // so this third start logs a second pay line.
        purchase.lastClickTime = System.currentTimeMillis() - 2001;
        purchase.startPurchase();
        assertEquals(2, logs("BeApi", "pay ").size());
    }
}
