/*
 * Fetches the cinema information for an activity and an area by passing actNo and areaNo to
 * NetWorkData.getActivityCinema, and returns the ActivityCinemaInfo it yields.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.ActivityCinemaInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取活动影院信息
 */
public class GetActivityCinemaThread extends RequestThread{

	private String actNo;
	private String areaNo;
	
	public GetActivityCinemaThread(String actNo,String areaNo,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.actNo = actNo;
		this.areaNo = areaNo;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		ActivityCinemaInfo info = NetWorkData.getInstance().getActivityCinema(actNo, areaNo);
		return info;
	}

}
