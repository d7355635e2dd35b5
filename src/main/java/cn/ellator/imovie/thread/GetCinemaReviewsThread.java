/*
 * Fetches reviews for a cinema from NetWorkData.getCinemaReviews, passing cinemaNo, numPerPage and
 * pageIdx through unchanged, and returns the ReviewInfo. Network and parsing failures propagate as
 * IOException or JSONException.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.ReviewInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

public class GetCinemaReviewsThread extends RequestThread {

	private String cinemaNo;
	private int numPerPage;
	private int pageIdx;

	public GetCinemaReviewsThread(String cinemaNo, int numPerPage,
			int pageIdx, ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.cinemaNo = cinemaNo;
		this.numPerPage = numPerPage;
		this.pageIdx = pageIdx;

	}

	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		ReviewInfo info = NetWorkData.getInstance().getCinemaReviews(cinemaNo,
				numPerPage, pageIdx);
		return info;
	}

}
