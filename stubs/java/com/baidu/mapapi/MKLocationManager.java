// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi): a renderer. Keeps the location notify intervals.
package com.baidu.mapapi;

public class MKLocationManager {
	int notifyMin;
	int notifyMax;

	public void setNotifyInternal(int max, int min) {
		notifyMax = max;
		notifyMin = min;
	}
}
