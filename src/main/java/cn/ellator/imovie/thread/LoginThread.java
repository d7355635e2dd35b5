/*
 * Logs a user in on a background thread. doInBackGround sends the entered account text and
 * password, together with a fixed endpoint and system and terminal identifiers, through
 * EllatorUnityUser.exeUserLogin, then hands the returned UserLoginData to RequestThread for
 * delivery to the listener.
 */
package cn.ellator.imovie.thread;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.UserLoginData;

import org.json.JSONException;

/**
 * 类描述：用户登录线程
 */
public class LoginThread extends RequestThread {

    private String loginEditTxtStr, loginPasswordStr;
    /**
     * Held for callers to read back through getUserId; the login request does not include it.
     */
    private int userId;

    public LoginThread(String loginEditTxtStr , String loginPasswordStr,
            int userId , ThreadFinishListener listener) {
        super(listener);
        this.loginEditTxtStr = loginEditTxtStr;
        this.loginPasswordStr = loginPasswordStr;
        setUserId(userId);
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException {
        UserLoginData userLoginData = new EllatorUnityUser().exeUserLogin(
                "http://imoviedata.example:7031/API/ApiDoing.aspx", "SYS_ID_PLACEHOLDER", "TERM_ID_PLACEHOLDER",
                0, loginEditTxtStr, "", loginPasswordStr, 0,
                "");
        return userLoginData;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

}
