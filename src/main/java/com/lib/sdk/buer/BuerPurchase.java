package com.lib.sdk.buer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obmenia.PayParams;
import com.obmenia.sdk.BeApi;
import com.pelvotia.lib.PurchaseSDK;

public class BuerPurchase extends PurchaseSDK {
    private BeApi sdkInstance;

    public BuerPurchase() {
        super();
    }
    protected long lastClickTime;// 连击屏蔽

    /**
     * Accepts at most one call per 2000 ms. A rejected call does not move lastClickTime: calls at
     * 10000 and 12001 pass, one at 11500 is dropped. lastClickTime starts at 0, so the first call
     * always passes.
     */
    protected boolean isValidHits() {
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
            String orderStr = getOtherInfo("PurchaseParamGameOrderStr");
            String serverId = getOtherInfo("PurchaseParamGameServerId");
            String price = getOtherInfo("PurchaseParamGameProductPrice");
            String productIdStr = getOtherInfo("PurchaseParamGameProductId");
            String productName = getOtherInfo("PurchaseParamGameProductName");
            String productDes = getOtherInfo("PurchaseParamGameProductDes");
            // The ProductNum value becomes the buy count.
            String rate = getOtherInfo("PurchaseParamGameProductNum");
            String userLvStr = getOtherInfo("PurchaseParamGameUserLv");
            String username = getOtherInfo("PurchaseParamGameUserName");
            String userID = getOtherInfo("PurchaseParamGameUserId");
            String serverName = getOtherInfo("PurchaseParamGameServerName");
            String vipLv = getOtherInfo("PurchaseParamGameUserVipLv");
            PayParams params = new PayParams();
            // Integer.valueOf and Float.valueOf throw when a value is missing or not numeric, so
            // no payment starts.
            params.setBuyNum(Integer.valueOf(rate));
            // Always 100, whatever the product.
            params.setCoinNum(100);
            // The game's order string goes to the channel as the extension.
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
