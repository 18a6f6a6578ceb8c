/*
 * Shares a webpage link through the WeChat SDK. onCreate builds the static wxApi, registers it and
 * binds the share button to WechatShareListener. shareWebpage and shareIfSupported both check that
 * WeChat is installed, build a WXWebpageObject message with the title and description strings, set
 * AppConfig.sharePending to true and then send it through wxApi. shareIfSupported also requires
 * wxApi.c() to exceed a fixed value and sets req.c to 1. Either method shows a toast when a check
 * fails.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信分享界面
 */
public class ShareWechatActivity extends Activity {
	
	/**
	 * Static, so it is shared across instances; both share methods need onCreate to have set it.
	 */
	public static com.tencent.mm.sdk.openapi.e wxApi;
	
	private Button shareButton;
	
	/**
	 * Appends the current time in milliseconds to type, so "webpage" gives "webpage" followed by
	 * the millisecond count. A null type gives the count alone.
	 */
	private String createTransactionId(String type){
		if(type==null){
			return String.valueOf(System.currentTimeMillis());
		}else{
			return new StringBuilder(type).append(System.currentTimeMillis()).toString();
		}
	}
	
	final void shareWebpage(){
		if(isWechatInstalled()){
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = "http://www.taxishare.example";
			
			WXMediaMessage msg = new WXMediaMessage(webPage);
			msg.title = getString(R.string.wechat_msg_title);
			msg.description = getString(R.string.umeng_socialize_share_content);
			
			com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
			req.a = createTransactionId("webpage");
			req.b = msg;
			// Set before the send call.
			com.valrevia.easytaxi.AppConfig.sharePending = true;
			wxApi.a(req);
			
		}else{
			Toast.makeText(ShareWechatActivity.this, R.string.unsetup_wechat, Toast.LENGTH_LONG)
			.show();
		}
		
	}

	private String testTag = "testssss";
	
	/**
	 * Installed means PackageManager knows the com.tencent.mm package. NameNotFoundException
	 * leaves info null and gives false.
	 */
	private boolean isWechatInstalled(){
		boolean installed = false;
		
		PackageManager pm = null;
		PackageInfo info = null;
		pm = getPackageManager();
		try {
			
			info = pm.getPackageInfo("com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if(info!=null){
			installed = true;
		}else{
			installed = false;
		}
		return installed;
		
	}
	
	public void shareIfSupported(){
			if(isWechatInstalled()){
				
				//微信版本需高于此值
				if(wxApi.c()>553779201){
					WXWebpageObject webPage = new WXWebpageObject();
					webPage.webpageUrl = "http://www.taxishare.example";
					
					WXMediaMessage msg = new WXMediaMessage(webPage);
					msg.title = getString(R.string.wechat_msg_title);
					msg.description = getString(R.string.umeng_socialize_share_content);
					
					com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
					// Besides this field, this method differs from shareWebpage only in the
					// version check above.
					req.c = 1;
					req.a = createTransactionId("webpage");
					req.b = msg;
					com.valrevia.easytaxi.AppConfig.sharePending = true;
					wxApi.a(req);
					
				}else{
					Toast.makeText(ShareWechatActivity.this, R.string.low_wechat_version, Toast.LENGTH_LONG)
					.show();
				}
					
			}else{
				Toast.makeText(ShareWechatActivity.this, R.string.unsetup_wechat, Toast.LENGTH_LONG)
				.show();
			}

	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_wechat);
		
		// Built and registered before the button is wired, so a click finds wxApi ready.
		wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a("YOUR_WECHAT_APP_ID");
		
		shareButton = (Button) findViewById(R.id.share_wechat_btn);
		
		shareButton.setOnClickListener(new WechatShareListener(ShareWechatActivity.this));
		
		
	}
}
