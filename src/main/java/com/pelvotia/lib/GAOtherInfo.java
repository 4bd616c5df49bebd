/*
 * Holds string constants that serve as event-type names and as keys for analytics, purchase,
 * account and binding data. GameAnalysisSDK reads AnalysisParamCommitType from a committed bundle
 * and compares it with the AnalysisType values to pick a report hook; the other keys name bundle
 * or map entries. Values are case-sensitive text, so the writer and the reader of an entry must
 * use the same constant.
 */
package com.pelvotia.lib;

/**
 * Every field is a public static final String set from a literal, so Java compiles each value into
 * the classes that use it. After changing a value, recompile those classes as well.
 */
public class GAOtherInfo 
{
	/**
	 * The value stored under this key in a bundle decides which hook GameAnalysisSDK runs.
	 */
	static public final String AnalysisParamCommitType        = "AnalysisParamCommitType";
     
    /**
     * Used as a commit type, Login, Logout and Register each have their own hook in
     * GameAnalysisSDK. LoginFail and LoginDay have none and reach OnCustomEvent with their own
     * string.
     */
    static public final String AnalysisTypeLogin                 = "AnalysisTypeLogin";
    static public final String AnalysisTypeLoginFail             = "AnalysisTypeLoginFail";
    static public final String AnalysisTypeLogout                 = "AnalysisTypeLogout";
    static public final String AnalysisTypeRegister               = "AnalysisTypeRegister";
    static public final String AnalysisTypeLoginDay          = "AnalysisTypeLoginDay";
    
    /**
     * Of this group, only RoleLvUp and VipLvUp get dedicated hooks; the other values arrive as
     * custom events.
     */
    static public final String AnalysisTypeLoginServerSuccess = "AnalysisTypeLoginServerSuccess";
    static public final String AnalysisTypeLoginServerBefore = "AnalysisTypeLoginServerBefore";
    static public final String AnalysisTypeRoleLvUp           = "AnalysisTypeRoleLvUp";
    static public final String AnalysisTypeVipLvUp            = "AnalysisTypeVipLvUp";
    static public final String AnalysisTypeCastleLvUp               = "AnalysisTypeCastleLvUp";
    
    
    /**
     * Used as a commit type, every AnalysisType value from here down reaches
     * GameAnalysisSDK.OnCustomEvent, which receives the string itself, so renaming a value changes
     * what a subclass sees.
     */
    static public final String AnalysisTypeUserCreateGuild    = "AnalysisTypeUserCreateGuild";
    static public final String AnalysisTypeUserJoinGuild      = "AnalysisTypeUserJoinGuild";
    
    static public final String AnalysisTypePurchaseClick      = "AnalysisTypePurchaseClick";
    static public final String AnalysisTypePurchaseCancel     = "AnalysisTypePurchaseCancel";
    static public final String AnalysisTypePurchaseSuccess    = "AnalysisTypePurchaseSuccess";
    
    static public final String AnalysisTypeCostDiamond    = "AnalysisTypeCostDiamond";
    static public final String AnalysisTypeGetFirstRechargeActivityReward = "AnalysisTypeGetFirstRechargeActivityReward"; 
     
    static public final String AnalysisTypeGameGuideFinish       = "AnalysisTypeGameGuideFinish";
    static public final String AnalysisTypeJumpFacebook          = "AnalysisTypeJumpFacebook";
    
    static public final String AnalysisTypeGetNewGuideBegin           = "AnalysisTypeGetNewGuideBegin";
    static public final String AnalysisTypeGetNewGuideComplete       = "AnalysisTypeGetNewGuideComplete";
    
