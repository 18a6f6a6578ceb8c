/*
 * Tests the sharing screens opened from the side menu, logged in as PHONE. share walks from the
 * main screen to the sharing screen and on to the screen one button opens. The WeChat tests
 * install a package under WeChat's name and send the page to Moments from the share menu. They
 * then replay WeChat's return through WXEntryActivity with an error code and check the points.
 * Weibo posting is read from UMServiceFactory.lastPosted, and the SMS invites use PhoneBook, a
 * content provider registered under the contacts authority.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import taxiservice.TaxiService;

/** Sharing the app from the side menu: WeChat, Weibo and SMS invites to the phone book. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	static final String PHONE = "13700137000";

	@After
	public void tearDown() {
		AppRun.stopServices();
	}

	/** The side menu's sharing entry, then the screen that the sharing screen's button starts. */
	static Activity share(int button) throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		main.findViewById(R.id.sharing_entry).performClick();
		// Each next waits up to 10 s for the screen the previous one starts.
		Activity sharing = AppRun.next(main, 10000);
		sharing.findViewById(button).performClick();
		Activity next = AppRun.next(sharing, 10000);
		// Fails here with a clear message instead of a NullPointerException in the caller.
		assertNotNull(next);
		return next;
	}

	/** With WeChat on the device, the app page sent to Moments from the share menu. */
	static void shareToMoments() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Only the package name is set; that makes the package manager list WeChat as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		Activity screen = share(R.id.sharing_wechat);
		screen.findViewById(R.id.share_wechat_btn).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		// The four rows are title, chat, Moments and cancel, so Moments is position 2.
		assertEquals(4, menu.getAdapter().getCount()); // title, chat, Moments, cancel
		// The click passes the row's own view with position 2 and id 2, as a real tap would.
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
		assertEquals(1, ((j) n.sentReq).c);
		assertEquals(screen.getString(R.string.wechat_msg_title), ((j) n.sentReq).b.title);
	}

	/** WeChat's return to the app, as WeChat starts it. */
	static void wechatReturns(int errCode) {
		Intent back = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(n.EXTRA_ERR_CODE, errCode);
		// The activity handles the code while it is created and then finishes itself.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, back).setup().get().isFinishing());
	}

	@Test
	public void wechatShareEarnsPointsOnce() throws Exception {
		shareToMoments();
		wechatReturns(0);
		// Points start at 0 for this phone, so the first successful share gives 3.
		assertEquals(3, TaxiService.points(PHONE));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		wechatReturns(0);
		// A second successful return leaves the points at 3.
		assertEquals(3, TaxiService.points(PHONE));
	}

	@Test
	public void cancelledWechatShareEarnsNothing() throws Exception {
		shareToMoments();
		// An error code of -2 leaves the points at 0.
		wechatReturns(-2);
		assertEquals(0, TaxiService.points(PHONE));
	}

	@Test
	public void weiboPostsTextAndLogo() throws Exception {
		Activity screen = share(R.id.sharing_weibo);
		screen.findViewById(R.id.share_weibo_btn).performClick();
		assertEquals(SHARE_MEDIA.SINA, UMServiceFactory.lastPosted.platform);
		assertEquals(screen.getString(R.string.umeng_socialize_share_content), UMServiceFactory.lastPosted.shareContent);
		// The app logo is attached as the image's bitmap.
		assertNotNull(UMServiceFactory.lastPosted.shareImage.bitmap);
		assertEquals("开始分享.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneBookMobilesListedAndInvitedBySms() throws Exception {
		// The provider is registered before the screen opens, so the screen's contacts query
		// reaches PhoneBook.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Activity screen = share(R.id.sharing_contacts);
		ListView list = (ListView) screen.findViewById(R.id.listcontacts);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 10000));
		// Only 2 of the 3 rows are listed: the landline 0755-88888888 is left out.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("张三", ((TextView) row.findViewById(R.id.share_contacts_name)).getText().toString());
		// "+8613800138000" is listed as 13800138000, without the +86 prefix.
		assertEquals("13800138000", ((TextView) row.findViewById(R.id.share_contacts_number)).getText().toString());

		row.findViewById(R.id.share_contacts_btn).performClick();
		Intent[] sms = new Intent[1];
		assertTrue(AppRun.waitFor(() -> (sms[0] = shadowOf(screen).getNextStartedActivity()) != null, 10000));
		assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
		// The invite goes to the number in two places: the smsto: URI and the address extra.
		assertEquals("smsto:13800138000", sms[0].getDataString());
		assertEquals("13800138000", sms[0].getStringExtra("address"));
		assertEquals(screen.getString(R.string.sms_content), sms[0].getStringExtra("sms_body"));
		// Once the SMS screen is started, the progress dialog is closed.
		assertFalse(((ShareContactsActivity) screen).progressDialog.isShowing());
	}

	/** The device's phone book as the contacts provider answers for the phone numbers. */
	public static class PhoneBook extends ContentProvider {
		/**
		 * The index of a column name in COLUMNS is its index in every ROWS entry.
		 */
		static final String[] COLUMNS = { Phone.DISPLAY_NAME, Phone.NUMBER };
		static final String[][] ROWS = { { "张三", "+8613800138000" }, { "李四", "0755-88888888" },
				{ "王五", "13912345678" } };

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Rows follow the projection the caller asks for. Selection, arguments and order are
			// ignored, so every query returns all three rows in this order. A column not in
			// COLUMNS gives indexOf -1, which throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : ROWS) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row[Arrays.asList(COLUMNS).indexOf(projection[i])];
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// The provider is only read from, so the type and write methods return null or 0.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
