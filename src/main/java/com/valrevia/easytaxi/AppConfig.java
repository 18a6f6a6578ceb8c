/*
 * Process-wide mutable state shared through public static fields, grouped under the headers below;
 * nothing synchronizes access. Apart from serverUrl, refreshInterval, resendInterval and
 * voiceCommands, every field starts at its Java default: 0, false or null.
 */
package com.valrevia.easytaxi;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import com.baidu.mapapi.GeoPoint;

/**
 * 全局状态
 */
public class AppConfig {

	// 服务器
	public static URL serverUrl;
	public static String serverTag;
	public static String serverFlag;
	public static int activitySeq;
	public static boolean debugMode;
	public static int configVersion;
	public static String quitReason;

	static {
		try {
			// A malformed literal would leave serverUrl null, with only a stack trace printed.
			serverUrl = new URL("http://www.taxi-service.example:6102/stream");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	// 用户与会话
	public static String phoneNumber;
	public static String phonePassword;
	public static String userCode;
	public static String checkKey;
	public static String token;
	public static int userStatus;
	public static int checkinState;
	public static String checkinInfo;
	public static String score;
	/**
	 * paramTag is the only long here; every other numeric primitive field is int or byte.
	 */
	public static long paramTag;
	public static int randomId;
	public static String extraCookie;

	// 版本
	public static int versionCode;
	public static String versionName;
	public static int verCode;
	public static String versionDesc;
	public static int updateType;
	public static String swUrl;
	public static String ovUrl;
	public static String ovFileName;

	// 服务器参数 (params)
	public static int confirmTime;
	public static int rfpt0;
	public static int rfpt1;
	public static int rfpt2;
	/**
	 * These byte fields hold -128 to 127; assigning an int needs a cast that keeps only the low 8
	 * bits.
	 */
	public static byte paramT0;
	public static byte paramT1;
	public static byte paramT2;
	public static byte paramT3;
	public static byte paramT4;
	public static byte defaultTip;
	public static byte paramPc;
	public static String tel0;
	public static String tel1;
	public static String vUrl;
	public static int lottery;
	/**
	 * zoomLevel0 and zoomLevel1 are byte, while zoomLevel and defaultZoom below are int.
	 */
	public static byte zoomLevel0;
	public static byte zoomLevel1;
	public static byte gap;

	// 本地设置
	public static int screenWidth;
	public static int screenHeight;
	public static boolean gpsNotice;
	public static boolean updateParams;
	public static int voiceSwitch;
	public static int zoomLevel;
	public static int defaultZoom;
	public static int callMode;

	// 刷新与计时（秒）
	public static int refreshInterval = 10;
	public static int resendInterval = 10;
	/**
	 * Unlike the two above, adRefreshInterval is a byte that starts at 0.
	 */
	public static byte adRefreshInterval;
	public static int gpsRefreshSeconds;
	public static int waitSeconds;
	public static int remainingWaitSeconds;
	public static int remainingDriverSeconds;
	public static boolean defaultTimeout;

	// 订单
	public static int orderState;
	public static String orderId;
	// 充值的商城订单号 (shop order of a card top-up; not the taxi order above)
	public static String chargeOrderId;
	/**
	 * All flags in this group start false.
	 */
	public static boolean orderActive;
	public static boolean orderPending;
	public static boolean stateFlag;
	public static boolean recommendPending;
	public static boolean complaintPending;
	public static boolean canSend;
	public static boolean cancelRequested;
	public static boolean resetRequested;
	public static int orderTime;
	public static String orderStart;
	public static String orderMore;
	public static String orderUpt;
	public static byte orderOt;
	public static byte orderT0;
	public static byte orderT1;
	public static byte orderT2;
	public static byte orderPc;
	public static String serviceIp;
	public static String servicePort;

	// 叫车输入
	public static String startAddress;
	public static String endAddress;
	/**
	 * Starts as one slot holding null, not as an empty array.
	 */
	public static String[] voiceCommands = new String[1];
	public static String pendingVoiceCommand;
	public static byte price;

	// 司机
	public static String driverTel;
	public static String driverName;
	public static String driverTitle;
	public static String driverLicense;
	public static String driverCompany;
	public static String driverDetail;
	public static int driverTotal;
	public static int driverHpn;
	/**
	 * Stays null until assigned, as do all the GeoPoint fields below.
	 */
	public static GeoPoint driverLocation;

	// 位置
	public static GeoPoint myLocation;
	public static GeoPoint currentLocation;
	public static GeoPoint searchCenter;
	public static GeoPoint centerPoint;
	public static GeoPoint selectedPoint;
	public static GeoPoint destPoint;
	/**
	 * Typed Object, so readers must cast it to whatever was stored.
	 */
	public static Object locationResult;

	// 周边车辆
	public static byte aroundCarCount;
	/**
	 * aroundCarCount is kept apart from this array, so the two match only if they are updated
	 * together.
	 */
	public static Map[] aroundCarList;

	// 记录列表
	public static int historyPageTotal;
	public static Map[] historyPageResults;
	public static int tripTotal;
	public static Map[] tripResults;
	public static Map[] orders;
	public static int scoreDetailTotal;
	public static Map[] scoreDetails;
	public static int storeItemTotal;
	public static Map[] storeItems;
	public static String typeDesc;

	// 用户资料
	public static String nickName;
	public static String email;
	public static byte gender;
	public static int billTotal;
	public static int arrangeTotal;
	public static byte memberLevel;

	// 活动与抽奖
	public static String adImageUrl;
	public static String activityText;
	/**
	 * Boxed Byte, so it starts null, unlike byte fields that start at 0; unboxing it while null
	 * throws.
	 */
	public static Byte activityTap;
	public static String activityLink;
	public static Byte lotteryResult;
	public static Byte prizeType;
	public static String prizeMessage;
	public static int lotteryCost;

	// 分享
	public static boolean sharePending;
}
