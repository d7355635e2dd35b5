/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请令牌（applyToken）的结果；应答体的 timestamp 覆盖应答头的 timestamp
 */
public class ApplyTokenData extends ResponseHeadData {

	private String appKey;
	private int userId;
	private String token;
	private String sign;

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		JSONObject body = json.getJSONObject("body");
		appKey = body.getString("appKey");
		userId = body.getInt("userId");
		setTimestamp(body.getString("timestamp"));
		token = body.getString("token");
		sign = body.getString("sign");
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
