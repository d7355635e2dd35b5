package cn.ellator.imovie.pay;

import android.content.Context;

import java.util.Map;

public interface EllatorPayListener {

	/**
	 * 支付接口，调用
	 * 
	 * @param context
	 *            页面上下文
	 * @param map
	 *            所需参数
	 */
	public void payAction(Context context, Map<String, String> map);

	/** 退出application */
	public void closeApplication();

}
