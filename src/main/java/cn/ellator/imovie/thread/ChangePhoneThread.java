/*
 * Rebinds a user's mobile number in two steps through EllatorUnityUser: it first checks the
 * verification code for that mobile, and only if the check succeeds does it bind the mobile to the
 * user id.
 */
package cn.ellator.imovie.thread;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.BindingData;
import ellator.unity.user.data.CheckVerifyCodeData;
import ellator.unity.user.data.ResponseHeadData;

import org.json.JSONException;

/**
 * 提交换绑手机号码
 */
public class ChangePhoneThread extends RequestThread{
    private String mobile;
    private int userId;
    private String verificationCode;
    
	public ChangePhoneThread(int userId,String mobile,String verificationCode,
			ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.userId = userId;
		this.mobile = mobile;
		this.verificationCode = verificationCode;
		
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		EllatorUnityUser unityuser = new EllatorUnityUser();
		CheckVerifyCodeData obj01 = unityuser.exeCheckVerifyCode(
				"http://api.example:7031/API/ApiDoing.aspx", "YOUR_KEY", "YOUR_APP_ID",mobile,verificationCode);
		// Both reply types are ResponseHeadData, so the caller gets the check reply when
		// verification fails (for example errCode "1"), the binding reply when it passes with "0",
		// and null when the check returns null.
		ResponseHeadData obj = obj01;
		if (null != obj01) {
			// 验证码校验通过后再绑定手机号
			if ("0".equals(obj01.getErrCode())) {
				BindingData obj02 = unityuser.exeBinding(
						"http://api.example:7031/API/ApiDoing.aspx", "YOUR_KEY", "YOUR_APP_ID",userId,mobile);
				obj = obj02;
			}
		}
		
		return obj;
	}

}
