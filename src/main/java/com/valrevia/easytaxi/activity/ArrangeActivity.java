/*
 * Books a taxi for a later time and follows that booking. onCreate wires the time wheels, the tip
 * buttons, the address fields and the booking-detail controls, then starts ArrangeCheckRunnable on
 * its own thread. onTimeSelected stores the chosen day, hour and minute in package-visible fields.
 * Submitting checks both addresses, shows a progress dialog and starts ArrangeRequestTask;
 * background results and the share grid come back through uiHandler on the main thread. A click in
 * the share grid lands in onItemClick, which sends the share to WeChat or Weibo.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.view.TimeSelectListener;
import com.valrevia.easytaxi.view.TimeWheelPicker;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Books a taxi for later (day, time, start, destination, tip) and shows the current booking, where
 * the driver can be called, rated and the booking shared or cancelled.
 */
public class ArrangeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TimeSelectListener {

	/**
	 * Built with this activity so background tasks can post to the main thread; arrange_btn1 sends
	 * it message 1001.
	 */
	Handler uiHandler = new ArrangeHandler(this);

	/**
	 * A second name for the same handler object, not a separate handler.
	 */
	Handler handler = uiHandler;

	ProgressDialog progressDialog;

	/**
	 * On submit, progressDialog, submitDialog and dialog all point to the same dialog.
	 */
	Dialog submitDialog;

	Dialog dialog;

	Dialog loadingDialog;

	EditText startEdit;

	EditText destEdit;

	EditText startInput;

	EditText endInput;

	/**
	 * Day index from the wheel, where 0 is today.
	 */
	int selectedDay;

	/**
	 * A clock hour, already converted from the wheel index by onTimeSelected.
	 */
	int selectedHour;

	int selectedMinute;

	/**
	 * First hour of today's hour wheel is startHour + 1.
	 */
	private int startHour;

	/**
	 * priceButtonIds and priceValues are parallel; index 2 is no tip.
	 */
	int[] priceButtonIds = { R.id.add_price0, R.id.add_price1, R.id.add_price2, R.id.add_price3, R.id.add_price4 };

	/**
	 * Tip amounts matched by index to priceButtonIds: add_price0 adds 10, add_price3 adds 20,
	 * add_price4 adds 50.
	 */
	byte[] priceValues = { 10, 5, 0, 20, 50 };

	/**
	 * Index into both arrays; it starts at 2, so a new booking carries a tip of 0.
	 */
	int selectedPriceIndex = 2;

	TextView timeLabel;
	TextView startLabel;
	TextView destLabel;
	TextView tipView;
	TextView hintView;
	TextView hintView1;
	TextView hintView2;
	TextView companyView;
	TextView driverNameView;
	TextView plateView;
	TextView ratingView;

	View driverAvatarButton;
	View driverPhotoView;
	View shareButton;

	Button actionButton1;
	Button actionButton2;

	View.OnClickListener goodRatingClickListener = new ConfirmSendListener(this);

	View.OnClickListener badRatingClickListener = new SendDifferenceListener(this);

	/**
	 * Both listeners are the activity itself, so their clicks go through onClick's switch.
	 */
	View.OnClickListener shareActionListener = this;

	View.OnClickListener doneClickListener = this;

	List<Map<String, Object>> shareItems;

	/**
	 * Parallel to shareTitles: a grid position picks both the icon and the title, and onItemClick
	 * relies on this order.
	 */
	int[] shareIcons = { R.drawable.share_icon_weixin_press, R.drawable.share_icon_xinna_press };

	String[] shareTitles = { "分享到微信", "分享到微博" };

