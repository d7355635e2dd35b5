/*
 * A RequestThread whose background step makes no request and returns null on every run.
 */
package cn.ellator.imovie.thread;

import java.io.IOException;

import org.json.JSONException;

public class FilmDetailThread extends RequestThread {

	public FilmDetailThread(ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		return null;
	}

}
