/*
 * Creates an order for common tickets. The constructor stores eleven order fields, and
 * doInBackGround passes them in the same order to NetWorkData.createCommTicketOrder and returns
 * the CommonOrderInfo reply.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.CommonOrderInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 创建常用票劵订单
 */
public class GenerateCommonOrderThread extends RequestThread {
	private int userId;
	private String mobile;
	/**
	 * Held as a String here, whereas GenerateSeatOrderThread takes sendType as an int.
	 */
	private String sendType;
	private int orderType;
	private String actNo;
	private String cinemaNo;
	private String areaNo;
	private String ticketNo;
	private int ticketType;
	/**
	 * price and count are passed separately and no total is computed here, so
	 * createCommTicketOrder receives price 30f and count 2 rather than 60.
	 */
	private float price;
	private int count;

	public GenerateCommonOrderThread(int userId, String mobile,
			String sendType, int orderType, String actNo, String cinemaNo, String areaNo,
			String ticketNo, int ticketType, float price, int count, 
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.userId = userId;
		this.mobile = mobile;
		this.sendType = sendType;
		this.orderType = orderType;
		this.actNo = actNo;
		this.cinemaNo = cinemaNo;
		this.areaNo = areaNo;
		this.ticketNo = ticketNo;
		this.ticketType = ticketType;
		this.price = price;
		this.count = count;
		
	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		CommonOrderInfo info = NetWorkData.getInstance().createCommTicketOrder(
				userId, mobile, sendType, orderType, actNo, cinemaNo,
				areaNo, ticketNo, ticketType, price, count);
		return info;
	}

}