    static public final String AnalysisTypeGameResCompareBegin         = "AnalysisTypeGameResCompareBegin";
    static public final String AnalysisTypeGameResCompareSuccess       = "AnalysisTypeGameResCompareSuccess";
    static public final String AnalysisTypeGameResCompareError         = "AnalysisTypeGameResCompareError";
    static public final String AnalysisTypeGameResDownloadBegin      = "AnalysisTypeGameResDownloadBegin";
    static public final String AnalysisTypeGameResDownloadSuccess     = "AnalysisTypeGameResDownloadSuccess";
    static public final String AnalysisTypeGameResDownloadError     = "AnalysisTypeGameResDownloadError";
    static public final String AnalysisTypeGameResStartLoading         = "AnalysisTypeGameResStartLoading";
    static public final String AnalysisTypeGameResEndLoading         = "AnalysisTypeGameResEndLoading";
    static public final String AnalysisTypeGetServerListBegin         = "AnalysisTypeGetServerListBegin";
    static public final String AnalysisTypeGetServerListSuccess     = "AnalysisTypeGetServerListSuccess";
    static public final String AnalysisTypeGetServerListError         = "AnalysisTypeGetServerListError";
    
    
    /**
     * Each analysis parameter value equals its field name, which keeps these keys apart from the
     * short Role keys below. For example, AnalysisParamGameUserLv is "AnalysisParamGameUserLv"
     * while RoleLevel is "role_level".
     */
    static public final String AnalysisParamGameUserId      = "AnalysisParamGameUserId";
    static public final String AnalysisParamGameServerId    = "AnalysisParamGameServerId";
    static public final String AnalysisParamIsFirstPurchase = "AnalysisParamIsFirstPurchase";  // 是否首冲
    static public final String AnalysisParamDeviceIP        = "AnalysisParamDeviceIP";
    static public final String AnalysisParamGameLoginDay = "AnalysisParamGameLoginDay";  // 游戏登录天数
    static public final String AnalysisParamGameUserLv = "AnalysisParamGameUserLv";  // 玩家等级
    static public final String AnalysisParamGameUserVipLv = "AnalysisParamGameUserVipLv";  // 玩家Vip
    static public final String AnalysisParamGameUserName = "AnalysisParamGameUserName";  // 玩家名
    static public final String AnalysisParamGamePower = "AnalysisParamGamePower";  // 玩家战力
    static public final String AnalysisParamGameGuildId = "AnalysisParamGameGuildId";  // 公会id
    static public final String AnalysisParamGameGuildName = "AnalysisParamGameGuildName";  // 公会名字
    static public final String AnalysisParamGameGuildPresident = "AnalysisParamGameGuildPresident";  // 会长
    static public final String AnalysisParamGameServerName = "AnalysisParamGameServerName";  // 服务器名字
    static public final String AnalysisParamGameServerIP = "AnalysisParamGameServerIP";  // 服务器IP
    static public final String AnalysisParamGameServerPort = "AnalysisParamGameServerPort";  // 服务器端口
    
    static public final String AnalysisParamGameDiamondCost = "AnalysisParamGameDiamondCost";  // 钻石消耗
    
    static public final String AnalysisParamResCompareUrl = "AnalysisParamResCompareUrl";   // 版本对比url
    static public final String AnalysisParamResCompareError = "AnalysisParamResCompareError";   // 版本对比错误信息
    
    static public final String AnalysisParamGetServerListUrl = "AnalysisParamGetServerListUrl";   // 获取服务列表url
    static public final String AnalysisParamGetServerListError = "AnalysisParamGetServerListError";   // 获取服务列表错误信息
    
    static public final String AnalysisParamCurServerTime = "AnalysisParamCurServerTime";
    static public final String AnalysisParamResDownloadUrl = "AnalysisParamResDownloadUrl";       // 资源下载url
    static public final String AnalysisParamResDownloadError = "AnalysisParamResDownloadError";   // 资源下载错误信息
    
    static public final String AnalysisParamBuildCastleLv = "AnalysisParamBuildCastleLv";
	
	/**
	 * The value "analysisType" differs from AnalysisParamCommitType's value
	 * "AnalysisParamCommitType", so a bundle keyed with one is not found by a lookup with the
	 * other.
	 */
	static public final String LoginType = "analysisType";

	/**
	 * Role keys mix styles, with snake case such as "role_level" and "server_id" beside camel case
	 * such as "vipLevel" and "curPower", and the exact text must match on both ends.
	 */
	static public final String RoleGold = "gold";

	static public final String RoleDiamond = "diamond";

	static public final String RoleLevel = "role_level";

	static public final String RoleVipLevel = "vipLevel";

	static public final String RoleVipExp = "vipExp";

	/**
	 * The value is just "guild", unlike the longer AnalysisParamGameGuildName key.
	 */
	static public final String RoleGuildName = "guild";

	static public final String RoleJob = "job";
	
	static public final String RoleSex = "sex";
	
	static public final String RoleId = "role_id";
	
	static public final String RoleName = "role_name";

	static public final String RoleCurPower = "curPower";
	
	static public final String RoleServerId = "server_id";
	
	static public final String RoleServerName = "server_name";
	
	static public final String CreateTime = "createTime";
	
	static public final String LoginTime = "loginTime";
	
	static public final String LogoutTime = "logoutTime";
	
	static public final String ChangeTime = "changeTime";
	
	static public final String LevelUpTime = "levelUpTime";

	/**
	 * These event names are lower-case words, so "login" never equals "AnalysisTypeLogin". Passed
	 * as a commit type, they reach OnCustomEvent, not the login hook.
	 */
	static public final String Login = "login";

	static public final String Register = "register";
	
	static public final String Logout = "logout";
	
	static public final String LevelUp = "level_up";
	
	/**
	 * Unlike the lower-case event names above, these two values keep their capitalised field
	 * names.
	 */
	static public final String FacebookLogin = "FacebookLogin";
	
	static public final String GoogleLogin = "GoogleLogin";
	
	/**
	 * Most IAP values drop the field's prefix: IAPOrderId is "orderId" and IAPCurrencyType is
	 * "currencyType". IAPId and IAPDescp keep a lower-case "iap" in their values.
	 */
	static public final String IAPId = "iapId";
	
	static public final String IAPOrderId = "orderId";
	
