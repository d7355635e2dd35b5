/*
 * Obtains the device's city through the Baidu location SDK. The constructor registers the inner
 * listener on a new LocationClient, and calling start() on this Thread runs run(), which applies
 * the options and starts the client. The first location callback saves latitude and longitude into
 * DataApplication. It then hands the city name, or the fixed marker "错" when no city is known, to
 * the caller's LocationListener and stops the client.
 */
package cn.ellator.imovie.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.ellator.imovie.DataApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.regex.Pattern;

/**
 * 百度经纬度
 */
@SuppressLint("HandlerLeak")
public class BaiDuLocation extends Thread {
	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	private LocationListener locationListener;
	private Context context;
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * this object, and that thread must have one. Each message carries the result string in obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			locationListener.locationFinish((String) msg.obj);
		}
	};

	public BaiDuLocation(Context context, LocationListener locationListener) {
		this.locationListener = locationListener;
		this.context = context;
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
	}

	@Override
	public void run() {
		setLocationOption();
		mLocClient.start();
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 默认是gcj02 返回的是百度经纬度坐标系
		option.setServiceName("com.baidu.location.service_v2.9"); // 设置百度的服务，固定写法
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息，默认为false
		option.setAddrType("all"); // 设置地址信息，默认无地址信息
		// 3000 ms asks for periodic fixes, but onReceiveLocation stops the client after its first
		// result, so only one fix is reported.
		option.setScanSpan(3000); // 设置定位模式，小于1秒则一次定位；大于等于1秒则定时定位
		option.setPriority(2); // 设置网络优先
		option.setPoiNumber(10); // 设置 POI 检索个数上限
		option.disableCache(true); // 禁止启用缓存定位
		mLocClient.setLocOption(option);
	}

	protected boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 偌定位信息有误，地区地址为空等情况，请告知用户找不到地区信息
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				Message m = handler.obtainMessage();
				m.obj = "错";
				// Calling handleMessage directly runs locationFinish at once on the thread making
				// this callback rather than queuing the message.
				handler.handleMessage(m);
				mLocClient.stop();
			} else {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				DataApplication.getDataApplication().setLat(lat);
				DataApplication.getDataApplication().setLng(lng);
				String cityName = location.getCity();
				// An empty city counts as failure just like a null one, and the coordinates above
				// are stored either way.
				if (cityName != null && !"".equals(cityName)) {
					Message m = handler.obtainMessage();
					m.obj = location.getCity();
					handler.handleMessage(m);
				} else {
					Message m = handler.obtainMessage();
					m.obj = "错";
					handler.handleMessage(m);
				}
				mLocClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			// Only a null POI result is reported, and unlike onReceiveLocation this does not stop
			// the client. A non-null result is ignored.
			if (poiLocation == null) {
				Message m = handler.obtainMessage();
				m.obj = "错";
				handler.handleMessage(m);
			}
		}
	}

	public interface LocationListener {
		public void locationFinish(String locationFinish);
	}

}
