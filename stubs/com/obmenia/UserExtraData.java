/* Stand-in for the channel's sign-in and billing SDK (com.obmenia), which is outside code: see README. */
package com.obmenia;

import java.util.LinkedHashMap;

public class UserExtraData {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

    public void setDataType(int dataType) { values.put("dataType", dataType); }

    public void setServerID(String serverID) { values.put("serverID", serverID); }

    public void setServerName(String serverName) { values.put("serverName", serverName); }

    public void setRoleName(String roleName) { values.put("roleName", roleName); }

    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }

    public void setRoleID(String roleID) { values.put("roleID", roleID); }

    public void setMoneyNum(String moneyNum) { values.put("moneyNum", moneyNum); }

    public void setRoleCreateTime(long roleCreateTime) { values.put("roleCreateTime", roleCreateTime); }

    public void setGuildId(String guildId) { values.put("guildId", guildId); }

    public void setGuildName(String guildName) { values.put("guildName", guildName); }

    public void setGuildLevel(String guildLevel) { values.put("guildLevel", guildLevel); }

    public void setGuildLeader(String guildLeader) { values.put("guildLeader", guildLeader); }

    public void setPower(long power) { values.put("power", power); }

    public void setOccupationId(String occupationId) { values.put("occupationId", occupationId); }

    public void setOccupationName(String occupationName) { values.put("occupationName", occupationName); }

    public void setSex(String sex) { values.put("sex", sex); }

    public void setVip(int vip) { values.put("vip", vip); }

    public void setRoleGradeDesc(String roleGradeDesc) { values.put("roleGradeDesc", roleGradeDesc); }

    public void setRoleGradeUTime(long roleGradeUTime) { values.put("roleGradeUTime", roleGradeUTime); }

    public void setBalance(String balance) { values.put("balance", balance); }

    public void setTotalPayAmount(String totalPayAmount) { values.put("totalPayAmount", totalPayAmount); }

    public void setTotalOnlineTime(long totalOnlineTime) { values.put("totalOnlineTime", totalOnlineTime); }

    public void setAdditionalParameters(String additionalParameters) { values.put("additionalParameters", additionalParameters); }

    public void setEventType(String eventType) { values.put("eventType", eventType); }

    @Override
    public String toString() {
        return "UserExtraData" + values;
    }
}
