/*
 * Shows the recent call history screen and lets the user share a trip to WeChat or Sina Weibo.
 * onCreate builds the layout, shows a cancelable progress dialog, prepares two share entries and
 * starts CallHistoryLoader with this activity on a new thread. onItemClick closes any open dialog
 * and sends a share text that embeds the static currentPlace. onResume resets the title and back
 * button, and refreshes the list when an adapter is attached. The handler is created in the
 * constructor, so it exists before onCreate runs.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallHistoryActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	TextView titleText;

	Button leftButton;

	Handler handler;

	ListView listView;

	ProgressDialog progressDialog;

	AlertDialog dialog;

	GridView gridView;

	/**
	 * Each entry is a map with a Bitmap under "img" and a label under "txt". onCreate fills it in
	 * the order of shareIcons and shareLabels.
	 */
	List shareItems;

	private final int firstItemIndex = 0;

	private final int secondItemIndex = 1;

	private final int thirdItemIndex = 2;

	private final int fourthItemIndex = 3;
	
	/**
	 * Static, so every instance shares one value. It is concatenated into both share texts, where
	 * a null value appears as the literal text null.
	 */
	static String currentPlace;

	/**
	 * Fills the share arrays before onCreate runs. The onCreate loop needs both arrays to hold at
	 * least two entries.
	 */
	public CallHistoryActivity() {
		mode = 1;
		shareIcons = (new int[] {
				R.drawable.share_icon_weixin_press,
				R.drawable.share_icon_xinna_press
		});
		shareLabels = (new String[] {
				"\u5206\u4EAB\u5230\u5FAE\u4FE1",
				"\u5206\u4EAB\u5230\u5FAE\u535A"
		});
		handler = new CallHistoryHandler(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The title feature must be requested before setContentView or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_call_history);
		listView = (ListView) findViewById(R.id.listcontent);
		titleText = (TextView) findViewById(R.id.title);
		leftButton = (Button) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getString(R.string.fetching_call_history));
		// The dialog is shown before the loader thread starts. Because it is cancelable, the back
		// key can dismiss it while loading continues.
		progressDialog.show();
		shareItems = new ArrayList();
		// The bound 2 must not exceed the length of shareIcons or shareLabels, or the loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 2; i++) {
			HashMap hashmap = new HashMap();
			hashmap.put("img", BitmapFactory.decodeResource(getResources(),
					shareIcons[i]));
			hashmap.put("txt", shareLabels[i]);
			shareItems.add(hashmap);
		}

		(new Thread(new CallHistoryLoader(this))).start();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Any open share dialog is closed first. A position other than 0 or 1 does nothing else.
		if (dialog != null)
			dialog.dismiss();
		switch (position) {
		case 0:
			// AppConfig.sharePending is raised before the WeChat request is built and sent.
			AppConfig.sharePending = true;
			ShareWechatActivity.wxApi = com.tencent.mm.sdk.openapi.n
					.a(this, "YOUR_WECHAT_APP_ID");
			ShareWechatActivity.wxApi
					.a("YOUR_WECHAT_APP_ID");
			WXWebpageObject wxwebpageobject = new WXWebpageObject();
			wxwebpageobject.webpageUrl = "http://www.taxiapp.example";
			// The web page object becomes the message's media, and the title comes from a string
			// resource.
			WXMediaMessage wxmediamessage = new WXMediaMessage(wxwebpageobject);
			wxmediamessage.title = getString(R.string.wechat_msg_title);
			wxmediamessage
					.description = "\u6211\u521A\u521A\u7528#\u597D\u6253\u8F66#\u5728"
					+ currentPlace
					+ "\u53EB\u5230\u4E86\u51FA\u79DF\u8F66\uFF0C\u4F60\u4E5F\u6765\u8BD5\u8BD5\u5427\uFF01\u597D\u6253\u8F66\uFF0C\u80FD\u6253\u5230\u51FA\u79DF\u8F66\u7684\u624B\u673A\u8F6F\u4EF6\u3002\u4E0B\u8F7D\u5730\u5740\uFF1Awww.taxiapp.example\u3002@TaxiAppOfficial";
			com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
			req.b = wxmediamessage;
			ShareWechatActivity.wxApi.a(req);
			break;
		case 1:
			// Takes the bitmap from the logo_weibo drawable for the Sina post. The share text
			// matches the WeChat description, and ShareResultListener receives the result of
			// postShare.
			Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.logo_weibo)).getBitmap();
			UMSocialService umsocialservice = UMServiceFactory
					.getUMSocialService("\u597D\u6253\u8F66",
							RequestType.SOCIAL);
			umsocialservice
					.setShareContent("\u6211\u521A\u521A\u7528#\u597D\u6253\u8F66#\u5728"
							+ currentPlace
							+ "\u53EB\u5230\u4E86\u51FA\u79DF\u8F66\uFF0C\u4F60\u4E5F\u6765\u8BD5\u8BD5\u5427\uFF01\u597D\u6253\u8F66\uFF0C\u80FD\u6253\u5230\u51FA\u79DF\u8F66\u7684\u624B\u673A\u8F6F\u4EF6\u3002\u4E0B\u8F7D\u5730\u5740\uFF1Awww.taxiapp.example\u3002@TaxiAppOfficial");
			umsocialservice.setShareImage(new UMImage(this, bitmap));
			umsocialservice.postShare(this, SHARE_MEDIA.SINA,
					new ShareResultListener(this));
			break;
		}
	}

	protected void onResume() {
		titleText.setText(R.string.call_history_recent);
		leftButton.setVisibility(View.VISIBLE);
		// This class never sets an adapter, so the null check skips the refresh until one has been
		// attached.
		BaseAdapter baseadapter = (BaseAdapter) listView.getAdapter();
		if (baseadapter != null)
			baseadapter.notifyDataSetChanged();
		super.onResume();
	}

	int mode;

	private int shareIcons[];

	private String shareLabels[];
}
