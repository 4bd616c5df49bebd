/*
 * Gives SDKCenter.purchase() its type; startPurchase does nothing unless overridden.
 */
package com.pelvotia.lib;

/**
 * Base purchase SDK: a channel subclass starts the payment from the Purchase* values in its other
 * info.
 */
public class PurchaseSDK extends ISDK {
    public void startPurchase() {}
}
