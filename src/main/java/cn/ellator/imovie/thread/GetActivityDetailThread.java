/*
 * Loads the details of one activity by passing its actNo to NetWorkData.getActivityDetail and
 * returns the ActivityInformationInfo. No other input is needed besides the finish listener.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.ActivityInformationInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取活动详细信息
 */
public class GetActivityDetailThread extends RequestThread{

	private String actNo;
	
	public GetActivityDetailThread(String actNo,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.actNo = actNo;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		ActivityInformationInfo info = NetWorkData.getInstance().getActivityDetail(actNo);
		return info;
	}

	
}
