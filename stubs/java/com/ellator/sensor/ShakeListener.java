// Stand-in for the Ellator helper library's shake detector (com.ellator.sensor): a device. It listens
// to the accelerometer through SensorManager and reports a shake on the main thread.
package com.ellator.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

public class ShakeListener implements SensorEventListener {
	/** 摇一摇总开关：为false时不报告摇动 */
	public static boolean is = true;
	// 两次读数间加速度变化超过此值(m/s²)且间隔不超过SHAKE_INTERVAL_NS即为一次摇动
	private static final float SHAKE_THRESHOLD = 12f;
	private static final long SHAKE_INTERVAL_NS = 200000000L;

	private final SensorManager sensorManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	private long lastTime = -1;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	/** 注册加速度监听；可重复调用 */
	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null)
			return;
		sensorManager.unregisterListener(this);
		lastTime = -1;
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		boolean shake = lastTime >= 0 && event.timestamp - lastTime <= SHAKE_INTERVAL_NS
				&& Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD;
		lastX = x;
		lastY = y;
		lastZ = z;
		lastTime = event.timestamp;
		if (shake && is) {
			mainHandler.post(new Runnable() {
				public void run() {
					onShakeListener.onShake();
				}
			});
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
