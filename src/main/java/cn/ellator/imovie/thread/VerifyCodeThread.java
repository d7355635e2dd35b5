/*
 * Requests a verification code for the given mobile number through EllatorUnityUser in the
 * RequestThread background step, and returns the SendVerifyCodeData reply unchanged as the result.
 */
package cn.ellator.imovie.thread;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.SendVerifyCodeData;

import org.json.JSONException;

/**
 * 
 * @category 获取验证码线程类
 */
public class VerifyCodeThread extends RequestThread
{

    private String mobile;

    public VerifyCodeThread(String mobile, ThreadFinishListener listener)
    {
        super(listener);
        this.mobile = mobile;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException
    {
        // A new EllatorUnityUser is created for each run.
        SendVerifyCodeData verifyCodeData = new EllatorUnityUser().exeSendVerifyCode(
                "http://api.example:7031/API/ApiDoing.aspx", "888888",
                "C100000033", mobile);
        return verifyCodeData;
    }
}
