/*
 * Loads the show times of one film at one cinema by passing cinemaNo, filmNo and a String user id
 * to NetWorkData.getShowTime. It then returns the ShowTimeInfo unchanged.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.ShowTimeInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

public class FilmScheduleThread extends RequestThread {
	private String cinemaNo;
	private String filmNo;
	private String userId;

	public FilmScheduleThread(String cinemaNo, String filmNo, String userId,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.cinemaNo = cinemaNo;
		this.filmNo = filmNo;
		this.userId = userId;

	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		ShowTimeInfo info = NetWorkData.getInstance().getShowTime(cinemaNo, filmNo, userId);
		return info;
	}

}