	static public final String IAPCurrencyType = "currencyType";
	
	static public final String IAPCurrencyAmount = "currencyAmount";
	
	static public final String IAPVirtualCurrencyAmount = "virtualCurrencyAmount";
	
	static public final String IAPPaymentType = "paymentType";
	
	static public final String IAPDescp = "iap_descp";
	
	static public final String IAPFirstPayExtra = "firstPayExtra";
	
    /**
     * These values drop the GameCoin prefix, so the key for GameCoinChangeNum is just "ChangeNum".
     */
    static public final String GameCoinChangeType = "ChangeType";       // 钻石增加或减少
    static public final String GameCoinChangeNum = "ChangeNum";       // 钻石数量
    static public final String GameCoinActionID = "ActionID";          // 钻石ActionID
    static public final String GameCoinActionIDDes = "ActionIDDes";    // 钻石描述
	
	static public final String MisstionStatus = "MisstionStatu";  // 任务状态
	static public final String MisstionStar = "MisstionStar";
	static public final String MissionId = "MissionId";  // 任务ID
	static public final String MissionType = "MissionType";
	static public final String MisstionCostTime = "MisstionCostTime";
	
	static public final String DownloadResState = "DownloadResState";   // 下载状态
	static public final String DownloadResComplete = "DownloadResComplete";  // 以下载的大小
	static public final String DownloadResStart = "DownloadResStart";        // 下载开始的字节数
	static public final String DownloadResFail = "DownloadResFail";          // 下载到哪错了
	
	static public final String OrderUrl = "order_url";
	
	static public final String BindingParamGoogleStr = "BindingParamGoogleStr";
	static public final String BindingParamFacebookStr = "BindingParamFacebookStr";
	
	static public final String BindingTypeFacebookBinding = "BindingTypeFacebookBinding";
	static public final String BindingTypeFacebookUnbind = "BindingTypeFacebookUnbind";
	static public final String BindingTypeGoogleBinding = "BindingTypeGoogleBinding";
	static public final String BindingTypeGoogleUnbind = "BindingTypeGoogleUnbind";
	
	static public final String NewGameStart = "NewGameStart";
	
	/**
	 * Purchase keys parallel the Account keys below, since both groups have ParamGameServerId,
	 * ServerName, UserId and UserName entries whose values equal their field names. The prefix
	 * alone tells a purchase entry from an account entry.
	 */
	static public final String PurchaseParamGameServerId    = "PurchaseParamGameServerId";      // 游戏服务器id
    static public final String PurchaseParamGameServerName  = "PurchaseParamGameServerName";    // 游戏服务器名字
    static public final String PurchaseParamGameUserId      = "PurchaseParamGameUserId";        // 游戏用户id
    static public final String PurchaseParamGameUserName      = "PurchaseParamGameUserName";        // 游戏用户名字
    static public final String PurchaseParamGameUserLv      = "PurchaseParamGameUserLv";        // 游戏用户等级
    static public final String PurchaseParamGameUserVipLv   = "PurchaseParamGameUserVipLv";     // 游戏用户vip等级
    static public final String PurchaseParamGamePayId     = "PurchaseParamGamePayId";       // 订单ID
    static public final String PurchaseParamGameProductId = "PurchaseParamGameProductId";   // 产品ID
    public static final String PurchaseParamGameProductName = "PurchaseParamGameProductName"; // 产品名字
    public static final String PurchaseParamGameProductDes = "PurchaseParamGameProductDes"; // 产品描述
    public static final String PurchaseParamGameProductPrice = "PurchaseParamGameProductPrice"; // 产品价格
    public static final String PurchaseParamGameProductNum = "PurchaseParamGameProductNum"; // 产品数量
    public static final String PurchaseParamGameGoodsName = "PurchaseParamGameGoodsName"; // 产品名字
    public static final String PurchaseParamGameCurrencyNum = "PurchaseParamGameCurrencyNum"; // 货币数量
    public static final String PurchaseParamGameOrderStr = "PurchaseParamGameOrderStr"; // 订单信息
    public static final String PurchaseParamGameExtraStr = "PurchaseParamGameExtraStr"; // 额外参数	
    
    static public final String AccountParamGameServerId    = "AccountParamGameServerId";      // 游戏服务器id
    static public final String AccountParamGameServerName  = "AccountParamGameServerName";    // 游戏服务器名字
    static public final String AccountParamGameUserId      = "AccountParamGameUserId";        // 游戏用户id
    static public final String AccountParamGameUserName      = "AccountParamGameUserName";        // 游戏用户名字
    public static final String AccountParamGameVipLevel     = "AccountParamGameVipLevel"; // VIP等级
    public static final String AccountParamGameGuildId     = "AccountParamGameGuildId"; // 公会ID
    public static final String AccountParamGameGuildName     = "AccountParamGameGuildName"; // 公会名字
    public static final String AccountParamGameHaveDiamond     = "AccountParamGameHaveDiamond"; // 现有钻石
}
