/*
 * Submits a review on a background thread through NetWorkData.submitReview, and returns the
 * SubmitReviewInfo reply for RequestThread to deliver.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.SubmitReviewInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 类描述：发表评论线程
 */
public class PostCommentThread extends RequestThread {

    private int userId;
    private String title;
    private String content;
    private String itemNo;
    private int reviewType;
    private float score;

    public PostCommentThread(int userId, String itemNo, String title,
            String content, int reviewType, float score,
            ThreadFinishListener listener) {
        super(listener);
        this.userId = userId;
        this.itemNo = itemNo;
        this.title = title;
        this.content = content;
        this.reviewType = reviewType;
        this.score = score;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException {
        // submitReview takes reviewType second, ahead of itemNo, title and content, whereas the
        // constructor takes it after content; score is passed as given, with no range check here.
        SubmitReviewInfo submitReviewInfo = NetWorkData.getInstance()
                .submitReview(userId, reviewType, itemNo, title, content, score);
        return submitReviewInfo;
    }

}
