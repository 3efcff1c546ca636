/*
 * Shared constants: message type codes, page size, SharedPreferences key names, user-field keys,
 * SDK keys, paid-play list types and analytics event ids. It also holds two mutable static fields,
 * `isRefresh` and `dynamics`, that act as global state any class can read or overwrite.
 */
package com.xys.groupsoc.global;

import com.xys.groupsoc.http.parm.DynamicsParm;

public class Constant {
	
	/**
	 * The message type codes are non-final, so they can be reassigned at runtime and do not work
	 * as compile-time constants in `switch` cases.
	 */
	public static int MESSAGETYPPE_TXT 		= 1;	//普通文字
	public static int MESSAGETYPPE_VIOCE 	= 2;	//语音
	public static int MESSAGETYPPE_IMG 		= 3;	//图片

	/**
	 * Number of items requested per page in list requests.
	 */
	public static final int pageSize = 15; //列表每页条数

	public static final String CallPrice = "CallPrice";
	/**
	 * Key under which the login token is stored.
	 */
	public static final String SPKEY_TOKEN   = "SPKEY_TOKEN";

	/**
	 * The next two keys store a previous total count and an unread count.
	 */
	public static final String SPKEY_beforeAllCount   = "SPKEY_beforeAllCount";
	public static final String SPKEY_unReadCount			  = "SPKEY_unReadCount";
	public static final String SPKEY_IsShowRequestPermissionDialog = "SPKEY_IsShowRequestPermissionDialog";
	public static final String SPKEY_IS_TO_RANK  = "SPKEY_IS_TO_RANK";

	/**
	 * The key string uses different casing from the constant name, so stored data must be read
	 * through this constant and not a retyped literal.
	 */
	public static final String SPKEY_TENCENTTRTCSDKUSERSIG  = "SPKEY_TencentTRTCSDKUserSig";

	/**
	 * Unlike the other keys, this value ends with an underscore.
	 */
	public static final String SPKEY_BOXCOUNT  = "BoxCount_";
	public static final String SPKEY_INVITECODE  		= "SPKEY_INVITECODE";
	public static final String SPKEY_IsSupportOneKeyMobileLogin    = "SPKEY_IsSupportOneKeyMobileLogin";
	/**
	 * The stored key is `isRegisterHuanXinIm`, which does not match the constant's name pattern.
	 */
	public static final String SPKEY_IS_REGISTER_HUANXINIM    			= "isRegisterHuanXinIm";
	public static final String SPKEY_CALL_LIST = "SPKEY_CALL_LIST";

	//隐私相关
	public static final String SPKEY_isAllowUseAgreePrivacy    			= "SPKEY_isAllowUseAgreePrivacy";
	/**
	 * Paired with `SPKEY_isAllowUseAgreePrivacy`, which comes just before it.
	 */
	public static final String SPKEY_isShowAgreePrivacyDialog    			= "SPKEY_isShowAgreePrivacyDialog";

	//宝箱数量
	public static final String BLUE_BOX_COUNT = "blueBoxCount";
	/**
	 * The four box-count keys are plain lowercase names without the `SPKEY_` prefix.
	 */
	public static final String GOLD_BOX_COUNT = "goldBoxCount";
	public static final String PURPLE_BOX_COUNT = "purpleBoxCount";
	public static final String RED_BOX_COUNT = "redBoxCount";

	//用户信息相关的key
	public static final String BIRTHDAY = "birthday";
	public static final String CITY = "city";
	/**
	 * `EXTRA_USER_ID` is "userId" and `USERID` is "userID". They differ only in letter case, so
	 * they are distinct keys.
	 */
	public static final String EXTRA_USER_ID = "userId";
	public static final String ICONURL = "iconUrl";
	public static final String NICKNAME = "nickName";
	public static final String PHONE = "phone";
	public static final String SEX = "sex";
	public static final String USER = "user";
	public static final String USERID = "userID";
	/**
	 * Key for a user's object id, spelled "userobjectId".
	 */
	public static final String USEROBJECTID = "userobjectId";
	public static final String WALLET = "Wallet";

	//微信appid
	public static final String WX_APPID = "YOUR_WX_APPID";

	//同道密钥
	public static final String LIGHT_IM_APPKEY = "YOUR_LIGHT_IM_APPKEY";

