// Stand-in for the Baidu location SDK (com.baidu.location): a device. Receives the fixes that
// LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