	AlertDialog shareDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_arrange);
		findViewById(R.id.title_left_btn).setOnClickListener(this);

		// The hour is read once here. The wheel and onTimeSelected both use this value, so they
		// agree even if the clock passes the hour while the screen is open.
		startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		TimeWheelPicker picker = new TimeWheelPicker(findViewById(R.id.arrange_request));
		picker.setStartHour(startHour);
		// The listener is set before setupWheels and notifyTimeChanged, so any time report they
		// make reaches onTimeSelected.
		picker.setListener(this);
		picker.setupWheels(false);
		picker.notifyTimeChanged();

		// Each address input is held under two names that point to the same EditText.
		startEdit = startInput = (EditText) findViewById(R.id.arrange_start);
		destEdit = endInput = (EditText) findViewById(R.id.arrange_dest);
		SelectOptionClickListener priceClickListener = new SelectOptionClickListener(this);
		// One listener serves all five tip buttons.
		for (int i = 0; i < priceButtonIds.length; i++) {
			findViewById(priceButtonIds[i]).setOnClickListener(priceClickListener);
		}
		findViewById(R.id.arrange_submit).setOnClickListener(this);
		findViewById(R.id.arrange_start_common).setOnClickListener(this);
		findViewById(R.id.arrange_dest_common).setOnClickListener(this);
		findViewById(R.id.arrange_show_current).setOnClickListener(new ShowOrderDetailsListener(this));

		timeLabel = (TextView) findViewById(R.id.arrange_time);
		startLabel = (TextView) findViewById(R.id.arrange_start_label);
		destLabel = (TextView) findViewById(R.id.arrange_dest_label);
		tipView = (TextView) findViewById(R.id.arrange_tip);
		hintView = (TextView) findViewById(R.id.arrange_hint);
		hintView1 = (TextView) findViewById(R.id.arrange_hint1);
		hintView2 = (TextView) findViewById(R.id.arrange_hint2);
		companyView = (TextView) findViewById(R.id.arrange_company);
		driverNameView = (TextView) findViewById(R.id.arrange_driver_name);
		plateView = (TextView) findViewById(R.id.arrange_plate);
		ratingView = (TextView) findViewById(R.id.arrange_rating);
		driverAvatarButton = findViewById(R.id.arrange_driver_avatar);
		driverPhotoView = findViewById(R.id.arrange_driver_photo);
		shareButton = findViewById(R.id.arrange_share);
		findViewById(R.id.arrange_call_driver).setOnClickListener(new CallDriverListener(this));
		findViewById(R.id.arrange_cancel).setOnClickListener(new ArrangeClickListener2(this));
		actionButton1 = (Button) findViewById(R.id.arrange_btn1);
		actionButton2 = (Button) findViewById(R.id.arrange_btn2);

		// Runs off the main thread; the runnable is given this activity and can reach uiHandler.
		new Thread(new ArrangeCheckRunnable(this)).start();
	}

	/**
	 * Day and hour come as wheel indices; the hour is turned into a clock hour here.
	 */
	@Override
	public void onTimeSelected(int day, int hour, int minute) {
		// Example: with startHour 14, day 0 and hour index 3 give selectedHour 18, while day 1 and
		// hour index 3 give 3.
		selectedDay = day;
		// Today's hour wheel starts at startHour + 1, tomorrow's at 0.
		selectedHour = day == 0 ? startHour + 1 + hour : hour;
		selectedMinute = minute;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.arrange_submit:
			// A blank or whitespace-only address gets an error on its field, and nothing is sent.
			if (startEdit.getText().toString().trim().length() == 0) {
				startEdit.setError("起点不能为空");
				break;
			}
			if (destEdit.getText().toString().trim().length() == 0) {
				destEdit.setError(getString(R.string.dest_not_empty));
				break;
			}
			progressDialog = new ProgressDialog(this);
			// The dialog can be cancelled by the user while the request thread keeps running.
			progressDialog.setCancelable(true);
			progressDialog.setMessage(getString(R.string.sending_to_server));
			progressDialog.show();
			// The success and failure tasks close the dialog under these names.
			submitDialog = dialog = progressDialog;
			new Thread(new ArrangeRequestTask(this)).start();
			break;
		// after rating: "分享" opens the share grid, "完成" closes the screen
		case R.id.arrange_btn1:
			// Message 1001 is handled by uiHandler on the main thread.
			uiHandler.sendEmptyMessage(1001);
			break;
		case R.id.arrange_btn2:
			finish();
			break;
		// a saved address for the start (1) or the destination (2)
		case R.id.arrange_start_common:
			startActivityForResult(new Intent(this, CommonAddressActivity.class), 1);
			break;
		case R.id.arrange_dest_common:
			startActivityForResult(new Intent(this, CommonAddressActivity.class), 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A field is filled only on RESULT_OK. Any request code other than 1 fills the
		// destination.
		if (resultCode == RESULT_OK) {
			(requestCode == 1 ? startEdit : destEdit).setText(data.getStringExtra("ADDRESS"));
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid dialog closes first, whichever item was chosen.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		// Positions follow shareTitles: 0 is WeChat, 1 is Weibo.
		switch (position) {
		case 0:
			// The flag is raised before the WeChat request goes out.
			AppConfig.sharePending = true;
			// The WeChat API object is kept in a static field of ShareWechatActivity, so other
			// screens reach the same instance.
			ShareWechatActivity.wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WECHAT_APP_ID");
			ShareWechatActivity.wxApi.a("YOUR_WECHAT_APP_ID");
			// The message shared to WeChat is a web page link, with the app's title and share
			// text.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://www.taxiapp.example";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = getString(R.string.wechat_msg_title);
			msg.description = getString(R.string.umeng_socialize_share_content);
			com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
			req.b = msg;
			ShareWechatActivity.wxApi.a(req);
			break;
		case 1:
			// Weibo gets the same share text as WeChat plus the logo bitmap; ShareArrangeListener
			// receives the outcome.
			Bitmap logo = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo_weibo)).getBitmap();
			UMSocialService controller = UMServiceFactory.getUMSocialService("好打车", RequestType.SOCIAL);
			controller.setShareContent(getString(R.string.umeng_socialize_share_content));
			controller.setShareImage(new UMImage(this, logo));
			controller.postShare(this, SHARE_MEDIA.SINA, new ShareArrangeListener(this));
			break;
		}
	}
}
