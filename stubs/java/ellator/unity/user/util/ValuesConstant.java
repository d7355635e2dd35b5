/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.util;

/**
 * 当前用户的全局值
 */
public class ValuesConstant {

	public static int user_id;

	public static String username;

	public static String sign;
}
