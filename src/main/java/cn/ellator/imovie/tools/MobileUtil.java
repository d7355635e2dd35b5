/*
 * Static helpers for Android screens: a cancellable progress dialog tied to a RequestThread, a
 * network check, an email pattern check, dip-to-pixel rounding, a screen-size bucket, a
 * great-circle distance in kilometres and hiding the soft keyboard. None keeps state; each works
 * only from its arguments and the Context or Activity passed in.
 */
package cn.ellator.imovie.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ellator.imovie.thread.RequestThread;

/**
 * 手机相关工具类
 */
public class MobileUtil {

	/**
	 * 创建并显示进度框，取消时取消线程的回调
	 */
	public static ProgressDialog createProgressDialog(Context context, String title, String message, final RequestThread thread) {
		// The two true arguments make the dialog indeterminate and cancelable; on cancel the
		// listener only sets the thread's cancel flag.
		return ProgressDialog.show(context, title, message, true, true, new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				thread.setCancel(true);
			}
		});
	}

	/**
	 * 检查网络是否连接
	 */
	public static boolean checkNetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 检查邮箱格式
	 */
	public static boolean checkEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * dip转px（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds halves up for positive values: 3 dp at density 1.5
		// is 4.5, giving 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 按屏幕分辨率取图片尺寸类型：1 小屏，2 中屏，3 大屏，4 超大屏
	 */
	public static int getApproximateDisplay(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The bucket goes by area, so orientation does not matter: 480×800 is 384000 pixels, above
		// 153600 and within 409920, so it returns 2; 1080×1920 returns 4.
		int pixels = dm.widthPixels * dm.heightPixels;
		if (pixels <= 320 * 480) {
			return 1;
		} else if (pixels <= 480 * 854) {
			return 2;
		} else if (pixels <= 720 * 1280) {
			return 3;
		}
		return 4;
	}

	/**
	 * 两个经纬度之间的球面距离（公里）
	 */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat1 - radLat2) / 2);
		double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
		// Haversine form: one degree of latitude along one meridian gives s ≈ 0.017453 rad, times
		// the 6371 km radius ≈ 111.2 km.
		double s = 2 * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
		return s * 6371.0;
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
