/*
 * Shows a metro map page in a WebView and lets the user pick two stations to get a route between
 * them. When the map pages are not yet on disk, onCreate starts MetroMapLoadRunnable behind a
 * progress dialog. unpackMapAssets copies the bundled archive out of the assets and unzips it.
 * loadMapPage opens the page and a StationDao on the unpacked 3.rgd file. onStationSelected takes
 * a station id and keeps fromStation and toStation as a two-step selection, asking StationDao for
 * names and routes and driving the page through javascript: URLs in runMapAction. The cancel
 * button and the Back key reset the selection, and onDestroy closes the database.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.view.StationDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class MetroMapActivity extends Activity implements View.OnClickListener {

	/**
	 * Opened on the 3.rgd file by loadMapPage and null until then, which is why onDestroy checks
	 * it before closing.
	 */
	StationDao mapDatabase;
	private WebView mapWebView;
	TextView titleView;
	Button titleLeftButton;
	ProgressDialog progressDialog;

	Button cancelButton;
	RelativeLayout routeArea;
	RelativeLayout resultArea;
	TextView resultText;

	/**
	 * Folder and archive base name under the HaoDaChe root; the copy target, the unzip folder and
	 * the page and database paths are all built from it.
	 */
	private static String regionDir = "sz";

	private final int stepFrom = 0;
	private final int stepTo = 1;
	/**
	 * An empty string means no station is chosen; onStationSelected and the reset paths test
	 * length zero, so these must never be null.
	 */
	String fromStation = "";
	String toStation = "";
	/**
	 * Comma-separated StaID list for the current route, built by showRouteResult and sent to the
	 * page by the "route" action.
	 */
	String stationIds = "";
	/**
	 * Set when the second station is picked; the next runMapAction call, whatever its action,
	 * sends selectStationFromAndroid('goto#') and clears it.
	 */
	boolean pendingRoute = false;
	/**
	 * Holds the message of the last copy or unzip exception, and stays empty while both succeed.
	 */
	String unpackError = "";

	/**
	 * 解压assets的zip压缩文件
	 */
	boolean unpackMapAssets(Context context) {

		// Returns true once the asset is copied and unzipped; a failure leaves its message in
		// unpackError. The root is HaoDaChe on external storage when it is mounted, else
		// under getFilesDir().
		boolean result = false;
		String sdDir = "";
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdDir = getFilesDir().getAbsolutePath()
					+ "/HaoDaChe/";
		} else {
			sdDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/HaoDaChe/")
					.getAbsolutePath();
		}

		// The archive is written beside its unpacked folder, e.g. <root>/sz.zip is unzipped into
		// <root>/sz.
		File zipFile = new File(sdDir + "/" + regionDir + ".zip");

		// copyAsset only calls createNewFile, which fails when the parent folder does not exist,
		// so the folder is made first.
		File parentFile = new File(zipFile.getParent());
		if (!parentFile.exists())
			parentFile.mkdirs();

		if (copyAsset(context, "sz.zip", sdDir + "/" + regionDir + ".zip")) {

			if (zipFile.exists()) {

				try {

					unzip(zipFile, sdDir + "/" + regionDir);
					result = true;

				} catch (ZipException e) {
					e.printStackTrace();
					unpackError = e.getMessage();
				} catch (IOException e) {
					e.printStackTrace();
					unpackError = e.getMessage();
				}

			}
		}

		return result;
	}

	/**
	 * Returns the NameZhs column of the first matching row, or "" when the query gives null or no
	 * rows; the break makes the loop body run at most once.
	 */
	private String getStationName(String StaID) {
		String stationName = "";

		Cursor cursor = mapDatabase.queryStationName(StaID);

		if (cursor != null) {

			while (cursor.moveToFirst()) {

				stationName = cursor.getString(cursor.getColumnIndex("NameZhs"));
				break;
			}
			cursor.close();

		}

		return stationName;
	}

	/**
	 * Uses the same external-or-internal root rule as unpackMapAssets, so both route_map_v5.htm
	 * and 3.rgd must already be unpacked there.
	 */
	public void loadMapPage() {

		String sdDir = "";
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdDir = getFilesDir().getAbsolutePath()
					+ "/HaoDaChe/";
		} else {
			sdDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/HaoDaChe/")
					.getAbsolutePath();
		}

		File htmFile = new File(sdDir + "/" + regionDir + "/"
				+ "route_map_v5.htm");

		mapWebView = (WebView) findViewById(R.id.webView1);
		mapWebView.getSettings().setJavaScriptEnabled(true);
		// The scale is a percentage, so the page first shows at 5% of its size.
		mapWebView.setInitialScale(5);
		mapWebView.scrollTo(8000, 8000);
		mapWebView.getSettings().setBuiltInZoomControls(true);
		mapWebView.getSettings().setUseWideViewPort(true);
		mapWebView.setWebViewClient(new MetroMapWebViewClient(this));

		mapWebView.loadUrl("file://" + htmFile.getAbsolutePath());

		String strSqlFileName = "";
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			strSqlFileName = getFilesDir().getAbsolutePath()
					+ "/HaoDaChe/" + regionDir + "/"
					+ "3.rgd";
		} else {

			strSqlFileName = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/HaoDaChe/" + regionDir + "/"
					+ "3.rgd").getAbsolutePath();
		}

		// getStationName and showRouteResult read through this instance, so loadMapPage must run
		// before any station is selected.
		mapDatabase = new StationDao(this);

		mapDatabase.openDatabase(strSqlFileName);
	}

	@SuppressWarnings("unchecked")
	public void unzip(File file, String outPutPath) throws IOException {
		File destinationFolder = new File(outPutPath);
		if (!destinationFolder.exists()) {
			destinationFolder.mkdirs();
		}

		// Closing the zip file also closes the entry streams it opened.
		ZipFile zFile = new ZipFile(file);
		try {

			Enumeration entries = zFile.entries();
			ZipEntry zipEntry = null;
			while (entries.hasMoreElements()) {
				zipEntry = (ZipEntry) entries.nextElement();
				InputStream in = zFile.getInputStream(zipEntry);
				String filePath = outPutPath + File.separator + zipEntry.getName();
				// Turns the path's characters into ISO-8859-1 bytes and decodes those bytes as
				// GB2312 to get the name that is written to disk.
				filePath = new String(filePath.getBytes("8859_1"), "GB2312");
				File destination = new File(filePath);
				// Missing parent folders are created first so that createNewFile and
				// FileOutputStream can open the file.
				if (!destination.exists()) {
					if (!destination.getParentFile().exists()) {
						destination.getParentFile().mkdirs();
					}
					destination.createNewFile();
				}
				OutputStream out = new FileOutputStream(destination);
				try {
					byte buffer[] = new byte[1024];
					int length = 0;
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				} finally {
					in.close();
					out.close();
				}
			}
		} finally {
			zFile.close();
		}
	}

	/**
	 * Two-step selection: with no start it records selStation as fromStation; with a start but no
	 * end it records toStation, fills the result and draws the route; with both set it starts
	 * over, making selStation the new start and clearing toStation.
	 */
	protected void onStationSelected(String selStation) {

		if (fromStation.length() == 0) {
			routeArea.setVisibility(View.VISIBLE);
			resultArea.setVisibility(View.GONE);
			fromStation = selStation;
			String strStationName = getStationName(fromStation);
			runMapAction(true, "clearRoute");
			TextView fromView = (TextView) findViewById(R.id.wheretowhere);
			TextPaint textPaint = fromView.getPaint();
			textPaint.setFakeBoldText(true);

			String initFrom = getResources().getString(R.string.fromwhereto)
					+ strStationName + "？";
			SpannableStringBuilder builder = new SpannableStringBuilder(
					initFrom);
			ForegroundColorSpan fromSpan = new ForegroundColorSpan(Color.rgb(
					0x00, 0x99, 0xDA));
			// Colours from index 4 up to just before the trailing "？"; this covers exactly the
			// station name when R.string.fromwhereto is four characters long.
			builder.setSpan(fromSpan, 4, initFrom.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			fromView.setText(builder);
		} else {
			if (toStation.length() == 0) {
				toStation = selStation;
				// Must be set before runMapAction below, so that the same call also sends the
				// goto# selection.
				pendingRoute = true;
				// Runs before the "route" action because it fills the stationIds that the action
				// sends to the page.
				showRouteResult(toStation, fromStation);
				runMapAction(true, "route");
			} else {
				routeArea.setVisibility(View.VISIBLE);
				resultArea.setVisibility(View.GONE);
				fromStation = selStation;
				String strStationName = getStationName(fromStation);
				runMapAction(true, "clearRoute");
				toStation = "";
				TextView fromView = (TextView) findViewById(R.id.wheretowhere);
				TextPaint textPaint = fromView.getPaint();
				textPaint.setFakeBoldText(true);

				String initFrom = getResources().getString(R.string.fromwhereto)
						+ strStationName + "？";
				SpannableStringBuilder builder = new SpannableStringBuilder(
						initFrom);
				ForegroundColorSpan fromSpan = new ForegroundColorSpan(Color
						.rgb(0x00, 0x99, 0xDA));
				builder.setSpan(fromSpan, 4, initFrom.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				fromView.setText(builder);
			}
		}
	}

	/**
	 * Reads only the first route row for the pair, fills stationIds and writes the station count,
	 * transfers, minutes and fare into the result area; nothing changes when the query gives null
	 * or no rows.
	 */
	protected void showRouteResult(String endStationID, String startStationID) {

		Cursor cursor = mapDatabase.queryRoute(endStationID, startStationID);

		if (cursor != null) {

			while (cursor.moveToFirst()) {
				String stopStations = cursor.getString(cursor
						.getColumnIndex("PassStations"));
				String changeTimes = cursor.getString(cursor
						.getColumnIndex("ICTimes"));
				String spendTimes = cursor.getString(cursor
						.getColumnIndex("Time"));
				String travelFare = cursor.getString(cursor
						.getColumnIndex("Fare"));
				String routeName = cursor.getString(cursor
						.getColumnIndex("Stations"));

				// FOR地图显示路径

				stationIds = "";
				// Each '/' segment of Stations has its '-' removed and is looked up; e.g.
				// "A/B-C/D" queries A, BC and D and, if all three match, gives "idA,idBC,idD",
				// with no comma after the last id.
				String[] stations = routeName.split("/");
				for (int i = 0; i < stations.length; i++) {

					String station = stations[i];

					if (station.contains("-")) {
						station = station.replace("-", "");
					}

					Cursor c = mapDatabase.queryLineStation(station);

					if (c != null) {

						while (c.moveToFirst()) {
							String stationID = c.getString(c
									.getColumnIndex("StaID"));
							if (i == stations.length - 1) {
								stationIds += stationID;
							} else
								stationIds += stationID + ",";
							break;
						}
						c.close();

					}

				}

				resultArea.setVisibility(View.VISIBLE);
				routeArea.setVisibility(View.GONE);

				TextView resultView = (TextView) findViewById(R.id.wheretoresult);
				TextPaint textPaint = resultView.getPaint();
				textPaint.setFakeBoldText(true);

				// The name of fromStation fills the second highlighted slot and the name of
				// toStation fills the first.
				String endStationName = getStationName(fromStation);
				String startStationName = getStationName(toStation);
				String initFrom = getResources().getString(R.string.from)
						+ startStationName
						+ getResources().getString(R.string.space_to_space)
						+ endStationName
						+ getResources().getString(R.string.totalstation)
						+ stopStations
						+ getResources().getString(R.string.stations) + "，"
						+ getResources().getString(R.string.exchange)
						+ changeTimes
						+ getResources().getString(R.string.times) + "，"
						+ getResources().getString(R.string.takesabout)
						+ spendTimes
						+ getResources().getString(R.string.minstoarrive)
						+ "，" + getResources().getString(R.string.onewayticket)
						+ travelFare + "元";

				SpannableStringBuilder builder = new SpannableStringBuilder(
						initFrom);
				ForegroundColorSpan fromSpan = new ForegroundColorSpan(Color
						.rgb(0x00, 0x99, 0xDA));
				// The offsets assume R.string.from and R.string.space_to_space are one character
				// each; e.g. a 3-character start name and a 2-character end name give spans [1,4)
				// and [5,7).
				int spanLen = startStationName.length();
				int spanLen2 = endStationName.length();
				builder.setSpan(fromSpan, 1, spanLen + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x99,
						0xDA)), spanLen + 2, spanLen2 + spanLen + 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				resultView.setText(builder);

				break;

			}
			cursor.close();

		}

	}

	/**
	 * Each condition is checked in turn, not just one of them, so a single call can send the
	 * pending goto# selection and also apply its action.
	 */
	protected void runMapAction(boolean show, String action) {

		// Resets the page and shows the same starting prompt in the result area that onCreate puts
		// there.
		if (action.equals("cancel")) {
			mapWebView.loadUrl("javascript:hideDiv()");// 重置地图信息div
			mapWebView.loadUrl("javascript:setSSURL('#')");// 重置js路径
			mapWebView.loadUrl("javascript:displayStation()");// 显示所有站点
			resultArea.setVisibility(View.VISIBLE);
			routeArea.setVisibility(View.GONE);
			String metroPrompt = getResources().getString(R.string.metroPrompt);
			resultText.setText(metroPrompt);

		}

		if (action.equals("clearRoute")) {

			mapWebView.loadUrl("javascript:setSSURL('#')");// 重置js路径

			mapWebView.loadUrl("javascript:displayStation()");// 显示所有站点

		}

		// 点一个站时
		if (pendingRoute) {
			mapWebView.loadUrl("javascript:selectStationFromAndroid('goto#')");
			pendingRoute = false;

		}

		if (action.equals("route")) {

			// stationIds must be filled before this call; an empty list sends '#', the same value
			// the reset actions use.
			mapWebView.loadUrl("javascript:setSSURL('#" + stationIds + "')");
			mapWebView.loadUrl("javascript:displayStation()");// 显示所有站点

		}

	}

	/**
	 * 复制assets中的单个文件到目标路径
	 * 
	 * @param assetFileName
	 *            String assets中的文件名
	 * @param targetPath
	 *            String 复制后路径
	 * @return boolean 是否复制成功
	 */
	public boolean copyAsset(Context context, String assetFileName,
			String targetPath) {
		// Returns false and sets unpackError on any IOException, leaving a partly written target
		// file in place.
		boolean result = false;
		InputStream inputStream = null; // 输入流
		FileOutputStream fileOutputStream = null; // 输出流
		int byteRead = 0; // 本次读取的字节数
		try {
			inputStream = context.getAssets().open(assetFileName);
			File targetFile = new File(targetPath);
			// Creates the file only when it is absent; FileOutputStream then truncates an existing
			// file, so an earlier copy is overwritten.
			targetFile.createNewFile();

			fileOutputStream = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			while ((byteRead = inputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, byteRead);
			}
			fileOutputStream.close();
			// Nulled after a successful close so the finally block does not close it a second
			// time.
			fileOutputStream = null;
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			unpackError = e.getMessage();
		} finally {
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_left_btn:

			finish();

			break;

		case R.id.cancel_sel:

			// Clears the whole selection; the cancel action then shows the prompt where the route
			// result was.
			routeArea.setVisibility(View.GONE);

			fromStation = "";
			toStation = "";
			stationIds = "";

			runMapAction(true, "cancel");

			break;

		default:
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_metro);

		titleView = (TextView) findViewById(R.id.title);

		titleLeftButton = (Button) findViewById(R.id.title_left_btn);

		titleLeftButton.setOnClickListener(this);

		routeArea = (RelativeLayout) findViewById(R.id.route_area);

		// Starts with the prompt area visible and the route area hidden; onStationSelected and
		// showRouteResult swap the two.
		routeArea.setVisibility(View.GONE);

		resultArea = (RelativeLayout) findViewById(R.id.result_area);

		resultArea.setVisibility(View.VISIBLE);

		resultText = (TextView) findViewById(R.id.wheretoresult);
		TextPaint tp = resultText.getPaint();
		tp.setFakeBoldText(true);
		String metroPrompt = getResources().getString(R.string.metroPrompt);
		resultText.setText(metroPrompt);

		cancelButton = (Button) findViewById(R.id.cancel_sel);

		cancelButton.setOnClickListener(this);

		String sdDir = "";
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdDir = getFilesDir().getAbsolutePath()
					+ "/HaoDaChe/";
		} else {
			sdDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/HaoDaChe/")
					.getAbsolutePath();
		}

		// sz为此版客户端的目录

		File htmFile = new File(sdDir + "/" + regionDir + "/"
				+ "route_map_v5.htm");
		// Both this page and route_map_v5.htm must exist; if either is missing the whole archive
		// is unpacked again.
		File htmFile2 = new File(sdDir + "/" + regionDir + "/"
				+ "route_map_v5_zht.htm");

		// The map page and mapDatabase are set up here only when both pages already exist.
		// Otherwise MetroMapLoadRunnable unpacks them behind a cancelable dialog and
		// MetroMapHandler sets them up.
		if (htmFile.exists() && htmFile2.exists()) {

			loadMapPage();

		} else {

			progressDialog = new ProgressDialog(this);
			// The user can dismiss the dialog while the thread goes on unpacking.
			progressDialog.setCancelable(true);
			progressDialog.setMessage(getString(R.string.nowworking));
			progressDialog.show();
			new Thread(new MetroMapLoadRunnable(this)).start();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;

		// Back clears a completed two-station selection instead of leaving the screen, returning
		// true to consume the key; with fewer than two stations chosen the key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && fromStation.length() != 0
				&& toStation.length() != 0) {

			routeArea.setVisibility(View.GONE);

			fromStation = "";
			toStation = "";
			stationIds = "";
			runMapAction(true, "cancel");

		} else
			result = super.onKeyDown(keyCode, event);

		return result;

	}

	@Override
	protected void onResume() {

		titleView.setText(R.string.sz_metro_inqury);
		titleLeftButton.setVisibility(View.VISIBLE);

		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// The station database is released with its screen.
		if (mapDatabase != null) {
			mapDatabase.close();
		}
		super.onDestroy();
	}

	/**
	 * Set by a field initializer, so it already exists when onCreate starts MetroMapLoadRunnable.
	 */
	Handler handler = new MetroMapHandler(this);

}
