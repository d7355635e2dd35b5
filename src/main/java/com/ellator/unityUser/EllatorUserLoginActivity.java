/*
 * Runs a screen of buttons for user-account requests, each sent through one EllatorUnityUser
 * object to a single endpoint with the same key pair. A click starts a background thread that
 * picks the request by the clicked view's id. Each non-null result's error code and message then
 * go to a dialog. Register and login store user_id, username and sign in static fields of
 * ValuesConstant, and the binding, query, modify, question and token requests read them back, so
 * one of those two must succeed first. Leaving the screen clears the session save flag.
 */
package com.ellator.unityUser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ellator.film.xjliantong.R;

import ellator.unity.user.data.AddOrEditQuestionData;
import ellator.unity.user.data.ApplyTokenData;
import ellator.unity.user.data.BindingData;
import ellator.unity.user.data.CheckQAnswerData;
import ellator.unity.user.data.CheckUpdateData;
import ellator.unity.user.data.CheckVerifyCodeData;
import ellator.unity.user.data.GetQuestionListData;
import ellator.unity.user.data.GetVerifyCodeData;
import ellator.unity.user.data.IsExistsUserData;
import ellator.unity.user.data.ModifyData;
import ellator.unity.user.data.QueryUserInfoData;
import ellator.unity.user.data.ResetUserPwdData;
import ellator.unity.user.data.SendVerifyCodeData;
import ellator.unity.user.data.UpdatePwdData;
import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.data.UserRegisterData;
import ellator.unity.user.util.SessionUtil;
import ellator.unity.user.util.ValuesConstant;

public class EllatorUserLoginActivity extends Activity {
	
	/**
	 * These three values are passed, in this order, as the first three arguments of every request
	 * below, so changing one affects all sixteen requests.
	 */
	private final String URL = "http://203.0.113.44:7040/API/ApiDoing.aspx";
	private final String APP_KEY = "YOUR_APP_KEY";
	private final String KEY="YOUR_KEY";
	
	private Button bt1;
	private Button bt2;
	private Button bt3;
	private Button bt4;
	private Button bt5;
	private Button bt6;
	private Button bt7;
	private Button bt8;
	private Button bt9;
	private Button bt10;
	private Button bt11;
	private Button bt12;
	private Button bt13;
	private Button bt14;
	private Button bt15;
	private Button bt16;
	private Button bt17;
	/**
	 * Its text is read only by the register request, at click time, so whatever is typed when the
	 * button is pressed is sent.
	 */
	private EditText code;
	
