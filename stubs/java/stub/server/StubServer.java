/*
 * 替身服务器（stand-in server）：代替应用的两个后台——影院平台（…:7030/External/Mobile/CinemaPlatWsThri.ashx）
 * 和用户平台（…:7031/API/ApiDoing.aspx），并代替数据里的图片地址和百度坐标转换接口。
 * 应用经 JVM 代理设置（http.proxyHost/http.proxyPort）连到这里，所以接受任意主机的代理式请求（绝对 URL）。
 * 数据来自类路径上的 /stub-data.json；用户、订单、座位、代金券、电子票、评论等状态在运行时保存在内存里。
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class StubServer implements HttpHandler {

	static final String CINEMA_PATH = "/External/Mobile/CinemaPlatWsThri.ashx";
	static final String USER_PATH = "/API/ApiDoing.aspx";
	static final Random RANDOM = new Random();

	/** 交易失败：errCode 非 "0"，errMsg 为提示语 */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	final JSONObject data;
	final UserTrades user;
	final CinemaTrades cinema;
	/** 成功时要带给客户端的提示语（errMsg） */
	String okMsg;
	private HttpServer http;

	StubServer() {
		try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			user = new UserTrades(this);
			cinema = new CinemaTrades(this);
		} catch (Exception e) {
			throw new IllegalStateException("/stub-data.json 读取失败", e);
		}
	}

	/** 在 127.0.0.1 的给定端口启动（0 = 任一空闲端口） */
	public static StubServer start(int port) {
		StubServer server = new StubServer();
		try {
			server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.http.createContext("/", server);
		server.http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** 载入的数据（运行时直接读取它，测试可以改，例如往 versions 里加新版本） */
	public JSONObject data() {
		return data;
	}

	/** 最近一次“短信”发给该手机号的验证码（重置密码后为新密码） */
	public synchronized String lastVerifyCode(String mobile) {
		return user.lastSms.get(mobile);
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer 已启动：http.proxyHost=127.0.0.1 http.proxyPort=" + server.getPort());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		synchronized (this) {
			try {
				serve(ex);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		}
	}

	private void serve(HttpExchange ex) throws IOException, JSONException {
		URI uri = ex.getRequestURI();
		String path = uri.getPath() == null ? "" : uri.getPath();
		byte[] in = ex.getRequestBody().readAllBytes();
		if (path.endsWith(CINEMA_PATH) || path.endsWith(USER_PATH)) {
			trade(ex, path.endsWith(CINEMA_PATH), new String(in, StandardCharsets.UTF_8));
		} else if (path.endsWith("/ag/coord/convert")) {
			convert(ex, uri.getRawQuery());
		} else if (path.endsWith(".png") || path.endsWith(".jpg")) {
			send(ex, "image/png", png(uri.toString().hashCode()));
		} else {
			byte[] b = "not found".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(404, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		}
	}

	/** 报文：zip=…&param=<原样 JSON>；回复为 gzip 后再 Base64 的 {head, body} */
	private void trade(HttpExchange ex, boolean cinemaPath, String text) throws IOException, JSONException {
		int p = text.indexOf("&param=");
		String zip = p < 0 ? "true" : text.substring(text.startsWith("zip=") ? 4 : 0, p);
		String param = p < 0 ? text.substring(text.startsWith("param=") ? 6 : 0) : text.substring(p + 7);
		if (param.startsWith("%7B")) {
			param = URLDecoder.decode(param, StandardCharsets.UTF_8);
		}
		String tradeId = "";
		String code = "0";
		JSONObject body;
		okMsg = "";
		try {
			JSONObject request = new JSONObject(param);
			JSONObject head = request.getJSONObject("head");
			tradeId = head.optString("tradeId");
			String key = data.getJSONObject("appKeys").optString(head.optString("appKey"), null);
			if (key == null || !md5(head.optString("timestamp") + key).equalsIgnoreCase(head.optString("validCode"))) {
				throw new Fail("-4001", "校验码错误");
			}
			JSONObject b = request.optJSONObject("body");
			body = cinemaPath ? cinema.call(tradeId, b) : user.call(tradeId, head, b, ex);
			if (body == null) {
				throw new Fail("-9999", "不支持的交易：" + tradeId);
			}
		} catch (Fail f) {
			code = f.code;
			okMsg = f.getMessage();
			body = new JSONObject();
		} catch (Exception e) {
			e.printStackTrace();
			code = "-9998";
			okMsg = "请求数据有误";
			body = new JSONObject();
		}
		JSONObject reply = new JSONObject()
				.put("head", new JSONObject().put("tradeId", tradeId).put("timestamp", now("yyyyMMddHHmmss"))
						.put("errCode", code).put("errMsg", okMsg))
				.put("body", body);
		String json = reply.toString();
		System.out.println("[StubServer] " + param + " => " + code + " " + okMsg);
		byte[] out = json.getBytes(StandardCharsets.UTF_8);
		if (!"false".equals(zip)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
				gz.write(out);
			}
			out = Base64.getEncoder().encode(bytes.toByteArray());
		}
		send(ex, "text/plain; charset=utf-8", out);
	}

	/** 百度坐标转换：Google（GCJ-02）经纬度 x,y 转百度（BD-09），结果以 Base64 返回 */
	private void convert(HttpExchange ex, String query) throws IOException, JSONException {
		double x = 0, y = 0;
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith("x=")) {
				x = Double.parseDouble(pair.substring(2));
			} else if (pair.startsWith("y=")) {
				y = Double.parseDouble(pair.substring(2));
			}
		}
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
		String lng = String.valueOf(z * Math.cos(theta) + 0.0065);
		String lat = String.valueOf(z * Math.sin(theta) + 0.006);
		Base64.Encoder b64 = Base64.getEncoder();
		String json = new JSONObject().put("error", 0)
				.put("x", b64.encodeToString(lng.getBytes(StandardCharsets.UTF_8)))
				.put("y", b64.encodeToString(lat.getBytes(StandardCharsets.UTF_8))).toString();
		send(ex, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	/** 64x64 单色 PNG 占位图，颜色由地址决定 */
	static byte[] png(int seed) throws IOException {
		int size = 64;
		int rgb = 0x404040 | (seed & 0xbfbfbf);
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int row = 0, i = 0; row < size; row++) {
			raw[i++] = 0;
			for (int col = 0; col < size; col++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
			z.write(raw);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(ihdr);
		h.writeInt(size);
		h.writeInt(size);
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(content);
		d.writeInt(content.length);
		d.write(t);
		d.write(content);
		d.writeInt((int) crc.getValue());
	}

	static String now(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** n 位随机数字串（验证码、新密码、银联流水号） */
	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
