/* Stand-in for the channel's sign-in and billing SDK (com.obmenia), which is outside code: see README. */
package com.obmenia.sdk.net.status;

public class BaseInfo {
    public static String gAppId;
}
