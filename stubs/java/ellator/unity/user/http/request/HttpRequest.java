/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.http.request;

import ellator.unity.user.http.DataTransform;
import ellator.unity.user.util.FormatUtil;
import ellator.unity.user.util.SessionUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * 向用户中心 POST "zip=true&param=报文"，带回并保存会话 Cookie，返回解码（Base64、gzip）后的应答 JSON
 */
public class HttpRequest {

	public String getNetDataInformation(String url, String tradeId, String key,
			String appKey, JSONObject jsonObject) throws IOException {
		String param = DataTransform.requestDataInformation(tradeId, key, appKey, jsonObject);
		byte[] requestStringBytes = ("zip=true&param=" + param).getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(30 * 1000);
		SessionUtil session = SessionUtil.getInstance();
		if (session.getSession_id() != null) {
			connection.setRequestProperty("Cookie", session.getSession_id());
		}
		OutputStream outputStream = connection.getOutputStream();
		outputStream.write(requestStringBytes);
		outputStream.close();
		int responseCode = connection.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw new IOException(tradeId + " HTTP " + responseCode);
		}
		// 保存 Set-Cookie 中 ";" 之前的部分
		String cookie = connection.getHeaderField("Set-Cookie");
		if (cookie != null && !"".equals(cookie)) {
			int end = cookie.indexOf(";");
			session.setSession_id(end >= 0 ? cookie.substring(0, end) : cookie);
		}
		String reply = FormatUtil.formatInputStreamToString(connection.getInputStream());
		byte[] zipBytes = cn.ellator.imovie.tools.FormatUtil.decodeBASE64(reply);
		return FormatUtil.formatInputStreamToString(
				new GZIPInputStream(new ByteArrayInputStream(zipBytes)));
	}
}
