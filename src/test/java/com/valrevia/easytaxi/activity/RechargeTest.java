/*
 * Drives the card top-up screen end to end under Robolectric, always logged in as PHONE with the
 * card and shop services running. Each test reaches the recharge screen through the side menu,
 * fills the form through submit and answers the confirmation dialog with confirm. Results are read
 * back through shown, from the service helpers' records (shop orders, taxi points, card charges)
 * and from the screens that follow. A test sets the card binding, the installed payment app or the
 * paid state it needs before or during the flow.
 */
package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alipay.android.app.PaymentApp;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cardservice.CardService;
import shop.ShopService;
import taxiservice.TaxiService;

/** The transit-card top-up, from the side menu's entry, against the card service, the shop and the payment app. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/**
	 * PHONE is the login and the phone the card is bound to; BANK is the card number passed to
	 * bind and charge; PAY_APP is the package the payment way needs, which tests install or
	 * announce under this name.
	 */
	static final String PHONE = "13800138000", BANK = "6222001", PAY_APP = "com.alipay.android.app";

	Application app;
	RechargeActivity recharge;

	@Before
	public void open() throws Exception {
		// Startup leaves the main screen logged in as PHONE; the card and shop services are
		// started after it and before the menu is used.
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		CardService.start();
		ShopService.start();
		app = RuntimeEnvironment.getApplication();
		// The side menu opens first, because the card entry is clicked inside it; AppRun.next then
		// waits up to 5000 ms for the screen the main screen starts.
		main.findViewById(R.id.membership_left_btn).performClick();
		main.findViewById(R.id.szt_entry).performClick();
		recharge = (RechargeActivity) AppRun.next(main, 5000);
	}

	/** The form as the user fills it: the way, an amount from the chooser, the card password; then submit. */
	void submit(int way, int amountChoice, String password) {
		recharge.findViewById(way).performClick();
		// A bare ACTION_UP on the amount field opens the amount chooser. amountChoice is the list
		// index clicked there: in bankTopUpShowsItsResult, index 1 ends as "100元" on the
		// completion screen.
		recharge.findViewById(R.id.recharge_amount).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The chooser must still be the latest alert dialog, so nothing else may open a dialog
		// between the touch and this click.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(amountChoice);
		((EditText) recharge.findViewById(R.id.recharge_password)).setText(password);
		// On success, submit opens a confirmation that the caller answers with confirm; otherwise
		// the form shows its error.
		recharge.findViewById(R.id.recharge_submit).performClick();
	}

	static void confirm() {
		// Presses the positive button of the latest alert dialog, whichever screen opened it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The message of the dialog on show, "" when none is. */
	static String shown() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may already be dismissed, so isShowing is checked. Returning "" lets
		// callers use contains and equals without null checks.
		return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	void installPayApp() {
		// Only the two package names are set, and the tests use this as an installed payment app.
		PackageInfo info = new PackageInfo();
		info.packageName = PAY_APP;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PAY_APP;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void payAppTopUpLeftUnpaidShowsTheFailure() {
		// The card is bound first so the phone passes the card-user check that
		// aPhoneWithNoBoundCardIsRefused shows failing.
		CardService.bind(PHONE, BANK, "工商银行");
		installPayApp();
		submit(R.id.alipayWay, 1, "");
		confirm();
		// A never-paid order ends in a dialog with status code 4000, yet the shop still holds one
		// order for the phone.
		assertTrue(AppRun.waitFor(() -> shown().contains("交易状态码:4000"), 10000));
		assertEquals(1, ShopService.orders(PHONE).size());
	}

	@Test
	public void payAppTopUpPaidAddsThePointsAndShowsSuccess() throws Exception {
		CardService.bind(PHONE, BANK, "工商银行");
		// Points are read before the top-up so the later +10 check does not depend on the starting
		// balance.
		int points = TaxiService.points(PHONE);
		submit(R.id.alipayWay, 3, "");
		confirm();
		// no payment app yet: the screen waits for its install
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PAY_APP));
		// The receiver for the package-added broadcast is proof that the screen is waiting for the
		// install; installing before it registers would not be seen.
		assertTrue(AppRun.waitFor(() -> shadowOf(app).hasReceiverForIntent(added), 10000));
		installPayApp();
		app.sendBroadcast(added);
		// Broadcasts run on the main looper, so idling it runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		// the shop order is open and not yet handed over (the main thread is held): the test pays it
		for (int i = 0; i < 1000 && ShopService.orders(PHONE).isEmpty(); i++) {
			Thread.sleep(10);
		}
		PaymentApp.setPaid(ShopService.orders(PHONE).get(0));
		assertTrue(AppRun.waitFor(() -> shown().contains("充值请求已受理"), 10000));
		// Amount choice 3 yields 10 points.
		assertEquals(points + 10, TaxiService.points(PHONE));
		confirm();
		// Confirming the success dialog closes the recharge screen.
		assertTrue(AppRun.waitFor(recharge::isFinishing, 2000));
	}

	@Test
	public void bankTopUpShowsItsResult() {
		CardService.bind(PHONE, BANK, "工商银行");
		// the system's task list, as the bank screen reads it: that screen on top
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, ChoosebanksActivity.class);
		// Only one task is listed, with the bank chooser on top.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		submit(R.id.bankWay, 1, "123456");
		// The bank way with a password starts the bank chooser, found within 5 s.
		Activity choose = AppRun.next(recharge, 5000);
		RadioGroup banks = choose.findViewById(R.id.RadioGroupId);
		// The bound card is the single radio button once the chooser has loaded the bindings.
		assertTrue(AppRun.waitFor(() -> banks.getChildCount() == 1, 10000));
		banks.getChildAt(0).performClick();
		choose.findViewById(R.id.btnNext).performClick();
		confirm();
		CompleteChargeActivity done = (CompleteChargeActivity) AppRun.next(choose, 10000);
		// not paid yet: the failure, with retry
		assertTrue(AppRun.waitFor(() -> shown().contains(done.getString(R.string.fail)), 10000));
		// The completion screen gets the charge's sequence in the TRAN_SEQ extra. Marking it paid
		// and confirming the failure dialog retries the check, which now succeeds.
		String tranSeq = done.getIntent().getStringExtra("TRAN_SEQ");
		CardService.setPaid(tranSeq);
		confirm();
		assertTrue(AppRun.waitFor(() -> AppRun.text(done, R.id.chargestate).endsWith(done.getString(R.string.success)), 10000));
		assertEquals("流水号：" + tranSeq, AppRun.text(done, R.id.seqnum));
		assertEquals("手机号码：" + PHONE, AppRun.text(done, R.id.cellphonenum));
		assertEquals("充值金额：100元", AppRun.text(done, R.id.chargenum));
		assertEquals("充值时间：" + LocalDate.now(), AppRun.text(done, R.id.chargetime));
	}

	@Test
	public void theFormShowsTheChosenWaysFieldsAndTheBankWayTopsUpTheAccount() {
		// Both fields are read through the whole test to follow how switching ways changes them.
		EditText phone = recharge.findViewById(R.id.recharge_phone), password = recharge.findViewById(R.id.recharge_password);
		recharge.findViewById(R.id.alipayWay).performClick();
		phone.setText("13900139000");
		submit(R.id.bankWay, 1, "");
		// On the bank way the password field is shown, and an empty password stops submit with the
		// inputpwdtips error.
		assertTrue(password.isShown());
		assertEquals(recharge.getString(R.string.inputpwdtips), String.valueOf(password.getError()));
		// The bank way replaces the typed number with the login phone and disables the field;
		// switching back to the app way enables it and hides the password.
		assertEquals(PHONE, phone.getText().toString());
		assertFalse(phone.isEnabled());
		recharge.findViewById(R.id.alipayWay).performClick();
		assertTrue(phone.isEnabled());
		assertFalse(password.isShown());
	}

	@Test
	public void recordsAreListedAndARowOpensItsDetails() {
		CardService.bind(PHONE, BANK, "工商银行");
		// Charge amounts are in hundredths: 5000 and 10000 are 50.00 and 100.00, so the balance
		// shown is 150.00.
		CardService.setPaid(CardService.charge(PHONE, BANK, 5000));
		CardService.setPaid(CardService.charge(PHONE, BANK, 10000));
		// This charge is never paid, so only two rows appear.
		CardService.charge(PHONE, BANK, 20000); // unpaid: no record
		recharge.findViewById(R.id.recharge_records).performClick();
		Activity detail = AppRun.next(recharge, 5000);
		ListView list = detail.findViewById(R.id.recharge_list);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 10000));
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is the 10000 charge, the later one, with the success suffix.
		assertEquals(LocalDate.now() + " 充值100.00元成功", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		// Clicking a row opens a dialog with the balance.
		assertTrue(shown().contains("余额:150.00"));
	}

	@Test
	public void aRecordWithAnotherResultIsListedWithoutOne() {
		CardService.bind(PHONE, BANK, "工商银行");
		String tranSeq = CardService.charge(PHONE, BANK, 5000);
		CardService.setPaid(tranSeq);
		// Any result other than the paid one's drops the success suffix from the row.
		CardService.setResult(tranSeq, 20);
		recharge.findViewById(R.id.recharge_records).performClick();
		Activity detail = AppRun.next(recharge, 5000);
		ListView list = detail.findViewById(R.id.recharge_list);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 10000));
		assertEquals(LocalDate.now() + " 充值50.00元", list.getAdapter().getItem(0));
	}

	@Test
	public void aPhoneWithNoBoundCardIsRefused() {
		installPayApp();
		// With no bound card, the refusal comes before any shop order is made.
		submit(R.id.alipayWay, 0, "");
		confirm();
		assertTrue(AppRun.waitFor(() -> shown().equals(recharge.getString(R.string.not_szszt_user)), 10000));
		assertTrue(ShopService.orders(PHONE).isEmpty());
	}

	@Test
	public void anAmountNotAMultipleOf50IsRefused() {
		// The amount is typed directly, without the chooser.
		recharge.findViewById(R.id.alipayWay).performClick();
		((EditText) recharge.findViewById(R.id.recharge_amount)).setText("120");
		recharge.findViewById(R.id.recharge_submit).performClick();
		// 120 is not a multiple of 50, so a toast is shown and no dialog opens.
		assertEquals(recharge.getString(R.string.chargemoneytip), ShadowToast.getTextOfLatestToast());
		assertEquals("", shown());
		((EditText) recharge.findViewById(R.id.recharge_amount)).setText("10000000000");
		recharge.findViewById(R.id.recharge_submit).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("", shown());
	}

	/** The card service's replies indented, an element a line: the bindings, the charge and its record read the same. */
	@Test
	public void indentedCardServiceRepliesReadTheSame() {
		// The whole bank flow is rerun with the service indenting every reply.
		CardService.indent = true;
		bankTopUpShowsItsResult();
	}
}
