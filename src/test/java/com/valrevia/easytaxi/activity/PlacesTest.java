/*
 * Covers choosing places through MKSearch: a destination for the call screen, the places near the
 * device opened from the main screen's street hint, and saved addresses on the booking screen.
 * search, rows and pick drive any of these search screens by view ids, and each picked place
 * leaves its screen as an ADDRESS extra in the form name,address, which the test hands to the
 * calling screen with receiveResult. Lists show each row as name and address separated by a space.
 * main is static and set by each test so tearDown can pause it.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKSearch;
import com.valrevia.easytaxi.AddressStore;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import taxiservice.TaxiService;

/**
 * Places through the map search: near the device are 市民中心 (福中三路1号), 少年宫 and 会展中心; 深圳北站 is
 * in the city, 7 km away.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	static final String PHONE = "13800138000";

	static EasyTaxiActivity main;

	@After
	public void tearDown() {
		main.onPause();
		TaxiService.stop();
	}

	/** A search screen's keyword searched; its list once it shows. */
	static ListView search(Activity screen, int keyId, int buttonId, int listId, String key) {
		((EditText) screen.findViewById(keyId)).setText(key);
		screen.findViewById(buttonId).performClick();
		ListView list = screen.findViewById(listId);
		// The list is ready once it has an adapter and the search's latest dialog has closed.
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && !ShadowAlertDialog.getLatestDialog().isShowing(), 5000));
		return list;
	}

	/** Each row as the user reads it: "name address". */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			// Rows use the platform's two-line ids, name in text1 and address in text2.
			rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
					+ ((TextView) row.findViewById(android.R.id.text2)).getText());
		}
		return rows;
	}

	/** The row tapped; the place the screen answers its caller with. */
	static String pick(Activity screen, ListView list, int row) {
		list.performItemClick(null, row, row);
		assertTrue(screen.isFinishing());
		// A pick must both finish the screen and answer with RESULT_OK; the extra is read only
		// after that.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		return shadowOf(screen).getResultIntent().getStringExtra("ADDRESS");
	}

	@Test
	public void destinationPickedByKeywordIsSentWithTheOrder() throws Exception {
		main = AppRun.startToMain(PHONE);
		main.findViewById(R.id.state0_btn_call_taxi).performClick();
		CallTaxiActivity call = (CallTaxiActivity) AppRun.next(main, 5000);
		main.onPause();
		CallTaxiActivity.voiceOrder = true; // as a voice order sent before leaves it
		call.findViewById(R.id.switch_to_txt).performClick();
		call.findViewById(R.id.destination).performClick();
		DestPoiSearchActivity dest = (DestPoiSearchActivity) AppRun.next(call, 5000);
		ListView list = search(dest, R.id.key_word, R.id.btn_search, R.id.list_view, "北站");
		assertEquals(List.of("深圳北站 致远中路28号"), rows(list));
		assertEquals("深圳北站,致远中路28号", pick(dest, list, 0));
		// Handing the answer back sets AppConfig.destPoint and opens the confirm dialog checked
		// below.
		shadowOf(call).receiveResult(new Intent(call, DestPoiSearchActivity.class), Activity.RESULT_OK,
				shadowOf(dest).getResultIntent());
		assertEquals(22609500, AppConfig.destPoint.getLatitudeE6());

		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The start shows only its street, while the destination keeps the name,address form it
		// was picked in; each line ends with a line break.
		assertEquals(call.getString(R.string.start_point) + ": 福中三路1号\n" + call.getString(R.string.destination)
				+ ": 深圳北站,致远中路28号\n", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(call::isFinishing, 10000));
		// The service receives exactly the picked text as the destination.
		assertEquals("深圳北站,致远中路28号", TaxiService.orderDest(PHONE));
	}

	/** The street that the main screen shows, tapped: the places around me. */
	static PoiSearchActivity openNearby() {
		main.findViewById(R.id.hintText).performClick();
		return (PoiSearchActivity) AppRun.next(main, 5000);
	}

	@Test
	public void pickupRefinedAmongThePlacesNearMe() throws Exception {
		main = AppRun.startToMain(PHONE);
		PoiSearchActivity poi = openNearby();
		ListView list = poi.findViewById(R.id.list_view);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 5000));
		assertEquals(List.of("市民中心 福中三路1号", "少年宫 福中一路2002号", "会展中心 福华三路111号"), rows(list));

		search(poi, R.id.key_word, R.id.btn_search, R.id.list_view, "会展");
		assertEquals(List.of("会展中心 福华三路111号"), rows(list));
		assertEquals("会展中心,福华三路111号", pick(poi, list, 0));
		assertEquals(22537000, AppConfig.selectedPoint.getLatitudeE6());
		// The map is moved to the picked point first, so the last assertion shows that handling
		// the answer puts the centre back at AppRun.LAT_E6.
		main.mapView.getController().setCenter(AppConfig.selectedPoint);
		shadowOf(main).receiveResult(new Intent(main, PoiSearchActivity.class), Activity.RESULT_OK,
				shadowOf(poi).getResultIntent());
		assertEquals(AppRun.LAT_E6, main.mapView.getMapCenter().getLatitudeE6());
	}

	@Test
	public void nearbyAddressesLoseOnlyTheirLeadingProvinceAndCity() throws Exception {
		main = AppRun.startToMain(PHONE);
		// Only a leading 广东省深圳市 is cut: the first address keeps the 深圳 inside its text, and the
		// second, being nothing but that prefix, shows an empty address after the space.
		MKSearch.addPlace("音乐厅", "广东省深圳市福田区福中一路深圳市民中心北侧", "深圳", new GeoPoint(22545000, 114057900));
		MKSearch.addPlace("图书馆", "广东省深圳市", "深圳", new GeoPoint(22541000, 114057900));
		PoiSearchActivity poi = openNearby();
		ListView list = poi.findViewById(R.id.list_view);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 5000));
		assertEquals(List.of("市民中心 福中三路1号", "音乐厅 福田区福中一路深圳市民中心北侧", "图书馆 ",
				"少年宫 福中一路2002号", "会展中心 福华三路111号"), rows(list));
	}

	@Test
	public void aPlaceBeyondTheNearbyRadiusIsNotFound() throws Exception {
		main = AppRun.startToMain(PHONE);
		PoiSearchActivity poi = openNearby();
		ListView list = poi.findViewById(R.id.list_view);
		AppRun.waitFor(() -> list.getAdapter() != null, 5000);
		search(poi, R.id.key_word, R.id.btn_search, R.id.list_view, "北站");
		// 深圳北站 lies outside the nearby radius, so the search shows no_poi and the list keeps its
		// three nearby rows.
		assertEquals(poi.getString(R.string.no_poi), ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows(list).size());
	}

	/**
	 * The app's process begins again, so the saved addresses are read from the device anew; then the
	 * booking screen's "常用地址" beside one of its fields.
	 */
	static CommonAddressActivity openSaved(ArrangeActivity arrange, int button) throws Exception {
		// Clearing the static instance makes the next use of AddressStore read the saved addresses
		// from the device again, as after a restart.
		java.lang.reflect.Field store = AddressStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		store.set(null, null);
		arrange.findViewById(button).performClick();
		return (CommonAddressActivity) AppRun.next(arrange, 5000);
	}

	/** The saved-address screen's answer, handed back to the booking screen. */
	static void answer(ArrangeActivity arrange, CommonAddressActivity saved) {
		shadowOf(arrange).receiveResult(new Intent(arrange, CommonAddressActivity.class),
				shadowOf(saved).getResultCode(), shadowOf(saved).getResultIntent());
	}

	/** "Add": a place found by keyword and chosen. */
	static void add(CommonAddressActivity saved, String key) {
		saved.findViewById(R.id.title_right_edit_btn).performClick();
		CommonAddrListActivity find = (CommonAddrListActivity) AppRun.next(saved, 5000);
		ListView list = search(find, R.id.comm_key_word, R.id.comm_btn_search, R.id.comm_list_view, key);
		pick(find, list, 0);
		// The find screen's answer goes to the saved-address screen, which stores the place and
		// lists it.
		shadowOf(saved).receiveResult(new Intent(saved, CommonAddrListActivity.class), Activity.RESULT_OK,
				shadowOf(find).getResultIntent());
	}

	static List<Object> addresses(CommonAddressActivity saved) {
		ListView list = saved.findViewById(R.id.listcontent);
		List<Object> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are maps; the shown text is under the key addr.
			shown.add(((Map) list.getAdapter().getItem(i)).get("addr"));
		}
		return shown;
	}

	@Test
	public void addressesSavedAreListedNewestFirstAfterARestartAndPicked() throws Exception {
		main = AppRun.startToMain(PHONE);
		ArrangeActivity arrange = ArrangeTest.open(main);
		((EditText) arrange.findViewById(R.id.arrange_start)).setText("市民中心");
		CommonAddressActivity saved = openSaved(arrange, R.id.arrange_start_common);
		add(saved, "少年");
		add(saved, "会展");
		// The later addition comes first, and after the restart in openSaved the same order is
		// read back.
		assertEquals(List.of("会展中心,福华三路111号", "少年宫,福中一路2002号"), addresses(saved));
		saved.findViewById(R.id.title_left_btn).performClick();
		answer(arrange, saved);
		assertEquals("市民中心", AppRun.text(arrange, R.id.arrange_start));

		saved = openSaved(arrange, R.id.arrange_dest_common);
		assertEquals(List.of("会展中心,福华三路111号", "少年宫,福中一路2002号"), addresses(saved));
		ListView list = saved.findViewById(R.id.listcontent);
		// Row 1 is the older entry; it goes to the destination field only, leaving the start as
		// typed.
		list.performItemClick(null, 1, 1);
		answer(arrange, saved);
		assertEquals("少年宫,福中一路2002号", AppRun.text(arrange, R.id.arrange_dest));
		assertEquals("市民中心", AppRun.text(arrange, R.id.arrange_start));
	}
}
