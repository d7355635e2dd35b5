/*
 * Static helpers for the movie app: date and time pattern conversion, price and MD5 text, a
 * hand-written Base64 encoder and decoder, grouping and ordering of cinema and showtime lists,
 * screen density conversion, half-width and full-width character conversion, and a coordinate
 * conversion over HTTP. The methods are independent, except that changeLonLatFromGoogleToBaidu
 * reads its response with formatInputStreamToString and decodes the fields with decodeBASE64, and
 * the distance sort reads the current position from DataApplication. Only constants are held at
 * class level, and every SimpleDateFormat or DecimalFormat is built per call, so no state is
 * shared between calls.
 */
package cn.ellator.imovie.tools;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.CinemaAreaInfo;
import cn.ellator.imovie.data.CinemaInfo;
import cn.ellator.imovie.data.basic.CinemaAreaDetailInfo;
import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.data.basic.ShowTimeDetailInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 格式化工具类
 *
 */
public class FormatUtil {
	/** 消息上传时间格式  **/
	public static final String REQUEST_MESSAGE_TIME ="yyyyMMddHHmmss";
	/** 日期显示格式  **/
	public static final String DATE_SHOW ="MM-dd";
	/** 日期显示格式  **/
	public static final String DATE_SHOW_NET ="yyyy-MM-dd";
	/** 凭证日期时间格式  **/
	public static final String VOUCHER_DATE_TIME ="yyMMddHHmmss";
	/** 接口时间格式 **/
	public static final String FIRST_DATE_INTERFACE = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取当前的时间
	 * @return
	 */
	public static String getCurrentTime(String format){
		// Starts empty so that an invalid pattern, which makes the SimpleDateFormat constructor
		// throw, yields "" instead of an exception; the clock is formatted in the device's default
		// time zone.
		String currentTime="";
		try{
			SimpleDateFormat sdf=new SimpleDateFormat(format);
			currentTime=sdf.format(new Date(System.currentTimeMillis()));
		}catch(Exception e){
			e.printStackTrace();
		}
		return currentTime;

	}

