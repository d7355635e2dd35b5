/*
 * Loads the details of one cinema, identified by cinemaNo, through NetWorkData and returns the
 * resulting CinemaInformationInfo. Network and parsing errors propagate from doInBackGround as
 * IOException or JSONException.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.CinemaInformationInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/** 
 * 获取影院详细信息
 * 
 */
public class CinemaDetailThread extends RequestThread {
	private String cinemaNo;

	public CinemaDetailThread(String cinemaNo,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.cinemaNo = cinemaNo;

	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		CinemaInformationInfo response = NetWorkData.getInstance().getCinemaInformationInfo(cinemaNo);
		return response;
	}

}
