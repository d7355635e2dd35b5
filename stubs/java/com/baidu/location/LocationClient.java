// Stand-in for the Baidu location SDK (com.baidu.location): a device. start() reports one fix to the
// registered listeners on the main thread, taken from system properties: baidu.location.city
// (default 乌鲁木齐市), baidu.location.lat / baidu.location.lng (default 43.8256 / 87.6168);
// baidu.location.fail=true reports no fix (a null location).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final Runnable report = new Runnable() {
		public void run() {
			BDLocation location = null;
			if (!Boolean.getBoolean("baidu.location.fail")) {
				location = new BDLocation(
						Double.parseDouble(System.getProperty("baidu.location.lat", "43.8256")),
						Double.parseDouble(System.getProperty("baidu.location.lng", "87.6168")),
						"all".equals(option.addrType) ? System.getProperty("baidu.location.city", "乌鲁木齐市") : null);
			}
			for (BDLocationListener listener : listeners)
				listener.onReceiveLocation(location);
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		mainHandler.post(report);
	}

	public void stop() {
		mainHandler.removeCallbacks(report);
	}
}
