/*
 * Builds a map overlay of available cars from server maps, one marker per entry, and shows a popup
 * with a tapped car's description. The constructor turns each entry into a GeoPoint and a snippet,
 * then calls populate so the library reads the items through size() and createItem(). One popup
 * view is shared by all markers and moved to the tapped one. A tap on the map hides it.
 */
package com.valrevia.easytaxi.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MapView.LayoutParams;
import com.baidu.mapapi.OverlayItem;
import com.valrevia.easytaxi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 专车覆盖物
 */
class TaxiItemOverlay extends ItemizedOverlay {
	final EasyTaxiActivity activity;

	/**
	 * 用给定的Drawable来构造一个ItemOverlay.绘制项目会自动按照中点底部边沿绑定到Drawable上
	 * 
	 * @param marker
	 *            被绑定的Drawable
	 */
	public TaxiItemOverlay(EasyTaxiActivity instance, Map[] contents,
			Drawable marker, android.view.View popupView) {
		super(boundCenterBottom(marker));
		activity = instance;
		for (Map m : contents) {
			// Keys "x" and "y" hold longitude and latitude in E6, while GeoPoint takes latitude
			// first.
			int lng = (Integer) m.get("x");
			int lat = (Integer) m.get("y");
			GeoPoint point = new GeoPoint(lat, lng);
			String licenseNum = (String) m.get("le");
			// Plates containing 粤B have their last two characters replaced by asterisks, so
			// 粤B12345 becomes 粤B123**. Other plates of two or more characters are kept whole, and
			// a null or shorter plate becomes just "**".
			if ((licenseNum != null) && (licenseNum.length() >= 2)) {
				// 隐藏车牌末两位
				if (licenseNum.contains("粤B")) {
					licenseNum = licenseNum.substring(0,
							licenseNum.length() - 2)
							+ "**";
				}
			} else {
				licenseNum = "**";
			}
			String driverTitle = (String) m.get("n");
			if ((driverTitle != null) && (driverTitle.length() >= 1)) {
				// Only the name's first character is kept before the 师傅 suffix; a missing or empty
				// name uses X instead.
				driverTitle = driverTitle.substring(0, 1) + "师傅" + " ";
			} else {
				driverTitle = "X师傅" + " ";
			}
			OverlayItem item = new OverlayItem(point, "P1", driverTitle
					+ (String) m.get("cpy") + " " + licenseNum);
			// items is already non-null here even though it is declared below, because field
			// initialisers run right after the super call.
			items.add(item);
		}
		// Kept so that onTap can raise the popup by the marker's height.
		icon = marker;
		this.popupView = popupView;

		// This must run after all items are added, because populate makes the library read size()
		// and createItem().
		populate(); // createItem(int)方法将被调用
	}

	/**
	 * 要填充的OverlayItem列表
	 */
	public List items = new ArrayList();

	Drawable icon; // 我们的气泡被显示在地图上时，气泡的尖端点图
	public View popupView;

	/**
	 * 隐藏弹出框
	 */
	public void hidePopup() {
		popupView.setVisibility(View.GONE);
	}

	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	protected boolean onTap(int i) {
		// A tap while the popup is shown only hides it. Otherwise the tapped item gets focus, and
		// the popup is placed at its point, raised by the marker's height so it sits above the
		// icon.
		if ((popupView != null) && popupView.isShown()) {
			popupView.setVisibility(View.GONE);
		} else {
			setFocus((OverlayItem) items.get(i));
			GeoPoint pt = ((OverlayItem) items.get(i)).getPoint();
			activity.mapView
					.updateViewLayout(
							popupView,
							new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT,
									pt,
									0,
									-icon.getIntrinsicHeight(),
									MapView.LayoutParams.BOTTOM_CENTER));
			TextView popupText = (TextView) popupView
					.findViewById(R.id.pop_description);
			popupText.setText(((OverlayItem) items.get(i)).getSnippet());
			popupView.setVisibility(View.VISIBLE);

		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		if (popupView != null) {
			popupView.setVisibility(View.GONE);
		}
		return super.onTap(point, mapView);
	}

	@Override
	public int size() {
		return items.size();
	}

}
