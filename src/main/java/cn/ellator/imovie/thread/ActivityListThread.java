/*
 * Fetches one page of the activity list for an area by handing the stored numPerPage, pageIdx and
 * areaNo to NetWorkData and returning the parsed ActivityInfo. IOException and JSONException from
 * the request propagate out of doInBackGround.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.ActivityInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取活动信息列表
 */
public class ActivityListThread extends RequestThread{

	private int numPerPage;
	private int pageIdx;
	private String areaNo;

	public ActivityListThread(int numPerPage,int pageIdx,String areaNo,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.numPerPage = numPerPage;
		this.pageIdx = pageIdx;
		this.areaNo = areaNo;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		ActivityInfo activityInfo = NetWorkData.getInstance().getActivityList(numPerPage, pageIdx, areaNo);
		return activityInfo;
	}

	
}
