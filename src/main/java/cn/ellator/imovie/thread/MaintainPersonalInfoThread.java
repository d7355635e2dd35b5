/*
 * Sends a user's edited profile (nickname, email, imageNo, sex, birthday) to
 * EllatorUnityUser.exeModify on a background thread, and returns the ModifyData reply for
 * RequestThread to deliver.
 */
package cn.ellator.imovie.thread;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.ModifyData;

import org.json.JSONException;

/**
 * 修改用户个人信息线程
 */
public class MaintainPersonalInfoThread extends RequestThread {

    private int userId;
    private String nickName;
    private String email;
    private int imageNo;
    private int sex;
    private String birthday;

    public MaintainPersonalInfoThread(int userId, int imageNo,
            String nickName, String email,String birthday,int sex, ThreadFinishListener listener) {
        super(listener);
        this.userId = userId;
        this.imageNo = imageNo;
        this.nickName = nickName;
        this.email = email;
        this.birthday = birthday;
        this.sex = sex;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException {
        // The constructor takes imageNo before nickName and birthday before sex, while exeModify
        // receives nickName, email, imageNo, then sex, birthday; every other argument is a fixed
        // null or empty string.
        ModifyData modifyData = new EllatorUnityUser().exeModify(
                "http://imoviedata.example:7031/API/ApiDoing.aspx", "SYS_ID_PLACEHOLDER", "TERM_ID_PLACEHOLDER",
                userId, nickName, email, imageNo, null, sex, birthday,
                null, null, null, null, null, null, null, null, "", null, "",
                null);
        return modifyData;
    }

}
