/*
 * Wraps a request body in a JSON envelope and returns it as a string. requestDataInformation puts
 * a head built by requestHeadInformation under "head" and the caller's object under "body".
 */
package cn.ellator.imovie.network;

import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据加工
 */
public class DataTransform {

	public static final String TAG = "DataTransform";

	/**
	 * 请求验证信息
	 */
	private static JSONObject requestHeadInformation(String tradeId) {

		JSONObject headValueObject = new JSONObject();
		try {
			headValueObject.put("tradeId", tradeId);

			// 返回系统 本地时区为中国时 返回为中国时间
			String currentTime = FormatUtil.getCurrentTime("yyyyMMddHHmmss");

			LogUtil.d(TAG, "requestHeadInformation===currentTime===>"
					+ currentTime);

			// The XWAPP_login trade signs with USER_KEY and sends USER_KEY_VALUE, and every other
			// trade uses KEY and APP_KEY_VALUE. In both cases validCode is formatStringToMD5 of
			// the 14-digit timestamp followed by the key, passed through formatStringUpper, and
			// the same timestamp is sent alongside it.
			if ("XWAPP_login".equals(tradeId)) {
				String password = FormatUtil.formatStringToMD5(currentTime
						+ HttpRequest.NetConfig.USER_KEY);

				headValueObject.put("timestamp", currentTime);
				headValueObject.put("validCode",
						FormatUtil.formatStringUpper(password));
				headValueObject.put("appKey", HttpRequest.NetConfig.USER_KEY_VALUE);
			} else {
				String password = FormatUtil.formatStringToMD5(currentTime
						+ HttpRequest.NetConfig.KEY);

				headValueObject.put("timestamp", currentTime);
				headValueObject.put("validCode",
						FormatUtil.formatStringUpper(password));
				headValueObject.put("appKey", HttpRequest.NetConfig.APP_KEY_VALUE);
			}

		} catch (JSONException e) {
			// A JSONException is only printed, and the partly filled head is still returned.
			e.printStackTrace();
		}

		LogUtil.d(TAG, "requestHeadInformation===headValueObject===>"
				+ headValueObject.toString());

		return headValueObject;
	}

	/**
	 * valueObject 整合数据信息
	 */
	public static String requestDataInformation(String tradeId,
			JSONObject jsonObject) {

		JSONObject valueObject = new JSONObject();
		try {
			valueObject.put("head", requestHeadInformation(tradeId));

			// With a null body the envelope carries only "head".
			if (jsonObject != null) {

				valueObject.put("body", jsonObject);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 请求体可能含密码，只记录交易号
		LogUtil.d(TAG, "requestDataInformation===tradeId===>" + tradeId);

		return valueObject.toString();
	}

}
