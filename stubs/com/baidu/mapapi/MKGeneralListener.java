// Stand-in for the Baidu map SDK 1.x MKGeneralListener (a map engine, not rebuilt): told by
// BMapManager when the network or the key check fails.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
