/*
 * Drives the call-history screen end to end: each test logs in through AppRun.startToMain with
 * PHONE, seeds trips for that phone in TaxiService, opens the screen from the main activity with
 * history, and reads the list back through row. Rating and sharing both start from a tap on a row,
 * which opens a dialog whose neutral or positive button the test presses directly. tearDown stops
 * the services after every test, so each test seeds its own trips from nothing.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import taxiservice.TaxiService;

/** The side menu's call history: my trips, rating one, sharing from it; against the taxi-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

	/**
	 * Every seeded trip and every points check uses this number, so it must match the account that
	 * startToMain logs in.
	 */
	static final String PHONE = "13612345678";

	@After
	public void tearDown() {
		AppRun.stopServices();
	}

	/** Opens the history from the side menu and waits for it to load. */
	static CallHistoryActivity history(EasyTaxiActivity main) {
		main.findViewById(R.id.history_entry).performClick();
		// The cast assumes the screen started from main is the history; anything else fails here
		// rather than in a later assertion.
		CallHistoryActivity history = (CallHistoryActivity) AppRun.next(main, 5000);
		// The progress dialog hides whether loading succeeds, finds nothing or fails, so the
		// helper waits on it rather than on the adapter, which stays null for an empty history.
		assertTrue(AppRun.waitFor(() -> !history.progressDialog.isShowing(), 10000));
		return history;
	}

	/** A text of the list's row as the list draws it. */
	static String row(CallHistoryActivity history, int position, int id) {
		// A null convertView makes the adapter inflate a fresh row, so the text is what the list
		// would draw at that position without the ListView being laid out.
		return ((TextView) history.listView.getAdapter().getView(position, null, history.listView).findViewById(id))
				.getText().toString();
	}

	@Test
	public void tripsListedNewestFirst() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		// Trips are added oldest first; the second one added must come out at position 0.
		TaxiService.addTrip(PHONE, "市民中心", "深圳北站", 8, 1);
		TaxiService.addTrip(PHONE, "少年宫", "会展中心", 5, 0);
		CallHistoryActivity history = history(main);
		assertEquals(2, history.listView.getAdapter().getCount());
		assertEquals("少年宫", row(history, 0, R.id.history_place));
		// The status follows the last two numbers of the trip: (5, 0) shows invalid_order, (8, 1)
		// shows recommend, and (8, 0) in the next test shows no_comment.
		assertEquals(history.getString(R.string.invalid_order), row(history, 0, R.id.history_status));
		assertEquals("市民中心", row(history, 1, R.id.history_place));
		assertEquals(history.getString(R.string.recommend), row(history, 1, R.id.history_status));
		assertTrue(row(history, 1, R.id.history_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void tripRatedAndItsScoreShown() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		TaxiService.addTrip(PHONE, "市民中心", "深圳北站", 8, 0);
		CallHistoryActivity history = history(main);
		assertEquals(history.getString(R.string.no_comment), row(history, 0, R.id.history_status));
		// A tap on an unrated row opens the rating dialog; its neutral button sends no_recommend.
		history.listView.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The rating goes to the service and back before the row changes, hence the wait instead
		// of a direct assertion.
		assertTrue(AppRun.waitFor(
				() -> history.getString(R.string.no_recommend).equals(row(history, 0, R.id.history_status)), 10000));
		history.finish();
		// Reopening loads the list from the service again, so the status here proves the rating
		// was stored and not only drawn.
		CallHistoryActivity again = history(main);
		assertEquals(again.getString(R.string.no_recommend), row(again, 0, R.id.history_status));
	}

	@Test
	public void emptyHistoryShowsNoTrips() throws Exception {
		CallHistoryActivity history = history(AppRun.startToMain(PHONE));
		assertFalse(history.isFinishing());
		assertNull(history.listView.getAdapter());
	}

	@Test
	public void failedLoadShowsWhy() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		// With the service stopped, the load fails; the toast joins get_server_fail, a line break,
		// reason and net_return_null.
		TaxiService.stop();
		CallHistoryActivity history = history(main);
		// the main screen's taxi search, failing too, may show its own toast after this one
		assertTrue(ShadowToast.showedToast(history.getString(R.string.get_server_fail) + "\n"
				+ history.getString(R.string.reason) + history.getString(R.string.net_return_null)));
		assertTrue(history.isFinishing());
	}

	@Test
	public void weiboShareOfATripEarnsPoints() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		TaxiService.addTrip(PHONE, "会展中心", "深圳北站", 8, 1);
		CallHistoryActivity history = history(main);
		history.listView.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The share dialog is created only after the positive button, so the field is null until
		// then and the wait checks it first.
		assertTrue(AppRun.waitFor(() -> history.dialog != null && history.dialog.isShowing(), 5000));
		assertEquals(2, history.gridView.getAdapter().getCount());
		// Position 1 of the two share targets posts the trip text and earns 3 points for the
		// account.
		history.gridView.performItemClick(null, 1, 1);
		assertFalse(history.dialog.isShowing());
		assertTrue(UMServiceFactory.lastPosted.shareContent.contains("会展中心"));
		assertEquals(3, TaxiService.points(PHONE));
	}
}
