/*
 * Fetches one page of reviews for a film on a background thread through
 * NetWorkData.getFilmReviews, and returns the ReviewInfo for RequestThread to pass to the
 * listener.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.ReviewInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 类描述：电影会员评论线程
 */
public class MemberCommentsThread extends RequestThread {

    private String filmNo;
    /**
     * numPerPage and pageIdx go to the request unchanged and select which slice of reviews comes
     * back.
     */
    private int numPerPage;
    private int pageIdx;

    public MemberCommentsThread(String filmNo, int numPerPage, int pageIdx,
            ThreadFinishListener listener) {
        super(listener);
        this.filmNo = filmNo;
        this.numPerPage = numPerPage;
        this.pageIdx = pageIdx;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException {
        ReviewInfo reviewInfo = NetWorkData.getInstance().getFilmReviews(
                filmNo, numPerPage, pageIdx);
        return reviewInfo;
    }

}
