/*
 * Tests start-up, the main screen's logged-out menu, quitting, and the GPS and network warnings.
 * Most tests use AppRun.startToMain. The GPS and network tests build EntranceActivity themselves
 * so they can change the location providers or connectivity first. Results are read from
 * AppConfig's static fields, the main screen's views, the EASYTAXI preferences and the dialogs and
 * intents Robolectric records. The @After hook stops whatever services AppRun started.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import taxiservice.TaxiService;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@After
	public void stopService() {
		AppRun.stopServices();
	}

	@Test
	public void startReachesTheMainScreenWithTheTaxisAround() throws Exception {
		// The handler is captured before start-up, so the assertSame below shows the taxis' thread
		// left it in place.
		Thread.UncaughtExceptionHandler processHandler = Thread.getDefaultUncaughtExceptionHandler();
		EasyTaxiActivity main = AppRun.startToMain(null);
		// The taxi overlay appears once the nearby cars have arrived.
		assertTrue(AppRun.waitFor(() -> main.mapView.getOverlays().stream()
				.anyMatch(o -> o instanceof TaxiItemOverlay), 10000));
		// the taxis' thread leaves other threads' crashes to the process
		assertSame(processHandler, Thread.getDefaultUncaughtExceptionHandler());
		assertTrue(AppConfig.aroundCarCount >= 5);
		assertEquals("福中三路1号", AppRun.text(main, R.id.hintText));
		// The first zoom level is 11, the same as HttpNetworkTest's initSession reads from the
		// service.
		assertEquals(11, AppConfig.zoomLevel0);

		// six seconds later (fixes come at most every 5 s), moved to 少年宫; "locate" looks around
		// where I am now
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// Coordinates are in millionths of a degree: 22548500 is latitude 22.5485.
		AppRun.locate(22548500, 114058800);
		assertTrue(AppRun.waitFor(() -> AppRun.text(main, R.id.hintText).startsWith("福中一路"), 10000));
		main.findViewById(R.id.my_position).performClick();
		// my_position moves the search centre to the new fix, and the hint then shows that fix's
		// full address.
		assertTrue(AppRun.waitFor(() -> AppConfig.searchCenter.getLatitudeE6() == 22548500
				&& "福中一路2002号".equals(AppRun.text(main, R.id.hintText)), 10000));
	}

	@Test
	public void aMenuEntryOfALoggedOutUserLogsInFirstThenOpensTheScreen() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(null);
		main.findViewById(R.id.user_score).performClick();
		// When logged out, the score entry starts RegisterActivity for a result instead of the
		// score screen.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.class.getName(), asked.intent.getComponent().getClassName());

		// The login screen is built from the captured intent, since Robolectric records it without
		// starting it.
		RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class, asked.intent).setup().get();
		login.phoneField.setText("13800138000");
		login.findViewById(R.id.register_get_code).performClick();
		// The service keeps the code it sent, so the test can read it once the request has gone
		// out.
		assertTrue(AppRun.waitFor(() -> TaxiService.smsCode("13800138000") != null, 10000));
		login.codeField.setText(TaxiService.smsCode("13800138000"));
		((CheckBox) login.findViewById(R.id.register_agree)).setChecked(true);
		login.findViewById(R.id.register_btn).performClick();
		assertTrue(AppRun.waitFor(login::isFinishing, 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		// Delivering the login's OK result to the main screen makes it open the score screen that
		// was first asked for.
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		assertEquals(ScoreDisplayActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quittingAsksThenKeepsMyPositionForTheNextStart() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(null);
		// The back key goes straight to onKeyDown, which asks for confirmation instead of leaving.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.quitsure), shadowOf(quit).getMessage().toString());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(main::isFinishing, 2000));
		// POS_X holds the latitude at quit; the default of 0 makes a missing key fail.
		assertEquals(AppRun.LAT_E6, main.getSharedPreferences("EASYTAXI", 0).getInt("POS_X", 0));
	}

	@Test
	public void gpsOffWarnsAndCanBeToldNotToRemindAgain() throws Exception {
		// An empty allowed-providers string means location is off.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "");
		AppRun.startServices();
		AppRun.grantPermissions();
		Activity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
		AppRun.locate(AppRun.LAT_E6, AppRun.LON_E6);
		// The wait's result is not asserted; it only lets start-up get as far as starting its next
		// screen.
		AppRun.waitFor(() -> shadowOf(entrance).peekNextStartedActivity() != null, 30000);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class))
				.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
		// The 1 s wait gives the warning time to show.
		AppRun.next(entrance, 1000);

		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gps_warning),
				shadowOf(warning).getMessage().toString());
		((CheckBox) shadowOf(warning).getView().findViewById(R.id.serve_rule)).setChecked(true);
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Checking it and pressing the negative button stores GPS_NOTICE as false; the default of
		// true makes a missing key fail.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("EASYTAXI", 0)
				.getBoolean("GPS_NOTICE", true));
	}

	@Test
	public void withoutANetworkTheStartSaysSoAndEnds() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the device counts as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
		// The wait is not asserted; a missing dialog fails on the next lines.
		AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检查到网络不可用，请先开启数据服务", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the dialog ends the entrance screen.
		assertTrue(AppRun.waitFor(entrance::isFinishing, 2000));
	}
}
