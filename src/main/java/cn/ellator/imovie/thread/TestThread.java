/*
 * In the RequestThread background step, sends a user-info query through NetWorkData for the user
 * id that FileUtil has stored, and returns null as its result.
 */
package cn.ellator.imovie.thread;

import android.content.Context;

import cn.ellator.imovie.parse.NetWorkData;
import cn.ellator.imovie.tools.FileUtil;

import java.io.IOException;

import org.json.JSONException;

public class TestThread extends RequestThread
{
    private Context context;

    public TestThread(Context context, ThreadFinishListener listener)
    {
        super(listener);
        this.context = context;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException
    {
        Object result = null;

        // FileUtil.getUserId gives -1 when no id is stored, so -1 is what gets queried in that
        // case.
        NetWorkData.getInstance().queryUserInfo(FileUtil.getUserId(context));

        return result;
    }

}
