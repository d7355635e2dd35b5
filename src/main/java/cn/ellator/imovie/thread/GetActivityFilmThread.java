/*
 * Fetches the film information for an activity, an area and a cinema by passing actNo, areaNo and
 * cinemaNo to NetWorkData.getActivityFilm. It returns the ActivityFilmInfo result unchanged.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.ActivityFilmInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取活动影片信息
 */
public class GetActivityFilmThread extends RequestThread{

	private String actNo;
	private String areaNo;
	private String cinemaNo;
	
	public GetActivityFilmThread(String actNo,String areaNo,String cinemaNo,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.actNo = actNo;
		this.areaNo = areaNo;
		this.cinemaNo = cinemaNo;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		ActivityFilmInfo info = NetWorkData.getInstance().getActivityFilm(actNo, areaNo, cinemaNo);
		return info;
	}

	
}
