/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测用户是否存在的结果：存在的用户的编号
 */
public class IsExistsUserData extends ResponseHeadData {

	private int userId;

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		userId = json.getJSONObject("body").getInt("userId");
	}

	public int getUserId() {
		return userId;
	}
}
