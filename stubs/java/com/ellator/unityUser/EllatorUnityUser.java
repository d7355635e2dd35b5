/*
 * Stand-in for the outside Ellator user-account SDK (front class of ellator.unity.user), which is
 * not in this repository: written from the app's calls only.
 */
package com.ellator.unityUser;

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
import ellator.unity.user.data.ResponseHeadData;
import ellator.unity.user.data.SendVerifyCodeData;
import ellator.unity.user.data.UpdatePwdData;
import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.data.UserRegisterData;
import ellator.unity.user.http.request.HttpRequest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心接口。每个方法向 url 发送一个交易（key 用于 validCode，appKey 放在报文头），
 * 返回解析后的结果；网络或解析失败时返回 null。为 null 的参数不发送。
 */
public class EllatorUnityUser {

	public UserRegisterData exeRegister(String url, String key, String appKey, int mode,
			String mobile, String username, String password, String verifyCode, String nickName,
			String email, int imageNo, String imageData, int sex, String birthday) {
		return exe(new UserRegisterData(), url, key, appKey, "register", "mode", mode,
				"mobile", mobile, "username", username, "password", password,
				"verifyCode", verifyCode, "nickName", nickName, "email", email,
				"imageNo", imageNo, "imageData", imageData, "sex", sex, "birthday", birthday);
	}

	public UserLoginData exeUserLogin(String url, String key, String appKey, int mode,
			String mobile, String username, String password, int userId, String verifyCode) {
		return exe(new UserLoginData(), url, key, appKey, "login", "mode", mode,
				"mobile", mobile, "username", username, "password", password,
				"userId", userId, "verifyCode", verifyCode);
	}

	public BindingData exeBinding(String url, String key, String appKey, int userId,
			String mobile) {
		return exe(new BindingData(), url, key, appKey, "binding", "userId", userId,
				"mobile", mobile);
	}

	public SendVerifyCodeData exeSendVerifyCode(String url, String key, String appKey,
			String mobile) {
		return exe(new SendVerifyCodeData(), url, key, appKey, "sendVerifyCode",
				"mobile", mobile);
	}

	public CheckVerifyCodeData exeCheckVerifyCode(String url, String key, String appKey,
			String mobile, String verifyCode) {
		return exe(new CheckVerifyCodeData(), url, key, appKey, "checkVerifyCode",
				"mobile", mobile, "verifyCode", verifyCode);
	}

	public GetVerifyCodeData exeGetVerifyCode(String url, String key, String appKey) {
		return exe(new GetVerifyCodeData(), url, key, appKey, "getVerifyCode");
	}

	public QueryUserInfoData exeQueryUserInfo(String url, String key, String appKey,
			int userId) {
		return exe(new QueryUserInfoData(), url, key, appKey, "queryUserInfo",
				"userId", userId);
	}

	public ResetUserPwdData exeResetUserPwd(String url, String key, String appKey,
			String mobile, String email) {
		return exe(new ResetUserPwdData(), url, key, appKey, "resetUserPwd",
				"mobile", mobile, "email", email);
	}

	/**
	 * 修改用户资料；realName 之后的地址类资料可为 null
	 */
	public ModifyData exeModify(String url, String key, String appKey, int userId,
			String nickName, String email, int imageNo, String imageData, int sex,
			String birthday, String realName, String idCard, String address, String postCode,
			String qq, String phone, String provinceName, String provinceNo, String cityName,
			String cityNo, String districtName, String districtNo) {
		return exe(new ModifyData(), url, key, appKey, "modify", "userId", userId,
				"nickName", nickName, "email", email, "imageNo", imageNo,
				"imageData", imageData, "sex", sex, "birthday", birthday,
				"realName", realName, "idCard", idCard, "address", address,
				"postCode", postCode, "qq", qq, "phone", phone,
				"provinceName", provinceName, "provinceNo", provinceNo,
				"cityName", cityName, "cityNo", cityNo,
				"districtName", districtName, "districtNo", districtNo);
	}

	public UpdatePwdData exeUpdatePwd(String url, String key, String appKey, int mode,
			String mobile, String code, int userId, String oldPwd, String newPwd) {
		return exe(new UpdatePwdData(), url, key, appKey, "updatePwd", "mode", mode,
				"mobile", mobile, "code", code, "userId", userId,
				"oldPwd", oldPwd, "newPwd", newPwd);
	}

	public CheckUpdateData exeCheckUpdate(String url, String key, String appKey, int verCode) {
		return exe(new CheckUpdateData(), url, key, appKey, "checkUpdate", "verCode", verCode);
	}

	public GetQuestionListData exeGetQuestionList(String url, String key, String appKey,
			String username, String mobile, int count) {
		return exe(new GetQuestionListData(), url, key, appKey, "getQuestionList",
				"username", username, "mobile", mobile, "count", count);
	}

	public CheckQAnswerData exeCheckQAnswer(String url, String key, String appKey,
			String username, int questionId, String answer) {
		return exe(new CheckQAnswerData(), url, key, appKey, "checkQAnswer",
				"username", username, "questionId", questionId, "answer", answer);
	}

	public IsExistsUserData exeIsExistsUser(String url, String key, String appKey, int type,
			String username, String mobile, String email, int userId) {
		return exe(new IsExistsUserData(), url, key, appKey, "isExistsUser", "type", type,
				"username", username, "mobile", mobile, "email", email, "userId", userId);
	}

	public AddOrEditQuestionData exeAddOrEditQuestion(String url, String key, String appKey,
			int userId, String question, String answer) {
		return exe(new AddOrEditQuestionData(), url, key, appKey, "addOrEditQuestion",
				"userId", userId, "question", question, "answer", answer);
	}

	public ApplyTokenData exeApplyToken(String url, String key, String appKey, int userId,
			String sign) {
		return exe(new ApplyTokenData(), url, key, appKey, "applyToken", "userId", userId,
				"sign", sign);
	}

	/**
	 * 发送交易并把应答解析到 data
	 * @param pairs 报文体的键、值交替排列；没有时不带 body
	 */
	private <T extends ResponseHeadData> T exe(T data, String url, String key, String appKey,
			String tradeId, Object... pairs) {
		try {
			JSONObject body = null;
			if (pairs.length > 0) {
				body = new JSONObject();
				for (int i = 0; i < pairs.length; i += 2) {
					body.put((String) pairs[i], pairs[i + 1]);
				}
			}
			data.parse(new HttpRequest().getNetDataInformation(url, tradeId, key, appKey, body));
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
