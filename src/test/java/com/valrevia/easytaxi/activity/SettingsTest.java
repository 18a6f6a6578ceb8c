/*
 * Tests the settings screens reached from the main screen and the update offer at start-up. Most
 * tests start at the main screen through AppRun.startToMain and walk on with settings and myInfo.
 * myInfo returns only after the info screen's loading progress closes, so its fields already hold
 * the stored values. updateOffered sets the service's version params, starts the entrance screen
 * like the launcher, gives it a location fix and accepts the offer. Each download test then checks
 * the result, and tearDown stops the services AppRun started.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import taxiservice.TaxiService;

/** Settings from the main screen: my info, the voice switch; and the app's update at start-up. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static final String PHONE = "13787654321";

	EasyTaxiActivity main;

	@After
	public void tearDown() {
		// Stops the services so the next test starts from a fresh service state.
		AppRun.stopServices();
	}

	static SettingsActivity settings(EasyTaxiActivity main) {
		main.findViewById(R.id.setting_entry).performClick();
		return (SettingsActivity) AppRun.next(main, 5000);
	}

	static ModifyUserInfoActivity myInfo(SettingsActivity settings) {
		settings.findViewById(R.id.get_userinfo).performClick();
		ModifyUserInfoActivity info = (ModifyUserInfoActivity) AppRun.next(settings, 5000);
		// The progress dialog closing means the user's record has been loaded into the fields.
		assertTrue(AppRun.waitFor(() -> !info.progressDialog.isShowing(), 10000));
		return info;
	}

	@Test
	public void myInfoIsSavedAndShownAgain() throws Exception {
		SettingsActivity settings = settings(main = AppRun.startToMain(PHONE));
		// One trip is added after login and before the info screen opens, so the totals read 1
		// trip and 0 bookings.
		TaxiService.addTrip(PHONE, "市民中心", "深圳北站", 8, 1);
		ModifyUserInfoActivity info = myInfo(settings);
		assertEquals("累计叫车：1 笔", info.billTotalView.getText().toString());
		assertEquals("累计预约：0 笔", info.arrangeTotalView.getText().toString());
		assertEquals("一般会员", info.levelView.getText().toString());
		info.nameEdit.setText("小王");
		info.emailEdit.setText("wang@example.com");
		info.femaleButton.setChecked(true);
		info.saveButton.performClick();
		// Saving is asynchronous, so the test waits up to 10 s for the success toast.
		assertTrue(AppRun.waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		// A second info screen reloads from the service, so matching values prove they were stored
		// and not just kept by the first screen.
		ModifyUserInfoActivity again = myInfo(settings);
		assertEquals("小王", again.nameEdit.getText().toString());
		assertEquals("wang@example.com", again.emailEdit.getText().toString());
		assertTrue(again.femaleButton.isChecked());
	}

	@Test
	public void aBadEmailIsRefused() throws Exception {
		ModifyUserInfoActivity info = myInfo(settings(main = AppRun.startToMain(PHONE)));
		info.nameEdit.setText("小王");
		info.emailEdit.setText("wang@example");
		info.saveButton.performClick();
		assertEquals(info.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
		// The toast comes on the click itself, and since the progress dialog never shows, no
		// request was made.
		assertFalse(info.progressDialog.isShowing()); // nothing is sent
	}

	@Test
	public void theVoiceSwitchSilencesTheMainScreensSounds() throws Exception {
		main = AppRun.startToMain(PHONE);
		SettingsActivity settings = settings(main);
		NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		settings.findViewById(R.id.setting_voice_switch).performClick();
		assertEquals(settings.getString(R.string.voice_off), AppRun.text(settings, R.id.voice_switch));
		// The switch is stored as VOICE_SWITCH in the EASYTAXI preferences, with 0 for off. The
		// default of 1 makes a missing key fail.
		assertEquals(0, settings.getSharedPreferences("EASYTAXI", 0).getInt("VOICE_SWITCH", 1));
		main.showNotification(R.raw.notice);
		// With voice off, showNotification posts nothing; after the second click one notice is
		// posted.
		assertEquals(0, shadowOf(notices).size());
		settings.findViewById(R.id.setting_voice_switch).performClick();
		main.showNotification(R.raw.notice);
		assertEquals(1, shadowOf(notices).size());
	}

	/** The app started as the launcher does, with a newer version at the service, up to its offer. */
	static EntranceActivity updateOffered(String url) throws Exception {
		AppRun.startServices();
		// verCode 2 must be newer than the running app's, or no offer appears.
		TaxiService.setParam("verCode", "2");
		TaxiService.setParam("verDesc", "2.0版：更快叫车");
		TaxiService.setParam("swUrl", url);
		// Permissions are granted before the entrance screen is built.
		AppRun.grantPermissions();
		EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
		AppRun.locate(AppRun.LAT_E6, AppRun.LON_E6);
		// The offer comes only after start-up has a location fix, so the wait starts after locate.
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("2.0版：更快叫车", shadowOf(offer).getMessage().toString());
		// Accepting the offer starts the download from url.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return entrance;
	}

	@Test
	public void aNewerVersionIsDownloadedAndOfferedForInstall() throws Exception {
		EntranceActivity entrance = updateOffered("http://www.taxi-service.example:6102/files/HaoDaChe.apk");
		Intent[] install = new Intent[1];
		// A one-element array lets the lambda keep the intent it found.
		assertTrue(AppRun.waitFor(() -> (install[0] = shadowOf(entrance).getNextStartedActivity()) != null, 20000));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The download is saved under external storage as HaoDaChe/HaoDaChe.apk.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "HaoDaChe/HaoDaChe.apk"), apk);
		try (ZipFile zip = new ZipFile(apk)) {
			// The archive is the one the service serves: its assets/version.txt holds the verCode
			// and verDesc set above, one per line.
			assertEquals("2\n2.0版：更快叫车\n",
					new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void aFailedDownloadClosesItsProgressAndSaysSo() throws Exception {
		// Nothing is expected to listen on port 1 of the loopback address, so the download fails.
		EntranceActivity entrance = updateOffered("http://127.0.0.1:1/HaoDaChe.apk");
		assertTrue(AppRun.waitFor(() -> !entrance.progressDialog.isShowing(), 20000));
		assertEquals(entrance.getString(R.string.file_download_fail), ShadowToast.getTextOfLatestToast());
		// After a failed download no install screen is started.
		assertNull(shadowOf(entrance).getNextStartedActivity());
	}
}
