/*
 * Fills every hook of BaseTUserPay with an empty body, so init never calls initSucc, and login,
 * logout, pay, data submission and exit do nothing.
 */
package com.obmenia.third;

import com.obmenia.PayParams;
import com.obmenia.SDKParams;
import com.obmenia.UserExtraData;

public class SDKAdapter extends BaseTUserPay{

    @Override
    public void getParams(SDKParams sdkParams) {

    }

    @Override
    public void init() {

    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void pay(PayParams params) {

    }

    @Override
    protected void submitExtraData(UserExtraData data) {

    }

    @Override
    public void exit() {

    }
}
