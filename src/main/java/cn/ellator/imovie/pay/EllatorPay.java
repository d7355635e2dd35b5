/*
 * Holds one eagerly created payment gateway that forwards payment and application-exit requests to
 * a listener the host code registers. setListener must be called before pay or closeApplication;
 * until then both calls only log an error with an attached Throwable for a stack trace, and
 * nothing is thrown or returned.
 */
package cn.ellator.imovie.pay;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 支付类
 */
public class EllatorPay {

	public static EllatorPay ellatorPay = new EllatorPay();

	private EllatorPay() {
	}
	
	/**
	 * 单例
	 */
	public static EllatorPay getInstance(){
		return ellatorPay;
	}
	
	private EllatorPayListener listener;

	public EllatorPayListener getListener() {
		return listener;
	}

	public void setListener(EllatorPayListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 支付接口，调用
	 * @param context 页面上下文
	 * @param map 所需参数
	 */
	public void pay(Context context,Map<String, String> map){
		if (listener!=null) {
			listener.payAction(context, map);
		} else {
			Log.e("EllatorPay", "pay failed", new Throwable("please get EllatorPay object and setListener!"));
		}
	}
	
	/**
	 * 退出application
	 */
	public void closeApplication(){
		if (listener!=null) {
			listener.closeApplication();
		} else {
			Log.e("EllatorPay", "closeApplication failed", new Throwable("please get EllatorPay object and setListener!"));
		}
	}

}