	/**
	 * 对时间进行格式化
	 *
	 * @param time yyyyMMddHHmmss
	 * @return
	 */
	public static String formatTime(String fromFormat,String time,String toFormat) {
		// Returns "" when time does not parse with fromFormat or either pattern is invalid; for
		// example fromFormat REQUEST_MESSAGE_TIME with toFormat DATE_SHOW keeps only the month and
		// day as MM-dd.
		String formatTime = "";
		try {
			// 转换成指定格式
			SimpleDateFormat sdf1 = new SimpleDateFormat(fromFormat);
			Date date = sdf1.parse(time);
			SimpleDateFormat sdf2 = new SimpleDateFormat(toFormat);
			formatTime = sdf2.format(date);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return formatTime;
	}

	/**
	 * 对时间进行格式化凭证
	 *
	 * @param time yyMMddHHmmss
	 * @return
	 */
	public static String formatTimeVoucher(String time) {
		String formatTime = "";
		// Only the first six characters are used and split into pairs joined by hyphens, so
		// "abcdefghijkl" becomes "ab-cd-ef"; input shorter than six characters throws
		// StringIndexOutOfBoundsException to the caller.
		time = time.substring(0, 6);
		String year = time.substring(0, 2);
		String month = time.substring(2, 4);
		String day = time.substring(4, 6);
		formatTime = year + "-" + month + "-" + day;
		return formatTime;
	}

	/**
	 * 对价格进行格式化
	 *
	 * @param price
	 * @return
	 */
	public static String formatPrice(float price) {
		// The pattern "#0.00" forces at least one integer digit and exactly two decimals, so 0.5f
		// gives "0.50" and 3f gives "3.00"; rounding is DecimalFormat's default half-even and the
		// decimal separator follows the default locale.
		DecimalFormat myFormat = new DecimalFormat("#0.00");
		LogUtil.d("zyh","formatPrice===>"+myFormat.format(price));
		return myFormat.format(price);
	}

	/**
	 * 把字符串转换成MD5格式
	 *
	 * @param formatString
	 * @return
	 */
	public static String formatStringToMD5(String formatString) {
		// Null input, or a missing algorithm or charset, returns "" instead of throwing.
		StringBuilder md5Str = new StringBuilder();
		if (formatString != null) {
			MessageDigest messageDigest;
			try {
				messageDigest = MessageDigest.getInstance("MD5");
				messageDigest.reset();
				messageDigest.update(formatString.getBytes("UTF-8"));
				byte[] byteArray = messageDigest.digest();
				for (int i = 0; i < byteArray.length; i++) {
					// Each byte is masked to 0..255 and written as lowercase hex padded to two
					// digits, e.g. 0x0A gives "a" and is padded to "0a", so a full digest is 32
					// characters.
					if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
						md5Str.append("0").append(
								Integer.toHexString(0xFF & byteArray[i]));
					} else {
						md5Str.append(Integer.toHexString(0xFF & byteArray[i]));
					}
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return md5Str.toString();
	}

	/**
	 * 转换为大写
	 *
	 * @param formatString
	 * @return
	 */
	public static String formatStringUpper(String formatString) {
		// Case mapping uses the device's default locale.
		String result = formatString.toUpperCase();
		return result;
	}

	/**
	 * 指定字符串采用BASE64编码方式编码
	 *
	 * @param data
	 */
	public static String encodeBASE64(byte data[]) {
		// Index 0..63 of this array is the 6-bit value each output character stands for.
		char legalChars[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
				.toCharArray();
		int start = 0;
		int len = data.length;
		StringBuffer buf = new StringBuffer(data.length * 3 / 2);
		int end = len - 3;
		int i = start;
		int n = 0;

		// Each full 3-byte group packs 24 bits into d and emits four 6-bit indices, e.g. bytes
		// 0x4D 0x61 0x6E give d = 0x4D616E, indices 19, 22, 5, 46 and output "TWFu".
		while (i <= end) {
			int d = ((((int) data[i]) & 0x0ff) << 16)
					| ((((int) data[i + 1]) & 0x0ff) << 8)
					| (((int) data[i + 2]) & 0x0ff);

			buf.append(legalChars[(d >> 18) & 63]);
			buf.append(legalChars[(d >> 12) & 63]);
			buf.append(legalChars[(d >> 6) & 63]);
			buf.append(legalChars[d & 63]);

			i += 3;

			// n counts groups; after every 15th group, i.e. every 60 output characters, a space is
			// appended, which decode skips as whitespace.
			if (n++ >= 14) {
				n = 0;
				buf.append(" ");
			}
		}

		// Two leftover bytes give three characters and one "=", one leftover byte gives two
		// characters and "=="; e.g. the single byte 0x41 gives d = 0x410000, indices 16 and 16,
		// output "QQ==". Empty data matches neither branch and returns "".
		if (i == start + len - 2) {
			int d = ((((int) data[i]) & 0x0ff) << 16)
					| ((((int) data[i + 1]) & 255) << 8);

			buf.append(legalChars[(d >> 18) & 63]);
			buf.append(legalChars[(d >> 12) & 63]);
			buf.append(legalChars[(d >> 6) & 63]);
			buf.append("=");
		} else if (i == start + len - 1) {
			int d = (((int) data[i]) & 0x0ff) << 16;

			buf.append(legalChars[(d >> 18) & 63]);
			buf.append(legalChars[(d >> 12) & 63]);
			buf.append("==");
		}

		return buf.toString();
	}

	/**
	 * Inverse of the encoder alphabet: 'A'..'Z' give 0..25, 'a'..'z' give 26..51, '0'..'9' give
	 * 52..61; '=' gives 0 so padding adds no bits, and any other character throws IOException.
	 */
	private static int decodeBASE64(char c) throws IOException {
		if ((c >= 'A') && (c <= 'Z'))
			return c - 65;
		if ((c >= 'a') && (c <= 'z'))
			return c - 97 + 26;
		if ((c >= '0') && (c <= '9'))
			return c - 48 + 26 + 26;
		switch (c) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
		}
		throw new IOException("unexpected code: " + c);
	}

	/**
	 * 解密BASE64编码
	 *
	 * @param s
	 */
	public static byte[] decodeBASE64(String s) throws IOException {
		// Public entry point: decode writes every byte into the buffer, and the collected array is
		// returned.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		decode(s, bos);
		byte[] decodedBytes = bos.toByteArray();
		bos.close();
		return decodedBytes;
	}

	private static void decode(String s, OutputStream os) throws IOException {
		int i = 0;
		int len = s.length();
		while (true) {
			// Skips every character at or below the space, which covers the spaces the encoder
			// inserts and any line breaks.
			while ((i < len) && (s.charAt(i) <= ' '))
				i++;
			if (i == len)
				return;
			// Four characters are read per group into 24 bits; a trailing group shorter than four
			// characters throws StringIndexOutOfBoundsException.
			int tri = (decodeBASE64(s.charAt(i)) << 18)
					+ (decodeBASE64(s.charAt(i + 1)) << 12)
					+ (decodeBASE64(s.charAt(i + 2)) << 6)
					+ (decodeBASE64(s.charAt(i + 3)));
			os.write((tri >> 16) & 255);
			// "=" in the third position means the group held one byte, in the fourth position two
			// bytes, and either ends decoding; e.g. "QQ==" gives tri = 4194304 + 65536 = 4259840,
			// first byte 65, then stop.
			if (s.charAt(i + 2) == '=')
				break;
			os.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			os.write(tri & 255);
			i += 4;
		}
	}

	/**
	 * 把影院信息按区分成图数据
	 *
	 * @param cinemaInfo
	 * @return
	 */
	public static CinemaAreaInfo formatCinemaInfoByArea(CinemaInfo cinemaInfo) {
		// The header object is shared by reference with the input.
		CinemaAreaInfo cinemaAreaInfo = new CinemaAreaInfo();
		cinemaAreaInfo.headInfo = cinemaInfo.headInfo;
		List<String> areaNoLists = new ArrayList<String>();
		// 获取区编号
		for (int i = 0; i < cinemaInfo.CinemaDetailInfoLists.size(); i++) {
			// Distinct areaNo values are collected in first-seen order, and this order becomes the
			// order of the area groups in the result.
			if (!areaNoLists
					.contains(cinemaInfo.CinemaDetailInfoLists.get(i).areaNo)) {
				areaNoLists.add(cinemaInfo.CinemaDetailInfoLists.get(i).areaNo);
			}
		}
		LogUtil.d("zyh","areaNoLists===>"+areaNoLists.size());
		// 按区分成类
		for (int i = 0; i < areaNoLists.size(); i++) {
			CinemaAreaDetailInfo cinemaAreaDetailInfo = new CinemaAreaDetailInfo();
			cinemaAreaDetailInfo.cinemaDetailInfoLists = new ArrayList<CinemaDetailInfo>();
			List<CinemaDetailInfo> tempCinemaDetailInfoLists = new ArrayList<CinemaDetailInfo>();
			for (int j = 0; j < cinemaInfo.CinemaDetailInfoLists.size(); j++) {
				if (cinemaInfo.CinemaDetailInfoLists.get(j).areaNo
						.equals(areaNoLists.get(i))) {
					// Name and number are overwritten by each matching cinema, so the last cinema
					// of the area supplies them.
					cinemaAreaDetailInfo.areaName = cinemaInfo.CinemaDetailInfoLists
							.get(j).areaName;
					cinemaAreaDetailInfo.areaNo = cinemaInfo.CinemaDetailInfoLists
							.get(j).areaNo;
					tempCinemaDetailInfoLists
							.add(cinemaInfo.CinemaDetailInfoLists.get(j));
					// sellFlag 1 and 3 both count as seat tickets and 2 as common tickets; other
					// flags still join the group but are not counted.
					switch (cinemaInfo.CinemaDetailInfoLists.get(j).sellFlag) {
						case 1:
							cinemaAreaDetailInfo.seatTicketsNumber += 1;
							break;
						case 2:
							cinemaAreaDetailInfo.commTicketsNumber += 1;
							break;
						case 3:
							cinemaAreaDetailInfo.seatTicketsNumber += 1;
							break;
						default:
							break;
					}
				}
			}

			// 把有选座的影院调整到最前面
			for (int k = 0; k < tempCinemaDetailInfoLists.size(); k++) {
				// Moves entries with flag 1 or 3 to the front in their original order, and k--
				// compensates for the shift after removal; flags [2, 1, 3] end up as [1, 3, 2].
				if (tempCinemaDetailInfoLists.get(k).sellFlag == 3 || 1 == tempCinemaDetailInfoLists.get(k).sellFlag) {
					cinemaAreaDetailInfo.cinemaDetailInfoLists
							.add(tempCinemaDetailInfoLists.get(k));
					tempCinemaDetailInfoLists.remove(tempCinemaDetailInfoLists
							.get(k));
					k--;
				}
			}
			cinemaAreaDetailInfo.cinemaDetailInfoLists.addAll(tempCinemaDetailInfoLists);
			cinemaAreaInfo.CinemaAreaDetailInfoLists.add(cinemaAreaDetailInfo);
		}
		return cinemaAreaInfo;
	}

	/**
	 * 把影院列表按距离排序
	 * @param cinemaInfoLists
	 * @return
	 */
	public static List<CinemaDetailInfo> formatCinemaInfoByDistance(List<CinemaDetailInfo> cinemaInfoLists){
		// The caller's list is not reordered, but the CinemaDetailInfo objects are shared, so the
		// coordinate fallbacks written below change the caller's objects.
		List<CinemaDetailInfo> tempLists = new ArrayList<CinemaDetailInfo>();
		List<CinemaDetailInfo> tempCinemaInfoLists = new ArrayList<CinemaDetailInfo>();
		tempCinemaInfoLists.addAll(cinemaInfoLists);
		// i 始终为 0，每轮取出剩余列表中距离最近的影院
		for (int i = 0; i < tempCinemaInfoLists.size(); i++) {
			CinemaDetailInfo tempCinemaDetailInfo = tempCinemaInfoLists.get(i);
			// An empty coordinate string is replaced by the fixed fallback value and stored back
			// on the object.
			if("".equals(tempCinemaInfoLists.get(i).lat)){
				tempCinemaInfoLists.get(i).lat = "22.5240041";
			}
			if("".equals(tempCinemaInfoLists.get(i).lng)){
				tempCinemaInfoLists.get(i).lng = "114.0359677";
			}
			// The same fallback pair is used when the stored text does not parse as a number.
			double lat = 22.5240041;
			double lng = 114.0359677;
			try {
				lat = Double.valueOf(tempCinemaInfoLists.get(i).lat);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
			try {
				lng = Double.valueOf(tempCinemaInfoLists.get(i).lng);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
			// Distance from the app's current position to the candidate, as reported by
			// MobileUtil.getDistance.
			double distanceA = MobileUtil.getDistance(DataApplication.getDataApplication().getLat(),DataApplication.getDataApplication().getLng(), lat, lng);
			// The scan keeps the nearest entry, and strict > means ties go to the earlier one;
			// distances [5, 2, 2] come out as 2, 2, 5 with the two 2s in input order.
			for (int j = 0; j < tempCinemaInfoLists.size(); j++) {
				if("".equals(tempCinemaInfoLists.get(j).lat)){
					tempCinemaInfoLists.get(j).lat = "22.5240041";
				}
				if("".equals(tempCinemaInfoLists.get(j).lng)){
					tempCinemaInfoLists.get(j).lng = "114.0359677";
				}
				double lat2 = 22.5240041;
				double lng2 = 114.0359677;
				try {
					lat2 = Double.valueOf(tempCinemaInfoLists.get(j).lat);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
				try {
					lng2 = Double.valueOf(tempCinemaInfoLists.get(j).lng);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
				LogUtil.i("wqy","lat===>"+tempCinemaInfoLists.get(j).lat);
				LogUtil.i("wqy","lng===>"+tempCinemaInfoLists.get(j).lng);
				try {
					double distanceB = MobileUtil.getDistance(DataApplication.getDataApplication().getLat(),DataApplication.getDataApplication().getLng(), lat2, lng2);
					if(distanceA>distanceB){
						distanceA = distanceB;
						tempCinemaDetailInfo = tempCinemaInfoLists.get(j);
					}
				} catch (NumberFormatException e) {
					LogUtil.i("wqy","e===>"+e);
				}
			}
			// The chosen entry moves to the result, and the loop ends once every entry has moved;
			// this costs about n squared distance calls.
			tempLists.add(tempCinemaDetailInfo);
			tempCinemaInfoLists.remove(tempCinemaDetailInfo);
			i--;
		}

		return tempLists;
	}
	/**
	 * 按好评度排序
	 * @param cinemaInfoLists
	 * @return
	 */
	public static List<CinemaDetailInfo> formatCinemaInfoByGrade(List<CinemaDetailInfo> cinemaInfoLists){
		List<CinemaDetailInfo> tempLists = new ArrayList<CinemaDetailInfo>();
		List<CinemaDetailInfo> tempCinemaInfoLists = new ArrayList<CinemaDetailInfo>();
		tempCinemaInfoLists.addAll(cinemaInfoLists);
		// Same selection scheme by highest sorce, and strict > keeps ties in input order: [3.5,
		// 4.0, 3.5] becomes [4.0, first 3.5, second 3.5].
		for (int i = 0; i < tempCinemaInfoLists.size(); i++) {
			CinemaDetailInfo tempCinemaDetailInfo = tempCinemaInfoLists.get(i);
			float gradeA = tempCinemaInfoLists.get(i).sorce;
			for (int j = 0; j < tempCinemaInfoLists.size(); j++) {
				float gradeB = tempCinemaInfoLists.get(j).sorce;
				if(gradeB>gradeA){
					gradeA = gradeB;
					tempCinemaDetailInfo = tempCinemaInfoLists.get(j);
				}
			}
			tempLists.add(tempCinemaDetailInfo);
			tempCinemaInfoLists.remove(tempCinemaDetailInfo);
			i--;
		}

		return tempLists;
	}

	/**
	 * 数值乘以屏幕密度
	 *
	 * @param activity
	 * @param dip
	 * @return
	 */
	public static float dipToPx(Activity activity, float dip) {
		// Density is read from the activity's default display, e.g. density 1.5 turns 10 dip into
		// 15 px.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;

		return dip * density;
	}

	/**
	 * 数值除以屏幕密度
	 *
	 * @param activity
	 * @param px
	 * @return
	 */
	public static float pxToDip(Activity activity, float px) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		// Inverse of dipToPx: 30 px at density 2.0 gives 15.
		return px / density;
	}

	/**
	 * 流转换为字符串
	 *
	 * @param inputStream
	 * @return
	 */
	public static String formatInputStreamToString (InputStream inputStream){
		String result ="";
		byte[] bytes = new byte[1024];
		int readBytes =-1;
		ByteArrayOutputStream baos =new ByteArrayOutputStream();
		// A null stream returns "" without reading.
		if(inputStream!=null){
			try {
				// Reads 1024-byte chunks until read returns -1 at end of stream; all bytes are
				// collected before decoding, so a UTF-8 character split across chunks still
				// decodes correctly.
				while((readBytes=inputStream.read(bytes))>0){
					baos.write(bytes, 0, readBytes);
				}
				baos.flush();
				result =baos.toString("UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				// The stream is closed on every path, so the caller must not reuse it.
				if(inputStream !=null){
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 将影院场次信息转化为按时间进行排序的结构
	 * @param showTimeDetailInfoLists
	 * @return
	 */
	public static Map<String,List<ShowTimeDetailInfo>> formatShowTimeDetailInfoByTime(List<ShowTimeDetailInfo> showTimeDetailInfoLists){
		// TreeMap orders date keys by natural String order, which matches chronological order only
		// for fixed-width dates such as DATE_SHOW_NET.
		Map<String,List<ShowTimeDetailInfo>> map = new TreeMap<String,List<ShowTimeDetailInfo>>();
		if(showTimeDetailInfoLists!=null){
			for (int i = 0; i < showTimeDetailInfoLists.size(); i++) {
				// First pass creates one empty list per distinct date.
				if(!map.containsKey(showTimeDetailInfoLists.get(i).date)){
					List<ShowTimeDetailInfo> showTimeDetailInfolist = new ArrayList<ShowTimeDetailInfo>();
					map.put(showTimeDetailInfoLists.get(i).date, showTimeDetailInfolist);
				}
			}
			String string;
			Set<String> set = map.keySet();
			Iterator<String> iterator = set.iterator();
			// Second pass fills each date's list, keeping the input order inside each list.
			while (iterator.hasNext()) {
				string = iterator.next();
				for (int i = 0; i < showTimeDetailInfoLists.size(); i++) {
					if(string.equals(showTimeDetailInfoLists.get(i).date)){
						map.get(string).add(showTimeDetailInfoLists.get(i));
					}
				}
			}
			return map;
		}
		// A null input gives an empty map.
		return map;
	}

	/**
	 * 将影院场次信息转化为按小时进行排序
	 * @param showTimeDetailInfoLists
	 * @return
	 */
	public static List<ShowTimeDetailInfo> formatShowTimeDetailInfoByTimeOrder(List<ShowTimeDetailInfo> showTimeDetailInfoLists){
		List<ShowTimeDetailInfo> list = new ArrayList<ShowTimeDetailInfo>();
		List<ShowTimeDetailInfo> list2 = new ArrayList<ShowTimeDetailInfo>();
		// Works on a copy, so the input list keeps its order.
		list2.addAll(showTimeDetailInfoLists);
		for (int i = 0; i < list2.size(); i++) {
			ShowTimeDetailInfo showTimeDetailInfo = list2.get(i);
			// Colons are stripped and the rest is parsed, e.g. "09:30" gives 930 and "14:05" gives
			// 1405, so HH:mm values compare correctly; non-numeric text throws
			// NumberFormatException to the caller.
			int timeAInt = Integer.valueOf(list2.get(i).showTime.replace(":", ""));
			for (int j = 0; j < list2.size(); j++) {
				int timeBInt = Integer.valueOf(list2.get(j).showTime.replace(":", ""));
				// Keeps the earliest show, and strict > leaves equal times in input order.
				if(timeAInt>timeBInt){
					timeAInt = timeBInt;
					showTimeDetailInfo = list2.get(j);
				}
			}
			list.add(showTimeDetailInfo);
			list2.remove(showTimeDetailInfo);
			i--;
		}
		return list;
	}

	/**
	 * 半角转全角
	 * @param input
	 * @return
	 */
	public static String ToSBC (String input){
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ASCII space maps to the ideographic space U+3000, not by the offset below.
			if(c[i]==' '){
				c[i] = '\u3000';
			}else if(c[i] < '\177'){
				// 65248 is 0xFEE0, the distance from ASCII to the full-width forms: 'A' (65)
				// becomes 65313 (U+FF21); characters at or above \177 are left unchanged.
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
	/**
	 * 全角转半角
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00'&& c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		String returnString = new String(c);
		return returnString;
	}

	/***
	 * 对评论内容进行格式化
	 */
	public static String formatCommentString(String comment){
		// Every '&', '#' and '=' becomes '?', e.g. "a=b&c" gives "a?b?c"; the contains check only
		// skips the replace calls, and the result is the same either way.
		if(comment.contains("&")||comment.contains("#")||comment.contains("=")){
			comment = comment.replace("&", "?");
			comment = comment.replace("#", "?");
			comment = comment.replace("=", "?");
		}
		return comment;
	}

	/**
	 * 在标点符号后补一个空格
	 * @param textShow
	 * @return
	 */
	public static String fixTextViewShow(String textShow){
		// substring(0, length) returns the same text; each listed mark gains one following space,
		// e.g. "a,b" becomes "a, b", and calling the method twice adds a second space.
		if(textShow.contains("、")){
			textShow = textShow.substring(0, textShow.length()).replace("、", "、 ");
		}
		if(textShow.contains("，")){
			textShow = textShow.substring(0, textShow.length()).replace("，", "， ");
		}
		if(textShow.contains("。")){
			textShow = textShow.substring(0, textShow.length()).replace("。", "。 ");
		}
		if(textShow.contains(",")){
			textShow = textShow.substring(0, textShow.length()).replace(",", ", ");
		}
		return textShow;
	}

	/**
	 * 格式化影票产品包有效期
	 * @param validDateStr 形如 yyyyMMdd?yyyyMMdd（第9位为分隔符）
	 * @return yyyy/MM/dd-yyyy/MM/dd
	 */
	public static String formateValidDateStr(String validDateStr){
		String dateString="";
		try{
			// Needs at least 17 characters, and index 8 is skipped; "AAAABBCC?DDDDEEFF" becomes
			// "AAAA/BB/CC-DDDD/EE/FF", while shorter input is caught and returns "".
			String dateRangeStr1 = validDateStr.substring(0,4);
			String dateRangeStr2 = validDateStr.substring(4,6);
			String dateRangeStr3 = validDateStr.substring(6,8);

			String dateRangeStr4 = validDateStr.substring(9,13);
			String dateRangeStr5 = validDateStr.substring(13,15);
			String dateRangeStr6 = validDateStr.substring(15,17);

			dateString = dateRangeStr1+"/"+dateRangeStr2+"/"+dateRangeStr3+"-"+dateRangeStr4+"/"+dateRangeStr5+"/"+dateRangeStr6;
		}catch(Exception e){
			e.printStackTrace();
		}
		return dateString;
	}

	/**
	 * 格式化影票产品包	套餐详情
	 * @param validDateStr 形如 yyMMdd?yyMMdd（第7位为分隔符）
	 * @return yy/MM/dd-yy/MM/dd
	 */
	public static String formateValidDateStrDetail(String validDateStr){
		String dateString="";
		try{
			// Needs at least 13 characters, and index 6 is skipped; "AABBCC?DDEEFF" becomes
			// "AA/BB/CC-DD/EE/FF", while shorter input returns "".
			String dateRangeStr1 = validDateStr.substring(0,2);
			String dateRangeStr2 = validDateStr.substring(2,4);
			String dateRangeStr3 = validDateStr.substring(4,6);

			String dateRangeStr4 = validDateStr.substring(7,9);
			String dateRangeStr5 = validDateStr.substring(9,11);
			String dateRangeStr6 = validDateStr.substring(11,13);

			dateString = dateRangeStr1+"/"+dateRangeStr2+"/"+dateRangeStr3+"-"+dateRangeStr4+"/"+dateRangeStr5+"/"+dateRangeStr6;
		}catch(Exception e){
			e.printStackTrace();
		}
		return dateString;
	}


	/**
	 * 从Google地图经纬度转换成百度地图的经纬度
	 * @param lon
	 * @param lat
	 * @return  ArrayList<String>为百度的经纬度,lonLatStr.get(0)==Lng,lonLatStr.get(1)==Lat
	 */
	public static ArrayList<String> changeLonLatFromGoogleToBaidu(String lon,String lat){
		ArrayList<String> lonLatStr = new ArrayList<String>();
		// The Baidu map conversion service takes lon and lat as the query values x and y, inserted
		// as given without URL encoding.
		String url = "http://api.map.baidu.com/ag/coord/convert?from=2&to=4&x="+lon+"&y="+lat;

		try {
			URL postURL = new URL(url);
			// This is a blocking network call. On Android it must not run on the main thread.
			HttpURLConnection mHttpURLConnection = (HttpURLConnection) postURL.openConnection();
			// Sent as POST, but the output stream is opened and closed without writing, so the
			// parameters travel only in the query string.
			mHttpURLConnection.setDoOutput(true);
			mHttpURLConnection.setDoInput(true);
			mHttpURLConnection.setUseCaches(false);
			mHttpURLConnection.setRequestMethod( "POST" );
			mHttpURLConnection.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
			// A connect or read taking over three seconds throws SocketTimeoutException, an
			// IOException, and leaves the list empty.
			mHttpURLConnection.setConnectTimeout(3000);
			mHttpURLConnection.setReadTimeout(3000);
			OutputStream mOutputStream = mHttpURLConnection.getOutputStream();
			mOutputStream.flush();
			mOutputStream.close();

			int mResponseCode = mHttpURLConnection.getResponseCode();
			// Any status other than 200 returns the empty list.
			if(HttpURLConnection.HTTP_OK == mResponseCode){
				InputStream  mInputStream = mHttpURLConnection.getInputStream();
				String xyStr = formatInputStreamToString(mInputStream);
				Log.i("wqy","mInputStream=string===>"+xyStr);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(xyStr);
					// The response must carry Base64 fields "x" and "y", whose decoded bytes are
					// read as UTF-8 text; a missing key is caught as JSONException, and bad Base64
					// reaches the outer IOException catch.
					String xStr = jsonObject.getString("x");
					String yStr = jsonObject.getString("y");
					byte[] xStrdecode = decodeBASE64(xStr);
					byte[] yStrdecode = decodeBASE64(yStr);
					String lonStr = new String(xStrdecode,"UTF-8");
					String latStr = new String(yStrdecode,"UTF-8");
					// Both values are added only after both decode, so the list holds either
					// nothing or longitude at index 0 and latitude at index 1, and callers must
					// check its size.
					lonLatStr.add(lonStr);
					lonLatStr.add(latStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lonLatStr    ;
	}

}
