/*
 * Requests an apply-token for a user: exeApplyToken builds a JSON body from userId and sign, and
 * getNetDataInformation wraps it with DataTransform.requestDataInformation under trade id
 * applyToken. It then POSTs it through requestHttp and unpacks the reply with decodeBASE64
 * followed by gunzip. parse then reads the head through getHeadParam and the body only on errCode
 * "0". The session id is shared through FileUtil: requestHttp sends the stored value as a cookie
 * and stores a new one from Set-Cookie on each 200 reply.
 */
package cn.ellator.imovie.parse;

import android.content.Context;
import android.util.Log;

import static cn.ellator.imovie.tools.FormatUtil.decodeBASE64;
import cn.ellator.imovie.network.HttpRequest;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import ellator.unity.user.data.ApplyTokenData;
import ellator.unity.user.data.ResponseHeadData;
import ellator.unity.user.http.DataTransform;
import ellator.unity.user.util.FormatUtil;
import ellator.unity.user.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyTokenUtil {

	private static final String TAG = "HttpAbstract";
	
	/**
	 * Returns null when a network step throws an IOException; otherwise returns whatever parse
	 * yields, which may be only partly filled.
	 */
	public static ApplyTokenData exeApplyToken(String tUrl,String cKey,String ekvxUserAppKey, int userId, String sign, Context context) {
		Log.d(TAG, "exeApplyToken===>");
		try {
			// json is null when userId is not positive or sign is empty, and is passed on as null.
			JSONObject json = getApplyTokenParam(userId,sign);
			String jsonParam=getNetDataInformation(tUrl, "applyToken",cKey,ekvxUserAppKey, json, context);
			return (ApplyTokenData) parse(jsonParam);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (ApplyTokenData) null;

	}


	public static String getNetDataInformation(String urlString,String tradeId,String cKey,String ekvxutAppKey,JSONObject jsonObject,Context context) throws IOException,
			UnsupportedEncodingException {
		Log.d(TAG,"getNetDataInformation===>jsonObject===>"+(jsonObject != null));
				String param= DataTransform.requestDataInformation(
						tradeId, cKey,ekvxutAppKey,
						jsonObject);
		
				
		InputStream input = requestHttp(urlString, param,true,context);
		String str = FormatUtil.formatInputStreamToString(input);
		// The reply is always treated as compressed, matching the zip=true that requestHttp sends:
		// the text goes through decodeBASE64 and the resulting bytes are gunzipped.
		if(true){
	        //解压永远用字节，否则中文会乱码 
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
            Log.d(TAG, "baos.toString===>"+(str != null ? str.length() : 0));  
            byte[] base64Byte=decodeBASE64(str);
            GZIPInputStream zin = new GZIPInputStream(new ByteArrayInputStream(base64Byte));  
            str = FormatUtil.formatInputStreamToString(zin);
            baos.close();
            }
		  Log.d(TAG,"getNetDataInformation===>"+tradeId+"===>"+(str != null ? str.length() : 0));
		return str;
	}

	
	/**
	 * Returns the response stream only for HTTP 200, and null for any other status or caught
	 * exception. On success the connection stays open because the returned stream still reads from
	 * it; on IOException the output stream is closed and the connection dropped.
	 */
	protected static InputStream requestHttp(String urlString, String params,boolean isZip,Context context) {
		InputStream mInputStream = null;
		// 将参数强制转换成byte字节输出
		String requestString = "";
		byte[] requestStringBytes = null;
		Log.i(TAG, "url==>" + urlString);
		HttpURLConnection mHttpURLConnection = null;
		OutputStream mOutputStream = null;
		int mResponseCode = -1;
		try {
			URL postURL = new URL(urlString);
			// 建立URL连接
			mHttpURLConnection = (HttpURLConnection) postURL
					.openConnection();
			// 设置允许输出
			mHttpURLConnection.setDoOutput(true);
			// 设置允许输入
			mHttpURLConnection.setDoInput(true);
			// 设置不使用缓存
			mHttpURLConnection.setUseCaches(false);
			// 设置请求方式为POST
			mHttpURLConnection.setRequestMethod("POST");

			// 使用字符串拼接者构造
			StringBuilder stringBuilder = new StringBuilder();
			// 构造参数
			stringBuilder
					.append("zip").append("=").append(isZip)
					.append("&").append("param").append("=")
					.append(params);
			// The body has the form zip=true&param=..., with params appended as given.
			requestString = stringBuilder.toString();

			// Logs the character count, while Content-length below uses UTF-8 bytes: one Chinese
			// character counts 1 here but 3 there.
			Log.i(TAG, "params==>" + requestString.length());
			// 将参数的字符串转换为字节数组
			requestStringBytes = requestString.getBytes("UTF-8");
			// 接着设置请求的内容长度，不过即使不设置，JDK也会自动算出来的
			// 内容的长度将等于byte字节数组的长度
			mHttpURLConnection.setRequestProperty("Content-length", ""
					+ requestStringBytes.length);
			// 设置请求的连接状态
			mHttpURLConnection
					.setRequestProperty("Connection", "Keep-Alive");
			mHttpURLConnection.setConnectTimeout(HttpRequest.NetConfig.CONNECTION_TIME_OUT);
			mHttpURLConnection.setReadTimeout(HttpRequest.NetConfig.CONNECTION_TIME_OUT);
			//cookie
			Log.i("wqy", "User=sessionId=set==>"+(FileUtil.getUserSessionId(context) != null));
			// The cookie header is sent only when FileUtil returns a non-empty session id from an
			// earlier reply.
			if(FileUtil.getUserSessionId(context) != null && !"".equals(FileUtil.getUserSessionId(context))){
				mHttpURLConnection.setRequestProperty("cookie", FileUtil.getUserSessionId(context));
			}
			// 得到字节输出流
			mOutputStream = mHttpURLConnection.getOutputStream();
			// 写入请求的参数
			mOutputStream.write(requestStringBytes);
			// 刷新字节流
			mOutputStream.flush();
			// 关闭字节流
			mOutputStream.close();
			// 得到响应码
			mResponseCode = mHttpURLConnection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == mResponseCode) {
				// 得到响应流
				mInputStream = mHttpURLConnection.getInputStream();
				String cookieval = mHttpURLConnection.getHeaderField("Set-Cookie"); //其实就是sessionId，接下去向服务器发请求时， 在http头部带上这个，服务器就能识别身份； 
				Log.i("wqy", "User=sessionId=get==>"+(cookieval != null));
				if( cookieval !=null && !"".equals(cookieval)){
					// Keeps the text before the first ';': "sid=abc; Path=/" is stored as
					// "sid=abc". With no ';' the whole value is stored.
					int end = cookieval.indexOf(";");
					FileUtil.storeUserSessionId(context,end >= 0 ? cookieval.substring(0, end) : cookieval);
				}
			}else{
				Log.e("wqy", "HttpURLConnection=Code==="+">"+mResponseCode);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (mOutputStream != null) {
				try {
					mOutputStream.close();
				} catch (IOException ignored) {
				}
			}
			if (mHttpURLConnection != null) {
				mHttpURLConnection.disconnect();
			}
		}
		return mInputStream;
	}
	

	
	/**
	 * Returns null unless userId > 0 and sign is non-empty; userId 0 or sign "" gives null.
	 */
	public static JSONObject getApplyTokenParam(int userId,
			String sign) {
		JSONObject json = null;
		try {
			LogUtil.i("wqy", "userId===>"+userId);
			LogUtil.i("wqy", "sign===>"+(sign != null));
			
			if(userId>0 && sign != null
					&& !"".equals(sign) ){
				json = new JSONObject();
				json.put("userId", userId);
				json.put("sign",sign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.i("wqy", "json=body==>"+(json != null));
		return json;
	}

	
	/**
	 * If jsonParam is not valid JSON the result is null. If "head" or a body key is missing, the
	 * exception is caught and the object keeps only the fields set before it.
	 */
	public static Object parse(String jsonParam) {
		JSONObject json;
		ApplyTokenData applyToken = null;
		try {
			json = new JSONObject(jsonParam);
			applyToken = new ApplyTokenData();
			applyToken = (ApplyTokenData) getHeadParam(applyToken,
					json.getJSONObject("head"));
			// Any errCode other than "0" returns just the head fields.
			if (applyToken.getErrCode() != null
					&& "0".equals(applyToken.getErrCode())) {
				JSONObject jsonBody = json.getJSONObject("body");
				applyToken.setAppKey(jsonBody.getString("appKey"));
				applyToken.setUserId(jsonBody.getInt("userId"));
				applyToken.setTimestamp(jsonBody.getString("timestamp"));
				applyToken.setToken(jsonBody.getString("token"));
				applyToken.setSign(jsonBody.getString("sign"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return applyToken;
	}

	/**
	 * Sets fields in the order tradeId, timestamp, errCode, errMsg; a missing key stops there and
	 * leaves later fields unset.
	 */
	public static ResponseHeadData getHeadParam(ResponseHeadData applyToken,
			JSONObject json) {
		try {
			applyToken.setTradeId(json.getString("tradeId"));
			applyToken.setTimestamp(json.getString("timestamp"));
			applyToken.setErrCode(json.getString("errCode"));
			// "-4055" resets the shared SessionUtil session before errMsg is read, so the reset
			// happens even when errMsg is absent.
			if("-4055".equals(applyToken.getErrCode())){
				SessionUtil.getInstance().resetSession();
			}
			applyToken.setErrMsg(json.getString("errMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return applyToken;
	}



}
