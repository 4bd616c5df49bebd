/*
 * Starts a store payment from the purchase values the game set in the base class, maps them into
 * PayParams and hands them to BeApi.pay. isValidHits drops any start that comes within two seconds
 * of the last accepted one, so repeated taps open only one payment.
 */
package com.lib.sdk.buer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obmenia.PayParams;
import com.obmenia.sdk.BeApi;
import com.pelvotia.lib.GAOtherInfo;
import com.pelvotia.lib.PurchaseSDK;

public class BuerPurchase extends PurchaseSDK {
    private BeApi sdkInstance;

    public BuerPurchase() {
        super();
    }
    /**
     * Starts at 0, so the first call always passes; it is updated only when a call is accepted.
     */
    protected long lastClickTime;// 连击屏蔽

    protected boolean isValidHits() {
        // With lastClickTime 9000, a call at 10000 (gap 1000) is rejected and leaves the mark
        // unchanged, while one at 11500 (gap 2500) passes and moves the mark to 11500.
        if ((System.currentTimeMillis() - this.lastClickTime) > 2000) {
            this.lastClickTime = System.currentTimeMillis();
            return true;
        }
        Log.d("MyTest", "----------=isValidHits false");
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        super.onCreate(savedInstanceState, activity);
        sdkInstance = BeApi.getInstance();
    }
    @Override
    public void startPurchase() {
        Log.d("BuerPurchase ", "===---startPurchase ");
        if (isValidHits()) {
            String orderStr = getOtherInfo(GAOtherInfo.PurchaseParamGameOrderStr);
            String serverId = getOtherInfo(GAOtherInfo.PurchaseParamGameServerId);
            String price = getOtherInfo(GAOtherInfo.PurchaseParamGameProductPrice);
            String productIdStr = getOtherInfo(GAOtherInfo.PurchaseParamGameProductId);
            String productName = getOtherInfo(GAOtherInfo.PurchaseParamGameProductName);
            String productDes = getOtherInfo(GAOtherInfo.PurchaseParamGameProductDes);
            String rate = getOtherInfo(GAOtherInfo.PurchaseParamGameProductNum);
            String userLvStr = getOtherInfo(GAOtherInfo.PurchaseParamGameUserLv);
            String username = getOtherInfo(GAOtherInfo.PurchaseParamGameUserName);
            String userID = getOtherInfo(GAOtherInfo.PurchaseParamGameUserId);
            String serverName = getOtherInfo(GAOtherInfo.PurchaseParamGameServerName);
            String vipLv = getOtherInfo(GAOtherInfo.PurchaseParamGameUserVipLv);
            PayParams params = new PayParams();
            // Buy count, price and role level are parsed from text, so they must hold an integer,
            // a float and an integer; otherwise valueOf throws and pay is never called.
            params.setBuyNum(Integer.valueOf(rate));
            // The coin number is fixed at 100 whatever the product; the game's order string
            // travels along as the extension.
            params.setCoinNum(100);
            params.setExtension(orderStr);
            params.setPrice(Float.valueOf(price));
            params.setProductId(productIdStr);
            params.setProductName(productName);
            params.setProductDesc(productDes);
            params.setRoleId(userID);
            params.setRoleLevel(Integer.valueOf(userLvStr));
            params.setRoleName(username);
            params.setServerId(serverId);
            params.setServerName(serverName);
            params.setVip(vipLv);
            BeApi.getInstance().pay(getGameActivity(), params);
        }
    }
}
