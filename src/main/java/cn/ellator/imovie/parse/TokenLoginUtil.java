/*
 * Performs a token login: exeTokenLogin builds a JSON body from an app key, userId, timestamp,
 * token and sign, and getNetDataInformation wraps it under trade id tokenLogin. It then POSTs it
 * via requestHttp and turns the reply into a string through decodeBASE64 and gunzip, and parse
 * maps that string to a TokenLoginData. Session state lives in the SessionUtil singleton:
 * requestHttp sends its id and captures one from Set-Cookie only while none is held, and
 * getHeadParam resets it on errCode "-4055".
 */
package cn.ellator.imovie.parse;

import android.util.Log;

import cn.ellator.imovie.data.TokenLoginData;
import cn.ellator.imovie.network.HttpRequest;
import static cn.ellator.imovie.tools.FormatUtil.decodeBASE64;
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

import ellator.unity.user.data.ResponseHeadData;
import ellator.unity.user.http.DataTransform;
import ellator.unity.user.util.FormatUtil;
import ellator.unity.user.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenLoginUtil {

	/**
	 * ekvxUserAppKey goes into the JSON body as appKey, while ekvxCinemaAppKey goes to the request
	 * envelope. Returns null if an IOException is thrown.
	 */
	public static TokenLoginData exeTokenLogin(String tUrl, String cKey,String ekvxCinemaAppKey,String ekvxUserAppKey, int userId, String timestamp, String token, String sign) {
		
		try {
			JSONObject json = getTokenLoginBodyParam(ekvxUserAppKey,userId,timestamp,token,sign);
			LogUtil.i("wqy", "json=exeTokenLogin===>"+(json != null));
			String jsonParam=getNetDataInformation(tUrl, "tokenLogin",cKey, ekvxCinemaAppKey, json);
			LogUtil.i("wqy", "jsonParam=exeTokenLogin===>"+(jsonParam != null));
			  return (TokenLoginData) parse(jsonParam);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (TokenLoginData) null;
		
	}

	
	/**
	 * userId must be positive and all four strings non-null and non-empty; otherwise null is
	 * returned, so an empty timestamp alone gives null.
	 */
	public static JSONObject getTokenLoginBodyParam(String ekvxUserAppKey,int userId,
			String timestamp,String token,String sign) {
		JSONObject json = null;
		try {
			if(userId>0 && ekvxUserAppKey != null && !"".equals(ekvxUserAppKey)
				&& sign != null && !"".equals(sign)
				&& timestamp != null && !"".equals(timestamp)
				&& token != null && !"".equals(token)){
				json = new JSONObject();
				json.put("appKey",ekvxUserAppKey);
				json.put("userId", userId);
				json.put("timestamp", timestamp);
				json.put("token",token);
				json.put("sign", sign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public static String getNetDataInformation(String urlString,String tradeId,String cKey,String ekvxutAppKey,JSONObject jsonObject)
			throws IOException,
			UnsupportedEncodingException {
				Log.d("wqy","getNetDataInformation===>jsonObject===>"+(jsonObject != null));
				String param= DataTransform.requestDataInformation(
						tradeId, cKey,ekvxutAppKey,
						jsonObject);
				
		// input is null on any non-200 status or caught exception.
		InputStream input = requestHttp(urlString, param,true);
		String str = FormatUtil.formatInputStreamToString(input);
		// Every reply is run through decodeBASE64 and then gunzipped, since requestHttp is always
		// called here with isZip true.
		if(true){
	        //解压永远用字节，否则中文会乱码 
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
            Log.d("wqy", "baos.toString===>"+(str != null ? str.length() : 0));  
            byte[] base64Byte=decodeBASE64(str);
            GZIPInputStream zin = new GZIPInputStream(new ByteArrayInputStream(base64Byte));  
            str = FormatUtil.formatInputStreamToString(zin);
            baos.close();
            }

		  Log.d("wqy","getNetDataInformation===>"+tradeId+"===>"+(str != null ? str.length() : 0));
		return str;
	}

	/**
	 * Returns the open response stream for HTTP 200 and null otherwise. Only the IOException path
	 * closes the output stream and disconnects; on success the caller's stream still depends on
	 * the connection.
	 */
	public static InputStream requestHttp(String urlString, String params,boolean isZip) {
		  InputStream mInputStream  =null;
	   //将参数强制转换成byte字节输出
	    String requestString="";
	    byte[] requestStringBytes=null;
	
	    Log.i("wqy", "url==>"+urlString);
	    HttpURLConnection mHttpURLConnection=null;
	    OutputStream mOutputStream=null;
	    int mResponseCode=-1;
	    try{
	     URL postURL=new URL(urlString);
	     //建立URL连接
	     mHttpURLConnection=(HttpURLConnection)postURL.openConnection();
	     //设置允许输出
	     mHttpURLConnection.setDoOutput(true);
	     //设置允许输入
	     mHttpURLConnection.setDoInput(true);
	     //设置不使用缓存
	     mHttpURLConnection.setUseCaches(false);
	     //设置请求方式为POST
	     mHttpURLConnection.setRequestMethod("POST");
	     
	     //使用字符串拼接者构造
	     StringBuilder stringBuilder=new StringBuilder();
	     //构造参数
	     stringBuilder.append("zip").append("=").append(isZip).append("&").append("param").append("=").append(params);
	     // Yields zip=<isZip>&param=<params>, e.g. zip=true&param=... from getNetDataInformation.
	     requestString=stringBuilder.toString();
	  

	     // This is the character count; Content-length below counts UTF-8 bytes, where one Chinese
	     // character is 3.
	     Log.i("wqy", "params==>"+requestString.length());
	     //将参数的字符串转换为字节数组
	     requestStringBytes=requestString.getBytes("UTF-8");
	     //接着设置请求的内容长度，不过即使不设置，JDK也会自动算出来的
	     //内容的长度将等于byte字节数组的长度
	     mHttpURLConnection.setRequestProperty("Content-length", ""+requestStringBytes.length);
	     //设置请求的连接状态
	     mHttpURLConnection.setRequestProperty("Connection","Keep-Alive");
	     mHttpURLConnection.setConnectTimeout(HttpRequest.NetConfig.CONNECTION_TIME_OUT);
	     mHttpURLConnection.setReadTimeout(HttpRequest.NetConfig.CONNECTION_TIME_OUT);
	     // A held session id is sent under the request header name Set-Cookie.
	     if(SessionUtil.getInstance().getSession_id()!=null){
	      mHttpURLConnection.setRequestProperty("Set-Cookie", SessionUtil.getInstance().getSession_id());
	     }
	     //得到字节输出流
	     mOutputStream=mHttpURLConnection.getOutputStream();
	     //写入请求的参数
	     mOutputStream.write(requestStringBytes);
	     //刷新字节流
	     mOutputStream.flush();
	     //关闭字节流
	     mOutputStream.close();
	     //得到响应码
	     mResponseCode=mHttpURLConnection.getResponseCode();
	     if(HttpURLConnection.HTTP_OK==mResponseCode){
	      //得到响应流
	      mInputStream=mHttpURLConnection.getInputStream();
	      // A session id is captured only while SessionUtil holds none, so later Set-Cookie values
	      // are ignored until the held id becomes null again.
	      if(SessionUtil.getInstance().getSession_id()==null){
	      String cookieval = mHttpURLConnection.getHeaderField("Set-Cookie"); //其实就是sessionId，接下去向服务器发请求时，
	          //在http头部带上这个，服务器就能识别身份；
	          if(cookieval!=null)       	{
	           // Keeps the text before the first ';': "sid=abc; Path=/" becomes "sid=abc". With no
	           // ';' the whole value is kept.
	           int end = cookieval.indexOf(";");
	           SessionUtil.getInstance().setSession_id(end >= 0 ? cookieval.substring(0, end) : cookieval);
	          }
	      }
	     }
	    }catch(MalformedURLException e){
	     e.printStackTrace();
	    }catch(UnsupportedEncodingException e){
	     e.printStackTrace();
	    }catch(IOException e){
	     e.printStackTrace();
	     if(mOutputStream!=null){
	      try{
	       mOutputStream.close();
	      }catch(IOException ignored){
	      }
	     }
	     if(mHttpURLConnection!=null){
	      mHttpURLConnection.disconnect();
	     }
	    }
		  return mInputStream;
	}


	
	/**
	 * Returns null if jsonParam is not valid JSON. sessionId and userId are read only on errCode
	 * "0". A missing key is caught, leaving the fields set before it.
	 */
	public static Object parse(String jsonParam) {
		JSONObject json;
		TokenLoginData applyToken = null;
		try {
			json = new JSONObject(jsonParam);
			applyToken = new TokenLoginData();
			applyToken = (TokenLoginData) getHeadParam(applyToken,
					json.getJSONObject("head"));
			if (applyToken.getErrCode() != null
					&& "0".equals(applyToken.getErrCode())) {
				JSONObject jsonBody = json.getJSONObject("body");
				applyToken.setSessionId(jsonBody.getString("sessionId"));
				applyToken.setUserId(jsonBody.getInt("userId"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return applyToken;
	}

	/**
	 * Fields are set in order, so a missing key leaves the later ones unset. "-4055" resets the
	 * session before errMsg is read, even if errMsg is absent.
	 */
	public static ResponseHeadData getHeadParam(ResponseHeadData applyToken,
			JSONObject json) {
		try {
			applyToken.setTradeId(json.getString("tradeId"));
			applyToken.setTimestamp(json.getString("timestamp"));
			applyToken.setErrCode(json.getString("errCode"));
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
