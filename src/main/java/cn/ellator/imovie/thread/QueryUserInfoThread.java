/*
 * Looks up a user's details on a background thread by passing the user id, with a fixed endpoint
 * and system and terminal identifiers, to EllatorUnityUser.exeQueryUserInfo, and returns the
 * QueryUserInfoData for RequestThread to deliver.
 */
package cn.ellator.imovie.thread;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.QueryUserInfoData;

import org.json.JSONException;

/**
 * 类描述：查询用户信息线程
 */
public class QueryUserInfoThread extends RequestThread {

    private int userId;

    public QueryUserInfoThread(int userId , ThreadFinishListener listener) {
        super(listener);
        this.userId = userId;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException {
        QueryUserInfoData queryUserInfoData = new EllatorUnityUser().exeQueryUserInfo(
                "http://imoviedata.example:7031/API/ApiDoing.aspx", "SYS_ID_PLACEHOLDER", "TERM_ID_PLACEHOLDER",
                userId);
        return queryUserInfoData;
    }

}
