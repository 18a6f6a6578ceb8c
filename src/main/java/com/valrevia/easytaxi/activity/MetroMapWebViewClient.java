/*
 * Treats every URL the map page tries to open as a command, so the WebView never leaves the page.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MetroMapWebViewClient extends WebViewClient {
		
	final MetroMapActivity activity;
		
	MetroMapWebViewClient(MetroMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("selectStation-")) {
			String stationName = url.substring(url.indexOf("selectStation-") + "selectStation-".length(), url.length());
			this.activity.onStationSelected(stationName);
		}
		if (url.contains("hideDiv")) {
			// hideDiv resets only when both stations are chosen: it hides the route area, clears
			// the selection and ids, and runs the map's cancel action.
			if (this.activity.fromStation.length() != 0 && this.activity.toStation.length() != 0) {
				this.activity.routeArea.setVisibility(View.GONE);
				this.activity.fromStation = "";
				this.activity.toStation = "";
				this.activity.stationIds = "";
				this.activity.runMapAction(true, "cancel");
			}
		}

		// Returning true tells WebView the URL was handled here.
		return true;
	}
}
