/*
 * Changes a user's password through EllatorUnityUser.exeUpdatePwd, sending the mobile, user id,
 * old password and new password with the service endpoint and app credentials. It returns the
 * UpdatePwdData reply without inspecting it.
 */
package cn.ellator.imovie.thread;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.UpdatePwdData;

import org.json.JSONException;

/**
 * 更新用户密码
 */
public class ChangePwdThread extends RequestThread{
    private String mobile;
    private int userId;
    private String oldPwd;
    private String newPwd;
    
	public ChangePwdThread(String mobile,int userId,String oldPwd,String newPwd,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.mobile = mobile;
		this.userId = userId;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		EllatorUnityUser unityuser = new EllatorUnityUser();
		// The 1 and the empty string are fixed arguments; only the mobile, userId and the two
		// passwords come from the constructor.
		UpdatePwdData obj = unityuser.exeUpdatePwd("http://api.example:7031/API/ApiDoing.aspx", "YOUR_KEY",
				"YOUR_APP_ID", 1, mobile, "",userId,oldPwd,newPwd);
		return obj;
	}

}
