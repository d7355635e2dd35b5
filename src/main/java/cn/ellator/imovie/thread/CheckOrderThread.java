/*
 * Asks the server through NetWorkData.checkOrder to verify an order's payment status, using the
 * eight values captured by the constructor, and returns the HeadInfo reply. CreatePayOrderThread
 * makes the same call after creating a pay order.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 验证订单支付情况
 *
 */
public class CheckOrderThread extends RequestThread{

	private int userId;
	private String mobile;
	private String orderNo;
	private float orderNumber;
	private float paymentNumber;
	private int sendType;
	private String payChannelNo;
	private String bankSerialNum;

	public CheckOrderThread(int userId,String mobile,String orderNo,float orderNumber,float paymentNumber,
			int sendType,String payChannelNo,String bankSerialNum,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.userId = userId;
		this.mobile = mobile;
		this.orderNo = orderNo;
		this.orderNumber = orderNumber;
		this.paymentNumber = paymentNumber;
		this.sendType = sendType;
		this.payChannelNo = payChannelNo;
		this.bankSerialNum = bankSerialNum;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		// The fields are passed unchanged and in constructor order, so orderNumber and
		// paymentNumber stay floats and sendType is passed as given rather than fixed.
		HeadInfo response = NetWorkData.getInstance().checkOrder(
				userId, mobile, orderNo, orderNumber, paymentNumber, sendType, payChannelNo, bankSerialNum);
		return response;
	}

	
}
