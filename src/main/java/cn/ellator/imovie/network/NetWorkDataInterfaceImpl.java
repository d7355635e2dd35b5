/*
 * Wraps each operation of a cinema ticketing service as a Java method that posts a request and
 * returns the server's reply as a plain string, leaving parsing to the caller. Each method builds
 * a JSONObject of its arguments and, for order and payment calls, adds a "sign" field: an MD5 of
 * selected fields joined in a fixed order plus a fixed trailing string. The method then hands an
 * operation name and that object to getNetDataInformation, which posts to one of two endpoints and
 * Base64-decodes and gunzips the reply. A few read calls also write the reply to local storage
 * through FileUtil under a category and a key. The class holds no state between calls apart from
 * its constants.
 */
package cn.ellator.imovie.network;

import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetWorkDataInterface. No method checks the server's reply for an error code, so a
 * failure the server reports still comes back as a normal string.
 */
public class NetWorkDataInterfaceImpl implements NetWorkDataInterface {

	public static final String TAG = "NetWorDataInterfaceImpl";

	/**
	 * Endpoint for catalogue, order, payment, voucher, review and feedback calls. It ends with
	 * '?', so HttpRequest presumably appends to it.
	 */
	private static final String CINEMA_PLAT_WS_URL = "http://moviedata.example:7030/External/Mobile/CinemaPlatWsThri.ashx?";
	/**
	 * Endpoint for account calls (register, login, binding, verify codes, user info, password,
	 * logout, modify), and also for qryBalance and checkUpdate.
	 */
	private static final String API_URL = "http://moviedata.example:7031/API/ApiDoing.aspx";

	@Override
	public String getAreaList() throws IOException {
		// The list takes no parameters, so a null JSON object is passed through to DataTransform.
		String result = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getAreaList", null);
		// Written under category "cityList", key "cityData", on every successful call. If the
		// request throws, nothing is stored and any earlier copy stays as it was.
		FileUtil.storeLocalDataInformation("cityList", "cityData", result);
		return result;
	}

