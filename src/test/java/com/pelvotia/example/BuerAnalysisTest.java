/*
 * Checks that the analysis SDK turns each commit type into a channel data submission and that its
 * tracking messages carry their data. commit() only posts its work to the main looper, so each
 * check idles the looper before reading the submitted lines. The other info set once at the start
 * is reused by every commit.
 */
package com.pelvotia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.pelvotia.lib.GAOtherInfo;
import com.pelvotia.lib.GameAnalysisSDK;
import com.pelvotia.lib.SDKCenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuerAnalysisTest extends GameTestBase {
    @Test
    public void eachCommitTypeSubmitsItsDataTypeAndOthersSubmitNothing() {
        startExample();
        // The analysis SDK is looked up under its config's class name.
        GameAnalysisSDK analysis = (GameAnalysisSDK) SDKCenter.gameAnalysis().get("com.lib.sdk.buer.BuerAnalysis");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserId, "role-5");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserName, "Hero");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserLv, "12");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserVipLv, "3");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameServerId, "s9");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameServerName, "North");
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGamePower, "1500");
        analysis.addOtherInfo(GAOtherInfo.AccountParamGameHaveDiamond, "80");

        // The expected dataType for each commit type; both kinds of level up share 4.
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
            // Before the looper is idled only the earlier submissions are logged, which shows that
            // commit posts its work instead of submitting at once.
            assertEquals(i, logs("BeApi", "submitExtendData").size());
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(i + 1, logs("BeApi", "submitExtendData").size());
            String data = logs("BeApi", "submitExtendData").get(i);
            assertTrue(data, data.startsWith("submitExtendData UserExtraData{dataType=" + cases[i][1] + ", "));
            // AccountParamGameHaveDiamond is sent as moneyNum, alongside the role and server
            // values.
            assertTrue(data, data.contains("serverID=s9, serverName=North, roleName=Hero, roleLevel=12, roleID=role-5, moneyNum=80"));
            assertTrue(data, data.contains("power=1500") && data.contains("vip=3"));
        }

        // A login-day commit submits nothing, so the count stays at cases.length.
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamCommitType, GAOtherInfo.AnalysisTypeLoginDay);
        analysis.commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cases.length, logs("BeApi", "submitExtendData").size());

        // A level up without power and VIP level sends both as 0.
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGamePower, "");
        // The empty string and the null value are both read as missing.
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamGameUserVipLv, null);
        analysis.addOtherInfo(GAOtherInfo.AnalysisParamCommitType, GAOtherInfo.AnalysisTypeRoleLvUp);
        analysis.commit();
        shadowOf(Looper.getMainLooper()).idle();
        String data = logs("BeApi", "submitExtendData").get(cases.length);
        assertTrue(data, data.contains("power=0") && data.contains("vip=0"));
    }

    /**
     * An analysis SDK whose handler keeps the data of each message it gets.
     */
    private static class Tracker extends GameAnalysisSDK {
        final List<Bundle> received = new ArrayList<Bundle>();

        @Override
        public void handleMessage(Message msg) {
            received.add(msg.getData());
            super.handleMessage(msg);
        }

        void buy() {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("gems", "60");
            trackEventLabelParameterInGLThread("buy", "shop", parameters);
        }
    }

    @Test
    public void trackedEventReachesTheHandlerWithItsData() {
        // Built without startExample: ISDK binds to the main looper, so idling that looper
        // delivers the message to handleMessage.
        Tracker tracker = new Tracker();
        tracker.buy();
        shadowOf(Looper.getMainLooper()).idle();

        Bundle data = tracker.received.get(0);
        assertEquals("buy", data.getString("event"));
        assertEquals("shop", data.getString("label"));
        // The parameter map travels in the Bundle as a Serializable under the key parameter.
        assertEquals("60", ((HashMap<?, ?>) data.getSerializable("parameter")).get("gems"));
    }
}
