/*
 * Handles WeChat SDK callbacks. onCreate creates the shared API object if it is absent and hands
 * it the launching intent, which leads to onResp. A success code while AppConfig.sharePending is
 * set calls queryPoints, shows 分享成功 or 分享失败 depending on its result, and clears the flag. Other
 * codes only choose a log message, and the activity finishes after each response.
 */
package com.valrevia.easytaxi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.activity.ShareWechatActivity;
import com.valrevia.easytaxi.network.HttpNetwork;
import com.sina.weibo.sdk.a.LogUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {

		String result = new String();
		switch (resp.errCode) {
			case 0:
				// A success that arrives with no pending share shows no toast, and clearing the
				// flag below stops a repeated success from querying again.
				if (AppConfig.sharePending){
					result = getString(R.string.errcode_success);
					boolean ret = HttpNetwork.getInstance(this).queryPoints((byte) 2);
					if (!ret){
						Toast.makeText(this,"分享失败",Toast.LENGTH_LONG).show();
					}else
						Toast.makeText(this,"分享成功",Toast.LENGTH_LONG).show();
					AppConfig.sharePending = false;
				}
				break;
			case -2:
				result = getString(R.string.errcode_cancel);
				break;
			case -4:
				result = getString(R.string.errcode_deny);
				break;
			default:
				result = getString(R.string.errcode_unknown);
				break;
		}
		LogUtil.e("aaaaaaa",result);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The API object lives in a static field of another activity and is reused here whenever
		// it is already set.
		if (ShareWechatActivity.wxApi == null) {
			ShareWechatActivity.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		}

		ShareWechatActivity.wxApi.handleIntent(getIntent(), this);
	}
}
