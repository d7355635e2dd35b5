/*
 * Queries one page of a user's orders through NetWorkData.queryOrderLists on a background thread,
 * and returns the OrderInfo for RequestThread to deliver.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.OrderInfo;
import cn.ellator.imovie.parse.NetWorkData;
import cn.ellator.imovie.tools.LogUtil;

import java.io.IOException;

import org.json.JSONException;

/**
 * 类描述：我的订单
 */
public class MyOrderThread extends RequestThread {
	
	private int userId;
	private int numPerPage;
	private int pageIdx;

	public MyOrderThread(int userId,int numPerPage,int pageIdx,ThreadFinishListener listener) {
		super(listener);
		this.userId = userId;
		this.numPerPage = numPerPage;
		this.pageIdx = pageIdx;
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		// Logs the user id under the dev tag before each request.
		LogUtil.i("dev", "userId===>" + userId);
		OrderInfo orderInfo = NetWorkData.getInstance().queryOrderLists(userId, numPerPage, pageIdx);
	    return orderInfo;
	}

}
