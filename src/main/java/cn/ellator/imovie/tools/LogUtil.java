/*
 * Sends debug, info and error messages to android.util.Log under the caller's tag, and appends
 * single UTF-8 lines to a log file after creating its directories.
 */
package cn.ellator.imovie.tools;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 日志工具类
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * 把内容追加写入日志文件（文件及目录不存在时创建）
	 * @param content 内容
	 * @param filePath 文件路径
	 */
	public static void writeLogToFile(String content, String filePath) throws IOException {
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		// The true flag opens the file in append mode, so earlier lines stay; finally closes the
		// stream even when write throws.
		FileOutputStream out = new FileOutputStream(file, true);
		try {
			out.write((content + "\n").getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
