/*
 * Exercises the metro-map screen by acting as its WebView page: openMetro walks the side menu to
 * the screen and waits until the map page under the app's files directory is loaded, and follow
 * hands page links straight to the screen's WebViewClient. The first run unpacks the map data into
 * the files directory behind a progress dialog; a later run finds it there and loads at once.
 * route picks a destination and then a start, which fills stationIds and the result text; the
 * cancel button, the page's hideDiv link and Back each clear them again.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/** The metro map: its stations are 1 岗厦, 2 会展中心, 3 购物公园 on line 1 and 4 福民, 2, 5 市民中心 on line 4. */
@RunWith(RobolectricTestRunner.class)
public class MetroTest {

	/**
	 * Relative to the app's files directory, where the unpacked map data lives.
	 */
	static final String PAGE = "/HaoDaChe/sz/route_map_v5.htm";

	@After
	public void stopService() {
		AppRun.stopServices();
	}

	/** From the side menu's metro entry, once the map page has loaded. */
	static MetroMapActivity openMetro(EasyTaxiActivity main) {
		main.findViewById(R.id.membership_left_btn).performClick();
		main.findViewById(R.id.metro_entry).performClick();
		MetroMapActivity metro = (MetroMapActivity) AppRun.next(main, 5000);
		// The wait's result is not asserted here; tests that care check the URL themselves.
		// String.valueOf turns a missing URL into the text null, which never ends with PAGE.
		AppRun.waitFor(() -> String.valueOf(page(metro).getLastLoadedUrl()).endsWith(PAGE), 10000);
		return metro;
	}

	static org.robolectric.shadows.ShadowWebView page(MetroMapActivity metro) {
		return shadowOf((WebView) metro.findViewById(R.id.webView1));
	}

	/** A link of the page followed, as the WebView hands it to the screen. */
	static void follow(MetroMapActivity metro, String link) {
		WebView view = metro.findViewById(R.id.webView1);
		// The link is given as the absolute file URL the page itself would produce, so the screen
		// parses the same form it gets from a real click.
		page(metro).getWebViewClient().shouldOverrideUrlLoading(view,
				"file://" + new File(metro.getFilesDir(), "HaoDaChe/sz/" + link).getPath());
	}

	/**
	 * The first selection becomes the destination and the second the start: route(metro, 3, 4)
	 * asks for the way from station 4 to station 3.
	 */
	static void route(MetroMapActivity metro, int to, int from) {
		follow(metro, "selectStation-" + to);
		follow(metro, "selectStation-" + from);
	}

	@Test
	public void firstRunUnpacksTheMapAndShowsARoute() throws Exception {
		MetroMapActivity metro = openMetro(AppRun.startToMain(null));
		assertNotNull(metro.progressDialog);
		assertEquals("file://" + metro.getFilesDir() + PAGE, page(metro).getLastLoadedUrl());

		follow(metro, "selectStation-1");
		assertEquals("从哪里到岗厦？", AppRun.text(metro, R.id.wheretowhere));
		follow(metro, "selectStation-5");
		// Station 2 lies on both lines, so from 5 to 1 is two stops with one change there;
		// stationIds lists the way from start to destination as 5,2,1.
		assertEquals("从市民中心到岗厦，共2站，换乘1次，约7分钟到达，单程票价2元", AppRun.text(metro, R.id.wheretoresult));
		assertEquals("5,2,1", metro.stationIds);
		// After a route is found the screen calls back into the page to draw it, which is the last
		// URL the WebView received.
		assertEquals("javascript:displayStation()", page(metro).getLastLoadedUrl());
	}

	@Test
	public void aSecondRunOpensTheMapAtOnce() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(null);
		openMetro(main).findViewById(R.id.title_left_btn).performClick();
		main.findViewById(R.id.metro_entry).performClick();
		MetroMapActivity metro = (MetroMapActivity) AppRun.next(main, 5000);
		// A null progress dialog shows nothing was unpacked on this run.
		assertNull(metro.progressDialog);
		assertTrue(page(metro).getLastLoadedUrl().endsWith(PAGE));
		follow(metro, "selectStation-2");
		assertEquals("从哪里到会展中心？", AppRun.text(metro, R.id.wheretowhere));
	}

	@Test
	public void cancelBackAndThePagesCloseLinkClearTheRoute() throws Exception {
		MetroMapActivity metro = openMetro(AppRun.startToMain(null));
		String prompt = metro.getString(R.string.metroPrompt);
		route(metro, 3, 4);
		metro.findViewById(R.id.cancel_sel).performClick();
		assertEquals(prompt, AppRun.text(metro, R.id.wheretoresult));
		assertEquals(View.GONE, metro.findViewById(R.id.route_area).getVisibility());

		route(metro, 3, 4);
		follow(metro, "hideDiv");
		assertEquals(prompt, AppRun.text(metro, R.id.wheretoresult));

		route(metro, 3, 4);
		// Back clears a shown route instead of leaving the screen; afterwards the next selection
		// counts as a new destination again.
		metro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(prompt, AppRun.text(metro, R.id.wheretoresult));
		assertEquals("", metro.stationIds);
		follow(metro, "selectStation-4");
		assertEquals("从哪里到福民？", AppRun.text(metro, R.id.wheretowhere));
	}

	@Test
	public void aFailedUnpackSaysWhyAndLoadsNoPage() throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(null);
		File dir = new File(main.getFilesDir(), "HaoDaChe");
		dir.mkdirs();
		// A plain file where the unpack needs the sz directory makes it fail, and the toast
		// carries the system's reason.
		new File(dir, "sz").createNewFile();
		main.findViewById(R.id.metro_entry).performClick();
		MetroMapActivity metro = (MetroMapActivity) AppRun.next(main, 5000);
		assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertEquals("地铁数据解压失败\n原因：Not a directory", ShadowToast.getTextOfLatestToast());
		// After a failed unpack the WebView must load nothing at all.
		assertNull(page(metro).getLastLoadedUrl());
	}
}
