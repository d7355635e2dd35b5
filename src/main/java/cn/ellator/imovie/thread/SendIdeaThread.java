/*
 * Submits feedback on a background thread by sending the contact string and content to
 * NetWorkData.submitFeedback, then returns the HeadInfo reply for RequestThread to deliver to the
 * listener.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 类描述：发表意见反馈线程
 */
public class SendIdeaThread extends RequestThread {

    private String contact;
    private String content;

    public SendIdeaThread(String contact, String content,
            ThreadFinishListener listener) {
        super(listener);
        this.contact = contact;
        this.content = content;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException {
        HeadInfo headInfo = NetWorkData.getInstance().submitFeedback(contact,content);
        return headInfo;
    }
}
