/*
 * Startup screen. It records the screen size, makes sure the shared map manager is running, and
 * stops with handler message 13 when there is no network. Otherwise it prepares the cache folder,
 * clears the stored phone number when the SIM's IMSI changes, and copies saved settings from the
 * "EASYTAXI" preferences into AppConfig. It then either uses a stored position (message 12) or
 * requests location updates and starts a LoginCountdownThread. It also holds helpers for caching
 * an ad image and starting an APK download, which are used by its threads and handlers.
 */
package com.valrevia.easytaxi.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapActivity;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;
import com.valrevia.easytaxi.NetworkUtils;
import com.valrevia.easytaxi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class EntranceActivity extends MapActivity {
	/**
	 * Static copy of the application context, set in onCreate.
	 */
	static Context appContext;
	private DisplayMetrics metrics;
	BMapApiDemoApp app;
	File cacheDir;
	TextView progressText;
	Dialog dialog;
	ProgressDialog progressDialog;
	/**
	 * Download progress and state flags, kept on the activity for the download thread and dialog
	 * listeners built over it.
	 */
	int downloadedBytes = 0;
	long downloadSize = 0;
	boolean downloadCancelled = false, locationRequested = false,
			positionKnown = false;
	LoginCountdownThread locateThread;
	ImageView adImageView;
	Bitmap adBitmap = null;
	LocationListener locationListener = new LocationUpdateListener(this);
	Handler handler = new EntranceHandler(this);
	DialogInterface.OnCancelListener cancelListener = new DownloadCancelListener(this);
	boolean exitRequested = false;

	/**
	 * Posting through the handler lets worker threads change the status text on the thread that
	 * created the handler.
	 */
	void postStatus(int stringID) {
		handler.post(new SetTextRunnable(this, stringID));
	}

	boolean isGreater(int original, int bound) {
		return original > bound;
	}

	/**
	 * JPEG at quality 100; the result is whatever compress reports, false when the file can't be
	 * opened or closed.
	 */
	static boolean saveBitmap(Bitmap bitmap, String url) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream stream = null;

		try {
			stream = new FileOutputStream(url);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		// Quality 100 is the highest JPEG quality setting.
		boolean saved = bitmap.compress(format, 100, stream);
		try {
			stream.close();
		} catch (IOException e) {
			return false;
		}
		return saved;
	}

	void startDownload(String url, String filename) {
		new ApkDownloadThread(this, url, filename).start();
	}

	/**
	 * Children are deleted depth-first so a directory is empty when its own delete runs. Failures
	 * on children are ignored, and the result comes only from the final delete. A path that does
	 * not exist counts as success.
	 */
	public boolean deleteRecursive(File dir) {
		if (dir.exists()) {
			if (dir.isFile()) {
				dir.delete();
			} else if (dir.isDirectory()) {
				File[] children = dir.listFiles();
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						deleteRecursive(children[i]);
					}
				}
			}

			if (dir.delete()) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	public boolean cacheImage(String imageURL, File cacheDir)
			throws FileNotFoundException {
		String fileName = imageURL.substring(imageURL.lastIndexOf("/"));
		boolean success = false;
		File cachedFile = new File(cacheDir, fileName);
		String cachedFileStr = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/HaoDaChe/"
				+ "cache" + fileName;

		// The existence test uses cacheDir, but the read uses the fixed path. These match when the
		// caller passes the folder built in onCreate.
		if (cachedFile.exists()) {
			FileInputStream cached = new FileInputStream(cachedFileStr);
			adBitmap = BitmapFactory.decodeStream(cached);
			try {
				cached.close();
			} catch (IOException e) {
			}
			// On a cache hit the result is true even if decoding returned null.
			success = true;
		} else {
			// On a cache miss the image is downloaded, decoded and saved, and the result is
			// whatever saveBitmap reports. Any exception leaves success false, though adBitmap may
			// already be set.
			try {
				InputStream is = new URL(imageURL).openStream();
				adBitmap = BitmapFactory.decodeStream(is);
				is.close();
				success = saveBitmap(adBitmap, cachedFileStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return success;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_entrance);
		appContext = getApplicationContext();

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen size is published globally for other screens.
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;

		adImageView = ((ImageView) findViewById(R.id.adPicView));
		adImageView.setVisibility(View.GONE);

		app = (BMapApiDemoApp) getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.apiKey, new BMapInitListener());
		}
		app.mapManager.start();
		// With no network the method returns early, so progressText, cacheDir and the location
		// setup are never initialised on this path.
		if (NetworkUtils.isNetworkAvailable(appContext) == false) {
			handler.obtainMessage(13).sendToTarget();
			return;
		}

		progressText = (TextView) findViewById(R.id.progress_text);
		cacheDir = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/HaoDaChe/", "cache");
		if (!cacheDir.exists())
			cacheDir.mkdirs();

		// "phone" is the telephony service name.
		TelephonyManager phone = (TelephonyManager) getSystemService("phone");
		postStatus(R.string.locating);
		SharedPreferences sharedPref = getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE);

		String cellIMSI = phone.getSubscriberId();
		String oldIMSI = sharedPref.getString("PHONE_IMSI", null);
		// A null IMSI leaves preferences alone. A new IMSI is saved and the stored number is
		// removed, so the read below yields null and the app treats the user as unregistered.
		if (cellIMSI != null && !cellIMSI.equals(oldIMSI)) {
			sharedPref.edit().putString("PHONE_IMSI",
					phone.getSubscriberId()).commit();
			sharedPref.edit().remove("PHONE_NUM").commit();
		}

		Random random = new Random();
		// A new random id is drawn on every launch and may be negative.
		AppConfig.randomId = random.nextInt();

		PackageManager pm = getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			AppConfig.versionCode = packageInfo.versionCode;
			// A version name "1.2" becomes "1.2R"; a null version name becomes "nullR" through
			// String.valueOf.
			AppConfig.versionName = new StringBuilder(String.valueOf(packageInfo.versionName))
					.append("R").toString();
		} catch (PackageManager.NameNotFoundException e) {
			AppConfig.versionCode = 999;
			AppConfig.versionName = "Unknow version!";
		}

		AppConfig.phoneNumber = sharedPref.getString("PHONE_NUM", null);
		AppConfig.paramTag = sharedPref.getLong("PARAM_TAG", 0L);
		AppConfig.gpsNotice = sharedPref.getBoolean("GPS_NOTICE", true);
		AppConfig.updateParams = sharedPref.getBoolean("UPDATE_PARAS", true);
		AppLog.info("Entrance", "Stored phone: " + AppConfig.phoneNumber);
		AppConfig.phonePassword = sharedPref.getString("PHONE_PASS", null);
		AppConfig.voiceSwitch = sharedPref.getInt("VOICE_SWITCH", 1);

		// 0 is the default for a missing key, so a position counts as known only when both stored
		// coordinates are nonzero; a real zero coordinate falls through to locating.
		int storedX = sharedPref.getInt("POS_X", 0);
		int storedY = sharedPref.getInt("POS_Y", 0);

		if (storedX != 0 && storedY != 0) {
			AppConfig.myLocation = new GeoPoint(storedX, storedY);
			handler.obtainMessage(12).sendToTarget();
			positionKnown = true;
		} else {
			MKLocationManager manager = app.mapManager.getLocationManager();
			// Both providers are enabled before updates are requested, and results go to
			// locationListener.
			manager.enableProvider(1);
			manager.enableProvider(0);
			manager.requestLocationUpdates(locationListener);
			manager.setNotifyInternal(3, 2);
			locationRequested = true;
			// The countdown thread runs alongside the wait for a first fix.
			locateThread = new LoginCountdownThread(this);
			locateThread.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Marks the exit for code still running on other threads before the activity finishes.
			exitRequested = true;
			// The location manager is the application's: a fix after this would go on to log in.
			app.mapManager.getLocationManager().removeUpdates(locationListener);
			locationRequested = false;
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
