package com.pelvotia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvotia.lib.GAOtherInfo;
import com.pelvotia.lib.GameAnalysisSDK;
import com.pelvotia.lib.SDKCenter;

import org.junit.Test;

public class BuerAnalysisTest extends GameTestBase {
    @Test
    public void eachCommitTypeSubmitsItsDataTypeAndOthersSubmitNothing() {
        startExample();
        GameAnalysisSDK analysis = (GameAnalysisSDK) SDKCenter.gameAnalysis().get("com.lib.sdk.buer.BuerAnalysis");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserId, "role-5");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserName, "Hero");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserLv, "12");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserVipLv, "3");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameServerId, "s9");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameServerName, "North");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGamePower, "1500");
        analysis.addOtherInfo(GAOtherInfo.AccountParamGameHaveDiamond, "80");

        String[][] cases = {
                {GAOtherInfo.AnalysisTypeRegister, "2"},
                {GAOtherInfo.AnalysisTypeLogin, "3"},
                {GAOtherInfo.AnalysisTypeRoleLvUp, "4"},
                {GAOtherInfo.AnalysisTypeVipLvUp, "4"},
                {GAOtherInfo.AnalysisTypeLogout, "5"},
        };
        for (int i = 0; i < cases.length; i++) {
            analysis.addOtherInfo(GAOtherInfo.AnalysisParamCommitType, cases[i][0]);
            analysis.commit();
            assertEquals(i, logs("BeApi", "submitExtendData").size());
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(i + 1, logs("BeApi", "submitExtendData").size());
            String data = logs("BeApi", "submitExtendData").get(i);
            assertTrue(data, data.startsWith("submitExtendData UserExtraData{dataType=" + cases[i][1] + ", "));
            assertTrue(data, data.contains("serverID=s9, serverName=North, roleName=Hero, roleLevel=12, roleID=role-5, moneyNum=80"));
            assertTrue(data, data.contains("power=1500") && data.contains("vip=3"));
        }

        analysis.addOtherInfo(GAOtherInfo.AnalysisParamCommitType, GAOtherInfo.AnalysisTypeLoginDay);
        analysis.commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cases.length, logs("BeApi", "submitExtendData").size());
    }
}
