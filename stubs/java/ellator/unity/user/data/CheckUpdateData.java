/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检测的结果；errCode 为 "0" 表示有新版本
 */
public class CheckUpdateData extends ResponseHeadData {

	private boolean forceUpdate;
	private String verName;
	private String desc;
	private String sofewareUrl;

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		JSONObject body = json.getJSONObject("body");
		forceUpdate = body.getBoolean("forceUpdate");
		verName = body.getString("verName");
		desc = body.getString("desc");
		sofewareUrl = body.getString("sofewareUrl");
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public String getVerName() {
		return verName;
	}

	public String getDesc() {
		return desc;
	}

	public String getSofewareUrl() {
		return sofewareUrl;
	}
}
