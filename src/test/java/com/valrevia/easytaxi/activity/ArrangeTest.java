/*
 * Tests the booking screen, ArrangeActivity, end to end against TaxiService: booking, showing the
 * current booking, calling the driver, rating, sharing and cancelling, plus input checks and the
 * wheels. open, book and current are the shared steps. A booking becomes the current booking only
 * after TaxiService.assignBooking gives it a driver, and current waits for the screen's 719 query
 * to reveal its button. Order state is read through TaxiService.orderState: the tests expect -1
 * for no booking, 5 after a cancel and 8 after a rating. The wheel tests drive the clock by hand
 * with tick and swipe, so touch timing and scroll settling are repeatable.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.valrevia.easytaxi.AddressStore;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.view.OnWheelScrollListener;
import com.valrevia.easytaxi.view.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import taxiservice.TaxiService;

@RunWith(RobolectricTestRunner.class)
public class ArrangeTest {

	static final String PHONE = "13800138008";

	@After
	public void stopService() {
		AppRun.stopServices();
	}

	/** The main screen's "arrange" button; the screen asks the service (719) for an open booking. */
	static ArrangeActivity open(EasyTaxiActivity main) {
		main.findViewById(R.id.arrange).performClick();
		return (ArrangeActivity) AppRun.next(main, 5000);
	}

	/** Tomorrow at 9:30 on the wheels, a tip of 20, the addresses typed, then "预约". */
	static void book(ArrangeActivity arrange, String start, String dest) {
		((WheelView) arrange.findViewById(R.id.year)).setCurrentItem(1);
		((WheelView) arrange.findViewById(R.id.month)).setCurrentItem(9);
		((WheelView) arrange.findViewById(R.id.day)).setCurrentItem(2);
		// With year item 1 and month item 9, the wheels above give tomorrow at 9, and day item 2
		// gives the 30 minutes, as the booking time read back later confirms. add_price3 must add
		// a tip of 20, shown later as "小费：20".
		arrange.findViewById(R.id.add_price3).performClick();
		((EditText) arrange.findViewById(R.id.arrange_start)).setText(start);
		((EditText) arrange.findViewById(R.id.arrange_dest)).setText(dest);
		// Checks on the input happen within the click, so an error on a field is already set when
		// book returns.
		arrange.findViewById(R.id.arrange_submit).performClick();
	}

	/** Opens the screen again and taps "当前预约" once 719 has shown it. */
	static ArrangeActivity current(EasyTaxiActivity main) {
		ArrangeActivity arrange = open(main);
		View show = arrange.findViewById(R.id.arrange_show_current);
		// The button appears only when the query finds an assigned booking; 10 s allows for the
		// service's answer.
		assertTrue(AppRun.waitFor(() -> show.getVisibility() == View.VISIBLE, 10000));
		show.performClick();
		return arrange;
	}

	@Test
	public void aBookingIsSentSavedAndShownAsTheCurrentBooking() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		ArrangeActivity arrange = open(main);
		book(arrange, "市民中心", "深圳北站");
		assertTrue(AppRun.waitFor(arrange::isFinishing, 10000));
		// A booking appends its destination to AddressStore's list, so the last entry holds it.
		Map last = (Map) AddressStore.getInstance().addressList.get(AddressStore.getInstance().addressList.size() - 1);
		assertEquals("深圳北站", last.get("addr"));
		ArrangeActivity unassigned = open(main);
		// waitFor with a condition that never holds just runs the looper for a second, giving the
		// 719 query time to answer. Before assignment, the current-booking button must stay
		// hidden.
		AppRun.waitFor(() -> false, 1000);
		assertEquals(View.GONE, unassigned.findViewById(R.id.arrange_show_current).getVisibility());
		TaxiService.assignBooking(PHONE);

		ArrangeActivity again = current(main);
		assertEquals(View.GONE, again.findViewById(R.id.arrange_request).getVisibility());
		// The date is tomorrow by the device's clock, in LocalDate's yyyy-MM-dd form; 09:30 comes
		// from the wheels.
		assertEquals("预约时间：" + LocalDate.now().plusDays(1) + " 09:30", AppRun.text(again, R.id.arrange_time));
		assertEquals("起：市民中心", AppRun.text(again, R.id.arrange_start_label));
		assertEquals("终：深圳北站", AppRun.text(again, R.id.arrange_dest_label));
		assertEquals("小费：20", AppRun.text(again, R.id.arrange_tip));
	}

	@Test
	public void theDriverOfTheBookingIsCalledRatedAndTheRatingShared() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		ArrangeActivity arrange = open(main);
		book(arrange, "市民中心", "会展中心");
		assertTrue(AppRun.waitFor(arrange::isFinishing, 10000));
		TaxiService.assignBooking(PHONE);

		ArrangeActivity again = current(main);
		// Once a driver is assigned, the plate label holds more than its prefix.
		assertTrue(AppRun.text(again, R.id.arrange_plate).length() > "车牌：".length());
		again.findViewById(R.id.arrange_call_driver).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		// The driver's number must end as three digits, xxxx, then four digits; (?s) lets any text
		// before it span lines.
		assertTrue(shadowOf(call).getMessage().toString().matches("(?s).*\\d{3}xxxx\\d{4}"));
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog button's handler, after which the screen must have started an
		// ACTION_CALL intent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_CALL, shadowOf(again).getNextStartedActivity().getAction());

		again.actionButton1.performClick(); // 好评
		// Once the service takes the rating, the first action button's label turns to 分享 and the
		// order state becomes 8.
		assertTrue(AppRun.waitFor(() -> "分享".contentEquals(again.actionButton1.getText()), 10000));
		assertEquals(8, TaxiService.orderState(PHONE));
		again.actionButton1.performClick();
		// The share dialog is created by the click; the wait allows for it being posted rather
		// than shown at once.
		AppRun.waitFor(() -> again.shareDialog != null, 1000);
		GridView grid = (GridView) again.shareDialog.findViewById(R.id.grid);
		// Position and id 1 pick the second grid item. The share counts as done when the service
		// grants points for it.
		grid.performItemClick(null, 1, 1); // 分享到微博
		assertTrue(AppRun.waitFor(() -> TaxiService.points(PHONE) > 0, 10000));
		again.actionButton2.performClick(); // 完成
		// Finishing follows the click with no service round trip, so no wait is needed.
		assertTrue(again.isFinishing());
	}

	@Test
	public void theCurrentBookingIsCancelled() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		ArrangeActivity arrange = open(main);
		book(arrange, "少年宫", "深圳北站");
		assertTrue(AppRun.waitFor(arrange::isFinishing, 10000));
		TaxiService.assignBooking(PHONE);

		ArrangeActivity again = current(main);
		again.findViewById(R.id.arrange_cancel).performClick();
		assertTrue(AppRun.waitFor(again::isFinishing, 10000));
		// The progress dialog is dismissed by the time the screen finishes, and the service
		// records the cancelled booking as state 5.
		assertFalse(again.progressDialog.isShowing());
		assertEquals(5, TaxiService.orderState(PHONE));
	}

	@Test
	public void anEmptyDestinationIsRefused() throws Exception {
		ArrangeActivity arrange = open(AppRun.startToMain(PHONE));
		// A single space counts as empty. The error is set on the field and nothing reaches the
		// service, so the state is still -1 after half a second.
		book(arrange, "市民中心", " ");
		assertNotNull(((EditText) arrange.findViewById(R.id.arrange_dest)).getError());
		AppRun.waitFor(() -> false, 500);
		assertFalse(arrange.isFinishing());
		assertEquals(-1, TaxiService.orderState(PHONE));
	}

	@Test
	public void theServicesRefusalIsShown() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		ArrangeActivity arrange = open(main);
		book(arrange, "市民中心", "深圳北站");
		assertTrue(AppRun.waitFor(arrange::isFinishing, 10000));

		ArrangeActivity again = open(main);
		book(again, "少年宫", "会展中心");
		// The service allows one booking per user. Its refusal is shown as this toast, and the
		// screen stays open with the progress dialog gone.
		assertTrue(AppRun.waitFor(() -> "您已有一个预约".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(again.progressDialog.isShowing());
		assertFalse(again.isFinishing());
	}

	/**
	 * Runs the main thread for the time given, one task per 10 ms. A wheel's scroll posts its next
	 * step at once, so it ends only as the clock moves on between tasks, as on a device.
	 */
	static void tick(long millis) {
		// Each step moves the clock on by 10 ms and runs at most one pending task. A task that
		// reposts itself with no delay therefore runs once per step instead of looping forever
		// within one instant.
		for (long t = 0; t < millis; t += 10) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}

	/** A finger on the wheel moves up by dy px in ten even moves over the time given, and lifts. */
	static void swipe(WheelView wheel, int dy, long millis) {
		// All events share one down time. The finger starts centred, 10 px above the bottom edge,
		// and each move goes a further tenth of dy up.
		long down = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 10;
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// The clock moves between moves, so the wheel measures a speed of dy over millis: 1000
			// ms makes a slow drag and 100 ms a fling.
			tick(millis / 10);
			wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
		}
		// One more pause, then the finger lifts at the full distance.
		tick(millis / 10);
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - dy, 0));
	}

	@Test
	public void theHourWheelSettlesOnTheItemDraggedOrFlungTo() throws Exception {
		ArrangeActivity arrange = open(AppRun.startToMain(PHONE));
		((WheelView) arrange.findViewById(R.id.year)).setCurrentItem(1);
		WheelView hours = (WheelView) arrange.findViewById(R.id.month);
		hours.setCurrentItem(9);
		List<String> heard = new ArrayList<>(); // what a scroll listener hears; the wheel keeps them private
		Field listeners = WheelView.class.getDeclaredField("scrollListeners");
		listeners.setAccessible(true);
		((List<OnWheelScrollListener>) listeners.get(hours)).add(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) { heard.add("started"); }
			public void onScrollingFinished(WheelView wheel) { heard.add("finished " + wheel.getCurrentItem()); }
		});
		// The item height in pixels is read by reflection, so swipe distances come out in whole
		// items at any screen density.
		Method itemHeight = WheelView.class.getDeclaredMethod("getItemHeight");
		itemHeight.setAccessible(true);
		int item = (Integer) itemHeight.invoke(hours);

		// From item 9, a move of 2.7 items reaches 11.7, and the wheel must settle on the nearest
		// item, 12, reporting one start and one finish.
		swipe(hours, item * 27 / 10, 1000); // slowly, 2.7 items up, then lifts without a fling
		tick(1000);
		assertEquals(List.of("started", "finished 12"), heard);
		// The activity's selectedHour follows the item the wheel settles on.
		assertEquals(12, arrange.selectedHour);

		heard.clear();
		// From 12, four items would reach 16. Momentum has to carry the wheel further, so the test
		// checks only that it ends past 16 and reports that item.
		swipe(hours, item * 4, 100); // a flick of four items, which carries the wheel on
		tick(3000);
		// Exactly one start and one finish: the fling must not be reported as a scroll that ends
		// and starts again.
		assertEquals(heard.toString(), 2, heard.size());
		assertTrue(heard.get(1), hours.getCurrentItem() > 16 && heard.get(1).equals("finished " + hours.getCurrentItem()));
		assertEquals(hours.getCurrentItem(), arrange.selectedHour);
	}

	@Test
	public void anHourTomorrowBeyondTodaysListBecomesTodaysLastHour() throws Exception {
		TimeZone zone = TimeZone.getDefault(); // ten in the morning here, so today lists 11 to 23
		// The offset makes the local hour 10 at any UTC hour. For example, UTC 03 gives
		// "GMT+07:00" and UTC 20 gives "GMT-10:00".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 10 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
		try {
			ArrangeActivity arrange = open(AppRun.startToMain(PHONE));
			WheelView days = (WheelView) arrange.findViewById(R.id.year);
			WheelView hours = (WheelView) arrange.findViewById(R.id.month);
			// Tomorrow's list runs from hour 0, so item 20 is 20 点. Today's list holds 11 to 23,
			// thirteen items with indexes 0 to 12, so switching to today (day item 0) must clamp
			// to the last item, 23 点.
			days.setCurrentItem(1);
			hours.setCurrentItem(20);
			days.setCurrentItem(0);
			assertEquals("23 点", hours.getAdapter().getItem(hours.getCurrentItem()));
			assertEquals(23, arrange.selectedHour);
		} finally {
			// The default zone is restored so that later tests see the machine's own.
			TimeZone.setDefault(zone);
		}
	}
}
