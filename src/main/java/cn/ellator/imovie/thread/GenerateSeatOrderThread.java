/*
 * Creates a seat-selection ticket order. The constructor stores twelve order fields including the
 * seat list, and doInBackGround passes them in the same order to NetWorkData.createSeatTicketOrder
 * and returns the SeatTicketOrderInfo.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.SeatTicketOrderInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 创建选座订单
 */
public class GenerateSeatOrderThread extends RequestThread {
	private int userId;
	private String mobile;
	/**
	 * Unlike in GenerateCommonOrderThread, sendType here is an int.
	 */
	private int sendType;
	private int orderType;
	private String actNo;
	private String cinemaNo;
	private String areaNo;
	private String filmNo;
	private String showNo;
	private String hallNo;
	private float price;
	private List<String> seats;

	public GenerateSeatOrderThread(int userId, String mobile, int sendType,
								   int orderType, String actNo, String cinemaNo, String areaNo,
								   String filmNo, String showNo, String hallNo, float price, List<String> seats,
								   ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.userId = userId;
		this.mobile = mobile;
		this.sendType = sendType;
		this.orderType = orderType;
		this.actNo = actNo;
		this.cinemaNo = cinemaNo;
		this.areaNo = areaNo;
		this.filmNo = filmNo;
		this.showNo = showNo;
		this.hallNo = hallNo;
		this.price = price;
		// Only the list reference is stored, so any change the caller makes to the same List
		// before doInBackGround runs is sent with the order.
		this.seats = seats;

	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		SeatTicketOrderInfo info = NetWorkData.getInstance()
				.createSeatTicketOrder(userId, mobile, sendType, orderType,
						actNo, cinemaNo, areaNo, filmNo, showNo, hallNo, price,
						seats);
		return info;
	}

}
