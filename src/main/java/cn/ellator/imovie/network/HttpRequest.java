/*
 * Sends form-style POST requests in two ways, Apache DefaultHttpClient and HttpURLConnection, and
 * holds the endpoint, key and timeout constants in NetConfig. Both send the body
 * "zip=<isZip>&param=<params>" and return the response stream only on HTTP 200, otherwise null.
 * Errors are printed, not thrown. A returned stream stays tied to its open connection, so the
 * caller must read and close it.
 */
package cn.ellator.imovie.network;

import cn.ellator.imovie.tools.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequest {
	public static final String TAG = "HttpRequest";

	/**
	 * Holds only compile-time constants, read elsewhere as HttpRequest.NetConfig.KEY and so on.
	 * DataTransform pairs KEY with APP_KEY_VALUE and USER_KEY with USER_KEY_VALUE.
	 */
	public class NetConfig {

		/** 服务器请求地址 */
		public static final String HTTP_DATA_ADDRESS = "http://api.example:7030/External/Mobile/CinemaPlatWsThri.ashx?";

		public static final String CINEMA_CARD_ADDRESS = "https://card.example/portal/mobile/biz.do?";

		public static final String HTTP_USER_LOGIN_ADDRESS = "http://api.example:7031/API/ApiDoing.aspx";

		public static final String KEY = "YOUR_KEY";

		public static final String USER_KEY = "YOUR_USER_KEY";

		public static final String USER_KEY_VALUE = "YOUR_USER_APP_KEY";

		public static final String APP_TYPE = "ellator";

		public static final String APP_KEY_VALUE = "YOUR_APP_KEY";

		/**
		 * 超时时间
		 */
		public static final int CONNECTION_TIME_OUT = 30000;

	}

	public static InputStream requestByApachePost(String url, String params,
			boolean isZip) {

		InputStream mInputStream = null;

		// 创建HttpClient实例
		DefaultHttpClient mHttpClient = new DefaultHttpClient();

		// 创建post方式请求对象
		HttpPost httpPost = new HttpPost(url);

		// params is appended as given, and isZip becomes the text true or false.
		String postParams = "zip=" + isZip + "&param=" + params;

		try {
			// 设置httpPost请求参数
			StringEntity entity = new StringEntity(postParams, "UTF-8");
			httpPost.setEntity(entity);

			// 使用execute方法发送HTTP Post请求，并返回HttpResponse对象
			HttpResponse httpResponse = mHttpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity httpEntity = httpResponse.getEntity();
				mInputStream = httpEntity.getContent();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down only when no stream is handed back, because
			// shutting it down would cut off a stream the caller still has to read.
			if (mInputStream == null) {
				mHttpClient.getConnectionManager().shutdown();
			}
		}

		return mInputStream;

	}

	public static InputStream requestByPost(String url, String params,
			boolean isZip) {
		InputStream mInputStream = null;
		HttpURLConnection mHttpURLConnection = null;
		LogUtil.d(TAG, "url==>" + url);

		try {

			URL mURL = new URL(url);
			// 通过openConnection 连接
			mHttpURLConnection = (HttpURLConnection) mURL
					.openConnection();

			// 允许向服务端输出数据
			mHttpURLConnection.setDoOutput(true);
			// 得到从服务端返回的输入流
			mHttpURLConnection.setDoInput(true);

			// Post 请求不能使用缓存
			mHttpURLConnection.setUseCaches(false);
			mHttpURLConnection.setRequestMethod("POST");

			String postParams = "zip=" + isZip + "&param=" + params;

			// 参数可能含密码，只记录长度
			LogUtil.d(TAG, "params length==>" + postParams.length());

			byte[] requestStringBytes = postParams.getBytes("UTF-8");

			// The header holds the UTF-8 byte count, not the character count logged above. For
			// example, "param=影" is 7 characters but 9 bytes.
			mHttpURLConnection.setRequestProperty("Content-length", ""
					+ requestStringBytes.length);
			mHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			// The same 30000 ms bound applies to connecting and to each read. The Apache variant
			// sets no timeout of its own.
			mHttpURLConnection.setConnectTimeout(NetConfig.CONNECTION_TIME_OUT);
			mHttpURLConnection.setReadTimeout(NetConfig.CONNECTION_TIME_OUT);

			// 得到请求的输出流对象，隐式建立连接
			OutputStream mOutputStream = mHttpURLConnection.getOutputStream();

			try {
				mOutputStream.write(requestStringBytes);
				mOutputStream.flush();
			} finally {
				// The output stream is closed even if the write fails, before the response code is
				// read.
				mOutputStream.close();
			}

			int mResponseCode = mHttpURLConnection.getResponseCode();
			if (200 == mResponseCode) {
				mInputStream = mHttpURLConnection.getInputStream();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Disconnect only when no stream is returned, because on success the caller's stream
			// still needs the connection.
			if (mInputStream == null && mHttpURLConnection != null) {
				mHttpURLConnection.disconnect();
			}
		}
		return mInputStream;
	}

	/**
	 * Both short overloads default isZip to true.
	 */
	public static InputStream requestByPost(String url, String params) {
		return requestByPost(url, params, true);
	}

	public static InputStream requestByApachePost(String url, String params) {
		return requestByApachePost(url, params, true);
	}
}