	//猜一猜的 美恩appkey
	public static String MEG_APPKEY = "YOUR_MEG_APPKEY";
	//爆灯时长动画,单位:毫秒
	public static long AnimatorDuration = 2000;


	/**
	 * Global non-final flag that any screen can set or clear. Readers see whatever the last writer
	 * left.
	 */
	public static boolean isRefresh = false;

	//付费玩法列表类型
	public static final int paidPlayGoodsList = 1;
	/**
	 * List type values are 1 for all goods, 2 for goods the user published and 3 for the home-page
	 * list.
	 */
	public static final int paidPlayMyPublishGoodsList = 2;
	public static final int paidPlayHomePageGoodsList = 3;

	//=======EventId
	//从首页进入cp
	public static final String YOUMENG_EVENTID_ENTRY_CP = "101";
	//点击搜索栏-输入关键字
	public static final String YOUMENG_EVENTID_SEARCH_INPUT = "102";
	//切换城市 (值为城市ID)
	public static final String YOUMENG_EVENTID_FINDLOVE_CHANGE_CITY = "103";
	//点击筛选 (值为关键字)
	public static final String YOUMENG_EVENTID_FINDLOVE_FILTER = "104";
	//查看记录
	public static final String YOUMENG_EVENTID_VISIT_RECORD = "105";
	//点击学长动态提醒(值为好友数量)
	public static final String YOUMENG_EVENTID_DYNAMIC_NOTIFY = "106";
	//点击同城动态
	public static final String YOUMENG_EVENTID_DYNAMIC_SAMECITY = "107";
	//点击关注动态
	public static final String YOUMENG_EVENTID_FOLLOWED = "108";
	//点击评论动态
	public static final String YOUMENG_EVENTID_DYNAMIC_COMMENT = "109";
	//点击点赞动态
	public static final String YOUMENG_EVENTID_DYNAMIC_LIKE = "110";
	//发布动态
	public static final String YOUMENG_EVENTID_DYNAMIC_ADD = "111";
	//点击查看用户微信
	public static final String YOUMENG_EVENTID_USER_LOOKUP_WEIXIN = "112";
	//点击查看用户qq
	public static final String YOUMENG_EVENTID_USER_LOOKUP_QQ = "113";
	//点击查看用户在线时间
	public static final String YOUMENG_EVENTID_USER_LOOKUP_ONLINETIME = "114";
	//点击查看用户信息(值:女神id)
	public static final String YOUMENG_EVENTID_USER_MSG = "116";
	//送超赞
	public static final String YOUMENG_EVENTID_SEND_SUPERLIKE = "117";
	//送超赞成功
	public static final String YOUMENG_EVENTID_SEND_SUPERLIKE_SUCCESS = "118";
	//发送信件
	public static final String YOUMENG_EVENTID_SEND_LETTER = "119";
	//发送信件成功
	public static final String YOUMENG_EVENTID_SEND_LETTER_SUCCESS = "120";
	//发送心动信号
	public static final String YOUMENG_EVENTID_SEND_HELLO = "121";
	//消息提醒 (值:超赞数量,查看超赞数量,被查看人数量,最近来访人数)
	public static final String YOUMENG_EVENTID_ME_NOTIFY = "122";
	//设置
	public static final String YOUMENG_EVENTID_ME_SETTING = "123";
	//关注
	public static final String YOUMENG_EVENTID_ME_FOLLOWCOUNT = "124";
	//被关注
	public static final String YOUMENG_EVENTID_ME_FOLLOWEDCOUNT = "125";
	//谁查看过我
	public static final String YOUMENG_EVENTID_ME_VISITCOUNT = "126";
	//开通会员
	public static final String YOUMENG_EVENTID_ME_MEMBER = "127";
	//我的CP
	public static final String YOUMENG_EVENTID_ME_MYCP = "128";
	//我的超赞
	public static final String YOUMENG_EVENTID_ME_SUPERLIKE = "129";
	//私信
	public static final String YOUMENG_EVENTID_ME_LETTER = "130";

	/**
	 * Single static slot for a `DynamicsParm`. It stays null until code assigns it, and every
	 * later assignment replaces the shared value.
	 */
	public static DynamicsParm dynamics;



}
