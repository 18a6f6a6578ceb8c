/*
 * Client for charging, charge queries and loading bindings, plus a direct order call. Each XML
 * operation first sets AppConfig.serverFlag; in a Chinese locale, this makes NetworkHelper use the
 * host from the system property instead of serverUrl. It then checks
 * NetworkHelper.networkAvailable, escapes the user values into a request document, posts it with
 * NetworkHelper.sendRequest, and parses the reply with a SAX handler, treating responseCode 1 as
 * success. A failure returns false with the reason in NetworkHelper.errorMessage. On success, the
 * data goes into the caller's list or into NetworkHelper.resultData. createChargeOrder instead
 * issues a GET and stores the order id in AppConfig.
 */
package com.valrevia.easytaxi.message;

import android.content.Context;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TaxiApiClient {
	public static String version = "1.0";
	
	static TaxiApiClient instance;
	static Context context;
	
	/**
	 * Only the first call stores its context; later calls return the same instance and ignore c.
	 */
	public static TaxiApiClient getInstance(Context c) {
		if (instance == null) {
			instance = new TaxiApiClient();
			context = c;
		}
		return instance;
	}
	
	// 转义XML特殊字符,防止请求内容被篡改
	private static String escapeXml(String value) {
		// Null passes through as null. Ampersands are replaced first, so the entities added for <
		// and > are not escaped a second time.
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	// 对URL查询参数进行编码
	private static String encodeQueryParam(String value) {
		if (value == null) {
			return null;
		}
		// UTF-8 is always supported, so the checked exception is rethrown unchecked instead of
		// being declared.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	private BindsResponse parseResponse(String xml) throws IOException, ParserConfigurationException, SAXException {
	    SAXParserFactory spf = SAXParserFactory.newInstance();
	    // Namespace awareness fills localName, which the handlers use to match tags.
	    spf.setNamespaceAware(true);
	    SAXParser sp = spf.newSAXParser();
	    XMLReader xr = sp.getXMLReader();
	    // 禁止解析外部实体
	    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    // 设置ContentHandler 
	    BindsResponseHandler handler = new BindsResponseHandler();
	    xr.setContentHandler(handler);
	    // 将字符串转换成要输入的InputSource
	    StringReader sr = new StringReader(xml);
	    InputSource stream = new InputSource(sr);
	    xr.parse(stream);
	    
	    // The result is whatever the handler built during parse; the fields of tags missing from
	    // the reply stay null.
	    return handler.result;
	}
	
	private ChargeResponse parseChargeResponse(String xml) throws IOException, ParserConfigurationException, SAXException {
	    SAXParserFactory spf = SAXParserFactory.newInstance();
	    spf.setNamespaceAware(true);
	    SAXParser sp = spf.newSAXParser();
	    XMLReader xr = sp.getXMLReader();
	    // 禁止解析外部实体
	    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    // 设置ContentHandler
	    XmlResponseHandler handler = new XmlResponseHandler();
	    xr.setContentHandler(handler);
	    // 将字符串转换成要输入的InputSource
	    StringReader sr = new StringReader(xml);
	    InputSource stream = new InputSource(sr);
	    xr.parse(stream);
	    
	    return handler.message;
	}
	
	private QueryResponse parseQueryResponse(String xml) throws IOException, ParserConfigurationException, SAXException {
	    SAXParserFactory spf = SAXParserFactory.newInstance();
	    spf.setNamespaceAware(true);
	    SAXParser sp = spf.newSAXParser();
	    XMLReader xr = sp.getXMLReader();
	    // 禁止解析外部实体
	    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    // 设置ContentHandler 
	    QueryResponseHandler handler = new QueryResponseHandler();
	    xr.setContentHandler(handler);
	    // 将字符串转换成要输入的InputSource
	    StringReader sr = new StringReader(xml);
	    InputSource stream = new InputSource(sr);
	    xr.parse(stream);
	    
	    return handler.result;
	}
	
	public boolean createChargeOrder(int tranAmount, String mobile){
		String query = "";
		
		String userId = "userId=" + 1938;
		String commondityId = "&commondityId=" + 449;
		// The amount is multiplied by 100, and the count is the amount divided by 50 in integer
		// division: 120 gives tranAmount 12000 and tranCount 2.
		String tranAmount2 = "&tranAmount=" + tranAmount * 100; //充值的金额 乘以100
		String tranCount = "&tranCount=" + tranAmount/50;  //充值的数量  除以50
		String paymentType = "&paymentType="+3;
		String commondityName = "&commondityName=" + "%E6%89%8B%E6%9C%BA%E6%B7%B1%E5%9C%B3%E9%80%9A%E5%85%85%E5%80%BC%E5%8D%A1"; //充值的商品名称
		// Only the mobile value comes from the caller, so only it is URL-encoded; the other
		// parameters are fixed.
		String mobile2 = "&mobile=" + encodeQueryParam(mobile); //充值的手机号/卡号
		String source = "&source=02";
		
		query = userId + commondityId + tranAmount2  + tranCount + paymentType + commondityName + mobile2 +source;
		
		String HTTP_GET_PATH = "http://orders.example/mall/creartOrder.jspx?" + query;
		
		InputStream is = null;
		
		HttpGet httpRequest = new HttpGet(HTTP_GET_PATH);
        HttpClient httpClient = new DefaultHttpClient();
        
		try {  
			
            //发送请求并等待响应  
            HttpResponse httpResponse = httpClient.execute(httpRequest);  
            is = httpResponse.getEntity().getContent();
            BufferedReader reader=new BufferedReader(new InputStreamReader(is));  
            String line;  
            String result="";  
            // Lines are joined with no separator, so the reply is handled as a single string.
            while((line=reader.readLine())!=null) {  
                result+=line;  
            }
            // The reply is read as code|value. Code "00" stores the value as
            // AppConfig.chargeOrderId; for example, "00|A1" stores "A1". Any other code falls
            // through to false. Without a "|", indexOf gives -1, substring throws, and the catch
            // returns false.
            int separator = result.indexOf("|");
            String cut = result.substring(0,separator);
            
            if(cut.equals("00")){
                cut = result.substring(separator+1);
            	
                AppConfig.chargeOrderId = cut;
            	return true;
            }
            
        } catch (Exception e) {  
        	e.printStackTrace();
            return false;  
        }finally{
	        // When execute throws, is is still null, so close throws here as well and this catch
	        // also returns false.
	        try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				// 关闭失败时按失败处理
				return false;
			} 
        }
		
		return false;
	}
	
	/**
	 * 发送充值请求,成功时保存返回的数据
	 */
	public boolean requestCharge(String bankId, int amount) {
		// 设置网络URL
		AppConfig.serverFlag = "sjszt";
		
		// 判断网络是否可用
		NetworkHelper.getInstance(context);
		// getInstance has just refreshed networkAvailable. When it is false, the message is
		// replaced with the parse-error string and no request is sent.
		if(!NetworkHelper.networkAvailable) {
			NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_data_parse_error);
			return false;
		}
		
		try {
			// The amount is sent multiplied by 100, so 30 becomes 3000. The phone number and bank
			// id are escaped before they are inserted.
			String requestContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><simcoupon><head><tradeType>ChargeRequest</tradeType></head><body><function><cellphone>"
				 + escapeXml(AppConfig.phoneNumber)
				 + "</cellphone><bankid>"+escapeXml(bankId)+"</bankid>"+"<amount>"+(amount*100)+"</amount></function></body></simcoupon>";
			String responseXml = NetworkHelper.sendRequest(requestContent);
			// sendRequest returns null on a non-200 status or on any transport exception.
			if (responseXml == null) {
				NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_return_null);
				return false;
			}
			
			ChargeResponse response = parseChargeResponse(responseXml);
			// Any code other than 1 is a failure, and the server's description becomes the error
			// message. On success, the description is kept as well.
			if (response.head.responseCode != 1) {
				NetworkHelper.errorMessage = response.head.responseDescription;
				return false;
			}
			NetworkHelper.errorMessage = response.head.responseDescription;
			// The transaction sequence from the reply is left in NetworkHelper.resultData for the
			// caller.
			NetworkHelper.resultData = response.body.function.tranSeq;
		} catch (Exception e) {
			// Parse errors and missing reply elements, such as a null head or function, end up
			// here alike.
			NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_data_parse_error);
			return false;
		}
		// Clearing the flag makes later sendRequest calls choose the server by locale alone.
		AppConfig.serverFlag = null;
		
		return true;
	}
	
	public boolean queryChargeRecords(String tranSeq, List chargeRecords) {
		AppConfig.serverFlag = "sjszt";
		
		// 判断网络是否可用
		NetworkHelper.getInstance(context);
		if(!NetworkHelper.networkAvailable) {
			NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_data_parse_error);
			return false;
		}
		
		try {
			// tranSeq identifies the transaction to query; it and the phone number are escaped
			// before they are inserted.
			String requestContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><simcoupon><head><tradeType>ChargeQueryRequest</tradeType></head><body><function><cellphone>"
				+ escapeXml(AppConfig.phoneNumber) + "</cellphone><tranSeq>"+escapeXml(tranSeq)+"</tranSeq></function></body></simcoupon>";
			String responseXml = NetworkHelper.sendRequest(requestContent);
			if (responseXml == null) {
				NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_return_null);
				return false;
			}
			
			QueryResponse response = parseQueryResponse(responseXml);
			if (response.head.responseCode != 1) {
				NetworkHelper.errorMessage = response.head.responseDescription;
				return false;
			}
			// Records are appended to the caller's list, which is not cleared first, so any
			// entries already in it remain.
			if (!response.body.function.records.isEmpty()) {
				for (int i = 0; i < response.body.function.records.size(); i++) {
					chargeRecords.add(response.body.function.records.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_data_parse_error);
			return false;
		}
		AppConfig.serverFlag = null;
		
		return true;
	}
	
	/**
	 * Fetches the bindings of userName with the given password and appends one BindEntry per reply
	 * item to bindings.
	 */
	public boolean loadBindings(String password, List bindings, String userName) {
		AppConfig.serverFlag = "sjszt";
		
		// 判断网络是否可用
		NetworkHelper.getInstance(context);
		if(!NetworkHelper.networkAvailable) {
			NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_data_parse_error);
			return false;
		}
		
		try {
			// The password travels in the request body and is escaped like the user name.
			String requestContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><simcoupon><head><tradeType>BindsGetRequest</tradeType></head><body><function><cellphone>"
					+ escapeXml(userName) + "</cellphone><password>" + escapeXml(password) + "</password></function></body></simcoupon>";
			String responseXml = NetworkHelper.sendRequest(requestContent);
			if (responseXml == null) {
				NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_return_null);
				return false;
			}
			
			BindsResponse response = parseResponse(responseXml);
			if (response.head.responseCode != 1) {
				NetworkHelper.errorMessage = response.head.responseDescription;
				return false;
			}
			for (int i = 0; i < response.body.function.items.size(); i++) {
				// Each item is phone#name, so "A#B" gives phone A and name B. An item without "#"
				// throws, the catch reports failure, and entries added before it stay in the list.
				String[] split = ((String) response.body.function.items.get(i)).split("#");
				BindEntry entry = new BindEntry();
				entry.setPhone(split[0]);
				entry.setName(split[1]);
				bindings.add(entry);
			}
		} catch (Exception e) {
			NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_data_parse_error);
			return false;
		}
		AppConfig.serverFlag = null;
		
		return true;
		
	}
	
	/**
	 * Same flow as loadBindings, but it sends only the user name under a different trade type and
	 * parses the reply the same way.
	 */
	public boolean loadBindingsNoPassword(List bindings, String userName) {
		AppConfig.serverFlag = "sjszt";
		
		// 判断网络是否可用
		NetworkHelper.getInstance(context);
		if(!NetworkHelper.networkAvailable) {
			NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_data_parse_error);
			return false;
		}
		
		try {
			String requestContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><simcoupon><head><tradeType>BindsNoPwdGetRequest</tradeType></head><body><function><cellphone>"
					+ escapeXml(userName) + "</cellphone></function></body></simcoupon>";
			String responseXml = NetworkHelper.sendRequest(requestContent);
			if (responseXml == null) {
				NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_return_null);
				return false;
			}
			
			BindsResponse response = parseResponse(responseXml);
			if (response.head.responseCode != 1) {
				NetworkHelper.errorMessage = response.head.responseDescription;
				return false;
			}
			// Same phone#name split as in loadBindings; a malformed item stops the loop and the
			// method returns false.
			for (int i = 0; i < response.body.function.items.size(); i++) {
				String[] split = ((String) response.body.function.items.get(i)).split("#");
				BindEntry entry = new BindEntry();
				entry.setPhone(split[0]);
				entry.setName(split[1]);
				bindings.add(entry);
			}
		} catch (Exception e) {
			NetworkHelper.errorMessage = NetworkHelper.appContext.getString(R.string.net_data_parse_error);
			return false;
		}
		AppConfig.serverFlag = null;
		
		return true;
		
	}
}
