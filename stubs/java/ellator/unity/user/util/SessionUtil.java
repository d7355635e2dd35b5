/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.util;

/**
 * 用户中心的会话（应答 Set-Cookie 中 ";" 之前的部分，如 ASP.NET_SessionId=xxx），之后的请求以 Cookie 带回
 */
public class SessionUtil {

	private static final SessionUtil instance = new SessionUtil();

	private String session_id;

	public static SessionUtil getInstance() {
		return instance;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	/**
	 * 会话失效：丢掉会话
	 */
	public void resetSession() {
		session_id = null;
	}

	/**
	 * 会话保存状态：false 表示不再保存会话，丢掉当前会话
	 */
	public void setSession_save_status(boolean status) {
		if (!status) {
			resetSession();
		}
	}
}
