/*
 * Runs whole taxi orders against TaxiService: order logs in, opens the call screen in text mode,
 * sends a typed destination and returns to the main screen waiting for a driver; tests then push
 * service events (answer, accept, arrive, a driver's cancel) and check the screen,
 * AppConfig.orderState and the service's own order state. The tests expect the service to report 0
 * while waiting, 4 once a driver is assigned, 8 after rating, 5 after the passenger cancels and -1
 * with no order, while the app moves to 9 when an order ends. Lifecycles are driven by hand: main
 * is paused before each screen it opens and resumed after that screen finishes.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.SocketNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import taxiservice.TaxiService;

/** Calling a taxi from the main screen, and the order's life to its end, against the taxi service. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	static final String PHONE = "13800138000";

	/**
	 * Static so the helpers can reach it; every test sets it through order or startToMain before
	 * any helper runs, and tearDown needs it set.
	 */
	static EasyTaxiActivity main;

	/** The app's process ends (its screen, timers and socket go), then the service stops. */
	@After
	public void tearDown() {
		// The screen is paused before it is destroyed, the order the system uses, and the app side
		// goes before the service is stopped.
		main.onPause();
		main.onDestroy();
		SocketNetwork.release();
		TaxiService.stop();
	}

	/** The main screen's call button; the order screen that it opens, in text mode. */
	static CallTaxiActivity openCall() {
		main.findViewById(R.id.state0_btn_call_taxi).performClick();
		// The paused main screen is what the system would leave when the call screen covers it;
		// order resumes it once that screen finishes.
		main.onPause();
		CallTaxiActivity call = (CallTaxiActivity) AppRun.next(main, 5000);
		// Text mode shows the destination field and the text call button that order uses.
		call.findViewById(R.id.switch_to_txt).performClick();
		return call;
	}

	/** A typed order sent; back on the main screen, waiting for a driver. */
	static void order() throws Exception {
		main = AppRun.startToMain(PHONE);
		CallTaxiActivity call = openCall();
		((EditText) call.findViewById(R.id.destination)).setText("深圳北站");
		call.findViewById(R.id.call_taxi_with_txt).performClick();
		// The call screen finishes only once the service has taken the order, so this wait also
		// means the order was sent.
		assertTrue(AppRun.waitFor(call::isFinishing, 10000));
		main.onResume();
		assertEquals(main.getString(R.string.wait_driver_response), AppRun.text(main, R.id.title));
		assertEquals(0, TaxiService.orderState(PHONE));
	}

	static String hint() {
		return AppRun.text(main, R.id.hintText);
	}

	/** A driver answers; the passenger sees it. */
	static void answered() {
		TaxiService.answerOrder(PHONE);
		// The answer comes to the passenger as a push over the order socket, hence the long wait.
		assertTrue(AppRun.waitFor(() -> hint().equals(main.getString(R.string.driver_responsed)), 20000));
	}

	@Test
	public void typedOrderIsAssignedTrackedArrivedRatedAndFinished() throws Exception {
		order();
		// the service's promotion shows while waiting, until its close button is tapped
		assertTrue(AppRun.waitFor(() -> main.adImage.getVisibility() == View.VISIBLE, 10000));
		main.adDelButton.performClick();
		assertEquals(View.GONE, main.adImage.getVisibility());
		// While waiting, this label counts the time in seconds, so its text ends in s.
		assertTrue(AppRun.waitFor(() -> AppRun.text(main, R.id.bottom_style01_text4).endsWith("s"), 5000));
		answered();
		// The agree button carries a countdown in brackets after its label.
		assertTrue(AppRun.waitFor(() -> AppRun.text(main, R.id.bottom_btn1).startsWith(main.getString(R.string.agree) + " ("), 3000));
		assertEquals(main.getString(R.string.cancel_deal), AppRun.text(main, R.id.bottom_btn2));
		main.findViewById(R.id.bottom_btn1).performClick(); // agree
		// State 4 can arrive before the driver's details, so both are waited for before the labels
		// are read.
		assertTrue(AppRun.waitFor(() -> AppConfig.orderState == 4 && AppConfig.driverName != null, 15000));
		assertEquals(4, TaxiService.orderState(PHONE));
		assertEquals(main.getString(R.string.driver) + AppConfig.driverName, AppRun.text(main, R.id.shifu));
		assertEquals(AppConfig.driverLicense, AppRun.text(main, R.id.chepai));
		assertEquals("公司：" + AppConfig.driverCompany, AppRun.text(main, R.id.company));
		// tracked: 708 gives the driver's position, the route its distance
		assertTrue(AppRun.waitFor(() -> AppRun.text(main, R.id.hintDistance).startsWith("距离司机"), 15000));
		assertNotNull(AppConfig.driverLocation);
		main.findViewById(R.id.icon_zone).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] dial = new Intent[1];
		// getNextStartedActivity hands each started intent out once, so the first non-null one is
		// kept in the array for the assertion below.
		assertTrue(AppRun.waitFor(() -> (dial[0] = shadowOf(main).getNextStartedActivity()) != null, 5000));
		assertEquals("tel:" + AppConfig.driverTel, dial[0].getDataString());

		TaxiService.arrive(PHONE);
		assertTrue(AppRun.waitFor(() -> "司机已到达，请尽快上车".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 10000));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the id R.raw.driver_arrive, the same id the arrival
		// posts it under.
		assertNotNull(shadowOf(nm).getNotification(R.raw.driver_arrive));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		main.settingButton.performClick(); // on board
		assertEquals(main.getString(R.string.sure_off), hint());
		main.findViewById(R.id.bottom_btn1).performClick(); // recommend (715)
		assertTrue(AppRun.waitFor(() -> hint().equals(main.getString(R.string.need_share)), 10000));
		// Recommending moves the service's order to state 8 and the hint on to the share prompt.
		assertEquals(8, TaxiService.orderState(PHONE));

		main.findViewById(R.id.bottom_btn1).performClick(); // share
		assertTrue(AppRun.waitFor(() -> main.actionDialog != null, 5000));
		GridView grid = main.actionDialog.findViewById(R.id.grid);
		// Sharing a finished order earns 3 points, as sharing from the call history does.
		grid.performItemClick(null, 1, 1); // Weibo
		assertEquals(3, TaxiService.points(PHONE));
		assertTrue(UMServiceFactory.lastPosted.shareContent.contains("在深圳叫到了出租车"));
		main.findViewById(R.id.bottom_btn2).performClick(); // finish
		// Finishing happens on the app alone: orderState becomes 9 and the destination input shows
		// again for the next order.
		assertEquals(9, AppConfig.orderState);
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_input).getVisibility());
	}

	@Test
	public void aDeclinedDriverLeavesTheOrderWaiting() throws Exception {
		order();
		answered();
		// Before agreeing, the title's left button declines only this driver; the order returns to
		// waiting and the bottom buttons are hidden.
		main.findViewById(R.id.title_left_btn).performClick(); // cancel: decline this driver
		assertTrue(AppRun.waitFor(() -> AppConfig.orderState == 0, 10000));
		assertEquals(0, TaxiService.orderState(PHONE));
		assertEquals(main.getString(R.string.please_wait), hint());
		assertEquals(View.GONE, main.findViewById(R.id.bottom_btn_zone).getVisibility());
	}

	@Test
	public void theDealIsCancelledWithAReason() throws Exception {
		order();
		answered();
		main.findViewById(R.id.bottom_btn1).performClick(); // agree
		assertTrue(AppRun.waitFor(() -> AppConfig.orderState == 4, 15000));
		// After agreeing, the same button opens the cancel screen instead of declining.
		main.findViewById(R.id.title_left_btn).performClick(); // cancel the deal
		main.onPause();
		CancelOrderActivity cancel = (CancelOrderActivity) AppRun.next(main, 5000);
		cancel.findViewById(R.id.radio_take_other).performClick();
		cancel.findViewById(R.id.reason_submit_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(cancel::isFinishing, 10000));
		main.onResume();
		// The service records the cancel as state 5, while the app ends the order with 9 and shows
		// the idle title.
		assertEquals(5, TaxiService.orderState(PHONE));
		assertEquals(9, AppConfig.orderState);
		assertEquals(main.getString(R.string.app_name), AppRun.text(main, R.id.title));
	}

	@Test
	public void aComplaintIsSentAsTheCancelReason() throws Exception {
		order();
		// acceptOrder skips the answer and agree steps and takes the order straight to state 4.
		TaxiService.acceptOrder(PHONE);
		assertTrue(AppRun.waitFor(() -> AppConfig.orderState == 4, 15000));
		main.findViewById(R.id.title_left_btn).performClick(); // cancel the deal
		main.onPause();
		CancelOrderActivity cancel = (CancelOrderActivity) AppRun.next(main, 5000);
		cancel.findViewById(R.id.radio_complain).performClick();
		cancel.findViewById(R.id.reason_submit_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(cancel::isFinishing, 10000));
		assertEquals(8, TaxiService.cancelReason(PHONE)); // the options' codes run 4 to 8
	}

	@Test
	public void afterTheDriverCancelsTheOrderIsSentAgain() throws Exception {
		order();
		// Kept to check that sending again creates a new order rather than reusing this one.
		String first = AppConfig.orderId;
		TaxiService.acceptOrder(PHONE);
		assertTrue(AppRun.waitFor(() -> AppConfig.orderState == 4, 15000));
		TaxiService.cancelByDriver(PHONE);
		assertTrue(AppRun.waitFor(() -> hint().startsWith(main.getString(R.string.driver_canceled)), 10000));
		// After a driver's cancel the seconds label turns into the re-send text, and its zone
		// re-sends on a tap.
		assertEquals(main.getString(R.string.re), AppRun.text(main, R.id.bottom_style01_text4));
		main.findViewById(R.id.minute_zone).performClick(); // re-send
		assertTrue(AppRun.waitFor(() -> AppConfig.orderState == 0, 10000));
		assertNotEquals(first, AppConfig.orderId);
		assertEquals(0, TaxiService.orderState(PHONE));
		assertEquals(main.getString(R.string.wait_driver_response), AppRun.text(main, R.id.title));
	}

	@Test
	public void anEmptyOrderIsRefused() throws Exception {
		main = AppRun.startToMain(PHONE);
		CallTaxiActivity call = openCall();
		assertEquals(View.VISIBLE, call.findViewById(R.id.tip_part).getVisibility()); // the service's tip 1
		((EditText) call.findViewById(R.id.destination)).setText("  ");
		call.findViewById(R.id.call_taxi_with_txt).performClick();
		assertEquals(main.getString(R.string.dest_not_empty),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A condition that is never true makes this a plain one-second pause, giving a wrongly
		// sent order time to reach the service before the check below.
		AppRun.waitFor(() -> false, 1000);
		assertEquals(-1, TaxiService.orderState(PHONE));
		assertFalse(call.isFinishing());
	}

	/** The order socket: a push that comes in pieces, and one sent after the network reset the link. */
	@Test
	public void pushesArriveSplitAndAfterAConnectionReset() throws Exception {
		order();
		TaxiService.acceptOrder(PHONE);
		assertTrue(AppRun.waitFor(() -> AppRun.text(main, R.id.hintDistance).startsWith("距离司机"), 20000));
		// Reused for both arrivals: the latest dialog must exist, still be showing and carry the
		// arrival message.
		java.util.function.BooleanSupplier arrival = () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing() && "司机已到达，请尽快上车".equals(
						shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The service sends its next push in pieces, so the arrival only shows if the app joins
		// them into one message.
		TaxiService.splitNextFrame();
		TaxiService.arrive(PHONE);
		assertTrue(AppRun.waitFor(arrival, 10000));
		// The first arrival dialog is closed so the second wait cannot pass on it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the reset the app must connect again before the push can reach it, hence the
		// longer wait.
		TaxiService.resetConnections();
		TaxiService.arrive(PHONE);
		assertTrue(AppRun.waitFor(arrival, 30000));
	}
}
