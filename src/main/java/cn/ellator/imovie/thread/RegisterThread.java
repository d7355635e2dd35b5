/*
 * Registers a user on a background thread through EllatorUnityUser.exeRegister, using a fixed
 * endpoint and system and terminal identifiers, and returns the UserRegisterData for RequestThread
 * to deliver to the listener. One constructor takes phone number, verification code, password and
 * email, and the other takes only phone number and verification code.
 */
package cn.ellator.imovie.thread;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.UserRegisterData;

import org.json.JSONException;

/**
 * 类描述：用户注册线程
 */
public class RegisterThread extends RequestThread {

    private String phoneNumStr, verificationCodeStr, passwordStr, emailStr;
    private int mode;

    public RegisterThread(int mode, String phoneNumStr,
            String verificationCodeStr, String passwordStr, String emailStr,
            ThreadFinishListener listener) {
        super(listener);
        this.mode = mode;
        this.phoneNumStr = phoneNumStr;
        this.verificationCodeStr = verificationCodeStr;
        this.passwordStr = passwordStr;
        this.emailStr = emailStr;
    }

    /**
     * Leaves passwordStr and emailStr null, and doInBackGround passes those null values on as they
     * are.
     */
    public RegisterThread(int mode, String phoneNumStr,
            String verificationCodeStr, ThreadFinishListener listener) {
        super(listener);
        this.mode = mode;
        this.phoneNumStr = phoneNumStr;
        this.verificationCodeStr = verificationCodeStr;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException {
        UserRegisterData registerData = null;
        String apkChannelString = "ellator";
        String ellator = "ellator";
        if(apkChannelString.equals(ellator)) {
            // mode, phone number, password, verification code and email sit among fixed empty
            // strings and constants in the exeRegister argument list.
            registerData = new EllatorUnityUser().exeRegister(
                    "http://imoviedata.example:7031/API/ApiDoing.aspx", "SYS_ID_PLACEHOLDER",
                    "TERM_ID_PLACEHOLDER", mode, phoneNumStr, "", passwordStr,
                    verificationCodeStr, "", emailStr, 0, "", 2, "");
        } else {
            registerData = new EllatorUnityUser().exeRegister(
                    "http://imoviedata.example:7031/API/ApiDoing.aspx", "SYS_ID_PLACEHOLDER",
                    "TERM_ID_PLACEHOLDER", mode, phoneNumStr, "", "",
                    verificationCodeStr, "", "", 0, "", 2, "");
        }
        return registerData;
    }

}
