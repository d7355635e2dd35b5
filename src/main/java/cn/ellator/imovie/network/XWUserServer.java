/*
 * Performs two login calls through the external ellator.unity.user HttpRequest. Token login builds
 * a body and posts it as trade "XWAPP_login". In xmTokenLoginCheck it then parses the reply's head
 * and, when errCode is "0", its body into a LoginInfo. Mobile and password login posts trade
 * "XWAPPGP_login" and leaves parsing to UserLoginParse.
 */
package cn.ellator.imovie.network;

import cn.ellator.imovie.data.LoginInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.io.IOException;

import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.parse.UserLoginParse;

import org.json.JSONException;
import org.json.JSONObject;

public class XWUserServer {

	/**
	 * Compared with the head's errCode string, and only this value lets xmTokenLoginCheck read the
	 * body.
	 */
	public static final String CODE_SUCCED = "0";

	/**
	 * 令牌登录校验，返回服务端原始JSON
	 */
	public String XMLoginCheck(String url, String key, String appKey,
			String mobile, String userType, String token, String areaCity, String remark)
			throws IOException, JSONException {
		JSONObject bodyObject = new JSONObject();
		bodyObject.put("mobile", mobile);
		bodyObject.put("userType", userType);
		bodyObject.put("token", token);
		// A null area is sent as an empty string, whereas a null remark makes org.json's put drop
		// the "remark" key altogether.
		bodyObject.put("areaNo", areaCity==null?"":areaCity);
		bodyObject.put("remark", remark);
		// Fully qualified because this package has its own HttpRequest class with the same simple
		// name.
		String jsonParam = new ellator.unity.user.http.request.HttpRequest().getNetDataInformation(url,
				"XWAPP_login", key, appKey, bodyObject);
		return jsonParam;

	}

	/**
	 * 令牌登录(解析，置对象)
	 */
	public LoginInfo xmTokenLoginCheck(String url, String key, String appKey,
			String mobile, String userType, String token, String areaCity, String remark)
			throws IOException, JSONException {

		LoginInfo loginInfo = new LoginInfo();

		String loginInfoString = XMLoginCheck(url, key, appKey, mobile,
				userType, token, areaCity, remark);

		JSONObject jsonObject = new JSONObject(loginInfoString);

		// getHeadInfo throws JSONException if the head or any of its four fields is missing,
		// before errCode can be checked.
		getHeadInfo(jsonObject, loginInfo.headInfo);

		// On any other code only headInfo is filled, and the rest of LoginInfo keeps its defaults.
		if (CODE_SUCCED.equals(loginInfo.headInfo.errorCode)) {

			JSONObject bodyObject = jsonObject.getJSONObject("body");

			// Each getInt or getString below is required: a missing key throws JSONException, and
			// no LoginInfo is returned.
			loginInfo.userId = bodyObject.getInt("userId");

			loginInfo.level = bodyObject.getInt("level");

			loginInfo.userName = bodyObject.getString("username");

			loginInfo.mobile = bodyObject.getString("mobile");

			loginInfo.nickName = bodyObject.getString("nickName");

			loginInfo.email = bodyObject.getString("email");

			loginInfo.imageNo = bodyObject.getInt("imageNo");

			loginInfo.imageUrl = bodyObject.getString("imageUrl");

			loginInfo.sex = bodyObject.getInt("sex");

			loginInfo.birthday = bodyObject.getString("birthday");

			loginInfo.provinceNo = bodyObject.getString("provinceNo");

			loginInfo.provinceName = bodyObject.getString("provinceName");

			loginInfo.cityNo = bodyObject.getString("cityNo");

			loginInfo.cityName = bodyObject.getString("cityName");

			loginInfo.lastTime = bodyObject.getString("lastTime");

			loginInfo.loginCount = bodyObject.getInt("loginCount");

			loginInfo.createTime = bodyObject.getString("createTime");

			loginInfo.sign = bodyObject.getString("sign");

			// firmPrice and sessionId are optional, and when absent those fields keep whatever
			// LoginInfo sets by default.
			if(bodyObject.has("firmPrice")){
				loginInfo.firmPrice = bodyObject.getString("firmPrice");
			}
			
			if(bodyObject.has("sessionId")){
				loginInfo.sessionId = bodyObject.getString("sessionId");
			}

		}

		return loginInfo;

	}

	/**
	 * 手机号密码登录，返回服务端原始JSON
	 */
	public String XWAPPGPLogin(String url, String key, String appKey,
			String mobile, String password) throws JSONException, IOException {
		JSONObject bodyObject = new JSONObject();
		bodyObject.put("mobile", mobile);
		bodyObject.put("password", password);
		String jsonParam = new ellator.unity.user.http.request.HttpRequest() .getNetDataInformation(url,
				"XWAPPGP_login", key, appKey, bodyObject);
		return jsonParam;

	}

	public UserLoginData XWAPPGP_login(String url, String key, String appKey,
			String mobile, String password) throws IOException, JSONException {

		String loginInfoString = XWAPPGPLogin(url, key, appKey, mobile,
				password);
		UserLoginParse parse = new UserLoginParse();
		// The cast expects UserLoginParse to return a UserLoginData, and any other type throws
		// ClassCastException.
		UserLoginData userlogindata = (UserLoginData) parse
				.parse(loginInfoString);
		return userlogindata;
	}

	private void getHeadInfo(JSONObject jsonObject, HeadInfo headInfo)
			throws JSONException {

		JSONObject headObject = jsonObject.getJSONObject("head");

		// The server keys errCode and errMsg are copied into the differently named HeadInfo fields
		// errorCode and errorMsg.
		headInfo.errorCode = headObject.getString("errCode");

		headInfo.errorMsg = headObject.getString("errMsg");

		headInfo.timeStamp = headObject.getString("timestamp");

		headInfo.tradeId = headObject.getString("tradeId");

	}

}
