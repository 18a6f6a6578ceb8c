/*
 * Runs the main taxi-calling screen: a Baidu map with a slide-out member menu, a title bar, a hint
 * line and a bottom information zone, all drawn from the shared AppConfig.orderState. updateState
 * is the hub. It sets the title and hint, starts the worker threads and TimeProtectThread timers
 * for the new state, then calls refreshMap to rebuild overlays and updateBottomZone to fill the
 * bottom panels. onResume calls it through refreshState, so each return to the screen rebuilds the
 * UI from current state. Menu entries that need an account go through RegisterActivity with a
 * request code, and onActivityResult then opens the screen that was asked for.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MapView;
import com.valrevia.easytaxi.ButtonOffsetCalculator;
import com.valrevia.easytaxi.ParamsFile;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.view.MenuHorizontalScrollView;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the menu, map button, hint and ad controls, and as the item
 * listener for the share chooser. It is also the uncaught-exception handler for the around-car
 * thread only.
 */
public class EasyTaxiActivity extends MapBaseActivity 
implements AdapterView.OnItemClickListener, View.OnClickListener, Thread.UncaughtExceptionHandler {
	
	/**
	 * Both timers are static, so a running timer outlives this activity instance. updateState
	 * checks isAlive before building a new one, which keeps a re-created screen from restarting a
	 * countdown already in progress. onDestroy cancels both.
	 */
	static TimeProtectThread waitTimer = null;
	static TimeProtectThread driverTimer = null;
	/**
	 * Read by onItemClick to build the share text. A null value is joined into that text as the
	 * word null by string concatenation.
	 */
	static String cityName;
	static Context appContext;
	/**
	 * Set to the newest instance in onCreate; nothing in this class clears it.
	 */
	public static Context currentActivity;
	
	private TextView userAccountText;	
	private View mainView,	memberView; // 主界面和左滑菜单的View
    private MenuHorizontalScrollView menuScrollView; // 这是滚动对象
	ImageButton menuButton; // 顶部菜单按钮
	
	Button checkinButton, titleLeftButton,
		   adDelButton, rightEditButton, settingButton;
	TextView hintText, titleText;
	TextView hintDistance;
	ImageView adImage;
	private LinearLayout displayZone, bottomBtnZone;
	
	/**
	 * Static; read with toString() when the hint is tapped in state 9, to fill PoiSearchActivity's
	 * STREET_NAME extra.
	 */
	static StringBuffer streetAddress;


	/**
	 * Created and bound to searchListener in onCreate, and bound again in onResume and after
	 * request 0 returns OK.
	 */
	MKSearch searcher = null;
	
	AlertDialog actionDialog = null;
	AroundCarThread aroundCarThread = null;
	DriverCarThread trackingThread = null;	
	ProgressDialog progressDialog = null;

	/**
	 * Points at <external storage>/HaoDaChe/cache, created in onCreate if it is absent.
	 */
	File cacheDir;
	List items;
	int stateCode;
	AdRefreshThread adThread;
	private final String TAG;
	boolean requesting = false;
	boolean waiting = false;
	boolean shared = false;
	boolean recenterOnNextFix = true;
	/**
	 * Holds the image decoded by the latest loadImage call, whether it came from the cache file or
	 * from the network.
	 */
	Bitmap downloadedBitmap = null;
	CountdownThread countdownThread;
	TaxiOverlay taxiOverlay = null;
	boolean located = false;
	boolean adRunning = false;
	boolean adStarted = false;
	boolean countdownRunning = false;
	boolean locationReported = false;
	Handler gpsHandler = new GpsHandler(this);
	boolean handled = false;
	Handler messageHandler = new OrderStatusHandler(this);
	/**
	 * Each listener is built once per instance and given the activity, so it acts on this screen's
	 * fields. Several field names do not match their classes: settingClick holds
	 * CancelOrderClickListener2, backClick holds ModeClickListener and editClick holds
	 * SendRequest2ClickListener. Trace the class, not the field name.
	 */
	View.OnClickListener recommendClick = new RecommendListener(this);
	View.OnClickListener noRecommendClick = new NoRecommendClickListener(this);
	View.OnClickListener recommendClick2 = new SendRequest0ClickListener(this);
	View.OnClickListener noRecommendClick2 = new SendRequest1ClickListener(this);
	View.OnClickListener editClick = new SendRequest2ClickListener(this);
	View.OnClickListener settingClick = new CancelOrderClickListener2(this);
	View.OnClickListener commentLaterClick = new HideOverlaysClickListener(this);
	View.OnClickListener backClick = new ModeClickListener(this);
	View.OnClickListener callTaxiClick = new CallTaxiClickListener(this);
	View.OnClickListener arrangeClick = new ArrangeClickListener(this);
	View.OnClickListener finishClick = new ResetMapClickListener(this);
	View.OnClickListener submitClick = new ComplaintClickListener(this);
	View.OnClickListener cancelClick = new CancelOrderClickListener(this);
	View.OnClickListener sendClick = new ScoreDriverClickListener(this);
	View.OnClickListener sendClick2 = new SendOrderClickListener(this);
	View.OnClickListener locationClick = new ShowCallInfoClickListener(this);
	View.OnClickListener phoneClick = new CallDriverClickListener(this);
	View.OnClickListener shareClick = new SendOnBoardSmsClickListener(this);
	View.OnClickListener shareClick2 = new SendEmptyMessageClickListener(this);
	View.OnClickListener cancelDealClick = new OpenCancelOrderClickListener(this);
	LocationListener locationListener = new MyLocationListener(this);
	/**
	 * -1 means no overlay of that kind is recorded. refreshMap resets overlayIndex,
	 * aroundCarOverlayIndex and driverCarOverlayIndex to -1 right after clearing the overlay list,
	 * so any position stored before the clear is dropped with it.
	 */
	int overlayIndex = -1;
	MKSearchListener searchListener = new SearchListenerImpl(this);
	int aroundCarOverlayIndex = -1;
	int lastIndexB = -1;
	int driverCarOverlayIndex = -1;
	ArrayList driverPath = new ArrayList();
	/**
	 * shareIcons and shareLabels are parallel. Index 0 is the WeChat entry and index 1 the Weibo
	 * entry, the same positions onItemClick switches on.
	 */
	int[] shareIcons = {R.drawable.share_icon_weixin_press, R.drawable.share_icon_xinna_press};
	String[] shareLabels = {"分享到微信", "分享到微博"};
	Handler uiHandler = new EasyTaxiHandler(this);

	public EasyTaxiActivity() {
		TAG = "EasyTaxiActivity";
	}
	
	Dialog dialog;

	/**
	 * Does nothing when voiceSwitch is 0. rawId is both the sound resource and the notification
	 * id, so a repeat of the same sound replaces the earlier notification instead of stacking.
	 */
	void showNotification(int rawId) {
    	if (com.valrevia.easytaxi.AppConfig.voiceSwitch == 0) {
    		return;
    	}
    	Notification notification = new Notification();
    	NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    	String path = "android.resource://" + this.getPackageName() + "/" + rawId;
    	notification.sound = Uri.parse(path);
    	manager.notify(rawId, notification);
	}

	/**
	 * A null listener hides its button with GONE, so it takes no layout space, and its label is
	 * then ignored. Every call from updateBottomZone passes two non-null listeners.
	 */
	private void setBottomButtons(int label1, View.OnClickListener listener1, int label2, View.OnClickListener listener2){
		
		Button btn1 = (Button)findViewById(R.id.bottom_btn1);
		if(listener1 != null){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(label1);
			btn1.setOnClickListener(listener1);
		}else{
			btn1.setVisibility(View.GONE);
		}
		Button btn2 = (Button)findViewById(R.id.bottom_btn2);
		if(listener2 != null){
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(label2);
			btn2.setOnClickListener(listener2);
		}else{
			btn2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only name and license reach the screen. The counters and company always show the "---"
	 * placeholder.
	 */
	private void showDriverInfo(Object carType, String name, String license, String company, int orders){
		
		// Swaps the text input panel for display style 01, showing the minute zone and hiding the
		// icon zone. showOrderInfo does the same, while showCarInfo swaps the two zones the other
		// way.
		findViewById(R.id.bottom_input).setVisibility(View.GONE);
		findViewById(R.id.bottom_display_style01).setVisibility(View.VISIBLE);
		findViewById(R.id.minute_zone).setVisibility(View.VISIBLE);
		findViewById(R.id.icon_zone).setVisibility(View.GONE);
		((TextView) findViewById(R.id.jiedan)).setText("接单数：--- ");
		((TextView) findViewById(R.id.haoping)).setText("好评数：--- ");
		((TextView) findViewById(R.id.company)).setText("公司：---");
		TextView driverText = (TextView) findViewById(R.id.shifu);
		if (name != null) {
			driverText.setText(getString(R.string.driver) + name);
		} else {
			driverText.setText(getString(R.string.driver) + "---");
		}
		TextView plateText = (TextView) findViewById(R.id.chepai);
		if (license != null) {
			plateText.setText(license);
		} else {
			plateText.setText(getString(R.string.license) + "---");
		}
		// Removing the listener makes the minute zone do nothing when tapped. showOrderInfo wires
		// the same zone to sendClick2.
		findViewById(R.id.minute_zone).setOnClickListener(null);
	}
	
	/**
	 * company fills the company row and license fills the plate row. updateBottomZone passes
	 * driverCompany, driverName and driverLicense in that order. An orderCount of -1 means unknown
	 * and blanks both counters, whatever goodRating holds.
	 */
	private void showOrderInfo(String company, String driverName, String license, int orderCount, int goodRating){
		
		findViewById(R.id.bottom_input).setVisibility(View.GONE);
		findViewById(R.id.bottom_display_style01).setVisibility(View.VISIBLE);
		findViewById(R.id.minute_zone).setVisibility(View.VISIBLE);
		findViewById(R.id.icon_zone).setVisibility(View.GONE);
		// An empty company string is treated like null, so either one shows the placeholder.
		if (company != null && !company.equals("")) {
			((TextView) findViewById(R.id.company)).setText("公司：" + company);
		} else {
			((TextView) findViewById(R.id.company)).setText("公司：---");
		}
		if (orderCount == -1) {
			((TextView) findViewById(R.id.jiedan)).setText("接单数：--- ");
			((TextView) findViewById(R.id.haoping)).setText("好评数：--- ");
		} else {
			((TextView) findViewById(R.id.jiedan)).setText("接单数：" + orderCount);
			((TextView) findViewById(R.id.haoping)).setText("好评数：" + goodRating);
		}
		TextView driverText = (TextView) findViewById(R.id.shifu);
		if (driverName != null) {
			driverText.setText(getString(R.string.driver) + driverName);
		} else {
			driverText.setText(getString(R.string.driver) + "---");
		}
		TextView plateText = (TextView) findViewById(R.id.chepai);
		if (license != null) {
			plateText.setText(license);
		} else {
			plateText.setText(getString(R.string.license) + "---");
		}
		((TextView) findViewById(R.id.bottom_style01_text4)).setText(R.string.re);
		((TextView) findViewById(R.id.bottom_style01_text5)).setText(R.string.send);

		// In this layout, tapping the minute zone runs SendOrderClickListener through sendClick2.
		findViewById(R.id.minute_zone).setOnClickListener(sendClick2);
		
	}
	
	/**
	 * driverName fills the driver row and license fills the plate row. The counters and company always
	 * come from AppConfig, not from the arguments.
	 */
	private void showCarInfo(String driverName, String license, String detail, int iconId, View.OnClickListener listener){
		
		findViewById(R.id.bottom_input).setVisibility(View.GONE);
		findViewById(R.id.bottom_display_style01).setVisibility(View.VISIBLE);
		findViewById(R.id.minute_zone).setVisibility(View.GONE);
		findViewById(R.id.icon_zone).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.icon_zone)).setImageResource(iconId);
		((TextView) findViewById(R.id.jiedan)).setText("接单数：" + com.valrevia.easytaxi.AppConfig.driverTotal);
		((TextView) findViewById(R.id.haoping)).setText("好评数：" + com.valrevia.easytaxi.AppConfig.driverHpn);
		((TextView) findViewById(R.id.company)).setText("公司：" + com.valrevia.easytaxi.AppConfig.driverCompany);
		TextView driverText = (TextView) findViewById(R.id.shifu);
		if (driverName != null) {
			driverText.setText(getString(R.string.driver) + driverName);
		} else {
			driverText.setText(getString(R.string.driver) + "---");
		}
		TextView plateText = (TextView) findViewById(R.id.chepai);
		if (license != null) {
			plateText.setText(license);
		} else {
			plateText.setText(getString(R.string.license) + "---");
		}
		
		ImageView imageView = (ImageView)findViewById(R.id.icon_zone);
    	imageView.setImageResource(iconId);
		// Only for shining_phone is the drawable cast to AnimationDrawable and started, so only
		// that resource has to be an animation. updateBottomZone passes blue_phone or
		// location_pin, so it never reaches this branch.
		if (iconId == R.drawable.shining_phone) {
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
		}
		
		// The icon is the tap target. It gets phoneClick (CallDriverClickListener) in state 4 and
		// locationClick (ShowCallInfoClickListener) in states 7, 8, 11 and 12.
		imageView.setOnClickListener(listener);
	}
    
	static boolean saveBitmap(Bitmap b, String path) {
        FileOutputStream stream = null;
        try {
			stream = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
        // Writes the bitmap as a JPEG at quality 100 and returns the compress result. An open
        // failure returns false before writing. A close failure also returns false, even after a
        // successful write.
        boolean saved = b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        try {
			stream.close();
		} catch (IOException e) {
			return false;
		}
        return saved;
	}
	
	/**
	 * Chooses the bottom panel for AppConfig.orderState. States with no case here, such as 5, 6
	 * and 10, reach default and keep whatever panel the previous state drew. The background colour
	 * above is still updated for them.
	 */
	private void updateBottomZone(String text) {
		// Only state 9 gets BOTTOM_ZONE_03. Every other value, including ones with no case below,
		// gets BOTTOM_ZONE_01.
		if (com.valrevia.easytaxi.AppConfig.orderState != 9) {
			findViewById(R.id.bottom_display_zone).setBackgroundResource(R.color.BOTTOM_ZONE_01);
		} else {
			findViewById(R.id.bottom_display_zone).setBackgroundResource(R.color.BOTTOM_ZONE_03);
		}
		// 按叫车状态切换底部信息区
		switch (com.valrevia.easytaxi.AppConfig.orderState) {
		case 0:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.GONE);
			// All-null arguments fill the driver and plate rows with the --- placeholders.
			showDriverInfo(null, null, null, null, -1);
			break;
		case 1:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.VISIBLE);
			setBottomButtons(R.string.agree, sendClick, R.string.cancel_deal, submitClick);
			break;
		case 2:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.GONE);
			showOrderInfo(com.valrevia.easytaxi.AppConfig.driverCompany, com.valrevia.easytaxi.AppConfig.driverName, com.valrevia.easytaxi.AppConfig.driverLicense, com.valrevia.easytaxi.AppConfig.driverTotal, com.valrevia.easytaxi.AppConfig.driverHpn);
			break;
		case 3:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.GONE);
			// This depends on waitTimer from state 0. While it still runs, the previous
			// order info stays on screen.
			if (!waitTimer.isAlive()) {
				// showOrderInfo(null, null, null, -1, -1) blanks the company, counter, driver and
				// plate rows.
				showOrderInfo(null, null, null, -1, -1);
			}
			break;
		case 4:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.GONE);
			showCarInfo(com.valrevia.easytaxi.AppConfig.driverName, com.valrevia.easytaxi.AppConfig.driverLicense, com.valrevia.easytaxi.AppConfig.driverDetail, R.drawable.blue_phone, phoneClick);
			break;
		// States 7 and 8 draw the same panel: car info with the location pin, plus recommend and
		// no-recommend buttons. State 11 differs only in using recommendClick2 and
		// noRecommendClick2.
		case 7:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.VISIBLE);
			showCarInfo(com.valrevia.easytaxi.AppConfig.driverName, com.valrevia.easytaxi.AppConfig.driverLicense, com.valrevia.easytaxi.AppConfig.driverDetail, R.drawable.location_pin, locationClick);
			setBottomButtons(R.string.recommend, recommendClick, R.string.no_recommend, noRecommendClick);
			break;
		case 8:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.VISIBLE);
			showCarInfo(com.valrevia.easytaxi.AppConfig.driverName, com.valrevia.easytaxi.AppConfig.driverLicense, com.valrevia.easytaxi.AppConfig.driverDetail, R.drawable.location_pin, locationClick);
			setBottomButtons(R.string.recommend, recommendClick, R.string.no_recommend, noRecommendClick);
			break;
		// State 9 shows the input panel in place of display style 01, hides the bottom button
		// zone, and wires the call-taxi and arrange buttons.
		case 9:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.GONE);
			findViewById(R.id.bottom_input).setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_display_style01).setVisibility(View.GONE);
			findViewById(R.id.state0_btn_call_taxi).setOnClickListener(callTaxiClick);
			findViewById(R.id.arrange).setOnClickListener(arrangeClick);
			break;
		case 11:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.VISIBLE);
			showCarInfo(com.valrevia.easytaxi.AppConfig.driverName, com.valrevia.easytaxi.AppConfig.driverLicense, com.valrevia.easytaxi.AppConfig.driverDetail, R.drawable.location_pin, locationClick);
			setBottomButtons(R.string.recommend, recommendClick2, R.string.no_recommend, noRecommendClick2);
			break;
		// State 12 keeps the car info and offers share (SendEmptyMessageClickListener) and finish
		// (ResetMapClickListener).
		case 12:
			displayZone.setVisibility(View.VISIBLE);
			bottomBtnZone.setVisibility(View.VISIBLE);
			showCarInfo(com.valrevia.easytaxi.AppConfig.driverName, com.valrevia.easytaxi.AppConfig.driverLicense, com.valrevia.easytaxi.AppConfig.driverDetail, R.drawable.location_pin, locationClick);
			setBottomButtons(R.string.share, shareClick2, R.string.finish, finishClick);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the overlays from scratch on each state change. In state 9 the around-car thread
	 * runs and the location pin overlay is added. In every other state that thread is stopped and
	 * a LocateOverlay is placed at myLocation.
	 */
	private void refreshMap() {
		
		List overlays = mapView.getOverlays();
		if (overlays != null) {
			overlays.clear();
		}
		aroundCarOverlayIndex = -1;
		driverCarOverlayIndex = -1;
		overlayIndex = -1;
		if (com.valrevia.easytaxi.AppConfig.orderState == 9) {
			startAroundCarThread();
			addLocationOverlay();
			mapView.invalidate();
		} else {
			stopAroundCarThread();
			addCarOverlay();
		}
		// Driver tracking runs only in states 4 and 10. Any other state stops it and drops the
		// thread reference.
		if (com.valrevia.easytaxi.AppConfig.orderState == 4 || com.valrevia.easytaxi.AppConfig.orderState == 10) {
			startTracking();
		} else {
			stopTracking();
		}
		// State 2 also pans the map back to the user's location.
		if (com.valrevia.easytaxi.AppConfig.orderState == 2) {
			mapView.getController().animateTo(com.valrevia.easytaxi.AppConfig.myLocation);
		}
	}
	
	void refreshState() {
		updateState("");
	}
	
	/**
	 * Only state 2 uses msg, appending it to the hint after driver_canceled and a colon.
	 * refreshState passes an empty string, so that hint then ends in the colon.
	 */
	void updateState(String msg) {
		
		// A pending progress dialog, such as the check-in one from onClick, is dismissed before
		// the new state is drawn.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// 按叫车状态刷新标题栏、提示和计时器
		switch (com.valrevia.easytaxi.AppConfig.orderState) {
		case 0:
			titleText.setText(R.string.wait_driver_response);
			// A new WaitResponseThread starts on every call in state 0, including each onResume.
			// Only the timer below is guarded by isAlive.
			new Thread(new WaitResponseThread(this)).start();
			// Only a missing or finished waitTimer is replaced. Both old timers are cancelled
			// first, so just the new one counts down.
			if (waitTimer == null || !waitTimer.isAlive()) {
				if (waitTimer != null) {
					waitTimer.cancelTimer();
				}
				if (driverTimer != null) {
					driverTimer.cancelTimer();
				}
				// Timer count. With defaultTimeout set it is (waitSeconds+10)*2, so waitSeconds 50
				// gives 120. Otherwise, a remainingWaitSeconds of zero or less gives 120 in
				// callMode 0 or 60 in callMode 1. A remainder of 30 gives 30+20+50 = 100 in
				// callMode 0 or 30+10 = 40 in callMode 1.
				if (com.valrevia.easytaxi.AppConfig.defaultTimeout) {
					waitTimer = new TimeProtectThread(this, (com.valrevia.easytaxi.AppConfig.waitSeconds+10)*2);
					com.valrevia.easytaxi.AppConfig.defaultTimeout = true;
				} else {
					if (com.valrevia.easytaxi.AppConfig.remainingWaitSeconds <= 0) {
						if (com.valrevia.easytaxi.AppConfig.callMode == 0) {
							waitTimer = new TimeProtectThread(this, (com.valrevia.easytaxi.AppConfig.waitSeconds+10)*2);
						} else if (com.valrevia.easytaxi.AppConfig.callMode == 1) {
							waitTimer = new TimeProtectThread(this, com.valrevia.easytaxi.AppConfig.waitSeconds+10);
						}
					} else {
						if (com.valrevia.easytaxi.AppConfig.callMode == 0) {
							waitTimer = new TimeProtectThread(this, com.valrevia.easytaxi.AppConfig.remainingWaitSeconds+20+com.valrevia.easytaxi.AppConfig.waitSeconds);
					
						} else if (com.valrevia.easytaxi.AppConfig.callMode == 1) {
							waitTimer = new TimeProtectThread(this, com.valrevia.easytaxi.AppConfig.remainingWaitSeconds+10);
						}
					}
				}
				waitTimer.start();
			}
			// While waiting, the menu button, left title button, distance hint and both right
			// title buttons are hidden, and the hint reads please_wait.
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.GONE);
			hintText.setText(R.string.please_wait);
			// adStarted makes ad loading and rotation start only once per activity instance. adRunning
			// is the flag the ad close button clears.
			if (!adStarted) {
				// PollThread starts here as well, so it also runs once per instance under the
				// adStarted guard.
				new Thread(new PollThread(this)).start();
				adRunning = true;
				adThread = new AdRefreshThread(this);
				adThread.start();
				adStarted = true;
			}
			hintDistance.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			rightEditButton.setVisibility(View.GONE);
			break;
		// State 1 runs DriverResponseThread and a driverTimer, which is guarded by isAlive in the
		// same way as waitTimer in state 0. Starting it cancels any running waitTimer. With
		// defaultTimeout set, the count is confirmTime and the flag is cleared afterwards.
		case 1:
			new Thread(new DriverResponseThread(this)).start();
			if (driverTimer == null || !driverTimer.isAlive()) {
				if (waitTimer != null) {
					waitTimer.cancelTimer();
				}
				if (driverTimer != null) {
					driverTimer.cancelTimer();
				}
				if (com.valrevia.easytaxi.AppConfig.defaultTimeout) {
					// remainingDriverSeconds is used only when positive. Zero or a negative value
					// falls back to the full confirmTime.
					driverTimer = new TimeProtectThread(this, com.valrevia.easytaxi.AppConfig.confirmTime);
					com.valrevia.easytaxi.AppConfig.defaultTimeout = false;
				} else {
					if (com.valrevia.easytaxi.AppConfig.remainingDriverSeconds <= 0) {
						driverTimer = new TimeProtectThread(this, com.valrevia.easytaxi.AppConfig.confirmTime);
					} else {
						driverTimer = new TimeProtectThread(this, com.valrevia.easytaxi.AppConfig.remainingDriverSeconds);
					}
				}
				driverTimer.start();
			}
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.VISIBLE);
			titleLeftButton.setText(R.string.cancel);
			// The left title button turns into cancel and runs CancelOrderClickListener through
			// cancelClick.
			titleLeftButton.setOnClickListener(cancelClick);
			hintText.setText(R.string.driver_responsed);
			hintDistance.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			rightEditButton.setVisibility(View.GONE);
			break;
		case 2:
			// SocketNetwork.release is called in every state except 0, 1, 4, 10 and 11.
			com.valrevia.easytaxi.network.SocketNetwork.release();
			if (waitTimer != null) {
				waitTimer.cancelTimer();
			}
			if (driverTimer != null) {
				driverTimer.cancelTimer();
			}
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.VISIBLE);
			titleLeftButton.setText(R.string.back);
			titleLeftButton.setOnClickListener(finishClick);
			hintText.setText(getString(R.string.driver_canceled) + ":" + msg);
			hintDistance.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			rightEditButton.setVisibility(View.GONE);
			break;
		case 3:
			titleText.setText(R.string.wait_driver_response);
			com.valrevia.easytaxi.network.SocketNetwork.release();
			// The no-answer screen is drawn only when waitTimer has fewer than 45 remaining. With
			// remainingSeconds 60 the block is skipped and the previous buttons and hint stay.
			// With 30, both timers are cancelled and no_driver_answer appears with a back button.
			// A null waitTimer also skips it.
			if (waitTimer != null && waitTimer.remainingSeconds < 45) {
				waitTimer.cancelTimer();
				if (driverTimer != null) {
					driverTimer.cancelTimer();
				}
				menuButton.setVisibility(View.GONE);
				titleLeftButton.setVisibility(View.VISIBLE);
				titleLeftButton.setText(R.string.back);
				titleLeftButton.setOnClickListener(finishClick);
				hintText.setText(R.string.no_driver_answer);
				hintDistance.setVisibility(View.GONE);
				settingButton.setVisibility(View.GONE);
				rightEditButton.setVisibility(View.GONE);
			}
			break;
		case 4:
			titleText.setText(R.string.wait_driver_arrive);
			// ArriveThread starts here, and refreshMap then starts the driver tracking thread for
			// this state.
			new Thread(new ArriveThread(this)).start();
			if (waitTimer != null) {
				waitTimer.cancelTimer();
			}
			if (driverTimer != null) {
				driverTimer.cancelTimer();
			}
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.VISIBLE);
			titleLeftButton.setText(R.string.cancel_deal);
			// In states 4 and 10 the left button reads cancel_deal and runs
			// OpenCancelOrderClickListener.
			titleLeftButton.setOnClickListener(cancelDealClick);
			hintText.setText(R.string.please_wait);
			hintDistance.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			rightEditButton.setVisibility(View.GONE);
			break;
		case 5:
			com.valrevia.easytaxi.network.SocketNetwork.release();
			if (waitTimer != null) {
				waitTimer.cancelTimer();
			}
			if (driverTimer != null) {
				driverTimer.cancelTimer();
			}
			menuButton.setVisibility(View.GONE);
			// In state 5 the title bar has no left button, and the hint shows customer_canceled.
			titleLeftButton.setVisibility(View.GONE);
			hintText.setText(R.string.customer_canceled);
			hintDistance.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			rightEditButton.setVisibility(View.GONE);
			break;
		case 6:
			// State 6 leaves settingButton as it was, as do states 8, 10 and 12. State 10 also
			// leaves rightEditButton untouched.
			com.valrevia.easytaxi.network.SocketNetwork.release();
			if (waitTimer != null) {
				waitTimer.cancelTimer();
			}
			if (driverTimer != null) {
				driverTimer.cancelTimer();
			}
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.VISIBLE);
			titleLeftButton.setText(R.string.back);
			titleLeftButton.setOnClickListener(finishClick);
			hintText.setText(R.string.customer_overtime);
			hintDistance.setVisibility(View.GONE);
			rightEditButton.setVisibility(View.GONE);
			break;
		case 7:
			titleText.setText(R.string.comment);
			com.valrevia.easytaxi.network.SocketNetwork.release();
			// recommendPending is cleared in states 7 and 12 and set in state 11.
			com.valrevia.easytaxi.AppConfig.recommendPending = false;
			if (waitTimer != null) {
				waitTimer.cancelTimer();
			}
			if (driverTimer != null) {
				driverTimer.cancelTimer();
			}
			rightEditButton.setText(R.string.comment_later);
			rightEditButton.setVisibility(View.VISIBLE);
			// In states 7 and 8, comment_later on the right runs HideOverlaysClickListener.
			rightEditButton.setOnClickListener(commentLaterClick);
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.GONE);
			hintText.setText(R.string.please_comment);
			hintDistance.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			break;
		case 8:
			com.valrevia.easytaxi.network.SocketNetwork.release();
			if (waitTimer != null) {
				waitTimer.cancelTimer();
			}
			if (driverTimer != null) {
				driverTimer.cancelTimer();
			}
			menuButton.setVisibility(View.GONE);
			rightEditButton.setText(R.string.comment_later);
			rightEditButton.setVisibility(View.VISIBLE);
			rightEditButton.setOnClickListener(commentLaterClick);
			titleLeftButton.setVisibility(View.GONE);
			titleText.setText("评价");
			hintText.setText(R.string.please_comment);
			hintDistance.setVisibility(View.GONE);
			break;
		case 9:
			// Returning to state 9 hides the ad image and its close button and shows the menu
			// button again. adRunning and adThread are not changed here.
			adImage.setVisibility(View.GONE);
			adDelButton.setVisibility(View.GONE);
			titleText.setText(R.string.app_name);
			com.valrevia.easytaxi.network.SocketNetwork.release();
			if (waitTimer != null) {
				waitTimer.cancelTimer();
			}
			if (driverTimer != null) {
				driverTimer.cancelTimer();
			}
			menuButton.setVisibility(View.VISIBLE);
			titleLeftButton.setVisibility(View.GONE);
			hintDistance.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			rightEditButton.setVisibility(View.GONE);
			break;
		case 10:
			// CallThread starts on every call in this state. Tracking also runs for it, as
			// refreshMap shows.
			new Thread(new CallThread(this)).start();
			if (waitTimer != null) {
				waitTimer.cancelTimer();
			}
			if (driverTimer != null) {
				driverTimer.cancelTimer();
			}
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.VISIBLE);
			titleLeftButton.setText(R.string.cancel_deal);
			titleLeftButton.setOnClickListener(cancelDealClick);
			hintText.setText(R.string.driver_need_call);
			hintDistance.setVisibility(View.GONE);
			break;
		case 11:
			// State 11 keeps the socket open. The left button goes to ModeClickListener and the
			// right one to SendRequest2ClickListener.
			com.valrevia.easytaxi.AppConfig.recommendPending = true;
			titleText.setText(R.string.comment);
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.VISIBLE);
			titleLeftButton.setText(R.string.back);
			titleLeftButton.setOnClickListener(backClick);
			hintText.setText(R.string.sure_off);
			hintDistance.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			rightEditButton.setText(R.string.comment_later);
			rightEditButton.setVisibility(View.VISIBLE);
			rightEditButton.setOnClickListener(editClick);
			break;
		case 12:
			com.valrevia.easytaxi.AppConfig.recommendPending = false;
			com.valrevia.easytaxi.network.SocketNetwork.release();
			titleText.setText(R.string.comment);
			menuButton.setVisibility(View.GONE);
			titleLeftButton.setVisibility(View.GONE);
			hintText.setText(R.string.need_share);
			hintDistance.setVisibility(View.GONE);
			rightEditButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// The map and bottom panel are refreshed after the title bar for every state, including
		// values that reached default above.
		refreshMap();
		updateBottomZone(msg);
	}
	
	/**
	 * Returns true when the bitmap was read from the cache file, or downloaded and saved. filename
	 * keeps its leading slash, so a url ending in /ads/a.jpg gives /a.jpg and fullPath <external
	 * storage>/HaoDaChe/cache/a.jpg. That is the same file File(cacheDir, filename) names when the
	 * cacheDir field from onCreate is passed in.
	 */
	public boolean loadImage(String url, File cacheDir) throws FileNotFoundException {
    	
    	boolean result = false;
        // A url with no slash makes lastIndexOf return -1, and substring(-1) then throws
        // StringIndexOutOfBoundsException.
        String filename = url.substring(url.lastIndexOf("/"));
        File file = new File(cacheDir, filename);
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HaoDaChe/" + "cache" + filename;
        if (file.exists()) {
        	// Opening the cached file can throw FileNotFoundException to the caller. The download
        	// branch below catches every exception instead.
        	FileInputStream fis = new FileInputStream(fullPath);
        	downloadedBitmap = BitmapFactory.decodeStream(fis);
        	try {
				fis.close();
			} catch (IOException e) {
			}
        	result = true;
        } else {
	        // A download or save error is printed and swallowed, and result stays false.
	        // downloadedBitmap may still be set if decoding succeeded before the save failed.
	        try {
	            URL imageurl = new URL(url);
	            InputStream is = imageurl.openStream();
	            downloadedBitmap = BitmapFactory.decodeStream(is);
	            is.close();
	            result = saveBitmap(downloadedBitmap, fullPath);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return result;
	}
	
	/**
	 * Adds a LocationPinOverlay and turns on its my-location tracking. Nothing happens if mapView
	 * or its overlay list is null. refreshMap calls this only in state 9, after clearing the list.
	 */
	void addLocationOverlay() {

		if (mapView != null) {
			List overlays = mapView.getOverlays();
			if (overlays != null) {
				LocationPinOverlay myLocationOverlay = new LocationPinOverlay(this, this, mapView);
				overlays.add(myLocationOverlay);
				myLocationOverlay.enableMyLocation();
				mapView.invalidate();
			}
		}
	}
	
	void startAroundCarThread() {
		// At most one around-car thread is kept. A live one is left running, and a dead or missing
		// one is replaced, because a Thread object cannot be started twice.
		if (aroundCarThread ==null || !aroundCarThread.isAlive()) {
			aroundCarThread = new AroundCarThread(this);
			// The activity handles this thread's uncaught errors only; other threads keep the
			// process's default handler.
			aroundCarThread.setUncaughtExceptionHandler(this);
			aroundCarThread.start();
		}
	}
	
	/**
	 * stopUpdating sets the stop request, and interrupt wakes the thread if it is sleeping or
	 * waiting. The field is nulled so startAroundCarThread always builds a fresh thread.
	 */
	void stopAroundCarThread() {
		if (aroundCarThread != null) {
			aroundCarThread.stopUpdating();
			aroundCarThread.interrupt();
			aroundCarThread = null;
		}
	}
	
	void startTracking() {
		// Same one-thread rule as the around-car thread, but no uncaught-exception handler is set
		// on the tracking thread.
		if (trackingThread == null || !trackingThread.isAlive()) {
			trackingThread = new DriverCarThread(this);
			trackingThread.start();
		}
	}
	
	/**
	 * Same pattern as stopAroundCarThread: request a stop, interrupt, drop the reference.
	 */
	void stopTracking() {
		if (trackingThread != null) {
			trackingThread.requestStop();
			trackingThread.interrupt();
			trackingThread = null;
		}		
	}
	
	void addCarOverlay() {
		// Without a location fix nothing is drawn. This overlay's position is not recorded in any
		// index field.
		if (com.valrevia.easytaxi.AppConfig.myLocation == null) {
			return;
		}
		LocateOverlay overlay = new LocateOverlay(this, com.valrevia.easytaxi.AppConfig.myLocation, mapView);
		List overlays = mapView.getOverlays();
		if (overlays != null) {
			overlays.add(overlay);
		}
	}

	public void startBackgroundTask() {	
		// Each call starts a new BackgroundThread and keeps no reference to it, so it cannot be
		// stopped from here.
		new Thread(new BackgroundThread(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 0:
			// Request codes 1 to 4 and 6 to 8 match the login detours in onClick and open the screen
			// the user asked for once an account exists. Code 5 (the metro map) reaches the default
			// branch.
			if (resultCode == RESULT_OK) {
				// Request 0 comes back from PoiSearchActivity, which opens when the hint is
				// tapped. On OK the map pans to myLocation and the searcher is bound to
				// searchListener again.
				mapView.getController().animateTo(com.valrevia.easytaxi.AppConfig.myLocation);
				searcher.init(BMapApiDemoApp.mapManager, searchListener);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				// The follow-up screen opens only when the result is RESULT_OK and a phone number
				// is now set. If either is missing, nothing opens.
				if (com.valrevia.easytaxi.AppConfig.phoneNumber != null) {
					Intent intent = new Intent();
					intent.setClass(this, RechargeActivity.class);
					startActivity(intent);
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				if (com.valrevia.easytaxi.AppConfig.phoneNumber != null) {
					startActivity(new Intent(this, CallHistoryActivity.class));
				}
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				if (com.valrevia.easytaxi.AppConfig.phoneNumber != null) {
					Intent intent = new Intent();
					intent.setClass(this, SettingsActivity.class);
					startActivity(intent);
				}
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				if (com.valrevia.easytaxi.AppConfig.phoneNumber != null) {
					Intent intent = new Intent();
					intent.setClass(this, SharingInfoActivity.class);
					startActivity(intent);
				}
			}
			break;
		case 6:
			if (resultCode == RESULT_OK) {
				if (com.valrevia.easytaxi.AppConfig.phoneNumber != null) {
					startActivity(new Intent(this, ScoreLotteryActivity.class));
				}
			}
			break;
		case 7:
			if (resultCode == RESULT_OK) {
				if (com.valrevia.easytaxi.AppConfig.phoneNumber != null) {
					startActivity(new Intent(this, ScoreDisplayActivity.class));
				}
			}
			break;
		case 8:
			if (resultCode == RESULT_OK) {
				if (com.valrevia.easytaxi.AppConfig.phoneNumber != null) {
					startActivity(new Intent(this, ScoreStoreActivity.class));
				}
			}
			break;
		default:
			break;
		}
	}
	
    @Override
    public void onClick(View v) {
    	// Most menu entries check AppConfig.phoneNumber. With an account the screen opens
    	// directly. Without one, RegisterActivity opens for a result under the request code
    	// onActivityResult uses to continue. The metro map skips the check, and the account row
    	// registers without a request code.
    	switch (v.getId()) {
            case R.id.hintText:
            	// The hint opens the address search only in state 9, and only after a fix has set
            	// located.
            	if (com.valrevia.easytaxi.AppConfig.orderState == 9 && located) {
            		startActivityForResult(new Intent(this, PoiSearchActivity.class)
            				.putExtra("STREET_NAME", streetAddress.toString()), 0);
            	}
            	break;
            case R.id.adDelBtn:{
            	adImage.setVisibility(View.GONE);
            	adDelButton.setVisibility(View.GONE);
            	try {
            		adRunning = false;
            		if (adThread != null) {
            			// join blocks the UI thread until adThread returns. AdRefreshThread has
            			// to exit soon after adRunning turns false, or the screen stalls here.
            			adThread.join();
            		}
            	} catch (InterruptedException e) {
            		e.printStackTrace();
            	}
            }
            	break;
            case R.id.checkin: {
                // Starting RegisterActivity does not return from this case. With checkinState 0,
                // the check-in dialog and CheckinThread still start behind it.
                if(com.valrevia.easytaxi.AppConfig.phoneNumber == null) {
                	this.startActivity(new Intent(this, RegisterActivity.class));
                }
                if(com.valrevia.easytaxi.AppConfig.checkinState == 0){
                    // The dialog is kept in the field so updateState dismisses it on its next
                    // call.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage(getString(R.string.checkingin));
                    progressDialog.show();
                    new Thread(new CheckinThread(this)).start();
                } else if(com.valrevia.easytaxi.AppConfig.checkinState == 1){
                	// When already checked in, message 3 goes to OrderStatusHandler and no new
                	// check-in starts.
                	messageHandler.obtainMessage(3).sendToTarget();
                }
            }
            	break;
            case R.id.membership_left_btn: {
            		menuScrollView.toggleMenu();
            }
            	break;
            case R.id.user_accout_layout:{
                // Without an account this starts registration with no request code, so nothing
                // opens after it returns. With an account it toggles the menu.
                if(com.valrevia.easytaxi.AppConfig.phoneNumber == null ){
                    Intent intent= new Intent();
                    intent.setClass(this, RegisterActivity.class);                    
	    			startActivity(intent);
                }else{
                	menuScrollView.toggleMenu();
                }
            }
            	break;
            case R.id.szt_entry:{
                if(com.valrevia.easytaxi.AppConfig.phoneNumber != null ){
                    Intent intent= new Intent();
                    intent.setClass(this, RechargeActivity.class);                    
	    			startActivity(intent);
                } else {
                	startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                }
            }
            	break;
            case R.id.history_entry:{
            	if(com.valrevia.easytaxi.AppConfig.phoneNumber != null){
            		startActivity( new Intent(this, CallHistoryActivity.class));
                }else{
                    Intent intent= new Intent();
                    intent.setClass(this, RegisterActivity.class);  
                	startActivityForResult(intent, 2);
                }
            }
            	break;
            case R.id.sharing_entry:{
                if(com.valrevia.easytaxi.AppConfig.phoneNumber != null ){
                    startActivity(new Intent(this, SharingInfoActivity.class));
                } else {
                	startActivityForResult(new Intent(this, RegisterActivity.class), 4);
                }                
            }
            	break;
            case R.id.setting_entry:{
                if(com.valrevia.easytaxi.AppConfig.phoneNumber != null ){
                    Intent intent= new Intent();
                    intent.setClass(this, SettingsActivity.class);                    
                	startActivity(intent);
                } else {
                	startActivityForResult(new Intent(this, RegisterActivity.class), 3);
                }
            }
            	break;
            case R.id.metro_entry:{
            	// The metro map needs no account. onActivityResult ignores its request code 5.
            	startActivityForResult(new Intent(this, MetroMapActivity.class), 5);
            }
            break;
            case R.id.my_position:{
            	// In states 4 and 10 the button only pans the map. Otherwise it pans when a fix
            	// exists. In state 9 it also moves searchCenter to the user and calls cancel on
            	// the around-car thread, if one is set.
            	if (com.valrevia.easytaxi.AppConfig.orderState == 4 || com.valrevia.easytaxi.AppConfig.orderState == 10) {
        			mapView.getController().animateTo(com.valrevia.easytaxi.AppConfig.myLocation);
                	return;
            	}
            	if (com.valrevia.easytaxi.AppConfig.myLocation != null) {
        			mapView.getController().animateTo(com.valrevia.easytaxi.AppConfig.myLocation);
        			if (com.valrevia.easytaxi.AppConfig.orderState == 9) {
        				hintText.setText(R.string.refreshing_car);
        				com.valrevia.easytaxi.AppConfig.searchCenter = com.valrevia.easytaxi.AppConfig.myLocation;
    	    			if (aroundCarThread != null) {
    	    				aroundCarThread.cancel();
    	    			}
        			}
            	}
            }
            	break;
            case R.id.user_store: {
                if(com.valrevia.easytaxi.AppConfig.phoneNumber != null ){  	
                	Intent intent=new Intent();
                    intent.setClass(this, ScoreStoreActivity.class);
                    startActivity(intent);
                }else{
                	startActivityForResult(new Intent(this, RegisterActivity.class), 8);
                }
            }
            	break;
            case R.id.user_score:{
                if(com.valrevia.easytaxi.AppConfig.phoneNumber != null ){  	
                	Intent intent = new Intent();
                	intent.setClass(this, ScoreDisplayActivity.class);
                	startActivity(intent);
                }else{
                	startActivityForResult(new Intent(this, RegisterActivity.class), 7);
                }
            }
            	break;
            case R.id.user_lottery: {
            	if (com.valrevia.easytaxi.AppConfig.phoneNumber != null) {
                	Intent intent = new Intent();
                	intent.setClass(this, ScoreLotteryActivity.class);
                	startActivity(intent);
            	} else {
                	startActivityForResult(new Intent(this, RegisterActivity.class), 6);
            	}
            }
            	break;
       }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the slide-menu layout, the map and the searcher, starts location updates, and may
		// show the GPS warning. The views must all exist before onResume, which calls refreshState
		// and uses titleText, hintText and the title buttons.
		super.onCreate(savedInstanceState);
		
		// Stores the application context rather than the activity in the static field.
		appContext = this.getApplicationContext();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		setContentView(inflater.inflate(R.layout.menu_scroll_view, null));
		menuScrollView = (MenuHorizontalScrollView)findViewById(R.id.scrollView);
		memberView = inflater.inflate(R.layout.activity_member_ship, null);	
		// Each menu entry in memberView is wired to this activity's onClick before the view goes
		// into the scroll view.
		memberView.findViewById(R.id.szt_entry).setOnClickListener(this);
		memberView.findViewById(R.id.metro_entry).setOnClickListener(this);
		memberView.findViewById(R.id.history_entry).setOnClickListener(this);
		memberView.findViewById(R.id.sharing_entry).setOnClickListener(this);
		memberView.findViewById(R.id.setting_entry).setOnClickListener(this);
		memberView.findViewById(R.id.user_lottery).setOnClickListener(this);
		memberView.findViewById(R.id.user_score).setOnClickListener(this);
		memberView.findViewById(R.id.user_store).setOnClickListener(this);
		memberView.findViewById(R.id.user_accout_layout).setOnClickListener(this);
		userAccountText = (TextView)memberView.findViewById(R.id.user_acount);
		if (com.valrevia.easytaxi.AppConfig.phoneNumber == null) {
			userAccountText.setText(R.string.user_unlogin);
		} else {
			userAccountText.setText(com.valrevia.easytaxi.AppConfig.phoneNumber);
		}
				
		mainView = inflater.inflate(R.layout.activity_easy_taxi, null);
    	menuButton = (ImageButton)mainView.findViewById(R.id.membership_left_btn);
    	menuButton.setOnClickListener(this);
    	menuButton.setVisibility(View.VISIBLE);
    	settingButton = (Button) mainView.findViewById(R.id.title_setting_btn);
    	settingButton.setOnClickListener(settingClick);
    	settingButton.setVisibility(View.GONE);
    	rightEditButton = (Button) mainView.findViewById(R.id.title_right_edit_btn);
    	rightEditButton.setOnClickListener(editClick);
    	rightEditButton.setVisibility(View.GONE);

    	View transparentView = new View(this);
    	transparentView.setBackgroundColor(Color.TRANSPARENT);
        View[]views = {memberView, mainView};
        // memberView comes first in views and is also passed as the menu view. menuButton is given
        // both to ButtonOffsetCalculator and to setMenuBtn.
        menuScrollView.setupMenu(views, new ButtonOffsetCalculator(menuButton),	memberView);
        menuScrollView.setMenuBtn(menuButton);
        
        Map<String, String> bkup = ParamsFile.loadParams();
        
		// 初始化Map引擎
		super.initMapActivity(BMapApiDemoApp.mapManager);
		mapView = (MapView) mainView.findViewById(R.id.mapview);
		mapView.setDrawingCacheEnabled(true);
		mapView.setDrawOverlayWhenZooming(true);
		// z1 and z0 from the saved parameters set the max and min zoom. Byte.valueOf throws
		// NumberFormatException for a missing, non-numeric or out-of-range (-128..127) value,
		// which would end onCreate.
		byte zoomMax = Byte.valueOf(bkup.get("z1"));
		mapView.getController().setMaxZoomLevel(zoomMax);
		byte zoomMin = Byte.valueOf(bkup.get("z0"));
		mapView.getController().setMinZoomLevel(zoomMin);
		mapView.getController().setZoom(com.valrevia.easytaxi.AppConfig.zoomLevel);		
		mapView.setBuiltInZoomControls(false);
		mapView.removeViewAt(0);
		
		// Set after the map and its zoom limits are ready, before the searcher is created.
		currentActivity = this;
		
		searcher = new MKSearch();
		searcher.init(BMapApiDemoApp.mapManager, searchListener);
				
		String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HaoDaChe/";
	    // loadImage builds this same cache path by hand, so both must change together.
	    cacheDir = new File(filepath, "cache");
	    if (!cacheDir.exists()) {
	    	cacheDir.mkdirs();
	    }
		
		// 关闭双击缩放并添加触摸监听
		mapView.setDoubleClickZooming(false);
		mapView.setOnTouchListener(new MapTouchListener(this));
				
    	// With a fix already known, the map starts there and the car search is centred on it.
    	if (com.valrevia.easytaxi.AppConfig.myLocation != null) {
			mapView.getController().animateTo(com.valrevia.easytaxi.AppConfig.myLocation);
			com.valrevia.easytaxi.AppConfig.searchCenter = com.valrevia.easytaxi.AppConfig.myLocation;
		}

		// 注册定位事件
		MKLocationManager locationManager = BMapApiDemoApp.mapManager.getLocationManager();
		locationManager.enableProvider(1);
		locationManager.enableProvider(0);
		locationManager.setNotifyInternal(6, 5);
		
		locationManager.requestLocationUpdates(locationListener);
		// locationResult starts null for each new instance, and the my-position button starts
		// unclickable.
		com.valrevia.easytaxi.AppConfig.locationResult = null;
		mainView.findViewById(R.id.my_position).setClickable(false);
		// titleText is looked up on the activity. The other title, hint, ad and bottom views are
		// looked up on mainView.
		titleText = (TextView)findViewById(R.id.title);
		titleLeftButton = (Button)mainView.findViewById(R.id.title_left_btn);
		titleLeftButton.setOnClickListener(this);
		hintText = (TextView)mainView.findViewById(R.id.hintText);
		hintText.setOnClickListener(this);
		adImage = (ImageView)mainView.findViewById(R.id.adImageView);
		adImage.setVisibility(View.GONE);
		adDelButton = (Button)mainView.findViewById(R.id.adDelBtn);
		adDelButton.setOnClickListener(this);
		adDelButton.setVisibility(View.GONE);
		hintDistance = (TextView)mainView.findViewById(R.id.hintDistance);	
		mainView.findViewById(R.id.my_position).setOnClickListener(this);
		checkinButton = (Button)mainView.findViewById(R.id.checkin);
		checkinButton.setOnClickListener(this);
		displayZone = (LinearLayout)mainView.findViewById(R.id.bottom_display_zone);
		bottomBtnZone = (LinearLayout)mainView.findViewById(R.id.bottom_btn_zone);
        // 判断 GPS 是否正常启动
        String locationProviders = Settings.Secure.getString(EasyTaxiActivity.this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        LocationManager lm=(LocationManager)getSystemService(LOCATION_SERVICE);
		boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// The GPS warning appears only when gpsNotice is set and both the provider check and the
		// secure setting report GPS off.
		if (com.valrevia.easytaxi.AppConfig.gpsNotice && !gpsEnabled && locationProviders.contains("gps") == false) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View textEntryView = layoutInflater.inflate(R.layout.view_gps_check, null);
	        textEntryView.setOnClickListener(this);
	        new AlertDialog.Builder(EasyTaxiActivity.this).setTitle(R.string.gps_warning_title)     
            .setMessage(R.string.gps_warning)
            .setView(textEntryView)
            .setPositiveButton(getString(R.string.open), new OpenGpsListener(this))
            .setNegativeButton(getString(R.string.skip), new SkipGpsListener(this))
            .create()
            .show();
	        // The checkbox in the dialog starts unchecked and reports changes to GpsCheckListener.
	        CheckBox checkBox = (CheckBox) textEntryView.findViewById(R.id.serve_rule);
	        checkBox.setChecked(false);
	        checkBox.setOnCheckedChangeListener(new GpsCheckListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		// The timers are static, so they are cancelled here explicitly. This method does not stop
		// the around-car, tracking or ad threads.
		if (waitTimer != null) {
			waitTimer.cancelTimer();
		}
		if (driverTimer != null) {
			driverTimer.cancelTimer();
		} 
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chooser dialog is closed first. Positions other than 0 and 1 then do nothing.
		if (actionDialog != null) {
			actionDialog.dismiss();
		}
		switch (position) {
		case 0:
			// 分享到微信
			com.valrevia.easytaxi.AppConfig.sharePending = true;
			ShareWechatActivity.wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WECHAT_APP_ID");
			ShareWechatActivity.wxApi.a("YOUR_WECHAT_APP_ID");
			
			// The shared item is a web page object. Its title comes from wechat_msg_title and its
			// description includes cityName.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://www.suda.example";
			
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = getString(R.string.wechat_msg_title);
			msg.description = "我刚刚用#速达#在" + cityName + "叫到了出租车，你也来试试吧！速达，能打到出租车的手机软件。下载地址：www.suda.example。@速达官博";
			com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
			req.b = msg;
			ShareWechatActivity.wxApi.a(req);
			break;
		case 1:
			// 分享到微博
	    	Bitmap logo = ((BitmapDrawable)getResources().getDrawable(R.drawable.logo_weibo)).getBitmap();
	    	UMSocialService controller = UMServiceFactory.getUMSocialService("好打车", RequestType.SOCIAL);
	    	controller.setShareContent("我刚刚用#速达#在" + cityName + "叫到了出租车，你也来试试吧！速达，能打到出租车的手机软件。下载地址：www.suda.example。@速达官博");
	    	controller.setShareImage(new UMImage(this, logo));
	    	controller.postShare(this, SHARE_MEDIA.SINA, new ShareListener(this));
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens the quit confirmation and is consumed, so the default back handling
		// never runs for it. QuitOkListener and QuitCancelListener act on the answer. Other keys
		// go to the superclass.
		boolean processed = false;
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:{
				new AlertDialog.Builder(this).setTitle(getString(R.string.warning))
				.setMessage(getString(R.string.quitsure))
				.setPositiveButton(getString(R.string.ok), new QuitOkListener(this))
				.setNegativeButton(getString(R.string.cancel), new QuitCancelListener(this))
				.create()
				.show();
				processed = true;
			}
		}
		if (!processed) {
			processed = super.onKeyDown(keyCode, event);
		}
        return processed;
	}
	
	@Override
	protected void onPause() {
		// The keep-screen-on flag is released and PauseThread starts on a new thread, both before
		// the superclass pause.
		mapView.setKeepScreenOn(false);
		new Thread(new PauseThread(this)).start();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.setKeepScreenOn(true);
		// The searcher is bound again on every resume. refreshState then redraws the title, map
		// and bottom panel for the current orderState, which may have changed while another screen
		// was in front.
		searcher.init(BMapApiDemoApp.mapManager, searchListener);
		refreshState();

		// The account row is refreshed as well, since registration in another screen can set
		// phoneNumber.
		if (com.valrevia.easytaxi.AppConfig.phoneNumber == null) {
			userAccountText.setText(R.string.user_unlogin);
		} else {
			userAccountText.setText(com.valrevia.easytaxi.AppConfig.phoneNumber);
		}

    	// Reverse geocoding is skipped while locationReported is already set, so overlapping requests are
    	// not issued.
    	if (com.valrevia.easytaxi.AppConfig.myLocation!=null && !locationReported) {
    		hintText.setText(R.string.locating);
        	searcher.reverseGeocode(com.valrevia.easytaxi.AppConfig.myLocation);
    	}
    	// checkinState values other than 0 and 1 leave the check-in button as it was.
    	if(com.valrevia.easytaxi.AppConfig.checkinState == 0){
    		checkinButton.setVisibility(View.VISIBLE);
    	}else if(com.valrevia.easytaxi.AppConfig.checkinState == 1){
    		checkinButton.setVisibility(View.GONE);
    	}

    	super.onResume();
	}

	/**
	 * Reached for uncaught errors on the around-car thread (see startAroundCarThread). The failing
	 * thread still ends, and nothing beyond this line is logged.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("uncaughtException");
	}
}
