/*
 * Polls the driver's car position while the order is in state 1, 4 or 10, and draws the car's
 * trail and route on the map. Each round enqueues a socket request and then waits for
 * AppConfig.driverLocation to become non-null. The first fix zooms the map to fit both the driver
 * and the user through CarMapZoomTask; later fixes grow activity.driverPath. A TaxiOverlay over
 * the path takes a fixed overlay slot, a driving route search starts, and MapInvalidateTask
 * redraws the map. requestStop() ends the loop at its next check.
 */
package com.valrevia.easytaxi.activity;

import com.meltanix.framework.messaging.message.Message;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;
import com.valrevia.easytaxi.NetworkUtils;
import com.valrevia.easytaxi.network.SocketNetwork;

import java.util.List;
import java.util.Random;

/**
 * 司机车辆位置显示线程
 */
class DriverCarThread extends Thread {
	final EasyTaxiActivity activity;

	// Set by requestStop on another thread, so read fresh on every check.
	private volatile boolean stopped = false;

	/**
	 * 构造函数，只初始化本地执行上下文
	 * 
	 * @param instance
	 *            外部类的实例
	 */
	DriverCarThread(EasyTaxiActivity instance) {
		activity = instance;
	}

	/**
	 * 停止线程
	 */
	public void requestStop() {
		stopped = true;
	}

	@Override
	public void run() {
		// The trail is cleared so that this run's first fix takes the zoom branch below.
		activity.driverPath.clear();
		int count = 0;
		while ((!stopped)
				&& (AppConfig.orderState == 1
						|| AppConfig.orderState == 4 || AppConfig.orderState == 10)) {
			// 读取司机车辆位置
			Message m = new Message(true, true, new Random().nextInt(), 708, 31);
			m.putField("tel", AppConfig.phoneNumber);
			m.putField("dId", AppConfig.orderId);
			m.putField("code", AppConfig.userCode);
			// The reply is not read here; the loop below waits for AppConfig.driverLocation to
			// become non-null.
			SocketNetwork.getInstance(activity.uiHandler, activity).enqueue(m);
			while (AppConfig.driverLocation == null) {
				// The wait gives up once count reaches 10, after nine half-second sleeps (4.5 s),
				// and a null location skips drawing for this round. driverLocation is cleared only
				// in start(), so after the first fix this wait is skipped and the last known
				// location is reused.
				if (++count == 10) {
					break;
				} else {
					try {
						Thread.sleep(500);
						NetworkUtils.checkConnection(EasyTaxiActivity.appContext);
					} catch (InterruptedException e) {
					}
				}
			}
			// Reset so that the next round gets the full wait again.
			count = 0;
			try {
				if (AppConfig.driverLocation != null) {
					if (activity.driverPath.isEmpty()) {
						activity.driverPath.add(AppConfig.driverLocation);
						// myLocation appears twice in each max and min, so the box spans just the
						// driver and the user. For example, latitudes 22,540,000 and 22,500,000
						// give max 22,540,000 and min 22,500,000.
						int maxLatitude = Math.max(AppConfig.myLocation.getLatitudeE6(),
								Math.max(AppConfig.driverLocation.getLatitudeE6(),
										AppConfig.myLocation.getLatitudeE6()));
						int minLatitude = Math.min(AppConfig.myLocation.getLatitudeE6(),
								Math.min(AppConfig.driverLocation.getLatitudeE6(),
										AppConfig.myLocation.getLatitudeE6()));
						int maxLongitude = Math.max(AppConfig.myLocation
								.getLongitudeE6(), Math.max(
								AppConfig.driverLocation.getLongitudeE6(),
								AppConfig.myLocation.getLongitudeE6()));
						int minLongitude = Math.min(AppConfig.myLocation
								.getLongitudeE6(), Math.min(
								AppConfig.driverLocation.getLongitudeE6(),
								AppConfig.myLocation.getLongitudeE6()));
						activity.uiHandler
								.post(new CarMapZoomTask(this, maxLatitude,
										minLatitude, maxLongitude, minLongitude));
					} else {
						GeoPoint last = (GeoPoint) activity.driverPath.get(activity.driverPath
								.size() - 1);
						// A point is added only when either coordinate changed, so a parked car
						// does not grow the path.
						if (AppConfig.driverLocation.getLatitudeE6() != last
								.getLatitudeE6()
								|| AppConfig.driverLocation.getLongitudeE6() != last
										.getLongitudeE6()) {
							activity.driverPath.add(AppConfig.driverLocation);
						}
					}
					
					TaxiOverlay taxiOverlay = new TaxiOverlay(activity,
							activity.driverPath, activity.mapView);
					List overlays = activity.mapView.getOverlays();
					// The slot is remembered in driverCarOverlayIndex so that later rounds replace
					// this overlay in place instead of stacking new ones. start() resets it to -1.
					if (activity.driverCarOverlayIndex == -1) {
						overlays.add(taxiOverlay);
						activity.driverCarOverlayIndex = overlays.indexOf(taxiOverlay);
					} else {
						overlays.set(activity.driverCarOverlayIndex, taxiOverlay);
					}

					// 计算行驶路线图显示
					if (activity.driverPath.size() > 0) {
						// The route runs from the newest trail point to the user's location, with
						// driving policy 0 and the city fixed in both calls.
						MKPlanNode start = new MKPlanNode();
						start.pt = new GeoPoint(
								((GeoPoint) activity.driverPath.get(activity.driverPath.size() - 1))
										.getLatitudeE6(),
								((GeoPoint) activity.driverPath.get(activity.driverPath.size() - 1))
										.getLongitudeE6());
						MKPlanNode end = new MKPlanNode();
						end.pt = new GeoPoint(AppConfig.myLocation.getLatitudeE6(),
								AppConfig.myLocation.getLongitudeE6());
						activity.searcher.setDrivingPolicy(0);
						activity.searcher.drivingSearch("深圳", start, "深圳", end);
					}
					activity.uiHandler.post(new MapInvalidateTask(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while drawing still waits the full refresh interval before retrying,
				// so errors do not spin the loop.
				try {
					// refreshInterval is in seconds; for example, 5 sleeps 5000 ms.
					Thread.sleep(AppConfig.refreshInterval * 1000);
				} catch (InterruptedException e1) {
					AppLog.log("EasyTaxiActivity", "My driver car thread sleep interrupted.");
				}
				continue;
			}
			try {
				Thread.sleep(AppConfig.refreshInterval * 1000);
			} catch (InterruptedException e) {
				AppLog.log("EasyTaxiActivity", "My driver car thread sleep interrupted.");
			}
		}
		AppLog.log("EasyTaxiActivity", "My driver car thread run over.");
	}

	@Override
	public synchronized void start() {
		// These resets happen before super.start(), so run() never sees stale overlay indexes or a
		// previous order's driver location.
		stopped = false;
		activity.driverCarOverlayIndex = -1;
		activity.overlayIndex = -1;
		AppConfig.driverLocation = null;
		super.start();
	}
}
