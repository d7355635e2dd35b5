/*
 * Fetches upcoming films from NetWorkData.getComingFilms, passing the stored imageSizeType through
 * unchanged, and returns the FilmInfo result to the caller of doInBackGround.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.FilmInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

public class GetComingFilmThread extends RequestThread {

	private int imageSizeType;

	public GetComingFilmThread(int imageSizeType,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.imageSizeType = imageSizeType;

	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		FilmInfo info = NetWorkData.getInstance().getComingFilms(imageSizeType);
		return info;
	}

}
