/*
 * Pays an order with a cash coupon. The constructor stores the user, order, price and coupon
 * credentials, and doInBackGround sends them through NetWorkData and returns the CashCouponInfo
 * reply.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.CashCouponInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

public class CashCouponPayThread extends RequestThread{

	private int userId;
	private String orderNo;
	private float orderPrice;
	private String couponNo;
	private String couponPassword;

	public CashCouponPayThread(int userId,String orderNo,float orderPrice,String couponNo,String password,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.userId = userId;
		this.orderNo = orderNo;
		this.orderPrice = orderPrice;
		this.couponNo = couponNo;
		this.couponPassword = password;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		// The float price is sent as text via String.valueOf, so 35.5f becomes "35.5" and 30f
		// becomes "30.0".
		CashCouponInfo response = NetWorkData.getInstance().payWithCashCoupon(
				userId,orderNo, String.valueOf(orderPrice), couponNo, couponPassword);
		return response;
	}

}
