/*
 * Fetches the cinemas for an area and a film by passing areaNo and filmNo to
 * NetWorkData.getCinemas. It returns the CinemaInfo result unchanged from doInBackGround.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.CinemaInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

public class CinemaListByCityAndFilmThread extends RequestThread {

	private String areaNo;
	private String filmNo;

	public CinemaListByCityAndFilmThread(String areaNo, String filmNo,

	ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.areaNo = areaNo;
		this.filmNo = filmNo;

	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		CinemaInfo info = NetWorkData.getInstance().getCinemas(areaNo, filmNo);
		return info;
	}

}
