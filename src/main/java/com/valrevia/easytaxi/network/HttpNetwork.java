/*
 * Runs the app's request and reply exchanges with a single server endpoint. Each public method
 * first checks the flag that getInstance set, then builds a Message from a command number and
 * fields taken mostly from AppConfig. It sends the message through sendRequest as one HTTP POST
 * and copies fields of the reply back into AppConfig statics. Callers get a boolean; after a false
 * result, the static lastError holds either the server's "msg" or a localized resource string.
 * getInstance must run first, because it sets AppConfig.serverUrl, stores the Context used for
 * those strings and refreshes the network flag. loadConfig alone works offline, restoring what
 * initSession saved through ParamsFile.
 */
package com.valrevia.easytaxi.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Message;
import com.meltanix.framework.messaging.message.map.MapElement;
import com.baidu.mapapi.GeoPoint;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;
import com.valrevia.easytaxi.ParamsFile;
import com.valrevia.easytaxi.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * All request state lives in static fields here and in AppConfig, so every method reads and writes
 * one shared set of values. Two requests running at once can overwrite each other's results there.
 */
public class HttpNetwork {

	/**
	 * Log tag for the AppLog calls in sendRequest and fetchNearbyCars.
	 */
	private final String tag = "HttpNetwork";

	/**
	 * Holds the message from the most recent call. On success some methods overwrite it with the
	 * reply's msg and others leave the older value, so read it only after a method returns false.
	 */
	public static String lastError;
	/**
	 * Context from the latest getInstance call. Request methods use it only for getString on their
	 * error paths, and each getInstance call replaces it.
	 */
	static Context context;
	/**
	 * Built lazily by the first getInstance call and returned by every later call.
	 */
	static HttpNetwork instance = null;
	static String cachedText = null;

	/**
	 * Snapshot of connectivity taken at the last getInstance call, not at send time. While it is
	 * false, every request method returns false at once without sending anything.
	 */
	static boolean networkAvailable=false;
	
	/**
	 * Building an instance directly skips the URL assignment and network check in getInstance.
	 * sendRequest then posts to whatever AppConfig.serverUrl already holds, and the flag keeps its
	 * current value.
	 */
	public HttpNetwork() {

	}
	
	/** HTTP 报文收发 */
	private Message sendRequest(Message msg) {
		
		// Returns the parsed reply, or null in three cases: a status other than 200, a declared
		// length below 2, or any exception (connect, timeout or read failure). An exception is
		// printed and then falls through to the final return with response still null. The finally
		// block closes both streams and disconnects on every path.
		URL url = AppConfig.serverUrl;
		
		Message response = null;
		HttpURLConnection conn=null;
		OutputStream os = null;
		InputStream is = null;
		
		try {
			
			// Opens a fresh connection for each request; nothing is reused between calls.
			conn= (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
		    conn.setDoOutput(true);
		    // With caching off, each reply comes from the server rather than from a cached copy.
		    conn.setUseCaches(false);
		    
		    // 设置请求方式为POST
		    conn.setRequestMethod("POST");
		    
		    // The connection must open within 10 s and each read must get data within 20 s. A
		    // timeout throws into the catch, which yields a null reply.
		    conn.setConnectTimeout(10 * 1000);
		    conn.setReadTimeout(20 * 1000);
		    
		    // The body is the raw output of msg.toBytes(), with no text encoding applied.
		    conn.setRequestProperty("Content-Type", "application/octet-stream");
		    
		    AppLog.debug(tag, "HTTP handle CMD "+msg.getCommand());
		    
			os = conn.getOutputStream();
			os.write(msg.toBytes());
			os.flush();
			
			try {
				// Blocks the calling thread for 200 ms before asking for the status. An interrupt
				// is swallowed, and the read goes ahead.
				Thread.sleep(200);
			} catch (Exception e) {
			}
			
			// getResponseCode completes the request and reads the status line, so the whole
			// exchange blocks here until the server answers or times out.
			int respCode = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == respCode) {
				int len = 0;
				//2字节报文长度（无符号）
				byte[] head = new byte[2];
				is = conn.getInputStream();
				// A single read may return only one byte. When it does, the second header byte is
				// read into head[1], so both bytes are in place before they are decoded.
				if (is.read(head) == 1) {
					is.read(head, 1, 1);
				}
				
				// Masking with 0xFFFF makes the length unsigned (0 to 65535); for example, a short
				// of -1 becomes 65535 rather than a negative size. The length includes the 2
				// header bytes, so len = 10 leaves an 8-byte body.
				len = Bytes.toShort(head) & 0xFFFF;
				//报文体为剩余的 len-2 个字节
				if (len >= 2) {
					int b, offset = 0;
					// len = 2 gives an empty body array, which is still handed to Message.
					byte[] buff = new byte[len - 2];
					// Reads single bytes into buff from index 0 until the server closes the
					// stream. The reply must carry exactly len - 2 body bytes for buff to match
					// the declared length.
					while ((b = is.read()) != -1) {
						buff[offset++] = (byte) b;
					}
					// The Message gets both the declared total length and the body bytes, and it
					// does the field decoding that later get() calls depend on.
					response = new Message((short) len, buff);
					AppLog.debug(tag, "HTTP CMD "+msg.getCommand()+" response.");
				}else{
					// A length of 0 or 1 cannot even cover the 2-byte header, so the reply is
					// logged and dropped as null.
					AppLog.error(tag, "Receive Length="+len);
					return null;
				}
			} else {
				// For a non-200 status the body is never read; the finally block still closes and
				// disconnects.
				return null;
			}
			
		} catch (Exception e) {
			// Only printed; the caller sees a null reply and reports the net_return_null message.
			e.printStackTrace();
		} finally{
			// Each resource is closed in its own try so that a failure closing one does not skip
			// the others.
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			try {
				if(conn!=null){
					conn.disconnect();
				}
			} catch (Exception e) {
			}
		}
		return response;
	}

