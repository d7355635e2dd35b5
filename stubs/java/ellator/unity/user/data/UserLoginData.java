/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的结果：用户编号、用户名、签名（之后申请令牌用）、性别、等级
 */
public class UserLoginData extends ResponseHeadData {

	private int userId;
	private String username;
	private String sign;
	private int sex;
	private int level;

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		JSONObject body = json.getJSONObject("body");
		userId = body.getInt("userId");
		username = body.getString("username");
		sign = body.getString("sign");
		sex = body.getInt("sex");
		level = body.getInt("level");
	}

	public int getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getSign() {
		return sign;
	}

	public int getSex() {
		return sex;
	}

	public int getLevel() {
		return level;
	}
}
