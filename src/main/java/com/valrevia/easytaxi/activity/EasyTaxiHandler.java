/*
 * Runs socket events for the main activity and turns them into order-state changes. Heartbeat
 * timeouts and resends only update what the user sees. Server messages are dispatched by command
 * and rewrite the shared AppConfig order and driver fields before the screen refreshes. A reply
 * with a nonzero result is shown as a toast instead of being applied. Several commands act only in
 * certain current order states, so AppConfig.orderState also screens out late or stray messages.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.SocketNetwork;

import java.util.Random;

class EasyTaxiHandler extends Handler {
	
	EasyTaxiHandler(final EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		Log.e("ssssssss", "sssss:   " + msg.what);
		switch (msg.what) {
		
		// heartbeat timed out
		case 254:
			AppLog.error("EasyTaxiActivity",
					"Heartbeat not get response over 60s!");
			Toast.makeText(activity, R.string.net_unusable, Toast.LENGTH_LONG)
					.show();
			break;
		
		// message received from the server
		case 255:
			// The framework message arrives in msg.obj, and its command number picks the branch
			// below.
			final com.meltanix.framework.messaging.message.Message message = (com.meltanix.framework.messaging.message.Message) msg.obj;
			switch (message.getCommand()) {
			
			case 604: {
				if (message.containsKey("result")
						&& 0 != (Short) message.get("result")) {
					Toast.makeText(activity, (String) message.get("msg"),
							Toast.LENGTH_LONG).show();
					break;
				}
				// A missing desc becomes empty text and a missing notify becomes 0, which matches
				// no case, so only upt may be updated.
				final String desc = null != message.get("desc") ? (String) message
						.get("desc") : "";
				byte notify = 0;
				if (null != message.get("notify")) {
					notify = (Byte) message.get("notify");
				}
				
				if (null != message.get("upt"))
					AppConfig.orderUpt = (String) message.get("upt");
				
				// Each known notify code plays a sound, sets a fixed order state and passes desc
				// to updateState; for example, notify 5 sets state 2 and plays the driver-cancel
				// sound.
				switch (notify) {
				case 3:
					AppConfig.orderState = 6;
					activity.showNotification(R.raw.notice);
					activity.updateState(desc);
					break;
				case 5:
					AppConfig.orderState = 2;
					activity.showNotification(R.raw.driver_cancel_order);
					activity.updateState(desc);
					break;
				case 6:
					AppConfig.orderState = 5;
					activity.showNotification(R.raw.notice);
					activity.updateState(desc);
					break;
				case 7:
					AppConfig.orderState = 7;
					activity.showNotification(R.raw.notice);
					activity.updateState(desc);
					break;
				case 8:
					AppConfig.orderState = 10;
					activity.showNotification(R.raw.call_for_driver);
					activity.updateState(desc);
					break;
				default:
					break;
				}
				break;
			}
			
			case 706: {
				// Only order states 0, 1 and 4 accept this assignment, and in any other state the
				// message is ignored.
				if (0 != AppConfig.orderState
						&& 4 != AppConfig.orderState
						&& 1 != AppConfig.orderState) break;
				if (message.containsKey("result")
						&& 0 != (Short) message.get("result")) {
					Toast.makeText(activity, (String) message.get("msg"),
							Toast.LENGTH_LONG).show();
					break;
				}
				
				activity.showNotification(R.raw.notice);
				
				AppConfig.orderState = 4;
				AppConfig.driverTel = (String) message.get("tel");
				AppConfig.driverName = (String) message.get("name");
				// The title is the name's first character plus a fixed suffix, and an empty name
				// leaves the previous title in place.
				if (AppConfig.driverName.length() > 0)
					AppConfig.driverTitle = AppConfig.driverName.substring(0, 1) + "师傅";
				AppConfig.driverLicense = (String) message.get("license");
				AppConfig.orderId = (String) message.get("dId");
				AppConfig.orderTime = (Byte) message.get("time");
				// When absent, the company becomes a single space and total and hpn become 0.
				AppConfig.driverCompany = message.containsKey("cpy") ? (String) message
						.get("cpy") : " ";
				AppConfig.driverTotal = message.containsKey("total") ? (Integer) message
						.get("total") : 0;
				AppConfig.driverHpn = message.containsKey("hpn") ? (Integer) message
						.get("hpn") : 0;
				
				// A command 708 message is queued, using the order id just stored.
				final com.meltanix.framework.messaging.message.Message m = new com.meltanix.framework.messaging.message.Message(true, true, new Random()
						.nextInt(), 708, 31);
				m.putField("tel", AppConfig.phoneNumber);
				m.putField("dId", AppConfig.orderId);
				m.putField("code", AppConfig.userCode);
				SocketNetwork.getInstance(activity.uiHandler, activity)
						.enqueue(m);
				
				activity.refreshState();
				break;
			}
			
			case 707: {
				// This reply is processed only while the order state is 1.
				if (1 != AppConfig.orderState) break;
				if (message.containsKey("result")
						&& 0 != (Short) message.get("result")) {
					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
					Toast.makeText(activity, (String) message.get("msg"),
							Toast.LENGTH_LONG).show();
					AppConfig.orderState = 9;
					activity.refreshState();
					break;
				}
				// stateCode records which button sent the request: 4 (score) sets state 4, 5
				// (cancel) sets 0, 6 (complaint) sets 9, and any other value keeps the state.
				if (activity.stateCode == 4) {
					AppConfig.orderState = 4;
				} else if (activity.stateCode == 5) {
					AppConfig.orderState = 0;
				} else if (activity.stateCode == 6) {
					AppConfig.orderState = 9;
				}
				activity.refreshState();
				break;
			}
			
			case 708: {
				if (message.containsKey("result")
						&& 0 != (Short) message.get("result")) {
					Toast.makeText(activity, (String) message.get("msg"),
							Toast.LENGTH_LONG).show();
					break;
				}
				// The server's state is adopted except in three cases: local 10 with server 4 and
				// local 4 with server 1 are kept, and local 11 with server 1 becomes 4.
				if (message.containsKey("state")) {
					final byte curState = (Byte) message.get("state");
					if (AppConfig.orderState == 10
							&& curState == 4) {
						// keep the current state
					} else if (AppConfig.orderState == 4
							&& curState == 1) {
						// keep the current state
					} else if (AppConfig.orderState == 11
							&& curState == 1) {
						AppConfig.orderState = 4;
					} else
						AppConfig.orderState = curState;
				}
				// The driver position is stored only in states 1, 4 and 10, with y passed to the
				// GeoPoint constructor first and x second.
				if (AppConfig.orderState == 1
						|| AppConfig.orderState == 4
						|| AppConfig.orderState == 10)
					AppConfig.driverLocation = new GeoPoint((Integer) message.get("y"),
							(Integer) message.get("x"));
				break;
			}
			
			case 716: {
				// Arrival notices are shown only in states 4 and 10.
				if (AppConfig.orderState != 4
						&& AppConfig.orderState != 10) break;
				if (message.containsKey("result")
						&& (Short) message.get("result") != 0) {
					Toast.makeText(activity, (String) message.get("msg"),
							Toast.LENGTH_LONG).show();
					break;
				}
				activity.showNotification(R.raw.driver_arrive);
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				final AlertDialog dialog = builder
						.setTitle(R.string.warning)
						.setMessage((String) message.get("msg"))
						.setPositiveButton(activity.getString(R.string.ok),
								new DismissDialogListener2(this)).create();
				dialog.show();
			}
				break;
			default:
			}
			break;
		
		// message is being resent
		case 257:
			// The resending text replaces the message only when a progress dialog is already
			// showing.
			if (null != activity.progressDialog
					&& activity.progressDialog.isShowing()) {
				AppLog.debug("EasyTaxiActivity", "resend show");
				activity.progressDialog.setMessage(activity
						.getString(R.string.resending));
				activity.progressDialog.show();
			}
			break;
		
		// Any other code only refreshes the screen from the current state.
		default:
			activity.refreshState();
			break;
		}
	}
	
	final EasyTaxiActivity activity;
}
