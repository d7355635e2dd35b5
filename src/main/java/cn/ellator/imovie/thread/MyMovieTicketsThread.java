/*
 * Requests a user's vouchers from NetWorkData.syncVouchers on a background thread, passing the
 * user id and the syncTime string unchanged, and returns the VoucherInfo for RequestThread to
 * deliver to the listener.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.VoucherInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 类描述：我的电影票
 */
public class MyMovieTicketsThread extends RequestThread {
	
	private int userId;
	private String syncTime;

	public MyMovieTicketsThread(int userId,String syncTime,ThreadFinishListener listener) {
		super(listener);
		this.userId = userId;
		this.syncTime = syncTime;
	}
	
	@Override
    protected Object doInBackGround() throws IOException, JSONException {
		VoucherInfo voucherInfo = NetWorkData.getInstance().syncVouchers(userId, syncTime);
		return voucherInfo;
    }
}
