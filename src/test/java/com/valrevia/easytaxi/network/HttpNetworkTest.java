/*
 * Tests HttpNetwork's calls against TaxiService, which is started before each test and stopped
 * after it. setUp clears AppConfig's account and order fields and sets orderState to 9, the value
 * initSession leaves when there is no order. That way each assert sees only what that test's calls
 * wrote.
 */
package com.valrevia.easytaxi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.mapapi.GeoPoint;
import com.valrevia.easytaxi.AppConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiservice.TaxiService;

/** HttpNetwork against the taxi-service stand-in: what it answers ends up in AppConfig. */
@RunWith(RobolectricTestRunner.class)
public class HttpNetworkTest {

	static final String PHONE = "13800138000";
	static final GeoPoint HERE = new GeoPoint(22543100, 114057900);

	Context context;
	HttpNetwork network;

	@Before
	public void setUp() throws Exception {
		TaxiService.start();
		context = RuntimeEnvironment.getApplication();
		network = HttpNetwork.getInstance(context);
		AppConfig.phoneNumber = null;
		AppConfig.userCode = null;
		AppConfig.orderId = null;
		AppConfig.orderState = 9;
	}

	@After
	public void tearDown() {
		TaxiService.stop();
	}

	@Test
	public void initSessionTakesTheAccountParamsAndOpenOrder() {
		// account returns the user code for the phone; the same phone gives the same code, as the
		// login test shows.
		String code = TaxiService.account(PHONE);
		AppConfig.phoneNumber = PHONE;
		AppConfig.userCode = code;
		// The phone and code are set first so callTaxi sends them; it stores the new order id in
		// AppConfig.orderId.
		assertTrue(network.callTaxi(HERE, "市民中心", "深圳北站", (byte) 0, true, (byte) 0));
		String dId = AppConfig.orderId;
		assertNotNull(dId);
		TaxiService.acceptOrder(PHONE);
		// Both fields are cleared so the asserts below prove initSession restored them.
		AppConfig.userCode = null;
		AppConfig.orderId = null;

		assertTrue(network.initSession(context, HERE, PHONE));

		assertEquals(code, AppConfig.userCode);
		assertEquals(11, AppConfig.zoomLevel0);
		assertEquals(17, AppConfig.zoomLevel1);
		assertEquals(dId, AppConfig.orderId);
		// An order the service has accepted comes back as state 4.
		assertEquals(4, AppConfig.orderState);
		assertEquals(TaxiService.HOST, AppConfig.serviceIp);
		// The port is kept as a string.
		assertEquals("" + TaxiService.SOCKET_PORT, AppConfig.servicePort);
		assertFalse(AppConfig.driverName.isEmpty());
	}

	@Test
	public void initSessionWithoutAnOrderLeavesTheIdleState() {
		TaxiService.account(PHONE);
		// State 0 is set so that the 9 afterwards shows initSession reset it.
		AppConfig.orderState = 0;

		assertTrue(network.initSession(context, HERE, PHONE));

		assertEquals(9, AppConfig.orderState);
	}

	@Test
	public void nearbyCarsAreTheOnesTheServiceKeeps() {
		assertTrue(network.fetchNearbyCars(context, HERE));
		Map[] cars = AppConfig.aroundCarList;
		assertTrue(AppConfig.aroundCarCount >= 5);
		assertEquals(AppConfig.aroundCarCount, cars.length);
		Set<Object> plates = new HashSet<Object>();
		for (Map car : cars) {
			// Each car lies within 3000 millionths of a degree (0.003°) of HERE in both axes: x is
			// longitude, y latitude.
			assertTrue(Math.abs((Integer) car.get("x") - HERE.getLongitudeE6()) <= 3000);
			assertTrue(Math.abs((Integer) car.get("y") - HERE.getLatitudeE6()) <= 3000);
			plates.add(car.get("le"));
		}

		assertTrue(network.fetchNearbyCars(context, HERE));
		Set<Object> again = new HashSet<Object>();
		for (Map car : AppConfig.aroundCarList) {
			again.add(car.get("le"));
		}
		// The second fetch gives the same plates, so the service keeps the same cars between
		// calls.
		assertEquals(plates, again);
	}

	@Test
	public void aWrongCodeGivesTheServiceMessage() {
		assertTrue(network.requestAuthCode(PHONE));

		// The "x" prefix makes the code wrong, and lastError carries the service's own message.
		assertFalse(network.login(PHONE, "x" + TaxiService.smsCode(PHONE), ""));
		assertEquals("验证码错误", HttpNetwork.lastError);

		assertTrue(network.login(PHONE, TaxiService.smsCode(PHONE), ""));
		assertEquals(PHONE, AppConfig.phoneNumber);
		assertEquals(TaxiService.account(PHONE), AppConfig.userCode);
	}

	@Test
	public void savedParamsWithAnEmptyValueLoadAgain() {
		TaxiService.setParam("tel1", "");
		TaxiService.account(PHONE);
		assertTrue(network.initSession(context, HERE, PHONE));
		// tel0 is cleared so loadConfig must refill it.
		AppConfig.tel0 = null;

		assertTrue(network.loadConfig());

		assertEquals("4006000600", AppConfig.tel0);
		// The empty tel1 loads as "" and not as null.
		assertEquals("", AppConfig.tel1);
	}
}
