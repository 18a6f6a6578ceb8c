/*
 * Exercises login by SMS code and the daily check-in against the in-process TaxiService. Login
 * tests start logged out, and check-in tests start with PHONE already logged in; tearDown stops
 * the services so each test starts fresh. loginScreenWithCode is the shared path: the settings
 * entry opens RegisterActivity for a logged-out user, the phone is typed, and a code is requested.
 * TaxiService.smsCode reads the code the service sent, and TaxiService.points reads the account's
 * balance.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import taxiservice.TaxiService;

/** Logging in by SMS code and the daily check-in, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static final String PHONE = "13912345678";

	EasyTaxiActivity main;

	@After
	public void tearDown() {
		AppRun.stopServices();
	}

	/** From the menu's settings entry, logged out: the login screen, with the code asked for. */
	static RegisterActivity loginScreenWithCode(EasyTaxiActivity main) {
		main.findViewById(R.id.setting_entry).performClick();
		RegisterActivity register = (RegisterActivity) AppRun.next(main, 5000);
		((EditText) register.findViewById(R.id.register_phone)).setText(PHONE);
		register.findViewById(R.id.register_get_code).performClick();
		// A code-button label ending in "S" is the countdown, which means the request went
		// through, so the test never types a code before one exists.
		assertTrue(AppRun.waitFor(() -> register.getCodeButton.getText().toString().endsWith("S"), 10000));
		return register;
	}

	@Test
	public void logInBySmsCodeOpensTheScreenThatAsked() throws Exception {
		main = AppRun.startToMain(null);
		RegisterActivity register = loginScreenWithCode(main);
		// During the countdown the code button is disabled, and the register button stays disabled
		// until the agreement box is ticked.
		assertFalse(register.getCodeButton.isEnabled());
		assertFalse(register.registerButton.isEnabled());
		((CheckBox) register.findViewById(R.id.register_agree)).setChecked(true);
		assertTrue(register.registerButton.isEnabled());
		((EditText) register.findViewById(R.id.register_code)).setText(TaxiService.smsCode(PHONE));
		((EditText) register.findViewById(R.id.register_recommend)).setText("13800000001");
		register.registerButton.performClick();
		// A successful login finishes the screen with RESULT_OK and stores the phone both in the
		// EASYTAXI preferences and in AppConfig.phoneNumber.
		assertTrue(AppRun.waitFor(register::isFinishing, 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals(PHONE, register.getSharedPreferences("EASYTAXI", 0).getString("PHONE_NUM", null));
		assertEquals(PHONE, AppConfig.phoneNumber);

		// The login result is handed to main directly. main is expected to answer by opening
		// SettingsActivity, the screen that asked for the login, which now shows the phone.
		shadowOf(main).receiveResult(new Intent(main, RegisterActivity.class), Activity.RESULT_OK, new Intent());
		Activity settings = AppRun.next(main, 5000);
		assertTrue(settings instanceof SettingsActivity);
		assertTrue(AppRun.text(settings, R.id.switch_user).contains(PHONE));
	}

	@Test
	public void aWrongCodeIsRefusedWithItsMessage() throws Exception {
		main = AppRun.startToMain(null);
		RegisterActivity register = loginScreenWithCode(main);
		((CheckBox) register.findViewById(R.id.register_agree)).setChecked(true);
		// The wrong code is whichever of two six-digit codes differs from the real one, so it can
		// never match by chance.
		String wrong = TaxiService.smsCode(PHONE).equals("000000") ? "111111" : "000000";
		((EditText) register.findViewById(R.id.register_code)).setText(wrong);
		register.registerButton.performClick();
		// String.valueOf turns a missing toast into "null", so contains never throws while the
		// test waits.
		assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码错误"), 10000));
		assertFalse(register.isFinishing());
		// A refused code leaves no phone stored.
		assertNull(register.getSharedPreferences("EASYTAXI", 0).getString("PHONE_NUM", null));
	}

	@Test
	public void checkInAddsTheDaysPointsAndHidesTheButton() throws Exception {
		main = AppRun.startToMain(PHONE);
		// A logged-in user who has not checked in today sees the button.
		assertEquals(View.VISIBLE, main.checkinButton.getVisibility());
		main.checkinButton.performClick();
		// The progress dialog closing marks the service's answer; the latest alert then holds the
		// result.
		assertTrue(AppRun.waitFor(() -> !main.progressDialog.isShowing(), 10000));
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The message joins the app's own checkinOk string with the service's text. 5 points is
		// the daily award, and the service's balance must show it too.
		assertEquals(main.getString(R.string.checkinOk) + "每日签到获得5积分", message);
		assertEquals(5, TaxiService.points(PHONE));
		assertEquals(View.GONE, main.checkinButton.getVisibility());
	}

	@Test
	public void aSecondCheckInTheSameDayIsRefused() throws Exception {
		main = AppRun.startToMain(PHONE);
		// checked in today on another phone of the same user
		assertTrue(HttpNetwork.getInstance(main).queryPoints((byte) 1));
		main.checkinButton.performClick();
		assertTrue(AppRun.waitFor(() -> !main.progressDialog.isShowing(), 10000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.checkinFail), shadowOf(dialog).getMessage().toString());
		// The balance stays at 5 because the refusal adds nothing, and the button ends hidden in
		// this case too.
		assertEquals(5, TaxiService.points(PHONE));
		assertEquals(View.GONE, main.checkinButton.getVisibility());
	}
}
