// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi): a renderer. Receives the map engine's network and key states.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
