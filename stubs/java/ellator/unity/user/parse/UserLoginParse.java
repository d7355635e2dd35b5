/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.UserLoginData;

import org.json.JSONException;

/**
 * 登录应答解析为 UserLoginData
 */
public class UserLoginParse {

	public Object parse(String jsonParam) throws JSONException {
		return new UserLoginData().parse(jsonParam);
	}
}
