/*
 * Holds an app key and an app id in public fields that the two setters overwrite. The other
 * reporting and tagging methods, including prepare and the static upload, have empty bodies, so
 * calling them does nothing.
 */
package com.pelvotia.lib;

public class BugReportSDK extends ISDK {
    public String mAppKey = "YOUR_APP_KEY";
    public String mAppId = "YOUR_APP_ID";

    @Override
    public void prepare() {

    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public void setTag(int tagType) {

    }

    public void setUserIdentifier(String uid) {

    }

    public void setUserValue(String key, String value) {

    }

    public void reportExceptionWithCategory(int gradeType, String catelogue, String errorType, String content, String crashHash, boolean upload) {

    }

    public void reportException(Throwable throwable) {

    }

    public static void uploadToBugReport(String filePath) {

    }

}
