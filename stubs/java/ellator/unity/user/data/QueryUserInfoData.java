/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户资料的结果
 */
public class QueryUserInfoData extends ResponseHeadData {

	private String nickName;
	private String email;
	private String birthday;
	private int sex;
	private int level;
	private float balance;
	private int imageNo;

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		JSONObject body = json.getJSONObject("body");
		nickName = body.getString("nickName");
		email = body.getString("email");
		birthday = body.getString("birthday");
		sex = body.getInt("sex");
		level = body.getInt("level");
		balance = (float) body.getDouble("balance");
		imageNo = body.getInt("imageNo");
	}

	public String getNickName() {
		return nickName;
	}

	public String getEmail() {
		return email;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getSex() {
		return sex;
	}

	public int getLevel() {
		return level;
	}

	public float getBalance() {
		return balance;
	}

	public int getImageNo() {
		return imageNo;
	}
}
