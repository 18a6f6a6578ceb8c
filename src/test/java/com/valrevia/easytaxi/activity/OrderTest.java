package com.valrevia.easytaxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppRun;
import com.valrevia.easytaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import taxiservice.TaxiService;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	static final String PHONE = "13800138000";

	@After
	public void tearDown() {
		TaxiService.stop();
	}

	/** From the main screen: call, type the destination, send; back on the main screen, waiting. */
	static EasyTaxiActivity order(String dest) throws Exception {
		EasyTaxiActivity main = AppRun.startToMain(PHONE);
		main.findViewById(R.id.state0_btn_call_taxi).performClick();
		CallTaxiActivity call = (CallTaxiActivity) AppRun.next(main, 5000);
		main.onPause();
		call.findViewById(R.id.switch_to_txt).performClick();
		((EditText) call.findViewById(R.id.destination)).setText(dest);
		call.findViewById(R.id.call_taxi_with_txt).performClick();
		AppRun.waitFor(call::isFinishing, 10000);
		main.onResume();
		return main;
	}

	static void dump(EasyTaxiActivity main, String tag) {
		System.out.println(tag + " STATE " + AppConfig.orderState + "/" + TaxiService.orderState(PHONE) + " title=" + AppRun.text(main, R.id.title) + " hint=" + AppRun.text(main, R.id.hintText)
				+ " b1=" + (main.findViewById(R.id.bottom_btn1).getVisibility() == View.VISIBLE ? AppRun.text(main, R.id.bottom_btn1) : "-")
				+ " b2=" + (main.findViewById(R.id.bottom_btn2).getVisibility() == View.VISIBLE ? AppRun.text(main, R.id.bottom_btn2) : "-")
				+ " shifu=" + AppRun.text(main, R.id.shifu) + " chepai=" + AppRun.text(main, R.id.chepai) + " cpy=" + AppRun.text(main, R.id.company)
				+ " jd=" + AppRun.text(main, R.id.jiedan) + " hp=" + AppRun.text(main, R.id.haoping) + " dist=" + AppRun.text(main, R.id.hintDistance)
				+ " t4=" + AppRun.text(main, R.id.bottom_style01_text4) + " left=" + AppRun.text(main, R.id.title_left_btn) + " set=" + main.settingButton.getVisibility());
	}

	@Test
	public void typedOrderToFinish() throws Exception {
		EasyTaxiActivity main = order("深圳北站");
		dump(main, "A");
		AppRun.waitFor(() -> false, 2000);
		dump(main, "B");
		TaxiService.answerOrder(PHONE);
		AppRun.waitFor(() -> AppConfig.orderState == 1, 15000);
		AppRun.waitFor(() -> false, 1500);
		dump(main, "C");
		main.findViewById(R.id.bottom_btn1).performClick();
		AppRun.waitFor(() -> AppRun.text(main, R.id.shifu).length() > 6, 15000);
		dump(main, "D");
		AppRun.waitFor(() -> AppRun.text(main, R.id.hintDistance).contains("距离"), 15000);
		dump(main, "E");
		TaxiService.arrive(PHONE);
		AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
		System.out.println("DLG " + org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		main.settingButton.performClick();
		AppRun.waitFor(() -> false, 500);
		dump(main, "F");
		main.findViewById(R.id.bottom_btn1).performClick();
		AppRun.waitFor(() -> AppConfig.orderState == 12, 15000);
		AppRun.waitFor(() -> false, 500);
		dump(main, "G");
		main.findViewById(R.id.bottom_btn1).performClick();
		AppRun.waitFor(() -> false, 500);
		AlertDialog grid = ShadowAlertDialog.getLatestAlertDialog();
		GridView gv = grid.findViewById(R.id.grid);
		gv.performItemClick(gv.getChildAt(1), 1, 1);
		AppRun.waitFor(() -> false, 1000);
		System.out.println("POINTS " + TaxiService.points(PHONE));
		main.findViewById(R.id.bottom_btn2).performClick();
		AppRun.waitFor(() -> false, 1000);
		dump(main, "H");
	}
}
