/*
 * Turns the Alipay payment result into a dialog on the recharge screen. Only message code 1 is
 * handled: the progress dialog is closed and the status code is cut out of the result text. A
 * failed signature check warns the user, status "9000" refreshes points and shows a success dialog
 * whose OK button finishes the screen, and any other status is shown with its code. When the text
 * cannot be parsed, the memo part is shown, or else the raw result text.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.alipay.AlipayDialogHelper;
import com.valrevia.easytaxi.alipay.PayResult;
import com.valrevia.easytaxi.network.HttpNetwork;

class AlipayResultHandler extends Handler {
	final RechargeActivity activity;

	AlipayResultHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			String ret = (String) msg.obj;
			String tradeStatus = null;
			switch (msg.what) {
			case 1:
				activity.dismissProgress();
				try {
					// Worked example: for "resultStatus={9000};memo={...}" the start is 0 + 14 =
					// 14 and the end is the index of "};memo=", which is 18, so tradeStatus is
					// "9000".
					int iStartPos = ret.indexOf("resultStatus=");
					iStartPos += "resultStatus={".length();
					int iEndPos = ret.indexOf("};memo=");
					tradeStatus = ret.substring(iStartPos, iEndPos);
					PayResult result = new PayResult(ret);

					// A checkSign result of 1 is treated as a failed signature, so no status
					// branch runs.
					if (result.checkSign() == 1) {
						AlipayDialogHelper.showDialog(
								activity,
								"提示",
								activity.getResources().getString(
										R.string.check_sign_failed),
								android.R.drawable.ic_dialog_alert);
					} else {
						// Only "9000" counts as success; that is the only path that queries
						// points.
						if (tradeStatus.equals("9000")) {
							HttpNetwork.getInstance(activity).queryPoints(
									(byte) 3);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									activity);
							builder.setIcon(R.drawable.infoicon);
							builder.setTitle("提示");
							builder.setMessage("充值请求已受理，请留意充值短信");
							FinishOnClickListener listener = new FinishOnClickListener(this);
							builder.setPositiveButton(
									android.R.string.ok, listener)
									.show();
						} else {
							AlipayDialogHelper.showDialog(
									activity,
									"提示",
									"支付失败。" + "交易状态码:" + tradeStatus,
									R.drawable.infoicon);
						}
					}
				} catch (Exception ex) {
					// Any parse failure above, such as a missing marker that makes substring
					// throw, falls back to showing the memo text.
					ex.printStackTrace();
					try {
						int iStartPos = ret.indexOf("memo={");
						iStartPos += "memo={".length();
						int iEndPos = ret.indexOf("};");
						String memo = ret.substring(iStartPos, iEndPos);
						AlipayDialogHelper.showDialog(activity, "提示",
								memo, R.drawable.infoicon);

					} catch (Exception e) {
						// If the memo cannot be cut out either, the unparsed result string is
						// shown as it is.
						AlipayDialogHelper.showDialog(activity, "提示",
								ret, R.drawable.infoicon);
					}

				}
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
