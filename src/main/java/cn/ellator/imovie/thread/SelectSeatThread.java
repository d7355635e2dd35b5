/*
 * Fetches seat data on a background thread by passing the cinema, hall and show numbers to
 * NetWorkData.getSeat, and returns the SeatInfo for RequestThread to deliver to the listener.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.SeatInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 类描述：获取座位图线程
 */
public class SelectSeatThread extends RequestThread {

	private String cinemaNo;
	private String hallNo;
	private String showNo;

	public SelectSeatThread(String cinemaNo, String hallNo, String showNo,
			ThreadFinishListener listener) {
		super(listener);
		this.cinemaNo = cinemaNo;
		this.hallNo = hallNo;
		this.showNo = showNo;
	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		SeatInfo seatInfo = NetWorkData.getInstance().getSeat(cinemaNo, hallNo,
				showNo);
		return seatInfo;
	}

}
