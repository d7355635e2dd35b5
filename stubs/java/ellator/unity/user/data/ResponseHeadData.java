/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

import ellator.unity.user.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心应答头：tradeId、timestamp、errCode、errMsg（errCode 为 "0" 表示成功）
 */
public class ResponseHeadData {

	private String tradeId;
	private String timestamp;
	private String errCode;
	private String errMsg;

	/**
	 * 解析整个应答 {head, body}。errCode 为 "-4055"（会话失效）时清掉会话；
	 * 为 "0" 时由子类读取应答体。
	 */
	public ResponseHeadData parse(String jsonParam) throws JSONException {
		JSONObject json = new JSONObject(jsonParam);
		JSONObject head = json.getJSONObject("head");
		tradeId = head.getString("tradeId");
		timestamp = head.getString("timestamp");
		errCode = head.getString("errCode");
		if ("-4055".equals(errCode)) {
			SessionUtil.getInstance().resetSession();
		}
		errMsg = head.getString("errMsg");
		if ("0".equals(errCode)) {
			parseBody(json);
		}
		return this;
	}

	/**
	 * 读取应答的 body；只有应答头的交易不读
	 */
	protected void parseBody(JSONObject json) throws JSONException {
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
