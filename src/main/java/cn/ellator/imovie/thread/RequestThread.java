/*
 * Base for background requests: a subclass implements doInBackGround, and run calls it on the new
 * thread and forwards the outcome to a ThreadFinishListener through innerHandle. When
 * doInBackGround returns, run posts a finish message carrying the result, and it always posts a
 * finally message afterwards, so the listener sees threadFinish(result) before threadFinally().
 * After an IOException or JSONException, only threadFinally() is called. setCancel(true)
 * suppresses any callback not yet handled.
 */
package cn.ellator.imovie.thread;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONException;

/**
 * 类描述：请求网络线程
 */
public abstract class RequestThread extends Thread {

    private boolean isCancel = false;

    /**
     * Handler的what
     */
    private final int HANDLE_FINISH = 0;
    private final int HANDLE_FINNALLY = 1;

    private ThreadFinishListener listener;

    /**
     * 为了取消操作
     * @param isCancel
     */
    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public RequestThread(ThreadFinishListener listener) {
        this.listener = listener;
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread running this
     * initializer, which is the thread constructing the RequestThread, so that thread must have a
     * Looper.
     */
    private Handler innerHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLE_FINISH:
                if (listener != null && !isCancel) {
                    listener.threadFinish(msg.obj);
                }
                break;

            case HANDLE_FINNALLY:
                if (listener != null && !isCancel) {
                    listener.threadFinally();
                }
                break;
            }
        };
    };

    protected abstract Object doInBackGround() throws IOException,
            JSONException;

    public void run() {
        Message m = null;
        try {
            Object object = doInBackGround();
            m = innerHandle.obtainMessage();
            m.what = HANDLE_FINISH;
            m.obj = object;
            innerHandle.sendMessage(m);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            m = innerHandle.obtainMessage();
            m.what = HANDLE_FINNALLY;
            innerHandle.sendMessage(m);
        }
    };
}
