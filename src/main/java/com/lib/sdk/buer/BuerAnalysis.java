/*
 * Turns the game's analytics events into UserExtraData records and submits them through the BeApi
 * singleton fetched in onCreate. Each handler reads the same ten string values from the event
 * bundle, copies them into a new record and fills the remaining fields with fixed values. The
 * handlers differ mainly in the data type: 2 for register, 3 for login, 4 for both level-up and
 * VIP level-up, and 5 for logout, which also adds a main-task event. Custom events produce
 * nothing. Power and VIP level are the only values parsed to numbers, so they are where bad input
 * can throw.
 */
package com.lib.sdk.buer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obmenia.UserExtraData;
import com.obmenia.sdk.BeApi;
import com.pelvotia.lib.GAOtherInfo;
import com.pelvotia.lib.GameAnalysisSDK;

public class BuerAnalysis extends GameAnalysisSDK {
    /**
     * Set in onCreate and used by each handler's final submitExtendData call, so no event may
     * arrive before onCreate.
     */
    private BeApi sdkInstance;
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        super.onCreate(savedInstanceState, activity);
        sdkInstance = BeApi.getInstance();
    }

    /**
     * Empty body: custom events are accepted, but nothing is submitted for them.
     */
    @Override
    protected void OnCustomEvent(String commitType, Bundle bundle) {

    }

    // 等级提高数据接口
    @Override
    protected void OnLevelUpEvent(Bundle bundle)  {

        // getString returns null for absent keys, and null text values are passed through unchanged.
        String userId = bundle.getString(GAOtherInfo.AnalysisParamGameUserId);
        String userName = bundle.getString(GAOtherInfo.AnalysisParamGameUserName);
        String userLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserLv);
        String vipLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserVipLv);
        String serverId = bundle.getString(GAOtherInfo.AnalysisParamGameServerId);
        String serverName = bundle.getString(GAOtherInfo.AnalysisParamGameServerName);
        String guildId = bundle.getString(GAOtherInfo.AnalysisParamGameGuildId);
        String guildName = bundle.getString(GAOtherInfo.AnalysisParamGameGuildName);
        String haveDiamond = bundle.getString(GAOtherInfo.AccountParamGameHaveDiamond);
        String power = bundle.getString(GAOtherInfo.AnalysisParamGamePower);
        UserExtraData extraData = new UserExtraData();
        // Type 4 is also what OnVipLvUpEvent sends, and that handler fills the record the same
        // way, so level-up and VIP level-up submissions look alike.
        extraData.setDataType(4);
        extraData.setServerID(serverId);
        extraData.setServerName(serverName);
        extraData.setRoleName(userName);
        extraData.setRoleLevel(userLv);
        extraData.setRoleID(userId);
        // The amount of in-game currency goes here as text; setBalance further down only receives
        // a fixed label.
        extraData.setMoneyNum(haveDiamond);
        // Not a stored creation time: each submission stamps the current time in whole seconds,
        // e.g. 1234567 ms becomes 1234 s after the integer division.
        extraData.setRoleCreateTime(System.currentTimeMillis()/1000);
        extraData.setGuildId(guildId);
        extraData.setGuildName(guildName);
        // Guild level, leader, occupation, sex, grade fields, total pay and online time are not in
        // the bundle, so every record gets the same fixed values for them.
        extraData.setGuildLevel("0");
        extraData.setGuildLeader("");
        // A missing or empty power or VIP level is sent as 0: "1500" gives 1500, "" or null gives 0.
        extraData.setPower(TextUtils.isEmpty(power) ? 0 : Long.valueOf(power));
        extraData.setOccupationId("");
        extraData.setOccupationName("");
        extraData.setSex("MALE");
        // Follows the same rule as power, but as an int: "7" gives 7, while a value above
        // 2147483647 or one with non-digits throws NumberFormatException.
        extraData.setVip(TextUtils.isEmpty(vipLv) ? 0 : Integer.valueOf(vipLv));
        extraData.setRoleGradeDesc("");
        extraData.setRoleGradeUTime(0);
        extraData.setBalance("钻石");
        extraData.setTotalPayAmount("0");
        extraData.setTotalOnlineTime(0);

        // Submitted against the game activity from the base class; the record is built fresh on
        // each call and is not kept.
        sdkInstance.submitExtendData(getGameActivity(),extraData);
    }

    //登入接口
    @Override
    protected void OnLoginEvent(Bundle bundle)  {
        // Reads the same ten keys as OnLevelUpEvent; absent keys give null fields.
        String userId = bundle.getString(GAOtherInfo.AnalysisParamGameUserId);
        String userName = bundle.getString(GAOtherInfo.AnalysisParamGameUserName);
        String userLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserLv);
        String vipLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserVipLv);
        String serverId = bundle.getString(GAOtherInfo.AnalysisParamGameServerId);
        String serverName = bundle.getString(GAOtherInfo.AnalysisParamGameServerName);
        String guildId = bundle.getString(GAOtherInfo.AnalysisParamGameGuildId);
        String guildName = bundle.getString(GAOtherInfo.AnalysisParamGameGuildName);
        String haveDiamond = bundle.getString(GAOtherInfo.AccountParamGameHaveDiamond);
        String power = bundle.getString(GAOtherInfo.AnalysisParamGamePower);
        UserExtraData extraData = new UserExtraData();
        // Type 3 marks a login record; apart from this value, the record is built exactly as in
        // OnLevelUpEvent.
        extraData.setDataType(3);
        extraData.setServerID(serverId);
        extraData.setServerName(serverName);
        extraData.setRoleName(userName);
        extraData.setRoleLevel(userLv);
        extraData.setRoleID(userId);
        extraData.setMoneyNum(haveDiamond);
        extraData.setRoleCreateTime(System.currentTimeMillis()/1000);
        extraData.setGuildId(guildId);
        extraData.setGuildName(guildName);
        extraData.setGuildLevel("0");
        extraData.setGuildLeader("");
        // Same parsing rule as in the level-up handler: empty gives 0, and non-numeric text
        // throws.
        extraData.setPower(TextUtils.isEmpty(power) ? 0 : Long.valueOf(power));
        extraData.setOccupationId("");
        extraData.setOccupationName("");
        extraData.setSex("MALE");
        extraData.setVip(TextUtils.isEmpty(vipLv) ? 0 : Integer.valueOf(vipLv));
        extraData.setRoleGradeDesc("");
        extraData.setRoleGradeUTime(0);
        extraData.setBalance("钻石");
        extraData.setTotalPayAmount("0");
        extraData.setTotalOnlineTime(0);
        sdkInstance.submitExtendData(getGameActivity(),extraData);
    }
