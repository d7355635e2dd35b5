/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.http;

import cn.ellator.imovie.tools.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据加工：请求报文 {"head":{tradeId,timestamp,validCode,appKey},"body":{...}}
 */
public class DataTransform {

	/**
	 * validCode 为 MD5(timestamp + key) 的大写；jsonObject 为 null 时不带 body
	 */
	public static String requestDataInformation(String tradeId, String key,
			String appKey, JSONObject jsonObject) {
		JSONObject valueObject = new JSONObject();
		try {
			String currentTime = FormatUtil.getCurrentTime(FormatUtil.REQUEST_MESSAGE_TIME);
			JSONObject headValueObject = new JSONObject();
			headValueObject.put("tradeId", tradeId);
			headValueObject.put("timestamp", currentTime);
			headValueObject.put("validCode", FormatUtil.formatStringUpper(
					FormatUtil.formatStringToMD5(currentTime + key)));
			headValueObject.put("appKey", appKey);
			valueObject.put("head", headValueObject);
			if (jsonObject != null) {
				valueObject.put("body", jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return valueObject.toString();
	}
}
