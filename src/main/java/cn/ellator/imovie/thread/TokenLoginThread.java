/*
 * Runs a two-step sign-in in the RequestThread background step. It first requests a token for
 * userId, using the sign that FileUtil has stored. Only when that reply's error code is "0" does
 * it log in at url, using the timestamp, token and sign from the reply. The result is the
 * TokenLoginData on success; otherwise it is the ApplyTokenData reply or null, so the receiver
 * must check the result's type.
 */
package cn.ellator.imovie.thread;

import android.content.Context;

import cn.ellator.imovie.data.TokenLoginData;
import cn.ellator.imovie.parse.ApplyTokenUtil;
import cn.ellator.imovie.parse.TokenLoginUtil;
import cn.ellator.imovie.tools.FileUtil;

import java.io.IOException;

import ellator.unity.user.data.ApplyTokenData;

import org.json.JSONException;

/**
 * 
 * @category 认证登入
 */
public class TokenLoginThread extends RequestThread
{
    private int userId;
    /**
     * Only the login step uses this address; the token request goes to a fixed endpoint.
     */
    private String url;
    private Context context;

    public TokenLoginThread(Context context, int userId, String url,
            ThreadFinishListener listener)
    {
        super(listener);
        this.userId = userId;
        this.url = url;
        this.context = context;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException
    {
        Object result = null;
        ApplyTokenData applyTokenData = ApplyTokenUtil.exeApplyToken(
                "http://api.example:7031/API/ApiDoing.aspx", "888888",
                "C100000033", userId, FileUtil.getSign(context), context);
        result = applyTokenData;
        // A null reply, or any error code other than "0", stops here and leaves the token reply
        // itself (null included) as the result.
        if (applyTokenData != null)
        {
            if ("0".equals(applyTokenData.getErrCode()))
            {
                TokenLoginData tokenLoginData = TokenLoginUtil.exeTokenLogin(url, "888888",
                        "C100000057", "C100000033", userId,
                        applyTokenData.getTimestamp(), applyTokenData.getToken(),
                        applyTokenData.getSign());
                result = tokenLoginData;
            }
        }

        return result;
    }

}
