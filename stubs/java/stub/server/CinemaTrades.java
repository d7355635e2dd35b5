/*
 * 替身服务器（stand-in server）的影院平台部分：代替两个后台之一的影院平台（/External/Mobile/CinemaPlatWsThri.ashx）。
 * 城市、影片、影院、排期（相对运行当天生成）、座位图、选座和通兑券下单、代金券支付、银联支付单、
 * 订单查询、电子票、活动、评论和意见反馈。
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stub.server.StubServer.Fail;

class CinemaTrades {

	/** 未付清的订单保留座位的时长 */
	private static final long HOLD_MS = 15 * 60 * 1000L;
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private final StubServer s;
	private final JSONObject d;
	private final List<JSONObject> orders = new ArrayList<>();
	private final List<JSONObject> vouchers = new ArrayList<>();
	private final List<JSONObject> reviews = new ArrayList<>();
	private final List<JSONObject> feedback = new ArrayList<>();
	/** 代金券号 → 使用它的订单号 */
	private final Map<String, String> usedCoupons = new HashMap<>();
	private int seq;

	CinemaTrades(StubServer s) throws JSONException {
		this.s = s;
		d = s.data;
		JSONArray list = d.getJSONArray("reviews");
		for (int i = 0; i < list.length(); i++) {
			reviews.add(new JSONObject(list.getJSONObject(i).toString()).put("reviewNo", "R" + (i + 1)));
		}
	}

	JSONObject call(String trade, JSONObject raw) throws JSONException {
		JSONObject b = raw == null ? new JSONObject() : raw;
		switch (trade) {
		case "tokenLogin":
			return s.user.tokenLogin(raw);
		case "getAreaList":
			return areaList();
		case "getHotFilms":
			return films(d.getJSONArray("films"), b.optString("areaNo"), b.optString("cinemaNo"), true);
		case "getComingFilms":
			return films(d.getJSONArray("comingFilms"), "", "", false);
		case "getCinemas":
			return cinemas(b.optString("areaNo"), b.optString("filmNo"));
		case "getCinemaInfo":
			return cinemaInfo(cinema(b.optString("cinemaNo")));
		case "getShowTime":
			return showTime(cinema(b.optString("cinemaNo")), b.optString("filmNo"));
		case "getSeat":
			return seatMap(cinema(b.optString("cinemaNo")), b.optString("showNo"));
		case "createSeatTicketOrder":
			return seatOrder(b);
		case "getCommTickets":
			return commTickets(b.optString("cinemaNo"));
		case "createCommTicketOrder":
			return commOrder(b);
		case "payWithCashCoupon":
			return payWithCoupon(b);
		case "createPayOrder":
			return payOrder(b);
		case "qryOrders":
			return qryOrders(b);
		case "syncVouchers":
			return syncVouchers(b);
		case "getActivityList":
			return activityList(b);
		case "getActivityDetail":
			return activityDetail(activity(b.optString("actNo")));
		case "getActivityCinema":
			return activityCinemas(activity(b.optString("actNo")), b.optString("areaNo"));
		case "getActivityFilm":
			return activityFilms(activity(b.optString("actNo")), b.optString("cinemaNo"));
		case "getFilmReviews":
			return reviewPage(1, b.optString("filmNo"), b);
		case "getCinemaReviews":
			return reviewPage(2, b.optString("cinemaNo"), b);
		case "submitReview":
			return submitReview(b);
		case "submitFeedback":
			return submitFeedback(b);
		default:
			return null;
		}
	}

	// ---- 查找 ----

	private static JSONObject byKey(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static boolean contains(JSONArray list, String value) throws JSONException {
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject cinema(String cinemaNo) throws JSONException {
		JSONObject c = byKey(d.getJSONArray("cinemas"), "cinemaNo", cinemaNo);
		if (c == null) {
			throw new Fail("-1", "影院不存在");
		}
		return c;
	}

	private JSONObject film(String filmNo) throws JSONException {
		JSONObject f = byKey(d.getJSONArray("films"), "filmNo", filmNo);
		return f != null ? f : byKey(d.getJSONArray("comingFilms"), "filmNo", filmNo);
	}

	private JSONObject area(String areaNo) throws JSONException {
		return byKey(d.getJSONArray("areas"), "areaNo", areaNo);
	}

	/** 影院是否在该地区（区、市或省）内；地区为空时算全部 */
	private boolean inArea(JSONObject c, String areaNo) throws JSONException {
		for (JSONObject a = area(c.getString("areaNo")); a != null; a = area(a.getString("pAreaNo"))) {
			if ("".equals(areaNo) || a.getString("areaNo").equals(areaNo)) {
				return true;
			}
		}
		return false;
	}

	private static String day(int offset, String pattern) {
		return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern(pattern));
	}

	// ---- 城市、影片、影院、排期、座位 ----

	private JSONObject areaList() throws JSONException {
		JSONArray areas = d.getJSONArray("areas");
		JSONArray cinemas = d.getJSONArray("cinemas");
		JSONArray out = new JSONArray();
		for (int i = 0; i < areas.length(); i++) {
			JSONObject a = areas.getJSONObject(i);
			if (a.getInt("areaLevel") > 2) {
				continue;
			}
			boolean sell = false;
			for (int j = 0; j < cinemas.length(); j++) {
				sell |= cinemas.getJSONObject(j).getInt("sellFlag") <= 3 && inArea(cinemas.getJSONObject(j), a.getString("areaNo"));
			}
			out.put(new JSONObject().put("areaNo", a.getString("areaNo")).put("areaName", a.getString("areaName"))
					.put("areaLevel", a.getInt("areaLevel")).put("pAreaNo", a.getString("pAreaNo")).put("isSellTicket", sell));
		}
		return new JSONObject().put("areas", out);
	}

	/** 热映片只列在该地区（或该影院）有排期的影片 */
	private JSONObject films(JSONArray list, String areaNo, String cinemaNo, boolean hot) throws JSONException {
		JSONArray cinemas = d.getJSONArray("cinemas");
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject f = new JSONObject(list.getJSONObject(i).toString());
			int numOfCinemas = 0;
			int numOfShows = 0;
			for (int j = 0; hot && j < cinemas.length(); j++) {
				JSONObject c = cinemas.getJSONObject(j);
				if ("".equals(cinemaNo) ? inArea(c, areaNo) : cinemaNo.equals(c.getString("cinemaNo"))) {
					List<JSONObject> shows = shows(c, f.getString("filmNo"));
					numOfCinemas += shows.isEmpty() ? 0 : 1;
					for (JSONObject show : shows) {
						numOfShows += show.getBoolean("isCanSell") ? 1 : 0;
					}
				}
			}
			if (hot && numOfCinemas == 0) {
				continue;
			}
			f.put("firstDate", day(f.getInt("firstDay"), "yyyy-MM-dd")).remove("firstDay");
			if (hot) {
				f.put("score", score(1, f.getString("filmNo"), f.getDouble("score"))).put("numOfCinemas", numOfCinemas)
						.put("numOfShows", numOfShows);
			}
			out.put(f);
		}
		return new JSONObject().put("films", out);
	}

	private JSONObject cinemas(String areaNo, String filmNo) throws JSONException {
		JSONArray cinemas = d.getJSONArray("cinemas");
		JSONArray out = new JSONArray();
		for (int i = 0; i < cinemas.length(); i++) {
			JSONObject c = cinemas.getJSONObject(i);
			List<JSONObject> shows = shows(c, filmNo);
			if (!inArea(c, areaNo) || !"".equals(filmNo) && shows.isEmpty()) {
				continue;
			}
			JSONObject district = area(c.getString("areaNo"));
			JSONObject o = new JSONObject().put("cinemaNo", c.getString("cinemaNo")).put("cinemaName", c.getString("cinemaName"))
					.put("sellFlag", c.getInt("sellFlag")).put("screenDate", day(0, "yyyy-MM-dd"))
					.put("areaNo", district.getString("areaNo")).put("areaName", district.getString("areaName"))
					.put("latlng", c.getString("latlng")).put("score", score(2, c.getString("cinemaNo"), c.getDouble("score")))
					.put("address", c.getString("address"));
			int remain = 0;
			for (JSONObject show : shows) {
				if (show.getBoolean("isCanSell")) {
					remain += show.getString("date").equals(day(0, "yyyy-MM-dd")) ? 1 : 0;
					if (!o.has("lowestPrice") || show.getDouble("price") < o.getDouble("lowestPrice")) {
						o.put("lowestPrice", show.getDouble("price"));
					}
				}
			}
			if (!o.has("lowestPrice")) {
				// 没有可售场次（只售通兑券）：最低价取它的通兑券
				JSONArray tickets = commTickets(c.getString("cinemaNo")).getJSONArray("tickets");
				for (int j = 0; j < tickets.length(); j++) {
					double price = tickets.getJSONObject(j).getDouble("price");
					o.put("lowestPrice", Math.min(price, o.optDouble("lowestPrice", price)));
				}
			}
			out.put(o.put("remainCount", remain));
		}
		return new JSONObject().put("cinemas", out);
	}

	private JSONObject cinemaInfo(JSONObject c) throws JSONException {
		JSONObject o = new JSONObject().put("hallCount", c.getJSONArray("halls").length())
				.put("score", score(2, c.getString("cinemaNo"), c.getDouble("score")));
		for (String key : new String[] { "cinemaName", "description", "images", "address", "route", "latlng",
				"terminalImage", "terminalDesc", "linkMethod" }) {
			if (c.has(key)) {
				o.put(key, c.get(key));
			}
		}
		return o;
	}

	/** 影院的排期（filmNo 为空时全部），按数据里的排片表相对今天生成，开场前 15 分钟停售 */
	private List<JSONObject> shows(JSONObject c, String filmNo) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		JSONArray schedule = c.getJSONArray("schedule");
		LocalDateTime limit = LocalDateTime.now().plusMinutes(15);
		for (int i = 0; i < schedule.length(); i++) {
			JSONObject e = schedule.getJSONObject(i);
			if (!"".equals(filmNo) && !filmNo.equals(e.getString("filmNo"))) {
				continue;
			}
			JSONArray days = e.getJSONArray("days");
			JSONArray times = e.getJSONArray("times");
			for (int j = 0; j < days.length(); j++) {
				for (int k = 0; k < times.length(); k++) {
					LocalDateTime start = LocalDate.now().plusDays(days.getInt(j)).atTime(LocalTime.parse(times.getString(k)));
					JSONObject show = new JSONObject()
							.put("showNo", c.getString("cinemaNo") + "-" + e.getString("hallNo") + "-"
									+ start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")))
							.put("date", start.toLocalDate().toString()).put("time", times.getString(k))
							.put("showType", e.getString("showType")).put("hallNo", e.getString("hallNo"))
							.put("hallName", byKey(c.getJSONArray("halls"), "hallNo", e.getString("hallNo")).getString("hallName"))
							.put("isCanSell", start.isAfter(limit)).put("isExtra", e.has("webUrl"))
							.put("price", e.getDouble("price")).put("firmPrice", e.getDouble("firmPrice"))
							.put("standard", e.getDouble("standard")).put("lang", e.getString("lang"))
							.put("duration", String.valueOf(film(e.getString("filmNo")).getInt("duration")))
							.put("filmNo", e.getString("filmNo")).put("start", start.format(MINUTE));
					if (e.has("webUrl")) {
						show.put("webUrl", e.getString("webUrl"));
					}
					list.add(show);
				}
			}
		}
		list.sort(Comparator.comparing(o -> o.optString("start")));
		return list;
	}

	private JSONObject show(JSONObject c, String showNo) throws JSONException {
		for (JSONObject show : shows(c, "")) {
			if (show.getString("showNo").equals(showNo)) {
				return show;
			}
		}
		throw new Fail("-1", "场次不存在");
	}

	private JSONObject showTime(JSONObject c, String filmNo) throws JSONException {
		List<JSONObject> shows = shows(c, filmNo);
		if (shows.isEmpty()) {
			throw new Fail("-1", "该影片暂无排期");
		}
		return new JSONObject().put("shows", new JSONArray(shows));
	}

	/**
	 * 座位图。数据里每排是一串字符：o 座位，x 不可售座位，- 过道。列名为座位号（过道为 zl）；
	 * 已被订单占用的座位显示为已售。
	 */
	private JSONObject seatMap(JSONObject c, String showNo) throws JSONException {
		JSONObject show = show(c, showNo);
		JSONObject hall = byKey(c.getJSONArray("halls"), "hallNo", show.getString("hallNo"));
		Set<String> taken = new HashSet<>();
		for (JSONObject o : orders) {
			if (showNo.equals(o.optString("showNo")) && held(o)) {
				for (int i = 0; i < o.getJSONArray("seats").length(); i++) {
					taken.add(o.getJSONArray("seats").getString(i));
				}
			}
		}
		JSONArray sections = new JSONArray();
		JSONArray list = hall.getJSONArray("sections");
		for (int i = 0; i < list.length(); i++) {
			JSONObject sec = list.getJSONObject(i);
			JSONArray rows = new JSONArray();
			for (int r = 0; r < sec.getJSONArray("rows").length(); r++) {
				String pattern = sec.getJSONArray("rows").getString(r);
				String rowNo = String.valueOf(r + 1);
				JSONArray columns = new JSONArray();
				for (int k = 0, seat = 0; k < pattern.length(); k++) {
					char ch = pattern.charAt(k);
					String colName = ch == '-' ? "zl" : String.valueOf(++seat);
					int status = ch == 'x' ? 2 : taken.contains(sec.getString("sectionNo") + "|" + rowNo + "|" + colName) ? 1 : 0;
					columns.put(new JSONObject().put("colNo", String.valueOf(k + 1)).put("colName", colName)
							.put("type", ch == '-' ? 0 : 1).put("status", ch == '-' ? 0 : status));
				}
				rows.put(new JSONObject().put("rowNo", rowNo).put("rowName", rowNo).put("columns", columns));
			}
			sections.put(new JSONObject().put("sectionNo", sec.getString("sectionNo"))
					.put("sectionName", sec.getString("sectionName")).put("rows", rows));
		}
		return new JSONObject().put("hallName", hall.getString("hallName")).put("sections", sections);
	}

	// ---- 下单、支付、订单、电子票 ----

	/** 订单是否还有效：未付款的订单超过保留时长即作废（状态 7），座位随之释放 */
	private boolean held(JSONObject o) throws JSONException {
		if (o.getInt("status") == 1 && System.currentTimeMillis() - o.getLong("created") > HOLD_MS) {
			o.put("status", 7);
		}
		return o.getInt("status") != 7;
	}

	private JSONObject newOrder(JSONObject u, int kind, String actNo, String cinemaNo, String goodsName, double unit,
			int count) throws JSONException {
		JSONObject o = new JSONObject().put("orderNo", StubServer.now("yyyyMMddHHmmss") + String.format("%04d", ++seq))
				.put("userId", u.getInt("userId")).put("kind", kind).put("actNo", actNo).put("cinemaNo", cinemaNo)
				.put("goodsName", goodsName).put("unit", unit).put("count", count)
				.put("orderPrice", StubServer.money(unit * count)).put("paid", 0.0).put("status", 1)
				.put("orderTime", StubServer.now("yyyy-MM-dd HH:mm:ss")).put("created", System.currentTimeMillis())
				.put("coupons", new JSONArray());
		orders.add(o);
		return o;
	}

	private static String sign(JSONObject o) throws JSONException {
		return StubServer.md5(o.getString("orderNo") + o.getDouble("orderPrice") + "SIGN_KEY_PLACEHOLDER");
	}

	private JSONObject seatOrder(JSONObject b) throws JSONException {
		JSONObject u = s.user.need(b.optInt("userId"));
		JSONObject c = cinema(b.optString("cinemaNo"));
		JSONObject show = show(c, b.optString("showNo"));
		if (!show.getBoolean("isCanSell") || show.getBoolean("isExtra")) {
			throw new Fail("-1", "该场次已停止售票");
		}
		JSONArray seats = b.optJSONArray("seats");
		if (seats == null || seats.length() == 0 || seats.length() > 4) {
			throw new Fail("-1", "请选择1至4个座位");
		}
		JSONObject map = seatMap(c, show.getString("showNo"));
		Set<String> seen = new HashSet<>();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < seats.length(); i++) {
			String[] key = seats.getString(i).split("\\|");
			JSONObject sec = key.length == 3 ? byKey(map.getJSONArray("sections"), "sectionNo", key[0]) : null;
			JSONObject row = sec == null ? null : byKey(sec.getJSONArray("rows"), "rowNo", key[1]);
			JSONObject col = row == null ? null : byKey(row.getJSONArray("columns"), "colName", key[2]);
			if (col == null || col.getInt("type") == 0) {
				throw new Fail("-2", "座位不存在");
			}
			if (col.getInt("status") != 0 || !seen.add(seats.getString(i))) {
				throw new Fail("-2", col.getInt("status") == 2 ? "该座位暂不可售" : "座位已被占用，请重新选择");
			}
			names.append(names.length() > 0 ? "," : "").append(map.getJSONArray("sections").length() > 1 ? sec.getString("sectionName") + "区" : "")
					.append(key[1]).append("排").append(key[2]).append("号");
		}
		double unit;
		if (b.optInt("orderType") == 2) {
			JSONObject act = activity(b.optString("actNo"));
			if (!contains(act.optJSONArray("films"), show.getString("filmNo")) || !contains(act.getJSONArray("cinemas"), c.getString("cinemaNo"))) {
				throw new Fail("-1", "该场次不参加此活动");
			}
			unit = act.getDouble("price");
		} else {
			unit = u.optInt("level") == 0 ? show.getDouble("price") : show.getDouble("firmPrice");
		}
		JSONObject o = newOrder(u, 1, b.optString("actNo"), c.getString("cinemaNo"), film(show.getString("filmNo")).getString("cName"),
				unit, seats.length()).put("showNo", show.getString("showNo")).put("show", show).put("seats", seats)
				.put("seatNames", names.toString());
		JSONObject out = new JSONObject().put("orderNo", o.getString("orderNo")).put("orderTime", o.getString("orderTime"))
				.put("orderPrice", o.getDouble("orderPrice")).put("hasGoods", false).put("sign", sign(o));
		return b.has("areaNo") ? out.put("areaNo", b.getString("areaNo")) : out;
	}

	/** 通兑券的有效期写法：按天数（validType 1）或起止日期（validType 2，日期格式由调用方给出） */
	private static String validDate(JSONObject t, String pattern) throws JSONException {
		return t.getInt("validType") == 1 ? String.valueOf(t.getInt("validDays"))
				: day(0, pattern) + "-" + day(t.getInt("validDays"), pattern);
	}

	private String range(JSONObject t) throws JSONException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.getJSONArray("cinemas").length(); i++) {
			sb.append(i > 0 ? "," : "").append(cinema(t.getJSONArray("cinemas").getString(i)).getString("cinemaName"));
		}
		return sb.toString();
	}

	private JSONObject commTickets(String cinemaNo) throws JSONException {
		JSONArray list = d.getJSONArray("commTickets");
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject t = list.getJSONObject(i);
			if (contains(t.getJSONArray("cinemas"), cinemaNo)) {
				out.put(new JSONObject().put("ticketNo", t.getString("ticketNo")).put("ticketName", t.getString("ticketName"))
						.put("ticketType", t.getInt("ticketType")).put("price", t.getDouble("price"))
						.put("firmPrice", t.getDouble("firmPrice")).put("validType", t.getInt("validType"))
						.put("validDate", validDate(t, "yyyyMMdd")).put("range", range(t)).put("memo", t.getString("memo")));
			}
		}
		return new JSONObject().put("tickets", out);
	}

	private JSONObject commOrder(JSONObject b) throws JSONException {
		JSONObject u = s.user.need(b.optInt("userId"));
		if (b.optInt("count") < 1) {
			throw new Fail("-1", "购买数量不正确");
		}
		JSONObject t;
		double unit = 0;
		if (b.optInt("orderType") == 2) {
			t = byKey(activity(b.optString("actNo")).optJSONArray("commTicket"), "ticketNo", b.optString("ticketNo"));
			unit = t == null ? 0 : t.getDouble("price");
		} else {
			t = byKey(d.getJSONArray("commTickets"), "ticketNo", b.optString("ticketNo"));
			if (t != null && !contains(t.getJSONArray("cinemas"), b.optString("cinemaNo"))) {
				t = null;
			}
			if (t != null) {
				unit = u.optInt("level") == 0 ? t.getDouble("price") : t.getDouble("firmPrice");
			}
		}
		if (t == null) {
			throw new Fail("-1", "票券不存在");
		}
		JSONObject o = newOrder(u, 2, b.optString("actNo"), b.optString("cinemaNo"), t.getString("ticketName"), unit,
				b.optInt("count")).put("ticket", t);
		return new JSONObject().put("orderNo", o.getString("orderNo")).put("orderTime", o.getString("orderTime"))
				.put("orderPrice", o.getDouble("orderPrice")).put("sign", sign(o));
	}

	/** 用户自己的、仍有效且未付清的订单 */
	private JSONObject unpaid(JSONObject u, String orderNo) throws JSONException {
		for (JSONObject o : orders) {
			if (o.getString("orderNo").equals(orderNo) && o.getInt("userId") == u.getInt("userId")) {
				if (!held(o)) {
					throw new Fail("-1", "订单已超时失效，请重新下单");
				}
				if (o.getInt("status") == 3) {
					throw new Fail("-1", "订单已支付");
				}
				return o;
			}
		}
		throw new Fail("-1", "订单不存在");
	}

	/** 代金券抵扣；付清后出电子票 */
	private JSONObject payWithCoupon(JSONObject b) throws JSONException {
		JSONObject o = unpaid(s.user.need(b.optInt("userId")), b.optString("orderNo"));
		String couponNo = b.optString("couponNo").trim();
		JSONObject coupon = byKey(d.getJSONArray("coupons"), "couponNo", couponNo);
		if (coupon == null) {
			throw new Fail("-3", "代金券不存在");
		}
		if (usedCoupons.containsKey(couponNo)) {
			throw new Fail("-4", "代金券已被使用");
		}
		usedCoupons.put(couponNo, o.getString("orderNo"));
		double due = StubServer.money(o.getDouble("orderPrice") - o.getDouble("paid"));
		double applied = Math.min(coupon.getDouble("cash"), due);
		double need = StubServer.money(due - applied);
		o.put("paid", StubServer.money(o.getDouble("paid") + applied));
		o.getJSONArray("coupons").put(new JSONObject().put("couponNo", couponNo).put("cash", applied));
		if (need == 0) {
			o.put("status", 3);
			issue(o);
			s.okMsg = "支付成功";
		} else {
			o.put("status", 2);
			s.okMsg = "代金券使用成功，还需支付" + String.format("%.2f", need) + "元";
		}
		return new JSONObject().put("orderNo", o.getString("orderNo")).put("couponNo", couponNo)
				.put("cash", coupon.getDouble("cash")).put("needPayAmount", need).put("sign", sign(o));
	}

	/** 银联支付单：按服务端算出的未付金额出流水号（tn） */
	private JSONObject payOrder(JSONObject b) throws JSONException {
		JSONObject o = unpaid(s.user.need(b.optInt("userId")), b.optString("orderNo"));
		double due = StubServer.money(o.getDouble("orderPrice") - o.getDouble("paid"));
		String tn = StubServer.digits(21);
		o.put("payOrderNo", "P" + o.getString("orderNo")).put("tn", tn);
		return new JSONObject().put("payOrderNo", o.getString("payOrderNo")).put("payment", due)
				.put("bankNo", b.optString("bankNo")).put("bank", new JSONArray().put(new JSONObject().put("tn", tn)))
				.put("sign", sign(o));
	}

	/** 出电子票：选座票（51）或通兑券（52） */
	private void issue(JSONObject o) throws JSONException {
		String voucherNo = "V" + o.getString("orderNo");
		String code = StubServer.digits(8);
		JSONObject v = new JSONObject().put("voucherNo", voucherNo).put("userId", o.getInt("userId")).put("status", 0)
				.put("createTime", StubServer.now("yyyy-MM-dd HH:mm:ss"))
				.put("barcodeUrl", "http://img.example/qrcode/" + voucherNo + ".png").put("hasPwd", false)
				.put("vender", d.optString("vender")).put("num", o.getInt("count")).put("leftNum", o.getInt("count"));
		String text;
		if (o.getInt("kind") == 1) {
			JSONObject show = o.getJSONObject("show");
			LocalDateTime start = LocalDateTime.parse(show.getString("start"), MINUTE);
			LocalDateTime end = start.plusMinutes(Integer.parseInt(show.getString("duration")));
			String cinemaName = cinema(o.getString("cinemaNo")).getString("cinemaName");
			DateTimeFormatter f = DateTimeFormatter.ofPattern("yyMMddHHmmss");
			v.put("voucherName", o.getString("goodsName")).put("voucherType", 51).put("cinemaName", cinemaName)
					.put("filmName", o.getString("goodsName")).put("showType", show.getString("showType"))
					.put("hallName", show.getString("hallName")).put("seatNo", o.getString("seatNames"))
					.put("showTime", show.getString("start")).put("range", cinemaName)
					.put("validDate", start.format(f) + "-" + end.format(f)).put("end", end.format(MINUTE));
			text = o.getString("goodsName") + " " + show.getString("start") + " " + cinemaName + show.getString("hallName") + " "
					+ o.getString("seatNames");
		} else {
			JSONObject t = o.getJSONObject("ticket");
			String range = range(t);
			v.put("voucherName", o.getString("goodsName")).put("voucherType", 52).put("cinemaName", range)
					.put("filmName", "").put("showType", "").put("hallName", "").put("seatNo", "").put("showTime", "")
					.put("range", range).put("validDate", day(0, "yyMMdd") + "000000-" + day(t.getInt("validDays"), "yyMMdd") + "235959")
					.put("end", day(t.getInt("validDays"), "yyyy-MM-dd") + " 23:59");
			text = o.getString("goodsName") + " " + o.getInt("count") + "张，可在" + range + "使用";
		}
		String html = "<html><body style=\"color:#ffffff\"><h3>" + v.getString("voucherName") + "</h3><p>" + text
				+ "</p><p>取票码：" + code + "</p></body></html>";
		v.put("voucherContent", Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)))
				.put("smsContent", "您已购买" + text + "，取票码" + code + "。");
		vouchers.add(v);
	}

	private JSONObject page(List<JSONObject> all, JSONObject b, String key) throws JSONException {
		int num = Math.max(1, b.optInt("numPerPage", 20));
		int idx = Math.max(1, b.optInt("pageIdx", 1));
		JSONArray items = new JSONArray();
		for (int i = (idx - 1) * num; i < Math.min(all.size(), idx * num); i++) {
			items.put(all.get(i));
		}
		return new JSONObject().put("pageCount", Math.max(1, (all.size() + num - 1) / num)).put("pageIdx", idx).put(key, items);
	}

	private JSONObject qryOrders(JSONObject b) throws JSONException {
		JSONObject u = s.user.need(b.optInt("userId"));
		s.user.cinemaSession(u.getInt("userId"));
		List<JSONObject> mine = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i);
			if (o.getInt("userId") != u.getInt("userId")) {
				continue;
			}
			held(o);
			JSONArray detail = new JSONArray().put(new JSONObject().put("orderType", o.getInt("kind"))
					.put("goodsName", o.getString("goodsName")).put("total", o.getDouble("orderPrice"))
					.put("goodsPrice", o.getDouble("unit")).put("count", o.getInt("count")));
			JSONArray coupons = o.getJSONArray("coupons");
			for (int j = 0; j < coupons.length(); j++) {
				JSONObject c = coupons.getJSONObject(j);
				detail.put(new JSONObject().put("orderType", 5).put("goodsName", "代金券" + c.getString("couponNo"))
						.put("total", c.getDouble("cash")).put("goodsPrice", c.getDouble("cash")).put("count", 1));
			}
			mine.add(new JSONObject().put("orderNo", o.getString("orderNo")).put("orderPrice", o.getDouble("orderPrice"))
					.put("orderTime", o.getString("orderTime")).put("status", o.getInt("status")).put("detail", detail));
		}
		return page(mine, b, "orders");
	}

	/** 返回用户的全部电子票；过了放映（或有效期）的标为已过期 */
	private JSONObject syncVouchers(JSONObject b) throws JSONException {
		JSONObject u = s.user.need(b.optInt("userId"));
		s.user.cinemaSession(u.getInt("userId"));
		JSONArray out = new JSONArray();
		String now = LocalDateTime.now().format(MINUTE);
		for (JSONObject v : vouchers) {
			if (v.getInt("userId") == u.getInt("userId")) {
				if (v.getInt("status") == 0 && v.getString("end").compareTo(now) < 0) {
					v.put("status", 2);
				}
				out.put(v);
			}
		}
		return new JSONObject().put("syncTime", StubServer.now("yyyyMMddHHmmss")).put("vouchers", out);
	}

	// ---- 活动 ----

	private JSONObject activity(String actNo) throws JSONException {
		JSONObject act = byKey(d.getJSONArray("activities"), "actNo", actNo);
		if (act == null) {
			throw new Fail("-1", "活动不存在");
		}
		return act;
	}

	private List<JSONObject> actCinemas(JSONObject act, String areaNo) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < act.getJSONArray("cinemas").length(); i++) {
			JSONObject c = cinema(act.getJSONArray("cinemas").getString(i));
			if (inArea(c, areaNo)) {
				list.add(c);
			}
		}
		return list;
	}

	private static int actStatus(JSONObject act) throws JSONException {
		return act.getInt("fromDay") <= 0 && act.getInt("toDay") >= 0 ? 1 : 2;
	}

	private JSONObject activityList(JSONObject b) throws JSONException {
		JSONArray acts = d.getJSONArray("activities");
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < acts.length(); i++) {
			JSONObject act = acts.getJSONObject(i);
			if (!actCinemas(act, b.optString("areaNo")).isEmpty()) {
				list.add(new JSONObject().put("actNo", act.getString("actNo")).put("title", act.getString("title"))
						.put("type", act.getInt("type")).put("imageUrl", act.getString("imageUrl"))
						.put("dateRange", day(act.getInt("fromDay"), "yyyyMMdd") + "-" + day(act.getInt("toDay"), "yyyyMMdd"))
						.put("goodsType", act.getInt("goodsType")).put("status", actStatus(act)));
			}
		}
		return page(list, b, "activities");
	}

	private JSONObject activityDetail(JSONObject act) throws JSONException {
		int people = act.getInt("numOfPeople");
		for (JSONObject o : orders) {
			people += act.getString("actNo").equals(o.optString("actNo")) && held(o) ? 1 : 0;
		}
		long left = Math.max(0, Duration.between(LocalDateTime.now(),
				LocalDate.now().plusDays(act.getInt("toDay")).atTime(23, 59, 59)).getSeconds());
		JSONArray seatTicket = new JSONArray();
		Set<String> cities = new HashSet<>();
		for (JSONObject c : act.getInt("goodsType") == 1 ? new ArrayList<JSONObject>() : actCinemas(act, "")) {
			JSONObject city = area(area(c.getString("areaNo")).getString("pAreaNo"));
			if (cities.add(city.getString("areaNo"))) {
				seatTicket.put(new JSONObject().put("areaNo", city.getString("areaNo")).put("areaName", city.getString("areaName")));
			}
		}
		JSONArray commTicket = new JSONArray();
		JSONArray tickets = act.optJSONArray("commTicket");
		for (int i = 0; tickets != null && i < tickets.length(); i++) {
			JSONObject t = tickets.getJSONObject(i);
			commTicket.put(new JSONObject().put("ticketNo", t.getString("ticketNo")).put("ticketName", t.getString("ticketName"))
					.put("ticketType", t.getInt("ticketType")).put("validType", t.getInt("validType"))
					.put("validDate", validDate(t, "yyMMdd")).put("price", t.getDouble("price"))
					.put("oldPrice", t.getDouble("oldPrice")).put("range", range(t)).put("memo", t.getString("memo")));
		}
		return new JSONObject().put("title", act.getString("title")).put("numOfPeople", people)
				.put("maxNum", act.getInt("maxNum")).put("type", act.getInt("type")).put("imageUrl", act.getString("imageUrl"))
				.put("dateRange", day(act.getInt("fromDay"), "yyyyMMdd") + "-" + day(act.getInt("toDay"), "yyyyMMdd"))
				.put("goodsType", act.getInt("goodsType")).put("status", actStatus(act))
				.put("leftTime", String.format("%02d%02d%02d%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60))
				.put("description", act.getString("description")).put("seatTicket", seatTicket).put("commTicket", commTicket);
	}

	private JSONObject activityCinemas(JSONObject act, String areaNo) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject c : actCinemas(act, areaNo)) {
			out.put(new JSONObject().put("cinemaNo", c.getString("cinemaNo")).put("cinemaName", c.getString("cinemaName")));
		}
		return new JSONObject().put("cinemas", out);
	}

	/** 活动影片在该影院的可售场次，票价为活动价 */
	private JSONObject activityFilms(JSONObject act, String cinemaNo) throws JSONException {
		if (!contains(act.getJSONArray("cinemas"), cinemaNo)) {
			throw new Fail("-1", "该影院不参加此活动");
		}
		JSONObject c = cinema(cinemaNo);
		JSONArray out = new JSONArray();
		JSONArray films = act.optJSONArray("films");
		for (int i = 0; films != null && i < films.length(); i++) {
			JSONArray shows = new JSONArray();
			for (JSONObject show : shows(c, films.getString(i))) {
				if (show.getBoolean("isCanSell") && !show.getBoolean("isExtra")) {
					shows.put(new JSONObject().put("date", show.getString("date"))
							.put("show", new JSONObject(show.toString()).put("price", act.getDouble("price"))));
				}
			}
			if (shows.length() > 0) {
				out.put(new JSONObject().put("filmNo", films.getString(i)).put("cName", film(films.getString(i)).getString("cName"))
						.put("shows", shows));
			}
		}
		return new JSONObject().put("films", out);
	}

	// ---- 评论、反馈 ----

	/** 有评论时评分取评论平均分，否则用数据里的分数 */
	private double score(int type, String itemNo, double fallback) throws JSONException {
		double sum = 0;
		int n = 0;
		for (JSONObject r : reviews) {
			if (r.getInt("reviewType") == type && r.getString("itemNo").equals(itemNo)) {
				sum += r.getDouble("score");
				n++;
			}
		}
		return n == 0 ? fallback : Math.round(sum / n * 10) / 10.0;
	}

	private JSONObject reviewPage(int type, String itemNo, JSONObject b) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject r : reviews) {
			if (r.getInt("reviewType") == type && r.getString("itemNo").equals(itemNo)) {
				list.add(new JSONObject().put("reviewNo", r.getString("reviewNo")).put("username", r.getString("username"))
						.put("mobile", r.getString("mobile")).put("image", "").put("imageNo", String.valueOf(r.getInt("imageNo")))
						.put("title", r.getString("title")).put("content", r.getString("content"))
						.put("score", r.getDouble("score")).put("datetime", r.getString("datetime")));
			}
		}
		list.sort(Comparator.comparing((JSONObject r) -> r.optString("datetime")).reversed());
		return page(list, b, "reviews");
	}

	private JSONObject submitReview(JSONObject b) throws JSONException {
		JSONObject u = s.user.need(b.optInt("userId"));
		int type = b.optInt("reviewType");
		String itemNo = b.optString("itemNo");
		if (type == 1 ? film(itemNo) == null : type != 2 || byKey(d.getJSONArray("cinemas"), "cinemaNo", itemNo) == null) {
			throw new Fail("-1", "评论对象不存在");
		}
		if ("".equals(b.optString("content").trim())) {
			throw new Fail("-1", "评论内容不能为空");
		}
		int imageNo = u.optInt("imageNo");
		reviews.add(new JSONObject().put("reviewNo", "R" + (reviews.size() + 1)).put("reviewType", type).put("itemNo", itemNo)
				.put("username", u.optString("nickName")).put("mobile", u.optString("mobile"))
				.put("imageNo", imageNo >= 1 && imageNo <= 24 || imageNo >= 204 && imageNo <= 224 ? imageNo : 1)
				.put("title", b.optString("title")).put("content", b.optString("content"))
				.put("score", Math.max(0, Math.min(10, Math.round(b.optDouble("score", 0) * 10) / 10.0)))
				.put("datetime", StubServer.now("yyyy-MM-dd HH:mm:ss")));
		s.okMsg = "评论成功";
		return new JSONObject().put("reviewType", type).put("avScore", score(type, itemNo, 0));
	}

	private JSONObject submitFeedback(JSONObject b) throws JSONException {
		if ("".equals(b.optString("content").trim())) {
			throw new Fail("-1", "反馈内容不能为空");
		}
		feedback.add(new JSONObject().put("contact", b.optString("contact")).put("content", b.optString("content"))
				.put("time", StubServer.now("yyyy-MM-dd HH:mm:ss")));
		System.out.println("[StubServer] 意见反馈（" + b.optString("contact") + "）：" + b.optString("content"));
		s.okMsg = "感谢您的反馈";
		return new JSONObject();
	}
}
