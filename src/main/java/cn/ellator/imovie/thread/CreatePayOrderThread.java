/*
 * Creates a payment order through NetWorkData and can then verify it at once with checkOrder. The
 * short constructor only creates the order. The long constructor also stores what checkOrder needs
 * and leaves isCheckOrder true, so doInBackGround returns either a PayOrderInfo or a HeadInfo.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.PayOrderInfo;
import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

public class CreatePayOrderThread extends RequestThread{

	private int userId;
	private String bankNo;
	private String channelType;
	private String orderNo;
	private float orderPrice;
	private float payment;
	private String mobile;
	private float orderNumber;
	private float paymentNumber;
	private String payChannelNo;
	private String bankSerialNum;
	/**
	 * Defaults to true and only the short constructor clears it, so the long constructor turns on
	 * the follow-up check.
	 */
	private boolean isCheckOrder = true;

	public CreatePayOrderThread(int userId, String bankNo, String channelType,
			String orderNo, float orderPrice, float payment, 
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.userId = userId;
		this.bankNo = bankNo;
		this.channelType = channelType;
		this.orderNo = orderNo;
		this.orderPrice = orderPrice;
		this.payment = payment;
		isCheckOrder = false;
		
	}

	public CreatePayOrderThread(int userId, String bankNo, String channelType,
			String orderNo, float orderPrice, float payment,
			String mobile, float orderNumber, float paymentNumber,
			String payChannelNo, String bankSerialNum, 
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.userId = userId;
		this.bankNo = bankNo;
		this.channelType = channelType;
		this.orderNo = orderNo;
		this.orderPrice = orderPrice;
		this.payment = payment;
		this.mobile = mobile;
		this.orderNumber = orderNumber;
		this.paymentNumber = paymentNumber;
		this.payChannelNo = payChannelNo;
		this.bankSerialNum = bankSerialNum;
		
	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		PayOrderInfo response = NetWorkData.getInstance().createPayOrder(userId, bankNo, 
				channelType, orderNo, orderPrice, payment);
		Object result = response;
		// Trace: with the long constructor and errorCode "0", the check runs and its HeadInfo
		// replaces the result. With errorCode "1", or with the short constructor, the PayOrderInfo
		// is returned.
		if ("0".equals(response.headInfo.errorCode) && isCheckOrder) {
			String payOrderNo = response.payOrderNo;
			// Checks the payOrderNo returned by the server rather than the orderNo field, with a
			// fixed sendType of 0.
			HeadInfo model = NetWorkData.getInstance().checkOrder(userId, mobile,
					payOrderNo, orderNumber, paymentNumber, 0, payChannelNo, bankSerialNum);
			if ("0".equals(model.errorCode)) {
				result = model;
			} else {
				result = model;
			}
		}
		return result;
	}

}
