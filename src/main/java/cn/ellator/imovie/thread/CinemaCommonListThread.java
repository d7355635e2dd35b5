/*
 * Fetches the common ticket list for a cinema and a user from NetWorkData.getCommTickets and
 * returns the CommonTicketInfo. The user id is kept as a String under the name usre_Id and passed
 * on as is.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.CommonTicketInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取影院常用票券列表 
 */
public class CinemaCommonListThread extends RequestThread{
	private String cinemaNo;
	private String usre_Id;
	
	public CinemaCommonListThread(String cinemaNo,String usre_Id,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.cinemaNo = cinemaNo;
		this.usre_Id = usre_Id;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		CommonTicketInfo info = NetWorkData.getInstance().getCommTickets(cinemaNo, usre_Id);
		return info;
	}

}
