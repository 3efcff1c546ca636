/*
 * Process-wide switches and fixed settings. These cover logging, feature toggles, ad position ids,
 * scheduled hour values, default counts and a local file directory. Every member is static, and
 * several are non-final, so any code can flip a toggle at runtime for the whole process.
 */
package com.xys.groupsoc.global;

import android.os.Environment;

public class ConfigUtil {
	public static final boolean isShowLog  = false;//是否显示log

	public static boolean isShowDynamicFragment = false;

	public static boolean isADOpen_XiaoMi = false;//默认是关闭的

	public static boolean isInnerUpdateAllowed = true;//是否允许内部升级

	public static boolean isHomeShowPaidPlay = true;//是否首页显示 付费玩法功能

	//小米广告 START

	public static final String XIAOMIAD_INFO_STREAM_POS_ID = "YOUR_XIAOMI_INFO_STREAM_POS_ID";
	public static final String XiaoMiAD_CLOSE_SCREEN_POS_ID = "YOUR_XIAOMI_CLOSE_SCREEN_POS_ID";
	public static final String XiaoMiAD_START_SCREEN_POS_ID = "YOUR_XIAOMI_START_SCREEN_POS_ID";
	public static final String XiaoMiAD_BANNER_POS_ID = "YOUR_XIAOMI_BANNER_POS_ID";

	//小米广告 END

	public static final int giftRankStartTimeClock = 20; //执行榜单的时间点，例如20=即表示20点

	/**
	 * Hour of the day on a 24-hour clock, so 18 means 18:00.
	 */
	public static final int onlineCPTimeClock = 18; //执行同城在线服务的时间点，例如20=即表示20点
	public static final int defaultRemainSendSuperLikeCounts = 5;//拥有超赞默认用户，初始给与的免费送超赞剩余次数
	public static final int sendExplosionLightCoinCount = 10;//发爆灯贴子，所需的红币数

	/**
	 * Evaluated once when the class is first loaded. The external storage root is joined with
	 * `/stcp/file/`, and the result always ends with a slash.
	 */
	public static String localFileFolderPath = Environment.getExternalStorageDirectory().getPath() + "/stcp/file/";

}
