/*
 * Drives the app under Robolectric from launch to the main screen. startToMain chains the steps:
 * services reset, permissions granted, an optional login stored in the EASYTAXI preferences, the
 * entrance screen built, a GPS fix given, and the main screen reached through next. waitFor is the
 * one timing primitive: it advances the main looper in 20 ms steps while real time passes, so work
 * on background threads can post back. The static screens list is shared state: every controller
 * built here is added to it so that closeScreens can tear it down, and the tests call stopServices
 * after each test.
 */
package com.valrevia.easytaxi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKSearch;
import com.valrevia.easytaxi.activity.EasyTaxiActivity;
import com.valrevia.easytaxi.activity.EntranceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import taxiservice.TaxiService;

/**
 * Runs the app under Robolectric as a device runs it: the stand-ins up on this machine, the
 * permissions an installer grants, a location fix from the device, and the activities that the
 * app starts brought up in turn. Used by the start command (StartApp) and the tests.
 */
public class AppRun {

	/** The screens that this run brought up. */
	static final List<ActivityController<?>> screens = new ArrayList<>();

	/** The device's position: Shenzhen's civic centre. */
	public static final int LAT_E6 = 22543100, LON_E6 = 114057900;

	/** Starts the taxi service and fills the map search's places near the device. */
	public static void startServices() throws Exception {
		// A new process on a device: the last run's screens and their threads are gone, and the
		// map manager that the first screen makes is made again, for this run's application.
		closeScreens();
		// The first null passed to set stands for the instance, which works only because the field
		// is static; setAccessible allows a field that is not public.
		java.lang.reflect.Field manager = Class.forName("com.valrevia.easytaxi.activity.BMapApiDemoApp")
				.getDeclaredField("mapManager");
		manager.setAccessible(true);
		manager.set(null, null);
		TaxiService.start();
		// Places are cleared before adding so repeated runs do not pile up duplicates. The first
		// place sits at the device's own position, and its street 福中三路 is what startToMain waits
		// to see.
		MKSearch.clearPlaces();
		MKSearch.addPlace("市民中心", "福中三路1号", "深圳", new GeoPoint(LAT_E6, LON_E6));
		MKSearch.addPlace("少年宫", "福中一路2002号", "深圳", new GeoPoint(22548500, 114058800));
		MKSearch.addPlace("会展中心", "福华三路111号", "深圳", new GeoPoint(22537000, 114059700));
		MKSearch.addPlace("深圳北站", "致远中路28号", "深圳", new GeoPoint(22609500, 114029000));
	}

	/** Closes this run's screens, so that their threads post nothing after the run. */
	static void closeScreens() {
		for (ActivityController<?> screen : screens) {
			try {
				// Screens are taken down in lifecycle order. A controller whose activity has
				// already gone may throw; that is ignored so the remaining screens still close.
				screen.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already gone
			}
		}
		screens.clear();
	}

	/** Ends a run: its screens close, then the taxi service stops. */
	public static void stopServices() {
		closeScreens();
		TaxiService.stop();
	}

	public static void grantPermissions() {
		Application app = RuntimeEnvironment.getApplication();
		// The permissions are granted on the shadow application, so the app's permission checks
		// pass without any prompt.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/** A fix from the GPS, as the device gives it. */
	public static void locate(int latE6, int lonE6) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// E6 values are degrees times a million: 22543100 becomes 22.5431.
		location.setLatitude(latE6 / 1e6);
		location.setLongitude(lonE6 / 1e6);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// The provider is enabled before the location is simulated, so listeners registered for
		// GPS receive it.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(location);
	}

	/**
	 * Runs the main thread's work, its clock following the real one, until the condition holds;
	 * false after the time is up.
	 */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Each round idles the main looper through 20 ms of its clock, then sleeps 20 ms of
			// real time so other threads can run. Because the condition is checked only after
			// idling, even a condition that already holds costs one round.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
			// The deadline is checked after the condition, so a condition that becomes true in the
			// last round still wins. An interrupt ends the wait as false.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** The next activity that this one starts, brought up as the system does; null if none in time. */
	public static Activity next(Activity from, long millis) {
		Intent[] started = new Intent[1];
		// A one-element array lets the lambda keep the intent it found. The wait stops as soon as
		// a started activity appears.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
		// Null comes back both on timeout and for an intent with no explicit component, such as
		// one that names only an action.
		if (started[0] == null || started[0].getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName())
					.asSubclass(Activity.class);
			// The activity is built from the very intent the app started, so its extras reach the
			// new screen. setup runs it through creation to a resumed, visible state.
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started[0]);
			// It is listed before setup, so closeScreens still reaches it if setup throws.
			screens.add(screen);
			return screen.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts the app as the launcher does and returns the main screen once it shows my street.
	 * With a phone, that user has an account at the service and is logged in on this device, as
	 * the login screen leaves it; with null, nobody is logged in.
	 */
	public static EasyTaxiActivity startToMain(String phone) throws Exception {
		startServices();
		grantPermissions();
		if (phone != null) {
			// The service first learns of the account, then the phone is written where the login
			// screen leaves it, so the app starts already logged in.
			TaxiService.account(phone);
			RuntimeEnvironment.getApplication().getSharedPreferences("EASYTAXI", 0).edit()
					.putString("PHONE_NUM", phone).commit();
		}
		ActivityController<EntranceActivity> launched = Robolectric.buildActivity(EntranceActivity.class);
		screens.add(launched);
		Activity entrance = launched.setup().get();
		show("start", text(entrance, R.id.progress_text));
		// The fix is given once the entrance screen is up and listening. The wait then ends when
		// the progress text moves past the locating message.
		locate(LAT_E6, LON_E6);
		waitFor(() -> !text(entrance, R.id.progress_text).equals(entrance.getString(R.string.locating)), 30000);
		show("start", text(entrance, R.id.progress_text));
		EasyTaxiActivity main = (EasyTaxiActivity) next(entrance, 30000);
		show("main", text(main, R.id.title) + " / " + text(main, R.id.hintText));
		// The main screen gets a fix of its own. It counts as ready when the hint shows 福中三路, the
		// street of the place added at the device's position.
		locate(LAT_E6, LON_E6);
		waitFor(() -> text(main, R.id.hintText).contains("福中三路"), 20000);
		show("main", text(main, R.id.title) + " / " + text(main, R.id.hintText));
		return main;
	}

	/** Set by the start command: each step prints what the screen shows. */
	public static boolean verbose;

	static void show(String step, String text) {
		if (verbose) {
			System.out.println("[" + step + "] " + text);
		}
	}

	/** The text of a TextView of the activity, or null when it has none with that id. */
	public static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A missing id and a view that is not a TextView both give null.
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}
}
