/*
 * Holds the settings for one SDK implementation as a mutable bean. The class name is given at
 * construction and has no setter, the string and flag settings go through plain accessors, and
 * extra key/value pairs collect in a lazily created map.
 */
package com.pelvotia.lib;

import java.util.HashMap;

/**
 * Configuration passed to an SDK implementation: app id, app key, channel id and options.
 */
public class SDKConfig {
    protected String mClassName;
    /**
     * Like the other string settings, this stays null until its setter is called, so getters can
     * return null.
     */
    protected String mAppid;
    protected String mAppKey;
    protected String mChannelId;
    /**
     * Both flags default to false until set.
     */
    protected boolean mDebugOption;
    protected boolean mExceptionReportEnabled;
    /**
     * Stays null until the first addOtherInfo call and has no getter, so only subclasses or
     * same-package code can read it.
     */
    protected HashMap<String, String> mOtherInfo;

    public SDKConfig(String className) {
        mClassName = className;
    }

    /**
     * Adds an extra key/value setting; the map is created on first use.
     */
    public void addOtherInfo(String key, String value){
      if(mOtherInfo==null){
        mOtherInfo = new HashMap<String,String>();
      }
      // HashMap.put replaces any existing value, so adding the same key twice keeps only the last
      // value.
      mOtherInfo.put(key, value);
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAppid() {
        return mAppid;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getClassName() {
        return mClassName;
    }

    public boolean getDebugOption() {
        return mDebugOption;
    }

    public boolean getExceptionReportEnabled() {
        return mExceptionReportEnabled;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public void setDebugOption(boolean isDebugOpen) {
        mDebugOption = isDebugOpen;
    }

    public void setExceptionReportEnabled(boolean exceptionReportEnabled) {
        mExceptionReportEnabled = exceptionReportEnabled;
    }
}