//登出时的提交
    @Override
    protected void OnLogoutEvent(Bundle bundle)  {

        String userId = bundle.getString(GAOtherInfo.AnalysisParamGameUserId);
        String userName = bundle.getString(GAOtherInfo.AnalysisParamGameUserName);
        String userLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserLv);
        String vipLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserVipLv);
        String serverId = bundle.getString(GAOtherInfo.AnalysisParamGameServerId);
        String serverName = bundle.getString(GAOtherInfo.AnalysisParamGameServerName);
        String guildId = bundle.getString(GAOtherInfo.AnalysisParamGameGuildId);
        String guildName = bundle.getString(GAOtherInfo.AnalysisParamGameGuildName);
        String haveDiamond = bundle.getString(GAOtherInfo.AccountParamGameHaveDiamond);
        String power = bundle.getString(GAOtherInfo.AnalysisParamGamePower);
        // This JSON text is used only for the log line below and is never attached to extraData;
        // values are concatenated without escaping, so an absent key shows as null.
        String msg ="{\"playerId\":\""+userId+"\",\"playerName\":\""+userName+"\",\"playerLevel\":\""+userLv+
                "\",\"vipLevel\":\""+vipLv+"\",\"serverName\":\""+serverName+"\",\"serverId\":\""+serverId+"\","
                + "\"guildId\":\""+guildId+"\",\"guildName\":\""+guildName+"\",\"money\":\""+haveDiamond+"\",\"power\":\""+power+"\"}";
        // This log is not gated by a debug flag, so it prints on every logout event.
        Log.d("BuerAnalysis", "xxx===---OnLogoutEvent ----> "+msg);
        UserExtraData extraData = new UserExtraData();
        // Type 5 is the only record that also carries an event type and extra parameters; both are
        // fixed and name a main task with id 0, whatever the bundle holds.
        extraData.setDataType(5);
        extraData.setAdditionalParameters("{\"main_task_id\":\"0\"}");
        extraData.setEventType("main_task");
        extraData.setServerID(serverId);
        extraData.setServerName(serverName);
        extraData.setRoleName(userName);
        extraData.setRoleLevel(userLv);
        extraData.setRoleID(userId);
        extraData.setMoneyNum(haveDiamond);
        extraData.setRoleCreateTime(System.currentTimeMillis()/1000);
        extraData.setGuildId(guildId);
        extraData.setGuildName(guildName);
        extraData.setGuildLevel("0");
        extraData.setGuildLeader("");
        // Logout parses power and VIP level the same way, so a non-numeric value stops the
        // submission here as well.
        extraData.setPower(TextUtils.isEmpty(power) ? 0 : Long.valueOf(power));
        extraData.setOccupationId("");
        extraData.setOccupationName("");
        extraData.setSex("MALE");
        extraData.setVip(TextUtils.isEmpty(vipLv) ? 0 : Integer.valueOf(vipLv));
        extraData.setRoleGradeDesc("");
        extraData.setRoleGradeUTime(0);
        extraData.setBalance("钻石");
        extraData.setTotalPayAmount("0");
        extraData.setTotalOnlineTime(0);
        sdkInstance.submitExtendData(getGameActivity(),extraData);
    }

    //注册时的提交
    @Override
    protected void OnRegisterEvent(Bundle bundle)  {

        String userId = bundle.getString(GAOtherInfo.AnalysisParamGameUserId);
        String userName = bundle.getString(GAOtherInfo.AnalysisParamGameUserName);
        String userLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserLv);
        String vipLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserVipLv);
        String serverId = bundle.getString(GAOtherInfo.AnalysisParamGameServerId);
        String serverName = bundle.getString(GAOtherInfo.AnalysisParamGameServerName);
        String guildId = bundle.getString(GAOtherInfo.AnalysisParamGameGuildId);
        String guildName = bundle.getString(GAOtherInfo.AnalysisParamGameGuildName);
        String haveDiamond = bundle.getString(GAOtherInfo.AccountParamGameHaveDiamond);
        String power = bundle.getString(GAOtherInfo.AnalysisParamGamePower);
        UserExtraData extraData = new UserExtraData();
        // Type 2 marks registration; the rest of the record matches the login and level-up
        // handlers.
        extraData.setDataType(2);
        extraData.setServerID(serverId);
        extraData.setServerName(serverName);
        extraData.setRoleName(userName);
        extraData.setRoleLevel(userLv);
        extraData.setRoleID(userId);
        extraData.setMoneyNum(haveDiamond);
        extraData.setRoleCreateTime(System.currentTimeMillis()/1000);
        extraData.setGuildId(guildId);
        extraData.setGuildName(guildName);
        extraData.setGuildLevel("0");
        extraData.setGuildLeader("");
        extraData.setPower(TextUtils.isEmpty(power) ? 0 : Long.valueOf(power));
        extraData.setOccupationId("");
        extraData.setOccupationName("");
        extraData.setSex("MALE");
        extraData.setVip(TextUtils.isEmpty(vipLv) ? 0 : Integer.valueOf(vipLv));
        extraData.setRoleGradeDesc("");
        extraData.setRoleGradeUTime(0);
        extraData.setBalance("钻石");
        extraData.setTotalPayAmount("0");
        extraData.setTotalOnlineTime(0);
        sdkInstance.submitExtendData(getGameActivity(),extraData);
    }

    //vip等级升级时的提交

    @Override
    protected void OnVipLvUpEvent(Bundle bundle)  {

        // Reads the same keys as the other handlers; only the event that fires this method
        // differs.
        String userId = bundle.getString(GAOtherInfo.AnalysisParamGameUserId);
        String userName = bundle.getString(GAOtherInfo.AnalysisParamGameUserName);
        String userLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserLv);
        String vipLv = bundle.getString(GAOtherInfo.AnalysisParamGameUserVipLv);
        String serverId = bundle.getString(GAOtherInfo.AnalysisParamGameServerId);
        String serverName = bundle.getString(GAOtherInfo.AnalysisParamGameServerName);
        String guildId = bundle.getString(GAOtherInfo.AnalysisParamGameGuildId);
        String guildName = bundle.getString(GAOtherInfo.AnalysisParamGameGuildName);
        String haveDiamond = bundle.getString(GAOtherInfo.AccountParamGameHaveDiamond);
        String power = bundle.getString(GAOtherInfo.AnalysisParamGamePower);
        UserExtraData extraData = new UserExtraData();
        // The same type 4 as OnLevelUpEvent, not a separate VIP code.
        extraData.setDataType(4);
        extraData.setServerID(serverId);
        extraData.setServerName(serverName);
        extraData.setRoleName(userName);
        extraData.setRoleLevel(userLv);
        extraData.setRoleID(userId);
        extraData.setMoneyNum(haveDiamond);
        extraData.setRoleCreateTime(System.currentTimeMillis()/1000);
        extraData.setGuildId(guildId);
        extraData.setGuildName(guildName);
        extraData.setGuildLevel("0");
        extraData.setGuildLeader("");
        extraData.setPower(TextUtils.isEmpty(power) ? 0 : Long.valueOf(power));
        extraData.setOccupationId("");
        extraData.setOccupationName("");
        extraData.setSex("MALE");
        // The new VIP level reaches the receiver only through this field, parsed as in the other
        // handlers: "" or null gives 0.
        extraData.setVip(TextUtils.isEmpty(vipLv) ? 0 : Integer.valueOf(vipLv));
        extraData.setRoleGradeDesc("");
        extraData.setRoleGradeUTime(0);
        extraData.setBalance("钻石");
        extraData.setTotalPayAmount("0");
        extraData.setTotalOnlineTime(0);

        sdkInstance.submitExtendData(getGameActivity(),extraData);
    }
}
