/*
 * Checks the points screens reached from the main screen: the score total, the paged score detail,
 * the store's exchanges and the shake-driven lottery. Each test seeds TaxiService for PHONE with
 * addPoints and related setters, opens screens with open and waits for results with AppRun.waitFor
 * or dialog, since each screen fetches from the service before it shows anything. tearDown stops
 * the services after every test.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import taxiservice.TaxiService;

/** The side menu's points, store and lottery, against the taxi-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	static final String PHONE = "13900139000";

	@After
	public void tearDown() {
		AppRun.stopServices();
	}

	/** Taps the view and brings up the screen it starts. */
	static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		Activity next = AppRun.next(from, 10000);
		assertNotNull(next);
		return next;
	}

	/** The dialog showing once the condition on it holds, or null. */
	static AlertDialog dialog(java.util.function.Predicate<AlertDialog> condition) {
		// A one-element array lets the lambda hand back the dialog it found; on timeout the last
		// one seen or null is returned.
		AlertDialog[] d = new AlertDialog[1];
		AppRun.waitFor(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing()
				&& condition.test(d[0]), 10000);
		return d[0];
	}

	@Test
	public void pointsShownThenDetailPagedToTheEnd() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		// 25 entries of 5 points make the total of 125 checked below.
		for (int i = 0; i < 25; i++) {
			TaxiService.addPoints(PHONE, 10, 5, "每日签到");
		}
		Activity points = open(main, R.id.user_score);
		assertTrue(AppRun.waitFor(() -> "125".equals(AppRun.text(points, R.id.score_total)), 10000));

		ScoreDetailActivity detail = (ScoreDetailActivity) open(points, R.id.score_detail_btn);
		ListView list = (ListView) detail.findViewById(R.id.score_detail_list);
		// Each footer tap loads the next page: 10, then 20, then all 25 entries; the +1 is the
		// footer row that the adapter counts with the entries.
		for (int rows : new int[] { 10, 20, 25 }) {
			assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 1
					&& !detail.progressDialog.isShowing(), 10000));
			detail.footerView.performClick();
		}
		// The tap after the last page loads nothing new, and the footer then says no_more.
		assertTrue(AppRun.waitFor(() -> !detail.progressDialog.isShowing(), 10000));
		assertEquals(detail.getString(R.string.no_more), AppRun.text(detail, R.id.score_detail_more));
	}

	@Test
	public void anEntryWithAnotherTimeFormShowsItsTimeAsSent() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		TaxiService.addPoints(PHONE, 10, 5, "每日签到");
		// A time written with slashes must appear exactly as sent, not reformatted.
		TaxiService.setPointsTime(PHONE, "2024/05/01 08:00");
		Activity points = open(main, R.id.user_score);
		assertTrue(AppRun.waitFor(() -> "5".equals(AppRun.text(points, R.id.score_total)), 10000));
		ScoreDetailActivity detail = (ScoreDetailActivity) open(points, R.id.score_detail_btn);
		ListView list = (ListView) detail.findViewById(R.id.score_detail_list);
		// Two rows: the single entry and the footer.
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2024/05/01 08:00", ((TextView) row.findViewById(R.id.score_time)).getText().toString());
	}

	@Test
	public void detailWithNoHistorySaysSo() throws Exception {
		Activity points = open(AppRun.startToMain(PHONE), R.id.user_score);
		assertTrue(AppRun.waitFor(() -> "0".equals(AppRun.text(points, R.id.score_total)), 10000));
		Activity detail = open(points, R.id.score_detail_btn);
		// With no entries the footer shows score_detail_desc instead of a more button.
		assertTrue(AppRun.waitFor(() -> detail.getString(R.string.score_detail_desc)
				.equals(AppRun.text(detail, R.id.score_detail_more)), 10000));
	}

	@Test
	public void exchangeDoneThenOneRefused() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		TaxiService.addPoints(PHONE, 12, 150, "充值");
		Activity store = open(main, R.id.user_store);
		ListView list = (ListView) store.findViewById(R.id.store_list);
		// The service offers three items, so the list is complete once the adapter reports 3.
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));

		list.performItemClick(null, 0, 0); // 100 points
		dialog(d -> true).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog done = dialog(d -> "兑换成功".equals(shadowOf(d).getTitle().toString()));
		// 150 points minus 100 leaves 50; the message joins the item's name and what remains.
		assertEquals("5元打车代金券剩余积分50", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		list.performItemClick(null, 1, 1); // 200 points
		// The success dialog is still the latest until the new confirm appears, so it is ruled out
		// here.
		dialog(d -> d != done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog refused = dialog(d -> "兑换失败".equals(shadowOf(d).getTitle().toString()));
		// The refused 200-point exchange leaves the 50 as they were, both on screen and in the
		// service.
		assertEquals("10元话费充值卡剩余积分50", shadowOf(refused).getMessage().toString());
		assertEquals(50, TaxiService.points(PHONE));
	}

	@Test
	public void shakeDrawsAndShowsThePrize() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		TaxiService.addPoints(PHONE, 10, 30, "每日签到");
		TaxiService.setSeed(2); // the first draw wins the voucher
		Activity points = open(main, R.id.user_score);
		assertTrue(AppRun.waitFor(() -> "30".equals(AppRun.text(points, R.id.score_total)), 10000));
		// The points screen is closed once the score has loaded, so the lottery is opened from
		// main alone.
		points.finish();
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Without a registered accelerometer the lottery would have no sensor to listen to.
		shadowOf(sensors).addSensor(accelerometer);

		Activity lottery = open(main, R.id.user_lottery);
		assertEquals("30", AppRun.text(lottery, R.id.img_number));
		// A draw costs 10 points, so the 30 shown now becomes 20 after one draw.
		assertTrue(AppRun.text(lottery, R.id.img_limit).contains("10"));
		// Two readings 100 ms apart, the second far from the first, are what the test sends as a
		// shake.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 9.8f, 0 }).build());
		Thread.sleep(100);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 40, -30, 20 }).build());
		// The prize dialog counts as shown once its image has a drawable.
		AlertDialog prize = dialog(d -> d.findViewById(R.id.img_bkg) != null
				&& ((ImageView) d.findViewById(R.id.img_bkg)).getDrawable() != null);
		assertEquals("恭喜您抽中5元打车代金券", ((TextView) prize.findViewById(R.id.txt)).getText().toString());
		assertEquals("20", AppRun.text(lottery, R.id.img_number));
		assertEquals(20, TaxiService.points(PHONE));
	}

	@Test
	public void drawRefusedForTooFewPoints() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		Activity lottery = open(main, R.id.user_lottery);
		// The button draws without a shake; with 0 points the draw is refused and the screen stays
		// open.
		lottery.findViewById(R.id.again_btn).performClick();
		AlertDialog refused = dialog(d -> true);
		assertEquals(lottery.getString(R.string.less_socre), shadowOf(refused).getMessage().toString());
		assertFalse(lottery.isFinishing());
		assertEquals(0, TaxiService.points(PHONE));
	}

	/** Logged in on this device, but the service no longer knows the account: the score never comes. */
	@Test
	public void drawTappedWhileTheScoreLoadsWaitsForIt() throws Exception {
		// The saved phone makes the app start logged in, though startToMain(null) registers no
		// account with the service, so the score fetch fails.
		RuntimeEnvironment.getApplication().getSharedPreferences("EASYTAXI", 0).edit().putString("PHONE_NUM", PHONE).commit();
		Activity lottery = open(AppRun.startToMain(null), R.id.user_lottery);
		lottery.findViewById(R.id.again_btn).performClick();
		// The draw tapped before the score arrives waits for it, and the failure closes the screen
		// with get_score_failed.
		assertTrue(AppRun.waitFor(lottery::isFinishing, 10000));
		assertEquals(lottery.getString(R.string.get_score_failed), ShadowToast.getTextOfLatestToast());
	}
}