	/**
	 * Returns true if any interface reported by getAllNetworkInfo is CONNECTED. A missing
	 * ConnectivityManager, a null array or any exception (such as a missing permission) gives
	 * false.
	 */
	private boolean isNetworkConnected(Context context) {
		try{
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null)
				return false;
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
			return false;
		}catch(Exception e){
			return false;
		}

	}

	/**
	 * The first call creates the singleton and sets the server URL. Every call replaces the stored
	 * Context and rechecks connectivity, so callers refresh the availability flag by calling this
	 * again before a request.
	 */
	public static HttpNetwork getInstance(Context ctx) {
		if (instance == null) {
			instance = new HttpNetwork();
			try {
				// 服务器环境选择，当前固定为 0
				switch(0){
				case 0:
					// Sets the endpoint that sendRequest posts to, along with AppConfig.serverTag.
					// A malformed URL throws into the catch below and leaves serverUrl unchanged.
					AppConfig.serverUrl = new URL("http://www.taxi-service.example:6102/stream");
					AppConfig.serverTag="";
					break;
				case 1:
					AppConfig.serverUrl = new URL("http://203.0.113.1:8081/stream");
					AppConfig.serverTag="@研";
					break;
				case 2:
					AppConfig.serverUrl = new URL("http://203.0.113.2:8090/stream");
					AppConfig.serverTag="@系";
					break;
				case 3:
					AppConfig.serverUrl = new URL("http://10.70.24.63:8080/stream");
					AppConfig.serverTag="@42";
					break;
				default:
					AppConfig.serverUrl = new URL("http://203.0.113.2:8576/stream");
					AppConfig.serverTag="@研";
					break;
				}
			} catch (Exception e) {
				// Only printed; the instance is still returned, so later requests can hit a null
				// serverUrl inside sendRequest's catch and get a null reply.
				e.printStackTrace();
			}
		}
		
		context=ctx;

		// Recomputed on every call, including the first one.
		networkAvailable=instance.isNetworkConnected(ctx);
		// lastError is set only when the network is down; a later successful check does not clear
		// it.
		if(!networkAvailable) lastError=ctx.getString(R.string.net_unusable);

		return instance;
	}
	
	/**
	 * Sends command 709 with the phone number and current order id. A reply whose result is absent
	 * or 0 counts as success. A state of 1 then sets orderState to 4 and copies the driver fields;
	 * any other state leaves AppConfig as it was but still returns true. A missing state field
	 * fails the unboxing and ends in the parse-error branch.
	 */
	public boolean queryDriverState() {
		if(!networkAvailable){
			return false; 
		}
		boolean result = false;
		Message request = null;
		Message rslt = null;
		
		try {
			// 构造请求
			request = new Message(true, true, new Random().nextInt(), 709, 31);
			request.putField("tel", AppConfig.phoneNumber);
			request.putField("dId", AppConfig.orderId);
			// 向服务器发送请求
			rslt = sendRequest(request);
			
			if (rslt == null) {
				lastError = context.getString(R.string.net_return_null);
				result = false;
			} else if (rslt.get("result") != null && (Short) rslt.get("result") != 0) {
				// A non-zero result stores the server message in both lastError and
				// AppConfig.quitReason.
				lastError = (String)rslt.get("msg");
				// 获取服务器返回提示信息
				AppConfig.quitReason = (String) rslt.get("msg");
				Log.e("quite Reason",AppConfig.quitReason);
				result = false;
			} else {
				if((Byte) rslt.get("state")==1){//接单
					
					// Uses the same value that initSession converts a received state 1 into, so
					// both paths leave the order in one accepted state.
					AppConfig.orderState = 4;
					
					try{
						// Each driver field sits in its own try. A value of the wrong type resets
						// only that field to the placeholder text, and an absent key gives an
						// empty string.
						AppConfig.driverTel = rslt.containsKey("tel")?(String) rslt.get("tel"):"";
					} catch (Exception e) {
						AppConfig.driverTel="未知";
					}
					
					try{
						AppConfig.driverName = rslt.containsKey("name")?(String) rslt.get("name"):"";
					} catch (Exception e) {
						AppConfig.driverName="未知";
					}
					
					// The title is the first character of the name plus a fixed suffix. An empty
					// name leaves driverTitle at its previous value.
					if(AppConfig.driverName.length()>0) AppConfig.driverTitle=AppConfig.driverName.substring(0, 1)+"师傅";
					
					try{
						AppConfig.driverLicense = rslt.containsKey("license")?(String) rslt.get("license"):"";
					} catch (Exception e) {
						AppConfig.driverLicense="未知";
					}	
					
					try{
						AppConfig.driverCompany = rslt.containsKey("cpy")?(String) rslt.get("cpy"):"";
					} catch (Exception e) {
						AppConfig.driverCompany="未知";
					}	
					
					try{
						// The value is unboxed as an Integer; a value of any other type falls back
						// to 0.
						AppConfig.driverTotal = rslt.containsKey("total")?(Integer) rslt.get("total"):0;
					} catch (Exception e) {
						AppConfig.driverTotal=0;
					}
					
					try{
						AppConfig.driverHpn = rslt.containsKey("hpn")?(Integer) rslt.get("hpn"):0;
					} catch (Exception e) {
						AppConfig.driverHpn=0;
					}
					
				}
				// Any successful reply returns true, whatever its state.
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			result = false;
		}
		return result;
	}
	
	/**
	 * Sends command 710 with the current order id, the score and userCode. lastError takes the
	 * reply's msg on both success and failure. A missing result field fails the Short unboxing and
	 * reports the parse-error message instead.
	 */
	public boolean submitScore(byte score) {
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message rs, rt = null;

		try {
			// 构造请求
			rt = new Message(true, true, new Random().nextInt(), 710, 31);
			rt.putField("tel", AppConfig.phoneNumber);
			rt.putField("dId", AppConfig.orderId);
			
			rt.putField("score", score);
			rt.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			rs = sendRequest(rt);
			
			if (rs == null) {
				lastError = context.getString(R.string.net_return_null);
			} else {
				lastError = (String)rs.get("msg");
				
				if ((Short) rs.get("result") == 0) {
					ret = true;
				} else
					ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Passes AppConfig.activitySeq where the other methods pass a random int. url, txt, tap and
	 * link are copied into AppConfig before result is checked, so they are overwritten even when
	 * the server reports failure.
	 */
	public boolean fetchPromotion(byte type, byte page){
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message rs, ms;

		try {
			ms = new Message(true, true, AppConfig.activitySeq, 734, 31);
			ms.putField("t", type);
			ms.putField("page", page);
			ms.putField("w", AppConfig.screenWidth);
			ms.putField("h", AppConfig.screenHeight);
			
			// 向服务器发送请求
			rs = sendRequest(ms);
			if (rs == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				lastError = (String) rs.get("msg");
				AppConfig.adImageUrl = (String) rs.get("url");
				AppConfig.activityText = (String) rs.get("txt");
				AppConfig.activityTap = (Byte) rs.get("tap");
				AppConfig.activityLink = (String) rs.get("link");
				
				if ((Short) rs.get("result") == 0) {
					ret = true;
				} else{
					ret = false;
				}
			}
		} catch (Exception e) {
			// Every exception here reports net_return_null instead of the parse-error message and
			// is not printed.
			lastError = context.getString(R.string.net_return_null);
			ret = false;
		}
		return ret;
	}

	/** 拉取指定历史记录 */
	public boolean fetchHistoryPage(int page){
		// Command 603 asks for page page with max 10. If result is 0, a total of 0 clears
		// historyPageResults to null, a positive total stores the results array, and a negative
		// total leaves the previous array in place.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			ms = new Message(true, true, new Random().nextInt(), 603, 31);
			ms.putField("tel", AppConfig.phoneNumber);
			ms.putField("page", page);
			ms.putField("max", 10);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				lastError = (String)ps.get("msg");
				
				if((Short) ps.get("result")==0){
					AppConfig.historyPageTotal=(Integer)ps.get("total");
					if (AppConfig.historyPageTotal==0) {
						AppConfig.historyPageResults=null;
					} else {
						if(AppConfig.historyPageTotal>0){
							AppConfig.historyPageResults=(Map[])ps.get("results");
						}
					}
					ret=true;
				}else{
					ret = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}

	/** 提交乘车订单 */
	public boolean submitOrder(int tt, String time, String start, String dest, byte tip){
		// tt is narrowed to a byte before sending, so values outside -128 to 127 wrap; for
		// example, 200 is sent as -56. Only lastError and the boolean return reflect the reply.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message rs, rt = null;

		try {
			// 构造请求
			rt = new Message(true, true, new Random().nextInt(), 718, 31);
			rt.putField("tel", AppConfig.phoneNumber);
			rt.putField("time", time);
			rt.putField("tt", (byte)tt);
			rt.putField("start", start);
			rt.putField("dest", dest);
			rt.putField("tip", tip);
			rt.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			rs = sendRequest(rt);
			if (rs == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				// 获取服务器返回提示信息
				lastError = (String)rs.get("msg");
				if ((Short) rs.get("result") == 0) {
					ret = true;
				} else
					ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}

	/** 
	 * 拉取周边可用车辆
	 * */
	public boolean fetchNearbyCars(Context ctx, GeoPoint point) {
		// Coordinates go out as GeoPoint's integer micro-degrees; for example, 116.397128 degrees
		// becomes 116397128. On result 0, the car count (read as a Byte) and the results array
		// come from separate fields, and nothing checks that they agree.
		if(!networkAvailable){
			return false; 
		}
		boolean result = false;
		Message request = null;
		Message rslt = null;
		
		try {
			// 构造请求
			request = new Message(true, true, new Random().nextInt(), 704, 31);
			// Loads a missing phone number from the EASYTAXI preferences through the ctx argument.
			// If nothing was stored, tel is still sent as null.
			if (AppConfig.phoneNumber == null)
				AppConfig.phoneNumber = ctx.getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE).getString("PHONE_NUM", null);
			request.putField("tel", AppConfig.phoneNumber);
			request.putField("x", point.getLongitudeE6());
			request.putField("y", point.getLatitudeE6());
			request.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			rslt = sendRequest(request);
			if (rslt == null) {
				lastError = context.getString(R.string.net_return_null);
				result = false;
			} else {
				// 获取服务器返回提示信息
				lastError = (String)rslt.get("msg");
				if ((Short) rslt.get("result") == 0) {
					AppConfig.aroundCarCount = (Byte) rslt.get("total");
					AppLog.debug(tag, "Around car num="+AppConfig.aroundCarCount);
					AppConfig.aroundCarList = (Map[]) rslt.get("results");
					result = true;
				} else{
					result = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			result = false;
		}
		return result;
	}

	/** 拉取第一页记录 */
	public boolean fetchFirstPage(){
		// Command 719 always asks for page 1 with max 10. Unlike fetchTripHistory, it stores
		// tripTotal and orders without special-casing a zero total, so orders takes whatever
		// results holds.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			ms = new Message(true, true, new Random().nextInt(), 719, 31);
			ms.putField("tel", AppConfig.phoneNumber);
			ms.putField("page", 1);
			ms.putField("max", 10);
			ms.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				lastError = (String)ps.get("msg");
				
				if((Short) ps.get("result")==0){
					AppConfig.tripTotal=(Integer)ps.get("total");
					AppConfig.orders=(Map[])ps.get("results");
					ret=true;
				}else{
					// Repeats the assignment made just above, so lastError is the same value
					// either way.
					lastError = (String)ps.get("msg");
					ret = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}
	
	/** 获取认证码（短信至手机） */
	public boolean requestAuthCode(String tel){
		// Sends only the tel argument, not AppConfig.phoneNumber. lastError is set only on
		// failure, so a success leaves the previous text in place. Exceptions are not printed.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			ms = new Message(true, true, new Random().nextInt(), 722, 31);
			ms.putField("tel", tel);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				if((Short) ps.get("result")==0){
					ret=true;
				}else{
					// 获取服务器返回提示信息
					lastError = (String)ps.get("msg");
					ret = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}

	/** 初始化用户 */
	public boolean initSession(Context ctx, GeoPoint loc, String tel){
		// Command 721 sends tel, location, the local parameter tag, version and sys 1. On result 0
		// it applies session fields, then the server parameter map, which it saves when the tag
		// changed, then the optional order map. A non-zero result returns false without touching
		// lastError.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			ms = new Message(true, true, new Random().nextInt(), 721, 31);
			ms.putField("tel", tel);
			ms.putField("x", loc.getLongitudeE6());
			ms.putField("y", loc.getLatitudeE6());

			if(AppConfig.debugMode){
				// In debug mode the tag is forced to 0. The later comparison then differs whenever
				// the server tag is non-zero, so the parameters are saved again on every session.
				AppConfig.paramTag=0L;
			}
			ms.putField("paraTag", AppConfig.paramTag);

			// versionCode is sent as a decimal string, through string concatenation.
			ms.putField("ver", AppConfig.versionCode + "");
			ms.putField("sys", (byte)1);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
			} else {
				if((Short) ps.get("result")==0){
					// Top-level reply fields are read directly, while the nested params and order
					// maps hold MapElement wrappers whose getValue supplies the actual value.
					AppConfig.checkKey=ps.containsKey("ck")?(String)ps.get("ck"):"";
					AppConfig.userStatus=ps.containsKey("auth")?((Byte) ps.get("auth")).byteValue():0;
					// Absent fields fall back to 0 for auth and 1 for cin.
					AppConfig.checkinState=ps.containsKey("cin")?((Byte) ps.get("cin")).byteValue():1;
					AppConfig.score=ps.containsKey("score")?(String)ps.get("score"):"";
					// userCode is replaced only when tel is non-null, so a session started with a
					// null tel keeps the code set earlier by login.
					if(tel!=null) AppConfig.userCode=ps.containsKey("code")?(String)ps.get("code"):"";
					
					Object val=null;
					
					Map params=ps.containsKey("params")?(Map)ps.get("params"):null;
					
					if(params!=null) {
						AppConfig.ovUrl = params.containsKey("ovurl")?(String)((MapElement)params.get("ovurl")).getValue():"";
						if(AppConfig.ovUrl!=null){
							// The file name is the text after the last '/', trimmed; for example,
							// "a/b/c.dat " gives "c.dat". With no slash, lastIndexOf returns -1,
							// and the whole string is kept.
							AppConfig.ovFileName=AppConfig.ovUrl.substring(AppConfig.ovUrl.lastIndexOf('/')+1).trim();
						}else{
							AppConfig.ovFileName="";
						}
						
						AppConfig.swUrl = params.containsKey("swUrl")?(String)((MapElement)params.get("swUrl")).getValue():"";
						
						try{
							// verCode arrives as a string and is parsed. An absent key (a null
							// element) or text that is not a number leaves verCode at 0.
							val = (String) ((MapElement)params.get("verCode")).getValue();
							AppConfig.verCode = Integer.parseInt(val.toString());
						}catch (Exception e) {
							AppConfig.verCode = 0;
						}
						// Byte values are widened to int and then sent through toString and
						// parseInt, which keeps the sign; for example, -3 stays -3. An absent key
						// gives 0.
						val = params.containsKey("confirmT")?(int) ((Byte) ((MapElement)params.get("confirmT")).getValue()).byteValue():0;
						AppConfig.confirmTime = Integer.parseInt(val.toString());
						
						val = params.containsKey("rfpt0")?(int) ((Byte) ((MapElement)params.get("rfpt0")).getValue()).byteValue():0;
						AppConfig.rfpt0 = Integer.parseInt(val.toString());
						
						val = params.containsKey("rfpt1")?(int) ((Byte) ((MapElement)params.get("rfpt1")).getValue()).byteValue():0;
						AppConfig.rfpt1 = Integer.parseInt(val.toString());
						
						val = params.containsKey("rfpt2")?(int) ((Byte) ((MapElement)params.get("rfpt2")).getValue()).byteValue():0;
						AppConfig.rfpt2 = Integer.parseInt(val.toString());
						
						// Single-byte parameters round-trip through Byte.parseByte, and an absent
						// key gives 0.
						val = params.containsKey("t1")?((Byte) ((MapElement)params.get("t1")).getValue()).byteValue():0;
						AppConfig.paramT1 = Byte.parseByte(val.toString());
						
						val = params.containsKey("t2")?((Byte) ((MapElement)params.get("t2")).getValue()).byteValue():0;
						AppConfig.paramT2 = Byte.parseByte(val.toString());
						
						val = params.containsKey("t0")?((Byte) ((MapElement)params.get("t0")).getValue()).byteValue():0;
						AppConfig.paramT0 = Byte.parseByte(val.toString());
						
						val = params.containsKey("tip")?((Byte) ((MapElement)params.get("tip")).getValue()).byteValue():0;
						AppConfig.defaultTip = Byte.parseByte(val.toString());
						
						val = params.containsKey("pc")?((Byte) ((MapElement)params.get("pc")).getValue()).byteValue():0;
						AppConfig.paramPc = Byte.parseByte(val.toString());
						
						val = params.containsKey("t3")?((Byte) ((MapElement)params.get("t3")).getValue()).byteValue():0;
						AppConfig.paramT3 = Byte.parseByte(val.toString());
						
						val = params.containsKey("t4")?((Byte) ((MapElement)params.get("t4")).getValue()).byteValue():0;
						AppConfig.paramT4 = Byte.parseByte(val.toString());
						
						AppConfig.tel0 = params.containsKey("tel0")?(String)((MapElement)params.get("tel0")).getValue():"";
						
						AppConfig.tel1 = params.containsKey("tel1")?(String)((MapElement)params.get("tel1")).getValue():"";
						
						AppConfig.vUrl = params.containsKey("vurl")?(String)((MapElement)params.get("vurl")).getValue():"";
						
						// The tag must arrive as a Long for this cast; any other type throws into
						// the outer catch, and initSession then returns false.
						long serverParamTag = params.containsKey("paraTag")?(long)((MapElement)params.get("paraTag")).getValue():0;

						AppConfig.versionDesc = params.containsKey("verDesc")?(String)((MapElement)params.get("verDesc")).getValue():"";
						
						val = params.containsKey("lottery")?((Integer)((MapElement)params.get("lottery")).getValue()).intValue():0;
						AppConfig.lottery = Integer.parseInt(val.toString());
						
						// Absent zoom keys default to 11 and 17, and an absent gap defaults to 15.
						val = params.containsKey("z0")?((Byte) ((MapElement)params.get("z0")).getValue()).byteValue():11;
						AppConfig.zoomLevel0 = Byte.parseByte(val.toString());
						
						val = params.containsKey("z1")?((Byte) ((MapElement)params.get("z1")).getValue()).byteValue():17;
						AppConfig.zoomLevel1 = Byte.parseByte(val.toString());
						
						AppConfig.gap = params.containsKey("gap")?((Byte) ((MapElement)params.get("gap")).getValue()).byteValue():15;

						// 参数版本有变化时缓存新参数
						if(AppConfig.paramTag!=serverParamTag){
							// Collects the values just applied, under the same keys loadConfig
							// later reads back. The saved text is HashMap.toString output in the
							// form {key=value, ...}, in no fixed order.
							Map<String, Object>  paraMap=new HashMap<String, Object>();
							paraMap.put("ovurl", 	AppConfig.ovUrl);
							paraMap.put("swUrl", 	AppConfig.swUrl);
							paraMap.put("verCode",	AppConfig.verCode);
							
							paraMap.put("confirmT",	AppConfig.confirmTime);
							paraMap.put("rfpt0",	AppConfig.rfpt0);
							paraMap.put("rfpt1",	AppConfig.rfpt1);
							paraMap.put("rfpt2",	AppConfig.rfpt2);
							
							paraMap.put("t1",		AppConfig.paramT1);
							paraMap.put("t2",		AppConfig.paramT2);
							paraMap.put("t0",		AppConfig.paramT0);	
							
							paraMap.put("tip",		AppConfig.defaultTip);
							paraMap.put("pc",		AppConfig.paramPc);
							
							paraMap.put("t3",		AppConfig.paramT3);
							paraMap.put("t4",		AppConfig.paramT4);
							
							paraMap.put("tel0",		AppConfig.tel0);	
							paraMap.put("tel1",		AppConfig.tel1);	
							paraMap.put("vurl",		AppConfig.vUrl);
							paraMap.put("lottery",	AppConfig.lottery);
							paraMap.put("z0",		AppConfig.zoomLevel0);
							paraMap.put("z1",		AppConfig.zoomLevel1);	
							
							paraMap.put("verDesc",	AppConfig.versionDesc);
							paraMap.put("gap",	AppConfig.gap);
							
							// The new tag is written to preferences only when saving succeeds. If
							// saving fails, preferences keep the old tag. Each edit is committed
							// on its own.
							if(ParamsFile.saveParams(paraMap.toString())){
								SharedPreferences ss = ctx.getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE);
								ss.edit().putLong("PARAM_TAG", serverParamTag).commit();
								ss.edit().putBoolean("UPDATE_PARAS", false).commit();
							}
						}
					}
					Map order=ps.containsKey("order")?(Map)ps.get("order"):null;
					
					// No order map, or an order without a dId, sets orderState to 0x09.
					if(order==null) AppConfig.orderState=0x09;
					else {
						if(order.containsKey("dId")) {
							Log.e("TAG", ((MapElement)order.get("dId")).getClass().toString());
							// A null dId value makes orderId null, which takes the 0x09 branch
							// below.
							AppConfig.orderId=(String) ((MapElement)order.get("dId")).getValue();
						} 
						else{
							AppConfig.orderId=null;
						}
						
						if(AppConfig.orderId==null) AppConfig.orderState=0x09;
						else {
							// state is read without a containsKey check. If it is missing, the
							// unboxing throws and the method returns false, but the session and
							// parameter fields set above keep their new values.
							AppConfig.orderState=((Byte) ((MapElement)order.get("state")).getValue()).byteValue();
							
							// States 0, 1, 4 and 7 copy the order and driver details. States 2 and
							// 5 are reset to 0x09, and any other state is kept as received.
							if(AppConfig.orderState==0||AppConfig.orderState==1||AppConfig.orderState==4||AppConfig.orderState==7){
								try{
									AppConfig.driverTel = order.containsKey("tel")?(String)((MapElement)order.get("tel")).getValue():"";
								} catch (Exception e) {
									AppConfig.driverTel="";
								}
								
								try{
									AppConfig.driverName = order.containsKey("name")?(String)((MapElement)order.get("name")).getValue():"";
								} catch (Exception e) {
									AppConfig.driverName="";
								}
								if(AppConfig.driverName.length()>0) AppConfig.driverTitle=AppConfig.driverName.substring(0, 1)+"师傅";
								
								try{
									AppConfig.driverLicense = order.containsKey("license")?(String)((MapElement)order.get("license")).getValue():"";
								} catch (Exception e) {
									AppConfig.driverLicense="";
								}
								
								try{
									// The byte is widened to int, so orderTime ranges from -128 to
									// 127.
									val = order.containsKey("time")?(int)((Byte)((MapElement)order.get("time")).getValue()).byteValue():0;
									AppConfig.orderTime=Integer.parseInt(val.toString());
								} catch (Exception e) {
									AppConfig.orderTime=0;
								}
								
								try{
									AppConfig.orderStart = order.containsKey("start")?(String)((MapElement)order.get("start")).getValue():"";
								} catch (Exception e) {
									AppConfig.orderStart="";
								}
								
								try{
									AppConfig.orderMore = order.containsKey("more")?(String)((MapElement)order.get("more")).getValue():"";
								} catch (Exception e) {
									AppConfig.orderMore="";
								}	
								
								try{
									AppConfig.endAddress = order.containsKey("dest")?(String)((MapElement)order.get("dest")).getValue():"";
								} catch (Exception e) {
									AppConfig.endAddress="";
								}	
								
								try{
									AppConfig.serviceIp = order.containsKey("ip")?(String)((MapElement)order.get("ip")).getValue():"";
								} catch (Exception e) {
									AppConfig.serviceIp="";
								}
								
								try{
									AppConfig.servicePort = order.containsKey("port")?(String)((MapElement)order.get("port")).getValue():"";
								} catch (Exception e) {
									AppConfig.servicePort="";
								}
								
								try{
									// On a type error, orderOt keeps its previous value rather
									// than resetting to 0.
									AppConfig.orderOt = order.containsKey("ot")?((Byte)((MapElement)order.get("ot")).getValue()).byteValue():0;
								} catch (Exception e) {
								}
								
								try{
									AppConfig.orderT1 = order.containsKey("t1")?((Byte)((MapElement)order.get("t1")).getValue()).byteValue():0;
									Log.e("Global.utime1", AppConfig.orderT1+"");
								} catch (Exception e) {
									AppConfig.orderT1=0;
								}
								
								try{
									AppConfig.orderT2 = order.containsKey("t2")?((Byte)((MapElement)order.get("t2")).getValue()).byteValue():0;
								} catch (Exception e) {
									AppConfig.orderT2=0;
								}
								
								try{
									AppConfig.orderT0 = order.containsKey("t0")?((Byte)((MapElement)order.get("t0")).getValue()).byteValue():0;
								} catch (Exception e) {
									AppConfig.orderT0=0;
								}
								// Cleared whenever order details are copied.
								AppConfig.orderPending=false;
								
								try{
									// The order's tip field is stored as AppConfig.price.
									AppConfig.price = order.containsKey("tip")?((Byte)((MapElement)order.get("tip")).getValue()).byteValue():0;
								} catch (Exception e) {
									AppConfig.price=0;
								}
								
								try{
									AppConfig.orderPc = order.containsKey("pc")?((Byte)((MapElement)order.get("pc")).getValue()).byteValue():0;
								} catch (Exception e) {
									AppConfig.orderPc=0;
								}
								
								// x and y are unboxed as Integer; a value of another type throws
								// into the outer catch, and the method returns false.
								if(order.containsKey("x")&&order.containsKey("y")){
									int lng = ((Integer)((MapElement)order.get("x")).getValue()).intValue();
									int lat = ((Integer)((MapElement)order.get("y")).getValue()).intValue();
								}
								
								if(order.containsKey("dx")&&order.containsKey("dy")){
									byte dx=0,dy=0;
									
									try{
										dx = order.containsKey("dx")?((Byte)((MapElement)order.get("dx")).getValue()).byteValue():0;
									} catch (Exception e) {
									}
									
									try{
										dy = order.containsKey("dy")?((Byte)((MapElement)order.get("dy")).getValue()).byteValue():0;
									} catch (Exception e) {
									}	
									
									// Only when both offsets are non-zero is a destination point
									// set. dy goes first and dx second, matching GeoPoint's
									// latitude-then-longitude argument order.
									if(dx!=0&&dy!=0) AppConfig.destPoint=new GeoPoint(dy, dx);
								}
								
								try{
									AppConfig.orderUpt = order.containsKey("upt")?(String)((MapElement)order.get("upt")).getValue():"";
								} catch (Exception e) {
									AppConfig.orderUpt="";
								}
								
								try{
									// An absent cpy gives a single space, while a type error gives
									// an empty string.
									AppConfig.driverCompany = order.containsKey("cpy")?(String)((MapElement)order.get("cpy")).getValue():" ";
								} catch (Exception e) {
									AppConfig.driverCompany="";
								}
								
								try{
									AppConfig.driverTotal = order.containsKey("total")?((Integer)((MapElement)order.get("total")).getValue()).intValue():0;
								} catch (Exception e) {
									AppConfig.driverTotal=0;
								}
								
								try{
									AppConfig.driverHpn = order.containsKey("hpn")?((Integer)((MapElement)order.get("hpn")).getValue()).intValue():0;
								} catch (Exception e) {
									AppConfig.driverHpn=0;
								}
								
								// State 1 is normalized to 4 only after the details are copied,
								// matching what queryDriverState sets for an accepted order.
								if(AppConfig.orderState==1) AppConfig.orderState=4;
								
							}else if(AppConfig.orderState==2||AppConfig.orderState==5){
								AppConfig.orderState=0x09;								
							}
						}
					}
					// Any reply with result 0 returns true, with or without an order.
					ret=true;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}

	/** 发起叫车请求 */
	public boolean callTaxi(GeoPoint point, String start, String target, byte tip, boolean hasDest, byte ot){
		// Stores tip in AppConfig.price before sending, so the price changes even if the call
		// fails. On result 0 it stores the service ip, port and the new order id. The status and
		// scoring methods later send that order id.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			// 构造请求
			ms = new Message(true, true, new Random().nextInt(), 705, 31);
			ms.putField("tel", AppConfig.phoneNumber);
			ms.putField("x", point.getLongitudeE6());
			ms.putField("y", point.getLatitudeE6());
			ms.putField("start", start);
			ms.putField("code", AppConfig.userCode);
			AppConfig.price = tip;
			ms.putField("tip", AppConfig.price);
			// 有目的地时 target 作为 dest 发送，否则作为 vn 发送
			if (hasDest) {
				ms.putField("dest", target);
				AppConfig.endAddress = target;
				ms.putField("type", (byte) 0);
			} else {
				AppConfig.endAddress = "";
				ms.putField("dest", "");
				ms.putField("vn", target);
				ms.putField("type", (byte) 1);
			}
			ms.putField("ot", ot);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				lastError = (String)ps.get("msg");
				if((Short) ps.get("result")==0){
					AppConfig.serviceIp=(String)ps.get("ip");
					AppConfig.servicePort=(String)ps.get("port");
					AppConfig.orderId=(String)ps.get("dId");
					ret=true;
				}else{
					ret = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}

	/** 为指定订单提交评分 */
	public boolean submitOrderScore(String dId, byte score) {
		// Same command and fields as submitScore, but for the dId passed in rather than the
		// current order.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message rs, rt = null;

		try {
			// 构造请求
			rt = new Message(true, true, new Random().nextInt(), 710, 31);
			rt.putField("tel", AppConfig.phoneNumber);
			rt.putField("dId", dId);
			
			rt.putField("score", score);
			rt.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			rs = sendRequest(rt);
			
			if (rs == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				lastError = (String)rs.get("msg");
				
				if ((Short) rs.get("result") == 0) {
					ret = true;
				} else
					ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}

	/** 使用认证码登录 */
	public boolean login(String tel, String mCode, String sTel){
		// Command 723 with tel, mCode, stel and sys 1. On success, unlike initSession, it always
		// replaces userCode, and it sets phoneNumber to tel so that later requests identify this
		// user.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			// 构造请求
			ms = new Message(true, true, new Random().nextInt(), 723, 31);
			ms.putField("tel", tel);
			ms.putField("mCode", mCode);
			ms.putField("stel", sTel);
			ms.putField("sys", (byte)1);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				// 获取服务器返回提示信息
				lastError = (String)ps.get("msg");
				if((Short) ps.get("result")==0){
					AppConfig.checkKey=ps.containsKey("ck")?(String)ps.get("ck"):"";
					AppConfig.userStatus=ps.containsKey("auth")?((Byte) ps.get("auth")).byteValue():0;
					AppConfig.userCode=ps.containsKey("code")?(String)ps.get("code"):"";
					AppConfig.checkinState=ps.containsKey("cin")?((Byte) ps.get("cin")).byteValue():1;
					AppConfig.score=ps.containsKey("score")?(String)ps.get("score"):"";
					AppConfig.phoneNumber=tel;
					ret=true;
				}else{
					ret = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}
	
	/** 注册新用户 */
	public boolean register(String tel, String name, String email, byte gender, String code){
		// email goes out under the key eMail and gender under sex. A null reply leaves ret false,
		// and only result 0 makes it true.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			// 构造请求
			ms = new Message(true, true, new Random().nextInt(), 724, 31);
			ms.putField("tel", tel);
			ms.putField("name", name);
			ms.putField("eMail", email);
			ms.putField("sex", gender);
			ms.putField("code", code);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
			} else {
				// 获取服务器返回提示信息
				lastError = (String)ps.get("msg");
				// 判断注册是否成功
				if((Short) ps.get("result")==0){
					ret=true;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}
	
	/** 拉取当前订单配属车辆信息 */
	public boolean queryDriverInfo(){
		// Sends the same 709 command and fields as queryDriverState. State 1 sets orderState to 4
		// and copies the driver fields. State 8 is adopted only while orderState is 7, and any
		// other state is ignored. lastError is set only on failure.
		if(!networkAvailable){
			return false; 
		}
		boolean result = false;
		Message request = null;
		Message rslt = null;
		
		try {
			// 构造请求
			request = new Message(true, true, new Random().nextInt(), 709, 31);
			request.putField("tel", AppConfig.phoneNumber);
			request.putField("dId", AppConfig.orderId);
			
			// 向服务器发送请求
			rslt = sendRequest(request);
			
			if (rslt == null) {
				lastError = context.getString(R.string.net_return_null);
				result = false;
			} else {
				if (rslt.get("result") == null || (Short) rslt.get("result") == 0) {
					// 提取当前状态
					byte state = (Byte) rslt.get("state");
					if(state==1){//接单
						
						AppConfig.orderState = 4;
						
						try{
							AppConfig.driverTel = rslt.containsKey("tel")?(String) rslt.get("tel"):"";
						} catch (Exception e) {
							AppConfig.driverTel="未知";
						}
						
						try{
							AppConfig.driverName = rslt.containsKey("name")?(String) rslt.get("name"):"";
						} catch (Exception e) {
							AppConfig.driverName="未知";
						}
						
						if(AppConfig.driverName.length()>0) AppConfig.driverTitle=AppConfig.driverName.substring(0, 1)+"师傅";
						
						try{
							AppConfig.driverLicense = rslt.containsKey("license")?(String) rslt.get("license"):"";
						} catch (Exception e) {
							AppConfig.driverLicense="未知";
						}
						
						try{
							AppConfig.driverCompany = rslt.containsKey("cpy")?(String) rslt.get("cpy"):"";
						} catch (Exception e) {
							AppConfig.driverCompany="未知";
						}	
						
						try{
							AppConfig.driverTotal = rslt.containsKey("total")?(Integer) rslt.get("total"):0;
						} catch (Exception e) {
							AppConfig.driverTotal=0;
						}
						
						try{
							AppConfig.driverHpn = rslt.containsKey("hpn")?(Integer) rslt.get("hpn"):0;
						} catch (Exception e) {
							AppConfig.driverHpn=0;
						}
						
					} else if ((AppConfig.orderState == 7) && state == 8) {
						AppConfig.orderState = state;
					}
					
					result = true;
				} else{
					lastError = (String) rslt.get("msg");
					result = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			result = false;
		}
		return result;
	}

	/** 为当前订单配属车辆评分 */
	public boolean rateCurrentDriver(byte score){
		// Uses whatever orderId is current when it is called, so this must follow a call that set
		// it, such as callTaxi or initSession.
		return rateDriver(AppConfig.orderId,score);
	}
	
	/** 拉取所有历史行程 */
	public boolean fetchTripHistory(int page){
		// Command 726. total is updated only when present, so a reply without it falls back on the
		// previous tripTotal to decide whether tripResults is cleared, replaced or kept.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			ms = new Message(true, true, new Random().nextInt(), 726, 31);
			ms.putField("tel", AppConfig.phoneNumber);
			ms.putField("page", page);
			ms.putField("max", 10);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				lastError = (String)ps.get("msg");
				
				if((Short) ps.get("result")==0){
					if(ps.get("total")!=null) AppConfig.tripTotal=(Integer)ps.get("total");
					
					if (AppConfig.tripTotal==0) {
						AppConfig.tripResults=null;
					} else {
						if(AppConfig.tripTotal>0){
							AppConfig.tripResults=(Map[])ps.get("results");
						}
					}
					ret=true;
				}else{
					ret = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_return_null);
			ret = false;
		}
		return ret;
	}

	/** 取消指定订单 */
	public boolean cancelOrder(String dId) {
		// Command 720 with the given dId and userCode. The reply's msg is stored on both outcomes.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message rs, rt = null;

		try {
			// 构造请求
			rt = new Message(true, true, new Random().nextInt(), 720, 31);
			rt.putField("tel", AppConfig.phoneNumber);
			rt.putField("dId", dId);
			rt.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			rs = sendRequest(rt);
			if (rs == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				// 获取服务器返回提示信息
				lastError = (String)rs.get("msg");
				if ((Short) rs.get("result") == 0) {
					ret = true;
				} else{
					lastError = (String)rs.get("msg");
					ret = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}

	/** 评价指定司机 */
	public boolean rateDriver(String dId,byte score){
		// Same fields as submitOrderScore, but sent as command 715.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message rs, rt = null;

		try {
			// 构造请求
			rt = new Message(true, true, new Random().nextInt(), 715, 31);
			rt.putField("tel", AppConfig.phoneNumber);
			rt.putField("dId", dId);
			
			rt.putField("score", score);
			rt.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			rs = sendRequest(rt);

			if (rs == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				// 获取服务器返回提示信息
				lastError = (String)rs.get("msg");
				if ((Short) rs.get("result") == 0) {
					ret = true;
				} else
					ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}
	
	/** 载入默认设置 */
	public boolean loadConfig(){
		// Needs no network. It reads the map that initSession saved through ParamsFile and returns
		// false when none exists. Keys that initSession saves but this method skips (z0, z1,
		// lottery, verDesc) keep their current AppConfig values.
		boolean result=true;
		
        Map jMapParams=ParamsFile.loadParams();
		
		if(jMapParams==null) result=false;
		else{
			try {
				// A non-String value here throws into the outer catch, which returns false and
				// skips every field after it.
				AppConfig.ovUrl = jMapParams.containsKey("ovurl")?(String) jMapParams.get("ovurl"):"";
				if(AppConfig.ovUrl!=null) AppConfig.ovFileName=AppConfig.ovUrl.substring(AppConfig.ovUrl.lastIndexOf('/')+1).trim();
				else AppConfig.ovFileName="";
				
				AppConfig.swUrl = jMapParams.containsKey("swUrl")?(String) jMapParams.get("swUrl"):"";
				try {
					// A missing key makes parseInt(null) throw, so each numeric field falls back
					// to its default. These defaults differ from initSession's; for example,
					// confirmT falls back to 30 here but 0 there.
					AppConfig.verCode = Integer.parseInt((String) jMapParams.get("verCode"));
				} catch (Exception e) {
					AppConfig.verCode = 0;
				}
				
				try {
					AppConfig.confirmTime = Integer.parseInt((String) jMapParams.get("confirmT"));
				} catch (Exception e) {
					AppConfig.confirmTime = 30;
				}
				
				try {
					// Parsed as a byte, so text out of range falls back; for example, "200" throws
					// and rfpt0 becomes 10.
					AppConfig.rfpt0 = Byte.parseByte((String) jMapParams.get("rfpt0"));
				} catch (Exception e) {
					AppConfig.rfpt0 = 10;
				}
				
				try {
					AppConfig.rfpt1 = Byte.parseByte((String) jMapParams.get("rfpt1"));
				} catch (Exception e) {
					AppConfig.rfpt1 = 10;
				}
				
				try {
					AppConfig.rfpt2 = Byte.parseByte((String) jMapParams.get("rfpt2"));
				} catch (Exception e) {
					AppConfig.rfpt2 = 30;
				}
				
				try {
					AppConfig.paramT1 = Byte.parseByte((String) jMapParams.get("t1"));
				} catch (Exception e) {
					AppConfig.paramT1 = 30;
				}
				
				try {
					AppConfig.paramT2 = Byte.parseByte((String) jMapParams.get("t2"));
				} catch (Exception e) {
					AppConfig.paramT2 = 30;
				}
				
				try {
					AppConfig.paramT0 = Byte.parseByte((String) jMapParams.get("t0"));
				} catch (Exception e) {
					AppConfig.paramT0 = 50;
				}
				
				try {
					AppConfig.defaultTip = Byte.parseByte((String) jMapParams.get("tip"));
				} catch (Exception e) {
					AppConfig.defaultTip = 0;
				}
				
				try {
					AppConfig.paramPc = Byte.parseByte((String) jMapParams.get("pc"));
				} catch (Exception e) {
					AppConfig.paramPc = 1;
				}
				
				try {
					AppConfig.paramT3 = Byte.parseByte((String) jMapParams.get("t3"));
				} catch (Exception e) {
					AppConfig.paramT3 = 10;
				}
				
				try {
					AppConfig.paramT4 = Byte.parseByte((String) jMapParams.get("t4"));
				} catch (Exception e) {
					AppConfig.paramT4 = 10;
				}
				
				try {
					AppConfig.gap = Byte.parseByte((String) jMapParams.get("gap"));
				} catch (Exception e) {
					AppConfig.gap = 15;
				}
				
				AppConfig.tel0 = jMapParams.containsKey("tel0")?(String) jMapParams.get("tel0"):"";
				
				AppConfig.tel1 = jMapParams.containsKey("tel1")?(String) jMapParams.get("tel1"):"";
				
				AppConfig.vUrl = jMapParams.containsKey("vurl")?(String) jMapParams.get("vurl"):"";
			} catch (Exception e) {
				e.printStackTrace();
				result=false;
			}
		}
		
		return result;
	}
	
	/** 查询可用积分 */
	public boolean queryPoints(byte subtype){
		// Sends the subtype as s. The score is copied from the reply before result is checked, so
		// it changes on failure too. A null reply leaves ret false.
		if(!networkAvailable){
			return false;
		}
		boolean ret = false;
		Message ms, ps = null;

		try {
			// 构造请求
			ms = new Message(true, true, new Random().nextInt(), 728, 31);
			ms.putField("tel", AppConfig.phoneNumber);
			ms.putField("s", subtype);
			ms.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
			} else {
				// 获取服务器返回提示信息
				lastError = (String)ps.get("msg");
				AppConfig.score = (String) ps.get("score");
				if ((Short) ps.get("result") == 0) {
					ret = true;
				} else {
					ret = false;
				}
			}
		} catch (Exception e) {
			// Exceptions report net_return_null and are not printed.
			lastError = context.getString(R.string.net_return_null);
			ret = false;
		}
		return ret;
	}

	/** 拉取积分明细 */
	public boolean fetchScoreDetails(int max){
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			// Always asks for page 0 with a growing row count; for example, an argument of 2
			// requests 30 rows in one call.
			max=(max+1)*10;
			Log.e("max", max+"");
			
			ms = new Message(true, true, new Random().nextInt(), 730, 31);
			ms.putField("tel", AppConfig.phoneNumber);
			ms.putField("page", 0);
			ms.putField("max", max);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				lastError = (String)ps.get("msg");
				if((Short) ps.get("result")==0){
					AppConfig.scoreDetailTotal=(Integer)ps.get("total");
					if (AppConfig.scoreDetailTotal==0) {
						AppConfig.scoreDetails=null;
					} else {
						if(AppConfig.scoreDetailTotal>0){
							AppConfig.scoreDetails=(Map[])ps.get("results");
						}
					}
					ret=true;
				}else{
					ret = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_return_null);
			ret = false;
		}
		return ret;
	}
	
	/** 拉取积分商城商品 */
	public boolean fetchStoreItems(int page){
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			ms = new Message(true, true, new Random().nextInt(), 731, 31);
			ms.putField("tel", AppConfig.phoneNumber);
			ms.putField("page", page);
			// Sends both page and a count that grows with it; for example, page 0 asks for 10 and
			// page 2 for 30.
			ms.putField("max", 10*(page+1));
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
				ret = false;
			} else {
				lastError = (String)ps.get("msg");
				if((Short) ps.get("result")==0){
					AppConfig.storeItemTotal=(Integer)ps.get("total");
					if (AppConfig.storeItemTotal==0) {
						AppConfig.storeItems=null;
					} else {
						if(AppConfig.storeItemTotal>0){
							AppConfig.storeItems=(Map[])ps.get("results");
						}
					}
					ret=true;
				}else{
					ret = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_return_null);
			ret = false;
		}
		return ret;
	}

	/** 拉取账户信息 */
	public boolean fetchProfile(){
		// Command 725. On result 0, each profile field is replaced only when the reply carries it,
		// so absent fields keep their earlier values.
		if(!networkAvailable){
			return false; 
		}
		boolean ret = false;
		Message ms = null;
		Message ps = null;
		
		try {
			ms = new Message(true, true, new Random().nextInt(), 725, 31);
			ms.putField("tel", AppConfig.phoneNumber);
			ms.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			ps = sendRequest(ms);
			
			if (ps == null) {
				lastError = context.getString(R.string.net_return_null);
			} else {
				// 获取服务器返回提示信息
				lastError = (String)ps.get("msg");
				if((Short) ps.get("result")==0){
					if(ps.get("name")!=null){
						AppConfig.nickName=(String)ps.get("name");
					}
					if(ps.get("eMail")!=null){
						AppConfig.email=(String)ps.get("eMail");
					}
					if(ps.get("sex")!=null){
						AppConfig.gender=(Byte)ps.get("sex");
					}
					if(ps.get("aTotal")!=null){
						AppConfig.billTotal=(Integer)ps.get("aTotal");
					}
					if(ps.get("bTotal")!=null){
						AppConfig.arrangeTotal=(Integer)ps.get("bTotal");
					}
					if(ps.get("level")!=null){
						AppConfig.memberLevel=(Byte)ps.get("level");
					}
					ret = true;
				}else{
					lastError = (String)ps.get("msg");
					ret = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_data_parse_error);
			ret = false;
		}
		return ret;
	}

	/** 拉取可用积分 */
	public boolean queryScore(){
		// Command 729. Like queryPoints, it copies score before checking result.
		if(!networkAvailable){
			return false; 
		}
		boolean result = false;
		Message request = null;
		Message rslt = null;

		try {
			// 构造请求
			request = new Message(true, true, new Random().nextInt(), 729, 31);
			request.putField("tel", AppConfig.phoneNumber);
			request.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			rslt = sendRequest(request);
			
			if (rslt == null) {
				lastError = context.getString(R.string.net_return_null);
			} else {
				// 获取服务器返回提示信息
				lastError = (String)rslt.get("msg");
				AppConfig.score=(String) rslt.get("score");
				if ((Short) rslt.get("result") == 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_return_null);
			result = false;
		}
		return result;
	}

	/** 抽奖 */
	public boolean drawLottery() {
		// Command 733 with screen size. On result 0 it stores state, desc, score and the prize
		// type t. Type 2 also fills the same url, txt, tap and link fields that fetchPromotion
		// sets. lastError is set only on success.
		if(!networkAvailable){
			return false; 
		}
		boolean result = false;
		Message request, rslt ;
		try {
			// 构造请求
			request = new Message(true, true, new Random().nextInt(), 733, 31);
			request.putField("tel", AppConfig.phoneNumber);
			request.putField("code", AppConfig.userCode);
			request.putField("w", AppConfig.screenWidth);
			request.putField("h", AppConfig.screenHeight);
			
			// 向服务器发送请求
			rslt = sendRequest(request);
			if (rslt == null) {
				lastError = context.getString(R.string.net_return_null);
				result = false;
			} else {
				if ((Short) rslt.get("result") == 0) {
					
					lastError = (String)rslt.get("msg");
					
					AppConfig.lotteryResult=(Byte)rslt.get("state");
					AppConfig.prizeMessage=(String)rslt.get("desc");
					AppConfig.score=(String)rslt.get("score");
					AppConfig.prizeType=(Byte)rslt.get("t");
					
					if(AppConfig.prizeType==2){
						AppConfig.adImageUrl=(String)rslt.get("url");
						AppConfig.activityText=(String)rslt.get("txt");
						AppConfig.activityTap=(Byte)rslt.get("tap");
						AppConfig.activityLink=(String)rslt.get("link");
					}
					
					result = true;
				} else
					result = false;
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_return_null);
			result = false;
		}
		return result;
	}

	/** 兑换商品 */
	public boolean exchangeItem(byte itemType){
		// Command 732. Here the score arrives as an Integer and is stored as its decimal string.
		// desc is copied on both outcomes.
		if(!networkAvailable){
			return false; 
		}
		boolean result = false;
		Message request = null;
		Message rslt = null;

		try {
			// 构造请求
			request = new Message(true, true, new Random().nextInt(), 732, 31);
			request.putField("tel", AppConfig.phoneNumber);
			request.putField("type", itemType);
			request.putField("code", AppConfig.userCode);
			
			// 向服务器发送请求
			rslt = sendRequest(request);
			
			if (rslt == null) {
				lastError = context.getString(R.string.net_return_null);
			} else {
				// 获取服务器返回提示信息
				
				if ((Short) rslt.get("result") == 0) {
					result = true;
					lastError = (String)rslt.get("msg");
					AppConfig.typeDesc=(String) rslt.get("desc");
					AppConfig.score=((Integer)rslt.get("score")).toString();
				} else {
					lastError = (String) rslt.get("msg");
					AppConfig.typeDesc=(String) rslt.get("desc");
					result = false;
				}
			}
		} catch (Exception e) {
			lastError = context.getString(R.string.net_return_null);
			result = false;
		}
		return result;
	}
	
}
