/*
 * Resets a password with two requests on a background thread. It first checks the mobile number's
 * verification code with exeCheckVerifyCode, and only when that reply's errCode is "0" does it
 * call exeResetUserPwd. The result is the check reply on failure or the reset reply on success;
 * both are typed as ResponseHeadData, so the listener has to tell them apart by type or error
 * code.
 */
package cn.ellator.imovie.thread;

import android.content.Context;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.CheckVerifyCodeData;
import ellator.unity.user.data.ResetUserPwdData;
import ellator.unity.user.data.ResponseHeadData;

import org.json.JSONException;

/**
 * 重置用户密码线程
 */
public class ResetUserPwdThread extends RequestThread {
	
	private String mobile;
	private String verifyCode;
	private Context context;

	public ResetUserPwdThread(Context context, String mobile, String verifyCode, ThreadFinishListener listener) {
		super(listener);
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.context = context;
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		CheckVerifyCodeData checkData = new EllatorUnityUser().exeCheckVerifyCode("http://imoviedata.example:7031/API/ApiDoing.aspx", 
					"SYS_ID_PLACEHOLDER", "TERM_ID_PLACEHOLDER", mobile, verifyCode);
		ResponseHeadData result = checkData;
		String errCode = checkData.getErrCode();
		if("0".equals(errCode)) {
			ResetUserPwdData resetUserPwdData = new EllatorUnityUser().exeResetUserPwd("http://imoviedata.example:7031/API/ApiDoing.aspx", 
					"SYS_ID_PLACEHOLDER", "TERM_ID_PLACEHOLDER", mobile, "");
			result = resetUserPwdData;
		}
		return result;
	}

}
