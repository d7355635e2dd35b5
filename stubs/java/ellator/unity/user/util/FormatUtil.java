/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.util;

import java.io.InputStream;

/**
 * 格式化工具类
 */
public class FormatUtil {

	/**
	 * 流按 UTF-8 转换为字符串并关闭；流为 null 时返回 ""
	 */
	public static String formatInputStreamToString(InputStream inputStream) {
		return cn.ellator.imovie.tools.FormatUtil.formatInputStreamToString(inputStream);
	}
}
