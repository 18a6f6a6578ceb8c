/*
 * Static HTTP transport for the XML messages. getInstance records the context and refreshes
 * networkAvailable, which callers check before they call sendRequest. sendRequest POSTs the XML
 * and returns the reply body on HTTP 200, or null otherwise. It keeps the latest Set-Cookie value
 * in cookie for the next request. errorMessage, resultData and the flags are shared static state
 * that callers read and write.
 */
package com.valrevia.easytaxi.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class NetworkHelper {
	static Context appContext;
	
	static NetworkHelper instance = null;
	static String cookie = null;
	static boolean networkAvailable = false;
	
	public static String errorMessage;
	
	/*
	 * 服务器地址
	 */
	public static String serverUrl = "http://203.0.113.10:58080";
	public static String portalUrl = "http://www.portal.example/mbc";
	public static String portalPath = "/mbc_portal";
	
	/*
	 * 请求网络返回成功数据
	 */
	public static String resultData;

	/**
	 * The instance is created only once, but every call replaces appContext and rechecks
	 * connectivity. errorMessage is only ever set here, never cleared.
	 */
	public static NetworkHelper getInstance(Context c) {
		if(instance == null)
			instance = new NetworkHelper();
		appContext = c;
		
		// 判断网络是否可用
		networkAvailable = instance.isNetworkConnected(c);
		if(!networkAvailable) {
			errorMessage = c.getString(R.string.net_unusable);
		}
		
		return instance;
	}

	/**
	 * Joins every line of the stream with the line breaks removed: readLine strips the
	 * terminators, and the newlines appended in the loop are deleted at the end. The stream is
	 * closed in every case.
	 */
	public static String readStream(InputStream is) {
		   BufferedReader reader = new BufferedReader(new InputStreamReader(is)); 
		   StringBuilder sb = new StringBuilder();
		   String line = null;
		   try
		   {
			   while ((line = reader.readLine()) != null)
			   {
			       sb.append(line + "\n");
			   }
		   }
		   catch (IOException e)
		   {
			  e.printStackTrace();
			  // 读取中断，不把残缺的回复当作完整
			  return null;
		   }
		   finally
		   {
			   try
			   {
				   is.close();
				   reader.close();
			   }
			   catch (IOException e)
			   {
			       e.printStackTrace();
			   }
		    }
		    return sb.toString().replaceAll("\n","");
	}

	public static String sendRequest(String xml) {
		HttpURLConnection post = null;
		String responseStr = null;
		try {
			// 请求内容可能含有密码,不写入日志
			Log.e("Network", "Send");
			
			// 根据当前的语言获取服务器地址
			URL url = null;
			// In a Chinese locale, serverUrl is used unless AppConfig.serverFlag is set. When the
			// flag is set, and in every other locale, the host comes from the simserver.host
			// system property with a built-in default, on a port that depends on the locale.
			if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				if(AppConfig.serverFlag == null) {
					url = new URL(serverUrl + "/SIMServer/servlet/MyServlet");
				}
				else {
					url = new URL("http://" + System.getProperty("simserver.host", "203.0.113.20") + ":7001/SIMServer/servlet/MyServlet");
				}
			}
			else {
				url = new URL("http://" + System.getProperty("simserver.host", "203.0.113.20") + ":7006/SIMServer/servlet/MyServlet");
			}
			Log.e("Network", "URL"+url.getHost()+url.getPath());
			
			post = (HttpURLConnection) url.openConnection();

			// 设置cookie
			if (cookie != null) {
				post.setRequestProperty("Cookie", cookie);
			}
			
			post.setDoInput(true);
			post.setDoOutput(true);
			post.setRequestMethod("POST");
			post.setReadTimeout(30000);
			post.setConnectTimeout(30000);
			post.setUseCaches(false);
			post.setRequestProperty("Accept", "*/*");
			post.setRequestProperty("Connection", "Keep-Alive");
			post.setRequestProperty("Accept-Charset", "utf-8");

			PrintStream out = new PrintStream(post.getOutputStream());
			out.print(xml);
			post.getOutputStream().close();
			out.close();

			// Only HTTP 200 yields a body. Any other status returns null before cookies are read,
			// although finally still disconnects.
			int responseCode = post.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				responseStr = readStream(post.getInputStream());
				post.getInputStream().close();
			} else {
				return null;
			}

			// Header index 0 is the status line, so keys start at 1, and a null key ends the list.
			// If several Set-Cookie headers arrive, the last one is kept.
			for (int i = 1;; i++) {
				String key=post.getHeaderFieldKey(i);
				if (key == null) {
					break;
				}
				// 获取cookie
				if (key.equalsIgnoreCase("set-cookie")) {
					cookie = post.getHeaderField(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			responseStr = null;
		} finally {
			post.disconnect();
		}

		Log.e("Network", "Receive:" + responseStr);

		return responseStr;
	}

	/**
	* 检查当前网络是否可用
	*/
	private boolean isNetworkConnected(Context context) {
		   // Gives true if any reported network is in the CONNECTED state. A missing
		   // ConnectivityManager or a null info array gives false.
		   boolean netstate = false;
		   ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		   if (connectivity == null) {
		       // 当前无网络连接,请在设置中打开网络
		   } else {
		       // 获取所有网络连接的信息
		       NetworkInfo[] info = connectivity.getAllNetworkInfo();
		       if (info == null) {
		           // 当前无网络连接,请在设置中打开网络
		       } else {
		           for (int i = 0; i < info.length; i++) {
		               if (info[i].getState() == NetworkInfo.State.CONNECTED) {
		                   // 当前网络连接可用
		                   netstate = true;
		               }
		           }
		       }
		   }
		   return netstate;
	}
}
