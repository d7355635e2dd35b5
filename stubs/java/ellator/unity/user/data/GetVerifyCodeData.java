/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码的结果
 */
public class GetVerifyCodeData extends ResponseHeadData {

	private String verifyCode;

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		verifyCode = json.getJSONObject("body").getString("verifyCode");
	}

	public String getVerifyCode() {
		return verifyCode;
	}
}