	/**
	 * With the value 2 the register branch stores the returned user id, username and sign. A value
	 * outside 2 and 3 would show the dialog but store nothing.
	 */
	int registerMode = 2;
	/**
	 * Holds the verification code typed by the user; the check-code and change-password requests
	 * both read it.
	 */
	private EditText code1;
	/**
	 * Created in onCreate before any listener is attached, so a click never sees it as null.
	 */
	EllatorUnityUser user = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank_layout);

		user = new EllatorUnityUser();
		
		// These lookups use colour resource ids as view ids, and the switch in the listener
		// matches the same constants, so the two lists must change together.
		bt1 = (Button) findViewById(R.color.light_blue);
		bt2 = (Button) findViewById(R.color.orange_color);
		bt3 = (Button) findViewById(R.color.yellow_color);
		bt4 = (Button) findViewById(R.color.deep_gray);
		bt5 = (Button) findViewById(R.color.white);
		bt6 = (Button) findViewById(R.color.dark_gray);
		bt7 = (Button) findViewById(R.color.shallow_gray);
		bt8 = (Button) findViewById(R.color.orange_yellow_color);
		bt9 = (Button) findViewById(R.color.deep_orange_yellow_color);

		bt10 = (Button) findViewById(R.id.button10);
		bt11 = (Button) findViewById(R.id.button11);
		bt12 = (Button) findViewById(R.id.button12);
		bt13 = (Button) findViewById(R.id.button13);
		bt14 = (Button) findViewById(R.id.button14);
		bt15 = (Button) findViewById(R.id.button15);
		bt16 = (Button) findViewById(R.id.button16);
		bt17 = (Button) findViewById(R.id.button17);
		
		// All seventeen buttons share one listener, which tells them apart only by view id.
		bt1.setOnClickListener(onClick);
		bt2.setOnClickListener(onClick);
		bt3.setOnClickListener(onClick);
		bt4.setOnClickListener(onClick);
		bt5.setOnClickListener(onClick);
		bt6.setOnClickListener(onClick);
		bt7.setOnClickListener(onClick);
		bt8.setOnClickListener(onClick);
		bt9.setOnClickListener(onClick);
		
		bt10.setOnClickListener(onClick);
		bt11.setOnClickListener(onClick);
		bt12.setOnClickListener(onClick);
		bt13.setOnClickListener(onClick);
		bt14.setOnClickListener(onClick);
		bt15.setOnClickListener(onClick);
		bt16.setOnClickListener(onClick);
		bt17.setOnClickListener(onClick);
		
		code = (EditText) findViewById(R.color.middle_blue);
		code1 = (EditText) findViewById(R.color.light_gray);
	}
	
	/**
	 * Each click starts its own thread, so fast clicks run in parallel and can read ValuesConstant
	 * before an earlier login has written it.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// The trades are network requests, so they run off the main thread; showDialog shows
			// their answers on it.
			new Thread() {
				// Runs off the main thread, so it must not touch views directly; only the EditText
				// reads happen here, and dialogs go through showDialog.
				public void run() {
					switch (v.getId()) {			// 根据事件源id进行判断点击了哪个按钮
					case R.color.light_blue:// 注册按钮
						UserRegisterData registerData = user.exeRegister(URL,KEY,APP_KEY,registerMode,"13800000000", null, null, code.getText().toString(), null, null, 0, null, 0, null);
						if (null != registerData) {
							showDialog(registerData.getErrCode(),registerData.getErrMsg());
							// With registerMode 2, a non-null result overwrites the stored
							// identity even when its error code reports a failure.
							if (registerMode == 2 || registerMode == 3) {
								ValuesConstant.user_id = registerData.getUserId();
								ValuesConstant.username = registerData.getUsername();
								ValuesConstant.sign = registerData.getSign();
							}
						}
						break;
					case R.color.orange_color:// 登陆按钮
						// A non-null result is stored whatever its error code, so a failed login
						// can replace a good identity with the values it returned.
						UserLoginData userLoginData = user.exeUserLogin(URL,KEY, APP_KEY, 0, "13800000000", "", "YOUR_PASSWORD", 0, "");
						if (null != userLoginData) {
							showDialog(userLoginData.getErrCode(),userLoginData.getErrMsg());
							ValuesConstant.user_id = userLoginData.getUserId();
							ValuesConstant.username = userLoginData.getUsername();
							ValuesConstant.sign = userLoginData.getSign();
						}
						break;
					case R.color.yellow_color:// 绑定手机按钮
						// Reads the stored user_id, so it needs a prior login or register;
						// otherwise it sends whatever ValuesConstant.user_id holds at that moment.
						BindingData bindingData = user.exeBinding(URL,KEY, APP_KEY, ValuesConstant.user_id, "13800000000");
						if (null != bindingData) {
							showDialog(bindingData.getErrCode(),bindingData.getErrMsg());
						}
						break;
					case R.color.deep_gray:// 发送验证码按钮
						SendVerifyCodeData data = user.exeSendVerifyCode(URL, KEY, APP_KEY, "13800000000");
						if (null != data) {
							showDialog(data.getErrCode(),data.getErrMsg());
						}
						break;
					case R.color.white:// 验证验证码按钮
						CheckVerifyCodeData checkVerifyCodeData = user.exeCheckVerifyCode(URL, KEY, APP_KEY, "13800000000", code1.getText().toString());
						if (null != checkVerifyCodeData) {
							showDialog(checkVerifyCodeData.getErrCode(),checkVerifyCodeData.getErrMsg());
						}
						break;
					case R.color.dark_gray:// 获取验证码按钮
						GetVerifyCodeData getVerifyCodeData = user.exeGetVerifyCode(URL, KEY, APP_KEY);
						if (null != getVerifyCodeData) {
							// Appends the returned code to the message, so it can be typed into
							// the code1 field for the check or password requests.
							showDialog(getVerifyCodeData.getErrCode(),getVerifyCodeData.getErrMsg()+";验证码："+getVerifyCodeData.getVerifyCode());
						}
						break;
					case R.color.shallow_gray:// 查询用户信息
						QueryUserInfoData queryUserInfoData = user.exeQueryUserInfo(URL, KEY, APP_KEY, ValuesConstant.user_id);
						if (null != queryUserInfoData) {
							showDialog(queryUserInfoData.getErrCode(),queryUserInfoData.getErrMsg());
						}
						break;
					case R.color.orange_yellow_color:// 重置密码按钮
						ResetUserPwdData resetUserPwdData = user.exeResetUserPwd(URL,KEY, APP_KEY, "13800000000", "");
						if (null != resetUserPwdData) {
							showDialog(resetUserPwdData.getErrCode(),resetUserPwdData.getErrMsg());
						}
						break;
					case R.id.button10:// 修改按钮
						// Most profile fields are passed as null; only the name, email, the two
						// numbers and the two place names are filled.
						ModifyData modifyData = user.exeModify(URL, KEY, APP_KEY, ValuesConstant.user_id, "honey", "user@mail.example", 0, null, 1, null, null, null,null, null, null, null, null, null, "深圳", null, "福田区", null);
						if (null != modifyData) {
							showDialog(modifyData.getErrCode(),modifyData.getErrMsg());
						}
						break;
					case R.id.button11:// 修改密码按钮
						// Sends both the typed code and the stored user_id with old and new
						// passwords, so it needs a login and a fresh code first.
						UpdatePwdData updatePwdData = user.exeUpdatePwd(URL, KEY, APP_KEY, 1, "13800000000", code1.getText().toString(), ValuesConstant.user_id, "000000", "111111");
						if (null != updatePwdData) {
							showDialog(updatePwdData.getErrCode(),updatePwdData.getErrMsg());
						}
						break;
					case R.id.button12:// 版本检测按钮
						CheckUpdateData checkUpdateData = user.exeCheckUpdate(URL, KEY, APP_KEY, 1);
						if (null != checkUpdateData) {
							showDialog(checkUpdateData.getErrCode(),checkUpdateData.getErrMsg());
						}
						break;
					case R.id.button13:// 获取问题列表按钮
						GetQuestionListData getQuestionListData = user.exeGetQuestionList(URL, KEY, APP_KEY, ValuesConstant.username, "13800000000", 10);
						if (null != getQuestionListData) {
							// The dialog text ends with the size of the returned question list,
							// built from getQuestionList().size().
							showDialog(getQuestionListData.getErrCode(),getQuestionListData.getErrMsg()+";共"+getQuestionListData.getQuestionList().size()+"个问题");
						}
						break;
					case R.id.button14:// 验证答案按钮
						CheckQAnswerData checkQAnswerData = user.exeCheckQAnswer(URL, KEY, APP_KEY, ValuesConstant.username, 1, "");
						if (null != checkQAnswerData) {
							showDialog(checkQAnswerData.getErrCode(),checkQAnswerData.getErrMsg());
						}
						break;
					case R.id.button15:// 检测用户是否存在按钮
						// The text shows the returned user id along with the error message.
						IsExistsUserData isExistsUserData = user.exeIsExistsUser(URL, KEY, APP_KEY, 2, "", "13800000000", null, 0);
						if (null != isExistsUserData) {
							showDialog(isExistsUserData.getErrCode(),isExistsUserData.getErrMsg()+";userID:"+isExistsUserData.getUserId());
						}
						break;
					case R.id.button16:// 添加密保问题按钮
						AddOrEditQuestionData addOrEditQuestionData = user.exeAddOrEditQuestion(URL, KEY, APP_KEY, ValuesConstant.user_id, "姓名？？", "xyz");
						if (null != addOrEditQuestionData) {
							showDialog(addOrEditQuestionData.getErrCode(),addOrEditQuestionData.getErrMsg());
						}
						break;
					case R.id.button17:// 获取令牌按钮
						// Sends the stored sign together with user_id; both come from the last
						// successful login or register branch.
						ApplyTokenData applyTokenData = user.exeApplyToken(URL, KEY, APP_KEY, ValuesConstant.user_id, ValuesConstant.sign);
						if (null != applyTokenData) {
							showDialog(applyTokenData.getErrCode(),applyTokenData.getErrMsg()+"  令牌："+applyTokenData.getToken());
						}
						break;
					// Ids without a case end up here, and the thread then ends with no request and
					// no dialog.
					default:
						break;
					}
				}
			}.start();

		}
	};
	
	/**
	 * Called from worker threads, so the dialog is posted to the UI thread with runOnUiThread,
	 * because Android views may only be built there.
	 */
	private void showDialog(final String errCode,final String errMessage) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(EllatorUserLoginActivity.this)
						.setMessage("错误码："+errCode+"---错误信息:"+errMessage)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The OK button only dismisses; nothing is cleared or retried.
								dialog.dismiss();
							}
						})
						.show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Resets the SessionUtil singleton's save flag before the activity is torn down, so later
		// code that reads it sees false.
		SessionUtil.getInstance().setSession_save_status(false);
		super.onDestroy();
	}
	
}
