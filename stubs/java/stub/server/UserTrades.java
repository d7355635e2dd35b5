/*
 * 替身服务器（stand-in server）的用户平台部分：代替两个后台之一的用户平台（/API/ApiDoing.aspx），
 * 另有影院平台上的 tokenLogin。注册、登录、验证码（打印出来当作短信）、会话（Cookie）、资料、密码、
 * 绑定手机、密保问题、版本检测、令牌（applyToken → tokenLogin → 影院会话）。
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stub.server.StubServer.Fail;

class UserTrades {

	private static final String COOKIE = "ASP.NET_SessionId";
	/** 影院会话闲置超时 */
	private static final long CINEMA_SESSION_MS = 30 * 60 * 1000L;

	private final StubServer s;
	final Map<Integer, JSONObject> users = new LinkedHashMap<>();
	/** 手机号 → 最近一次短信里的验证码（或重置后的新密码） */
	final Map<String, String> lastSms = new HashMap<>();
	/** 手机号 → 待使用的验证码 */
	private final Map<String, String> codes = new HashMap<>();
	/** 已通过 checkVerifyCode 的手机号（供 binding、resetUserPwd 使用一次） */
	private final Set<String> verified = new HashSet<>();
	/** Cookie 会话号 → userId */
	private final Map<String, Integer> sessions = new HashMap<>();
	private final Map<String, JSONObject> tokens = new HashMap<>();
	/** userId → {sessionId, last} */
	private final Map<Integer, JSONObject> cinemaSessions = new HashMap<>();
	private int nextUserId = 10001;

	UserTrades(StubServer s) throws JSONException {
		this.s = s;
		JSONArray list = s.data.getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			JSONObject u = new JSONObject(list.getJSONObject(i).toString());
			users.put(u.getInt("userId"), u);
			nextUserId = Math.max(nextUserId, u.getInt("userId") + 1);
		}
	}

	JSONObject call(String trade, JSONObject head, JSONObject b, HttpExchange ex) throws JSONException {
		if (b == null) {
			b = new JSONObject();
		}
		String sid = cookie(ex);
		Integer bound = sessions.get(sid);
		if (!"register".equals(trade) && !"login".equals(trade) && bound != null && b.optInt("userId") > 0
				&& bound != b.optInt("userId")) {
			throw new Fail("-4055", "会话已失效，请重新登录");
		}
		switch (trade) {
		case "register":
			return register(b, ex, sid);
		case "login":
			return login(b, ex, sid);
		case "sendVerifyCode":
			return sendVerifyCode(b.optString("mobile"));
		case "checkVerifyCode":
			takeCode(b.optString("mobile"), b.optString("verifyCode"));
			verified.add(b.optString("mobile"));
			return new JSONObject();
		case "getVerifyCode":
			String code = StubServer.digits(4);
			System.out.println("[StubServer] 图片验证码：" + code);
			return new JSONObject().put("verifyCode", code);
		case "binding":
			return binding(need(b.optInt("userId")), b.optString("mobile"));
		case "queryUserInfo":
			return info(need(b.optInt("userId")), "username", "point", "balance", "mobile", "level", "nickName",
					"email", "imageNo", "imageUrl", "birthday", "sex");
		case "resetUserPwd":
			return resetUserPwd(b.optString("mobile"));
		case "modify":
			return modify(need(b.optInt("userId")), b);
		case "updatePwd":
			return updatePwd(b);
		case "checkUpdate":
			return checkUpdate(b.optInt("verCode"));
		case "applyToken":
			return applyToken(head.optString("appKey"), b);
		case "getQuestionList":
			return questionList(find(b), b.optInt("count"));
		case "checkQAnswer":
			return checkAnswer(find(b), b.optInt("questionId"), b.optString("answer"));
		case "isExistsUser":
			JSONObject u = find(b);
			if (u == null) {
				throw new Fail("-5", "用户不存在");
			}
			return new JSONObject().put("userId", u.getInt("userId"));
		case "addOrEditQuestion":
			return addQuestion(need(b.optInt("userId")), b.optString("question"), b.optString("answer"));
		default:
			return null;
		}
	}

	/** 已登录的用户，否则失败 */
	JSONObject need(int userId) throws JSONException {
		JSONObject u = users.get(userId);
		if (u == null) {
			throw new Fail("-1", "请先登录");
		}
		return u;
	}

	private JSONObject byMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (!"".equals(mobile) && mobile.equals(u.optString("mobile"))) {
				return u;
			}
		}
		return null;
	}

	/** 按 userId、手机号、用户名或邮箱找用户 */
	private JSONObject find(JSONObject b) throws JSONException {
		for (JSONObject u : users.values()) {
			if (b.optInt("userId") > 0 && b.optInt("userId") == u.getInt("userId")) {
				return u;
			}
			for (String key : new String[] { "mobile", "username", "email" }) {
				if (!"".equals(b.optString(key)) && b.optString(key).equals(u.optString(key))) {
					return u;
				}
			}
		}
		return null;
	}

	private static void checkMobile(String mobile) {
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("-7", "手机号码格式不正确");
		}
	}

	private JSONObject sendVerifyCode(String mobile) throws JSONException {
		checkMobile(mobile);
		String code = StubServer.digits(6);
		codes.put(mobile, code);
		sms(mobile, code, "您的验证码是" + code + "，10分钟内有效。");
		s.okMsg = "验证码已发送";
		return new JSONObject();
	}

	private void sms(String mobile, String code, String text) {
		lastSms.put(mobile, code);
		System.out.println("[StubServer] 短信 -> " + mobile + "：" + text);
	}

	/** 核对并用掉验证码 */
	private void takeCode(String mobile, String code) {
		String sent = codes.get(mobile);
		if (sent == null) {
			throw new Fail("-4", "请先获取验证码");
		}
		if (!sent.equals(code)) {
			throw new Fail("-3", "验证码错误");
		}
		codes.remove(mobile);
	}

	/** mode 0：手机号+验证码注册（已注册且未设密码时即登录）；mode 2：按手机号静默登录 */
	private JSONObject register(JSONObject b, HttpExchange ex, String sid) throws JSONException {
		String mobile = b.optString("mobile");
		JSONObject u = byMobile(mobile);
		int mode = b.optInt("mode");
		if (mode == 2) {
			if (u == null) {
				throw new Fail("-5", "用户不存在");
			}
			return signIn(u, ex, sid);
		}
		if (mode != 0) {
			throw new Fail("-9", "不支持的注册方式");
		}
		checkMobile(mobile);
		if (u != null && !"".equals(b.optString("password"))) {
			throw new Fail("-2", "该手机号已注册");
		}
		takeCode(mobile, b.optString("verifyCode"));
		if (u == null) {
			u = new JSONObject().put("userId", nextUserId++).put("mobile", mobile)
					.put("password", b.optString("password"))
					.put("username", "".equals(b.optString("username")) ? mobile : b.optString("username"))
					.put("nickName", b.optString("nickName")).put("email", b.optString("email")).put("level", 1)
					.put("sex", b.optInt("sex", 2) >= 0 && b.optInt("sex", 2) <= 2 ? b.optInt("sex", 2) : 2)
					.put("birthday", birthday(b.optString("birthday"))).put("imageNo", Math.max(0, b.optInt("imageNo")))
					.put("point", 0).put("balance", 0).put("createTime", StubServer.now("yyyy-MM-dd HH:mm:ss"))
					.put("questions", new JSONArray());
			users.put(u.getInt("userId"), u);
			s.okMsg = "注册成功";
		}
		return signIn(u, ex, sid);
	}

	private JSONObject login(JSONObject b, HttpExchange ex, String sid) throws JSONException {
		JSONObject u = "".equals(b.optString("mobile")) ? find(b) : byMobile(b.optString("mobile"));
		if (u == null) {
			throw new Fail("-5", "用户不存在");
		}
		if ("".equals(u.optString("password")) || !u.optString("password").equals(b.optString("password"))) {
			throw new Fail("-6", "密码错误");
		}
		return signIn(u, ex, sid);
	}

	/** 登录成功：新的 sign，会话绑定到该用户并下发 Cookie */
	private JSONObject signIn(JSONObject u, HttpExchange ex, String sid) throws JSONException {
		if (sid == null) {
			sid = StubServer.md5(System.nanoTime() + ":" + StubServer.RANDOM.nextLong()).substring(0, 24);
		}
		sessions.put(sid, u.getInt("userId"));
		ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; path=/; HttpOnly");
		String now = StubServer.now("yyyy-MM-dd HH:mm:ss");
		JSONObject reply = info(u, "userId", "level", "username", "mobile", "nickName", "email", "imageNo",
				"imageUrl", "sex", "birthday", "provinceNo", "provinceName", "cityNo", "cityName", "createTime")
				.put("lastTime", u.optString("lastTime", now)).put("loginCount", u.optInt("loginCount") + 1)
				.put("isMobileValid", 1);
		u.put("sign", StubServer.md5(u.getInt("userId") + now + StubServer.RANDOM.nextLong()))
				.put("lastTime", now).put("loginCount", u.optInt("loginCount") + 1);
		return reply.put("sign", u.getString("sign"));
	}

	/** 用户字段（缺的字段给空串） */
	private static JSONObject info(JSONObject u, String... keys) throws JSONException {
		JSONObject out = new JSONObject();
		for (String key : keys) {
			out.put(key, u.has(key) ? u.get(key) : "");
		}
		return out;
	}

	private static String birthday(String value) {
		if (value.matches("\\d{8}")) {
			return value.substring(0, 4) + "-" + Integer.parseInt(value.substring(4, 6)) + "-"
					+ Integer.parseInt(value.substring(6)) + " 00:00:00";
		}
		return value.contains(" ") ? value : "";
	}

	private JSONObject binding(JSONObject u, String mobile) throws JSONException {
		checkMobile(mobile);
		JSONObject other = byMobile(mobile);
		if (other != null && other != u) {
			throw new Fail("-2", "该手机号已被其他用户绑定");
		}
		if (!verified.remove(mobile)) {
			throw new Fail("-4", "请先验证手机号");
		}
		u.put("mobile", mobile);
		s.okMsg = "绑定成功";
		return new JSONObject();
	}

	private JSONObject resetUserPwd(String mobile) throws JSONException {
		JSONObject u = byMobile(mobile);
		if (u == null) {
			throw new Fail("-5", "用户不存在");
		}
		if (!verified.remove(mobile)) {
			throw new Fail("-4", "请先验证手机号");
		}
		String pwd = StubServer.digits(6);
		u.put("password", pwd);
		sms(mobile, pwd, "您的新密码是" + pwd + "，请登录后及时修改。");
		s.okMsg = "新密码已通过短信发送";
		return new JSONObject();
	}

	private JSONObject modify(JSONObject u, JSONObject b) throws JSONException {
		for (String key : new String[] { "nickName", "email", "provinceNo", "provinceName", "cityNo", "cityName" }) {
			if (b.has(key)) {
				u.put(key, b.optString(key));
			}
		}
		if (b.optInt("imageNo", -1) >= 0) {
			u.put("imageNo", b.optInt("imageNo"));
		}
		if (b.optInt("sex", -1) >= 0 && b.optInt("sex", -1) <= 2) {
			u.put("sex", b.optInt("sex"));
		}
		if (b.has("birthday")) {
			u.put("birthday", birthday(b.optString("birthday")));
		}
		s.okMsg = "修改成功";
		return new JSONObject();
	}

	/** mode 1：凭原密码；其它：凭手机验证码 */
	private JSONObject updatePwd(JSONObject b) throws JSONException {
		JSONObject u;
		if (b.optInt("mode") == 1) {
			u = need(b.optInt("userId"));
			if (!u.optString("password").equals(b.optString("oldPwd"))) {
				throw new Fail("-6", "原密码错误");
			}
		} else {
			u = byMobile(b.optString("mobile"));
			if (u == null) {
				throw new Fail("-5", "用户不存在");
			}
			takeCode(b.optString("mobile"), b.optString("code"));
		}
		if ("".equals(b.optString("newPwd"))) {
			throw new Fail("-1", "新密码不能为空");
		}
		u.put("password", b.optString("newPwd"));
		s.okMsg = "密码修改成功";
		return new JSONObject();
	}

	/** errCode "0" 表示有新版本；版本表在数据的 versions 里 */
	private JSONObject checkUpdate(int verCode) throws JSONException {
		JSONArray versions = s.data.getJSONArray("versions");
		JSONObject newest = null;
		boolean force = false;
		for (int i = 0; i < versions.length(); i++) {
			JSONObject v = versions.getJSONObject(i);
			if (v.getInt("verCode") > verCode) {
				force |= v.optBoolean("forceUpdate");
				if (newest == null || v.getInt("verCode") > newest.getInt("verCode")) {
					newest = v;
				}
			}
		}
		if (newest == null) {
			throw new Fail("1", "已是最新版本");
		}
		s.okMsg = "发现新版本" + newest.optString("verName");
		return new JSONObject().put("newVerCode", newest.getInt("verCode")).put("verName", newest.optString("verName"))
				.put("sofewareUrl", newest.optString("sofewareUrl")).put("forceUpdate", force)
				.put("desc", newest.optString("desc"));
	}

	private JSONObject applyToken(String appKey, JSONObject b) throws JSONException {
		JSONObject u = users.get(b.optInt("userId"));
		if (u == null || "".equals(b.optString("sign"))) {
			throw new Fail("-4056", "请先登录");
		}
		if (!b.optString("sign").equals(u.optString("sign"))) {
			throw new Fail("-4056", "登录已过期，请重新登录");
		}
		String timestamp = StubServer.now("yyyyMMddHHmmss");
		String token = StubServer.md5(timestamp + StubServer.RANDOM.nextLong());
		JSONObject t = new JSONObject().put("appKey", appKey).put("userId", u.getInt("userId"))
				.put("timestamp", timestamp).put("token", token)
				.put("sign", StubServer.md5(appKey + u.getInt("userId") + timestamp + token));
		tokens.put(token, new JSONObject(t.toString()).put("created", System.currentTimeMillis()));
		return t;
	}

	/** 影院平台的 tokenLogin：核对 applyToken 发的令牌（一次有效，5 分钟内），开影院会话 */
	JSONObject tokenLogin(JSONObject b) throws JSONException {
		if (b == null) {
			throw new Fail("-4056", "请先登录");
		}
		JSONObject t = tokens.remove(b.optString("token"));
		if (t == null || t.getInt("userId") != b.optInt("userId")
				|| !t.getString("timestamp").equals(b.optString("timestamp"))
				|| !t.getString("sign").equals(b.optString("sign")) || !t.getString("appKey").equals(b.optString("appKey"))
				|| System.currentTimeMillis() - t.getLong("created") > 5 * 60 * 1000L) {
			throw new Fail("-4057", "令牌无效或已过期");
		}
		String sessionId = StubServer.md5("cinema" + System.nanoTime() + StubServer.RANDOM.nextLong());
		cinemaSessions.put(t.getInt("userId"),
				new JSONObject().put("sessionId", sessionId).put("last", System.currentTimeMillis()));
		return new JSONObject().put("sessionId", sessionId).put("userId", t.getInt("userId"));
	}

	/** 影院会话：没有或超时则 -1000（客户端会重新 tokenLogin） */
	void cinemaSession(int userId) throws JSONException {
		JSONObject c = cinemaSessions.get(userId);
		if (c == null || System.currentTimeMillis() - c.getLong("last") > CINEMA_SESSION_MS) {
			cinemaSessions.remove(userId);
			throw new Fail("-1000", "会话已过期，请重新登录");
		}
		c.put("last", System.currentTimeMillis());
	}

	private JSONObject questionList(JSONObject u, int count) throws JSONException {
		if (u == null) {
			throw new Fail("-5", "用户不存在");
		}
		JSONArray list = new JSONArray();
		JSONArray questions = u.optJSONArray("questions");
		for (int i = 0; questions != null && i < questions.length() && (count <= 0 || i < count); i++) {
			JSONObject q = questions.getJSONObject(i);
			list.put(new JSONObject().put("questionNo", q.getInt("questionNo")).put("question", q.getString("question")));
		}
		return new JSONObject().put("questionList", list);
	}

	private JSONObject checkAnswer(JSONObject u, int questionNo, String answer) throws JSONException {
		if (u == null) {
			throw new Fail("-5", "用户不存在");
		}
		JSONArray questions = u.optJSONArray("questions");
		for (int i = 0; questions != null && i < questions.length(); i++) {
			JSONObject q = questions.getJSONObject(i);
			if (q.getInt("questionNo") == questionNo) {
				if (!q.getString("answer").equals(answer)) {
					throw new Fail("-8", "密保答案错误");
				}
				return new JSONObject();
			}
		}
		throw new Fail("-8", "密保问题不存在");
	}

	private JSONObject addQuestion(JSONObject u, String question, String answer) throws JSONException {
		if ("".equals(question) || "".equals(answer)) {
			throw new Fail("-1", "问题和答案不能为空");
		}
		if (!u.has("questions")) {
			u.put("questions", new JSONArray());
		}
		JSONArray questions = u.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			if (question.equals(questions.getJSONObject(i).getString("question"))) {
				questions.getJSONObject(i).put("answer", answer);
				return new JSONObject();
			}
		}
		questions.put(new JSONObject().put("questionNo", questions.length() + 1).put("question", question)
				.put("answer", answer));
		return new JSONObject();
	}

	/** 请求头 Cookie 里的会话号（也接受只有值的写法） */
	private static String cookie(HttpExchange ex) {
		String header = ex.getRequestHeaders().getFirst("Cookie");
		if (header == null) {
			return null;
		}
		for (String part : header.split(";")) {
			part = part.trim();
			if (part.startsWith(COOKIE + "=")) {
				return part.substring(COOKIE.length() + 1);
			}
			if (!part.contains("=") && !part.isEmpty()) {
				return part;
			}
		}
		return null;
	}
}
