/*
 * Loads a list of images one after another on a background thread and posts each decoded bitmap to
 * a Handler. For each URL it first checks a local image cache keyed by
 * FormatUtil.formatStringToMD5 of the URL. On a miss it fetches the URL, and when external storage
 * is present it writes the data to that cache and decodes from the file; otherwise it decodes
 * straight from the stream. Each attempt ends in one message whose arg1 is the list position, arg2
 * the sample size and obj the bitmap, which is null when loading failed.
 */
package cn.ellator.imovie.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 类描述：首页图片下载
 */
public class HomeImageThread extends Thread {
    public static final int DOWNLOAD_SUCCEED = 100;

    private List<String> imageUrlList;
    private Handler handler;
    private int simpleSize;

    public HomeImageThread(List<String> imageUrlList, Handler handler,
            int simpleSize) {
        this.imageUrlList = imageUrlList;
        this.handler = handler;
        this.simpleSize = simpleSize;
    }

    public void run() {
        if (imageUrlList != null) {
            // URLs are loaded in list order on this one thread, so messages reach the handler in
            // index order, and an IOException for one URL is printed without stopping the rest.
            for (int i = 0; i < imageUrlList.size(); i++) {
                try {
                    downloadImage(imageUrlList.get(i), i, simpleSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized void downloadImage(String path, int index,
            int simpleSize) throws IOException {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inInputShareable = true;
        // RGB_565 stores two bytes per pixel with no alpha, so a 400x600 poster takes 480,000
        // bytes instead of 960,000 with ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        String imageName = path;
        // With simpleSize 4, for example, a 400x600 image decodes to 100x150; 0 or 1 leaves the
        // default full size.
        if (simpleSize > 1) {
            options.inSampleSize = simpleSize;
        }
        if (FileUtil.isExistData("ellatorIMoviesImage",
                FormatUtil.formatStringToMD5(imageName))) { // 本地是否存在此图片
            // A cache hit decodes the stored file with no network request; an OutOfMemoryError
            // while decoding is swallowed and leaves bitmap null.
            try {
                bitmap = BitmapFactory
                        .decodeFile(
                                FileUtil.getCurrentPath(
                                        "ellatorIMoviesImage",
                                        FormatUtil.formatStringToMD5(imageName)),
                                options);
            } catch (OutOfMemoryError e) {
            }
        } else {
            try {
                URL imageUrl = new URL(path);
                inputStream = imageUrl.openConnection().getInputStream();
                if (FileUtil.isSDCardExist()) { // 判断是否存在SDCard
                    int length = 0;
                    byte[] temp = new byte[512];
                    String currPathParent = Environment
                            .getExternalStorageDirectory().getPath()
                            + File.separator
                            + "EllatorIMoviesCache1.0"
                            + File.separator
                            + "ellatorIMoviesImage";
                    // Creates the cache folder under external storage before writing;
                    // FileOutputStream throws FileNotFoundException when its file's directory is
                    // missing, and the outer catch would then leave bitmap null.
                    File fileParent = new File(currPathParent);
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }
                    String currPath = FileUtil
                            .getCurrentPath(
                                    "ellatorIMoviesImage",
                                    FormatUtil.formatStringToMD5(path));
                    File file = new File(currPath);
                    if (!file.exists()) {
                        file.delete();
                    }
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // complete becomes true only after every byte is written and flushed, which
                    // lets the finally block tell a finished copy from one cut short by an
                    // exception.
                    boolean complete = false;
                    try {
                        while ((length = inputStream.read(temp)) > 0) {
                            outputStream.write(temp, 0, length);
                        }
                        outputStream.flush();
                        complete = true;
                    } finally {
                        outputStream.close();
                        if (!complete) {
                            file.delete();
                        }
                    }
                    // Decodes from the file just written, because the copy loop has already read
                    // the network stream to its end.
                    try {
                        bitmap = BitmapFactory
                                .decodeFile(
                                        FileUtil.getCurrentPath(
                                                "ellatorIMoviesImage",
                                                FormatUtil
                                                        .formatStringToMD5(path)),
                                        options);
                    } catch (OutOfMemoryError e) {
                    }
                } else {
                    // Without external storage nothing is cached; the still-unread connection
                    // stream is decoded directly.
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream, null,
                                options);
                    } catch (OutOfMemoryError e) {
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The message is sent even when bitmap is null, so the receiver must expect a null obj for
        // a failed load.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.arg1 = index;
            message.arg2 = simpleSize;
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }
}