	/**
	 * Shared transport for every operation. It posts the tradeId and parameters, converted by
	 * DataTransform, to url, reads the whole body into a string and, in compressed mode, decodes
	 * that string as Base64 and gunzips it. jsonObject may be null. An IOException from the
	 * network, from the Base64 decode or from a bad gzip header propagates unchanged.
	 */
	public String getNetDataInformation(String url, String tradeId,
			JSONObject jsonObject) throws IOException,
			UnsupportedEncodingException {
		LogUtil.d(TAG, "getNetDataInformation===>" + tradeId);
		// Fixed at true, so the Base64/gzip branch below runs on every call and HttpRequest is
		// always told to ask for compressed data.
		boolean isZip = true;
		InputStream inputStream = HttpRequest.requestByPost(url,
				DataTransform.requestDataInformation(tradeId, jsonObject),
				isZip);
		String stringResult = FormatUtil.formatInputStreamToString(inputStream);
		// zipped responses arrive as Base64-encoded gzip data
		if (isZip) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			LogUtil.d(TAG, "baos.toString===>" + stringResult);
			// A body that is not valid Base64 gzip makes the GZIPInputStream constructor throw,
			// because it reads the gzip header at once.
			byte[] base64Byte = FormatUtil.decodeBASE64(stringResult);
			GZIPInputStream unZipInputStream = new GZIPInputStream(
					new ByteArrayInputStream(base64Byte));
			// The decompressed text replaces the raw body, so callers only ever receive the
			// decoded form.
			stringResult = FormatUtil
					.formatInputStreamToString(unZipInputStream);
			baos.close();
		}
		// Logs the full decoded reply at error level on every call, not only when something fails.
		LogUtil.e(TAG, "getNetDataInformation===>" + tradeId + "===>"
				+ stringResult);
		return stringResult;
	}

	@Override
	public String getHotFilms(String areaNo, int imageSizeType, String cinemaNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("areaNo", areaNo);
		jsonObject.put("imageSizeType", imageSizeType);
		// With cinemaNo null the key is omitted. An empty string is sent as "" instead.
		if (cinemaNo != null) {
			jsonObject.put("cinemaNo", cinemaNo);
		}
		String hotFilms = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getHotFilms", jsonObject);
		LogUtil.d("zyh", "hotFilms===>" + hotFilms);
		// Only the empty-string case is cached, under ("HotFilms", areaNo). With cinemaNo "C01"
		// the reply is returned without being stored, and with null it is not stored either,
		// because "".equals(null) is false.
		if ("".equals(cinemaNo)) {
			FileUtil.storeLocalDataInformation("HotFilms", areaNo, hotFilms);
		}
		return hotFilms;
	}

	@Override
	public String getComingFilms(int imageSizeType) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("imageSizeType", imageSizeType);
		String comingFilms = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getComingFilms", jsonObject);
		return comingFilms;
	}

	@Override
	public String getCinemas(String areaNo, String filmNo) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("areaNo", areaNo);
		// Same pattern as getHotFilms: null leaves filmNo out of the request.
		if (filmNo != null) {
			jsonObject.put("filmNo", filmNo);
		}
		String cinemas = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getCinemas", jsonObject);
		// Caches the area-wide list under ("CinemaList", areaNo) only when filmNo is exactly "". A
		// film-filtered list is not stored.
		if ("".equals(filmNo)) {
			FileUtil.storeLocalDataInformation("CinemaList", areaNo, cinemas);
		}
		return cinemas;
	}

	@Override
	public String getCinemaInfo(String cinemaNo) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cinemaNo", cinemaNo);
		String cinemaInfo = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getCinemaInfo", jsonObject);
		return cinemaInfo;
	}

	@Override
	public String getShowTime(String cinemaNo, String filmNo, String userId)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cinemaNo", cinemaNo);
		jsonObject.put("filmNo", filmNo);
		jsonObject.put("userId", userId);
		String showTime = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getShowTime", jsonObject);
		return showTime;
	}

	@Override
	public String getSeat(String cinemaNo, String hallNo, String showNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cinemaNo", cinemaNo);
		jsonObject.put("hallNo", hallNo);
		jsonObject.put("showNo", showNo);
		String seat = getNetDataInformation(CINEMA_PLAT_WS_URL, "getSeat",
				jsonObject);
		return seat;
	}

	@Override
	public String createSeatTicketOrder(int userId, String mobile,
			int sendType, int orderType, String actNo, String cinemaNo,
			String areaNo, String filmNo, String showNo, String hallNo,
			float price, List<String> seats) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("mobile", mobile);
		jsonObject.put("sendType", sendType);
		jsonObject.put("orderType", orderType);
		jsonObject.put("actNo", actNo);
		jsonObject.put("cinemaNo", cinemaNo);
		jsonObject.put("filmNo", filmNo);
		jsonObject.put("showNo", showNo);
		jsonObject.put("areaNo", areaNo);
		jsonObject.put("hallNo", hallNo);
		jsonObject.put("price", price);
		// Wraps the seat strings in a JSON array. The seats are not part of the signature.
		JSONArray jsonArray = new JSONArray(seats);
		jsonObject.put("seats", jsonArray);
		StringBuilder sb = new StringBuilder();
		// The signature joins userId, mobile, sendType, orderType, cinemaNo, filmNo, showNo,
		// hallNo, the formatted price, areaNo and the suffix. This order differs from the put
		// order above, and actNo is left out. The server must rebuild exactly this string, so
		// reordering or adding a field breaks the signature check.
		sb.append(userId).append(mobile).append(sendType).append(orderType)
				.append(cinemaNo).append(filmNo).append(showNo).append(hallNo)
				.append(FormatUtil.formatPrice(price)).append(areaNo)
				.append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		jsonObject.put("sign", sign);
		String seatOrderInfo = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"createSeatTicketOrder", jsonObject);
		return seatOrderInfo;
	}

	@Override
	public String modifyOrder(int userId, String orderNo, List<String> goodsList)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("orderNo", orderNo);
		JSONArray goodsArray = new JSONArray(goodsList);
		jsonObject.put("goodsList", goodsArray);
		StringBuilder sb = new StringBuilder();
		// Signs only userId and orderNo. For userId 12 and orderNo "A1", the MD5 input is "12A1"
		// followed by the fixed suffix. The goods list travels unsigned.
		sb.append(userId).append(orderNo).append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		jsonObject.put("sign", sign);
		String modifyOrder = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"modifyOrder", jsonObject);
		return modifyOrder;
	}

	@Override
	public String getCommTickets(String cinemaNo, String UserId)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cinemaNo", cinemaNo);
		jsonObject.put("userId", UserId);
		String commTicket = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getCommTickets", jsonObject);
		return commTicket;
	}

	@Override
	public String payWithCashCoupon(int userId, String orderNo,
			String orderPrice, String couponNo, String couponPwd)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("orderNo", orderNo);
		jsonObject.put("orderPrice", orderPrice);
		jsonObject.put("couponNo", couponNo);
		jsonObject.put("password", couponPwd);
		StringBuilder sb = new StringBuilder();
		// Signed fields are userId, orderNo, orderPrice (already a string here) and couponNo, in
		// that order, then the suffix.
		sb.append(userId).append(orderNo).append(orderPrice).append(couponNo)
				.append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		jsonObject.put("sign", sign);
		String payWithCash = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"payWithCashCoupon", jsonObject);
		return payWithCash;
	}

	@Override
	public String payWithExcCoupon(int userId, String orderNo,
			String orderPrice, String couponNo, String password)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("orderNo", orderNo);
		jsonObject.put("orderPrice", orderPrice);
		jsonObject.put("couponNo", couponNo);
		jsonObject.put("password", password);
		StringBuilder sb = new StringBuilder();
		// Unlike the cash-coupon call, the coupon password is part of the signed string, between
		// couponNo and the suffix.
		sb.append(userId).append(orderNo).append(orderPrice).append(couponNo)
				.append(password).append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		jsonObject.put("sign", sign);
		String payWithExc = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"payWithExcCoupon", jsonObject);
		return payWithExc;
	}

	@Override
	public String payWithBalance(int userId, String password, String orderNo,
			float orderPrice, float payment, String randCode)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("password", password);
		jsonObject.put("orderNo", orderNo);
		jsonObject.put("orderPrice", orderPrice);
		jsonObject.put("payment", payment);
		jsonObject.put("randCode", randCode);
		StringBuilder sb = new StringBuilder();
		// Prices are appended as raw floats, not through FormatUtil.formatPrice.
		// StringBuilder.append(float) uses Float.toString, so 35f contributes "35.0" to the signed
		// string.
		sb.append(userId).append(password).append(orderNo).append(orderPrice)
				.append(payment).append(randCode).append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		jsonObject.put("sign", sign);
		String payWithBalance = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"payWithBalance", jsonObject);
		return payWithBalance;
	}

	@Override
	public String qryBalance(int userId) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		// Sent to API_URL, not to the cinema platform endpoint, and unsigned.
		String qryBalance = getNetDataInformation(API_URL, "qryBalance",
				jsonObject);
		return qryBalance;
	}

	@Override
	public String payWithMemberCard(int userId, int cardType, String cardNo,
			String password, String orderNo, float orderPrice, float payment)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("cardType", cardType);
		jsonObject.put("cardNo", cardNo);
		jsonObject.put("password", password);
		jsonObject.put("orderNo", orderNo);
		jsonObject.put("orderPrice", orderPrice);
		jsonObject.put("payment", payment);
		StringBuilder sb = new StringBuilder();
		// Like payWithBalance, this signs both prices as raw Float.toString text, in the order
		// userId, cardType, cardNo, password, orderNo, orderPrice, payment.
		sb.append(userId).append(cardType).append(cardNo).append(password)
				.append(orderNo).append(orderPrice).append(payment)
				.append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		jsonObject.put("sign", sign);
		String payWithMember = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"payWithMemberCard", jsonObject);
		return payWithMember;
	}

	@Override
	public String createCommTicketOrder(int userId, String mobile,
			String sendType, int orderType, String actNo, String cinemaNo,
			String areaNo, String ticketNo, int ticketType, float price,
			int count) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("mobile", mobile);
		jsonObject.put("sendType", sendType);
		jsonObject.put("orderType", orderType);
		jsonObject.put("actNo", actNo);
		jsonObject.put("cinemaNo", cinemaNo);
		jsonObject.put("areaNo", areaNo);
		jsonObject.put("ticketNo", ticketNo);
		jsonObject.put("ticketType", ticketType);
		// The price goes into the JSON as String.valueOf(price), e.g. "35.0", while the signature
		// below uses FormatUtil.formatPrice(price). The two texts need not match. sendType is a
		// String here, whereas createSeatTicketOrder takes an int.
		jsonObject.put("price", String.valueOf(price));
		jsonObject.put("count", count);
		StringBuilder sb = new StringBuilder();
		// Signature order: userId, mobile, sendType, orderType, cinemaNo, ticketNo, ticketType,
		// formatted price, count, areaNo, suffix. actNo is sent but not signed.
		sb.append(userId).append(mobile).append(sendType).append(orderType)
				.append(cinemaNo).append(ticketNo).append(ticketType)
				.append(FormatUtil.formatPrice(price)).append(count)
				.append(areaNo).append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		// At this point "sign" has not been added yet, so the logged JSON shows the parameters
		// alone.
		LogUtil.d("zyh", price + "sign===>" + sign
				+ jsonObject.toString());
		jsonObject.put("sign", sign);
		// Logs the complete request, sign included, just before it is sent.
		LogUtil.e("下单参数：", jsonObject.toString());
		String commTicketOrderInfo = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"createCommTicketOrder", jsonObject);
		return commTicketOrderInfo;
	}

	@Override
	public String createPayOrder(int userId, String bankNo,
			String channelType, String orderNo, float orderPrice, float payment)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("bankNo", bankNo);
		jsonObject.put("channelType", channelType);
		jsonObject.put("orderNo", orderNo);
		// A NaN or infinite float fails here with JSONException, since org.json rejects non-finite
		// numbers. No request is made in that case.
		jsonObject.put("orderPrice", orderPrice);
		jsonObject.put("payment", payment);
		StringBuilder sb = new StringBuilder();
		// bankNo is sent but not signed. The signature covers userId, channelType, orderNo and
		// both prices in formatPrice form.
		sb.append(userId).append(channelType).append(orderNo)
				.append(FormatUtil.formatPrice(orderPrice))
				.append(FormatUtil.formatPrice(payment)).append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		LogUtil.d("zyh", "sign===>" + sign);
		jsonObject.put("sign", sign);
		String createPayOrder = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"createPayOrder", jsonObject);
		return createPayOrder;
	}

	@Override
	public String checkOrderStatus(int userId, String orderNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("orderNo", orderNo);
		String checkOrderStatus = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"checkOrderStatus", jsonObject);
		return checkOrderStatus;
	}

	@Override
	public String qryOrders(int userId, int numPerPage, int pageIdx)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		// Paging values are passed through unchecked. The page numbering base is whatever the
		// server expects.
		jsonObject.put("numPerPage", numPerPage);
		jsonObject.put("pageIdx", pageIdx);
		String qryOrders = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"qryOrders", jsonObject);
		return qryOrders;
	}

	@Override
	public String qryOrderDetail(int userId, String orderNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("orderNo", orderNo);
		String qryOrderDetail = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"qryOrderDetail", jsonObject);
		return qryOrderDetail;
	}

	@Override
	public String getActivityList(int numPerPage, int pageIdx, String areaNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("numPerPage", numPerPage);
		jsonObject.put("pageIdx", pageIdx);
		jsonObject.put("areaNo", areaNo);
		String getActivity = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getActivityList", jsonObject);
		return getActivity;
	}

	@Override
	public String getActivityDetail(String actNo) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("actNo", actNo);
		String getActivityDetail = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getActivityDetail", jsonObject);
		return getActivityDetail;
	}

	@Override
	public String getActivityCinema(String actNo, String areaNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("actNo", actNo);
		jsonObject.put("areaNo", areaNo);
		String getActivityCinema = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getActivityCinema", jsonObject);
		return getActivityCinema;
	}

	@Override
	public String getActivityFilm(String actNo, String areaNo, String cinemaNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("actNo", actNo);
		jsonObject.put("areaNo", areaNo);
		jsonObject.put("cinemaNo", cinemaNo);
		String getActivityFilm = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getActivityFilm", jsonObject);
		return getActivityFilm;
	}

	@Override
	public String syncVouchers(int userId, String syncTime) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		// Leaving syncTime null omits the key, which lets the server treat the call as a first
		// sync.
		if (syncTime != null) {
			jsonObject.put("syncTime", syncTime);
		}
		String syncVoucher = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"syncVouchers", jsonObject);
		return syncVoucher;
	}

	@Override
	public String removeVoucher(int userId, String voucherNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("voucherNo", voucherNo);
		String removeVoucher = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"removeVoucher", jsonObject);
		return removeVoucher;
	}

	@Override
	public String syncAds(String syncTime, int imageSizeType)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		// No null check here. In org.json, putting a null value removes the key, so a null
		// syncTime is simply left out.
		jsonObject.put("syncTime", syncTime);
		jsonObject.put("imageSizeType", imageSizeType);
		String syncAds = getNetDataInformation(CINEMA_PLAT_WS_URL, "syncAds",
				jsonObject);
		return syncAds;
	}

	@Override
	public String checkUpdate(int verCode) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("verCode", verCode);
		String checkUpdate = getNetDataInformation(API_URL, "checkUpdate",
				jsonObject);
		return checkUpdate;
	}

	@Override
	public String getCinemasByCoupon(String couponNo, String areaNo)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("couponNo", couponNo);
		jsonObject.put("areaNo", areaNo);
		String getCinemasByCoupon = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getCinemasByCoupon", jsonObject);
		return getCinemasByCoupon;
	}

	@Override
	public String getFilmReviews(String filmNo, int numPerPage, int pageIdx)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("filmNo", filmNo);
		jsonObject.put("numPerPage", numPerPage);
		jsonObject.put("pageIdx", pageIdx);
		String filmReviews = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getFilmReviews", jsonObject);
		// Only the first page is cached, under ("FilmReviews", filmNo). Later pages overwrite
		// nothing, so the stored copy is always page one.
		if (pageIdx == 1) {
			FileUtil.storeLocalDataInformation("FilmReviews", filmNo,
					filmReviews);
		}
		return filmReviews;
	}

	@Override
	public String getCinemaReviews(String cinemaNo, int numPerPage, int pageIdx)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cinemaNo", cinemaNo);
		jsonObject.put("numPerPage", numPerPage);
		jsonObject.put("pageIdx", pageIdx);
		String cinemaReviews = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getCinemaReviews", jsonObject);
		// Mirrors getFilmReviews: page one alone is stored, under ("CinemaReviews", cinemaNo).
		if (pageIdx == 1) {
			FileUtil.storeLocalDataInformation("CinemaReviews", cinemaNo,
					cinemaReviews);
		}
		return cinemaReviews;
	}

	@Override
	public String submitReview(int userId, int reviewType, String itemNo,
			String title, String content, float score) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("reviewType", reviewType);
		jsonObject.put("itemNo", itemNo);
		// The title is optional. Content and score are always put, and a non-finite score throws
		// JSONException before any request.
		if (title != null) {
			jsonObject.put("title", title);
		}
		jsonObject.put("content", content);
		jsonObject.put("score", score);
		String submitReview = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"submitReview", jsonObject);
		return submitReview;
	}

	@Override
	public String submitFeedback(String contact, String content)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("contact", contact);
		jsonObject.put("content", content);
		String submitFeedback = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"submitFeedback", jsonObject);
		return submitFeedback;
	}

	@Override
	public String getInfoList(int numPerPage, int pageIdx) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("numPerPage", numPerPage);
		jsonObject.put("pageIdx", pageIdx);
		String infoList = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"getInfoList", jsonObject);
		return infoList;
	}

	@Override
	public String register(int mode, String mobile, String userName,
			String password, String verifyCode, String nickName, String email,
			int imageNo, String imageData, int sex, String birthday)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		// Checks required fields per mode before any network call: mode 0 needs mobile and
		// verifyCode, mode 1 needs mobile, mode 2 needs userName, verifyCode and password. Any
		// other mode passes unchecked. A missing field throws a bare IOException with no message.
		switch (mode) {
		case 0:
			if (mobile == null || verifyCode == null) {
				throw new IOException();
			}
			break;
		case 1:
			if (mobile == null) {
				throw new IOException();
			}
			break;
		case 2:
			if (userName == null || verifyCode == null || password == null) {
				throw new IOException();
			}
			break;
		}
		jsonObject.put("mode", mode);
		// These are put whether null or not. org.json drops a key whose value is null, so in mode
		// 1 with a null verifyCode the request carries no "verifyCode".
		jsonObject.put("mobile", mobile);
		jsonObject.put("verifyCode", verifyCode);
		jsonObject.put("username", userName);
		jsonObject.put("password", password);
		if (nickName != null) {
			jsonObject.put("nickName", nickName);
		}
		if (email != null) {
			jsonObject.put("email", email);
		}
		// imageNo is always present in the request. A caller's -1 is sent as -1.
		if (imageNo != -1) {
			jsonObject.put("imageNo", imageNo);
		} else {
			jsonObject.put("imageNo", -1);
		}
		if (imageData != null) {
			// The image string is turned into bytes with the platform default charset before
			// Base64 encoding, so its encoded form depends on that charset.
			jsonObject.put("imageData",
					FormatUtil.encodeBASE64(imageData.getBytes()));
		}
		jsonObject.put("sex", sex);
		if (birthday != null) {
			jsonObject.put("birthday", birthday);
		}
		String register = getNetDataInformation(API_URL, "register", jsonObject);
		return register;
	}

	@Override
	public String login(int mode, String mobile, String userName,
			String password, int userId, String verifyCode) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		switch (mode) {
		// Modes 0 and 1 share one check: only mobile is required. Mode 2 requires username,
		// verifyCode and password, and other modes are not checked.
		case 0:
		case 1:
			if (mobile == null) {
				throw new IOException();
			}
			break;
		case 2:
			if (userName == null || verifyCode == null || password == null) {
				throw new IOException();
			}
			break;
		}
		jsonObject.put("mode", mode);
		jsonObject.put("mobile", mobile);
		jsonObject.put("username", userName);
		jsonObject.put("verifyCode", verifyCode);
		jsonObject.put("password", password);
		// userId is an int, so it is always sent, even when the mode identifies the user by mobile
		// or name.
		jsonObject.put("userId", userId);
		String login = getNetDataInformation(API_URL, "login", jsonObject);
		return login;
	}

	@Override
	public String binding(int userId, String mobile) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("mobile", mobile);
		String binding = getNetDataInformation(API_URL, "binding", jsonObject);
		return binding;
	}

	@Override
	public String sendVerifyCode(String mobile) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("mobile", mobile);
		String sendVerifyCode = getNetDataInformation(API_URL,
				"sendVerifyCode", jsonObject);
		return sendVerifyCode;
	}

	@Override
	public String checkVerifyCode(String mobile, String verifyCode)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("mobile", mobile);
		jsonObject.put("verifyCode", verifyCode);
		String checkVerifyCode = getNetDataInformation(API_URL,
				"checkVerifyCode", jsonObject);
		return checkVerifyCode;
	}

	@Override
	public String getVerifyCode() throws IOException, JSONException {
		// Takes no parameters, so the request is built with a null JSON object, as in getAreaList.
		String verifyCode = getNetDataInformation(API_URL, "getVerifyCode",
				null);
		return verifyCode;
	}

	@Override
	public String queryUserInfo(int userId) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		String queryUserInfo = getNetDataInformation(API_URL, "queryUserInfo",
				jsonObject);
		return queryUserInfo;
	}

	@Override
	public String resetUserPwd(String mobile, String email) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("mobile", mobile);
		// The email is optional, while a null mobile is dropped by org.json without error.
		if (email != null) {
			jsonObject.put("email", email);
		}
		String resetPwd = getNetDataInformation(API_URL, "resetUserPwd",
				jsonObject);
		return resetPwd;
	}

	@Override
	public String logout(int userId) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		String logout = getNetDataInformation(API_URL, "logout", jsonObject);
		return logout;
	}

	@Override
	public String modify(int userId, String nickName, String email,
			int imageNo, String imageData, int sex, String birthday)
			throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		// Only the fields given are sent, so null means "leave unchanged" as far as this request
		// can express it. userId, imageNo and sex are always included.
		if (nickName != null) {
			jsonObject.put("nickName", nickName);
		}
		if (email != null) {
			jsonObject.put("email", email);
		}
		if (imageNo != -1) {
			jsonObject.put("imageNo", imageNo);
		} else {
			jsonObject.put("imageNo", -1);
		}
		if (imageData != null) {
			// Encoded exactly as in register: default-charset bytes, then Base64.
			jsonObject.put("imageData",
					FormatUtil.encodeBASE64(imageData.getBytes()));
		}
		jsonObject.put("sex", sex);
		if (birthday != null) {
			jsonObject.put("birthday", birthday);
		}
		String modify = getNetDataInformation(API_URL, "modify", jsonObject);
		return modify;
	}

	@Override
	public String updatePwd(int mode, String mobile, String code, int userId,
			String oldPwd, String newPwd) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		// Every field is put unconditionally. Which ones matter depends on mode, and null ones
		// vanish from the JSON.
		jsonObject.put("mode", mode);
		jsonObject.put("mobile", mobile);
		jsonObject.put("code", code);
		jsonObject.put("userId", userId);
		jsonObject.put("oldPwd", oldPwd);
		jsonObject.put("newPwd", newPwd);
		String updatePwd = getNetDataInformation(API_URL, "updatePwd",
				jsonObject);
		return updatePwd;
	}

	@Override
	public String checkOrder(int userId, String mobile, String orderNo,
			float orderNumber, float paymentNumber, int sendType,
			String payChannelNo, String bankSerialNum) throws IOException,
			JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("mobile", mobile);
		jsonObject.put("orderNo", orderNo);
		// The parameters orderNumber and paymentNumber are sent under the keys "orderPrice" and
		// "payment".
		jsonObject.put("orderPrice", orderNumber);
		jsonObject.put("payment", paymentNumber);
		jsonObject.put("sendType", sendType);
		jsonObject.put("payChannelNo", payChannelNo);
		jsonObject.put("bankSerialNum", bankSerialNum);
		StringBuilder sb = new StringBuilder();
		// Signature order: userId, mobile, orderNo, formatted orderPrice, formatted payment,
		// sendType, payChannelNo, bankSerialNum, suffix. A null String argument is appended as
		// "null" here, even though its key is missing from the JSON.
		sb.append(userId).append(mobile).append(orderNo)
				.append(FormatUtil.formatPrice(orderNumber))
				.append(FormatUtil.formatPrice(paymentNumber)).append(sendType)
				.append(payChannelNo).append(bankSerialNum).append("SIGN_KEY_PLACEHOLDER");
		String sign = FormatUtil.formatStringToMD5(sb.toString());
		LogUtil.d("zyh", "sign===>" + sign);
		jsonObject.put("sign", sign);
		String checkOrder = getNetDataInformation(CINEMA_PLAT_WS_URL,
				"checkOrder", jsonObject);
		return checkOrder;
	}
}
