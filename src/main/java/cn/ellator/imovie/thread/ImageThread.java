/*
 * Loads one image or a list of images on a background thread and posts each resulting bitmap to a
 * Handler. For each URL it decodes a cached copy when one exists under the
 * FormatUtil.formatStringToMD5 key, and then fetches the URL. With external storage present, the
 * download overwrites the cache file and is decoded from that file; otherwise it is decoded
 * directly from the stream. Each attempt posts one message carrying the list position in arg1 (0
 * for a single URL) and the bitmap, possibly null, in obj.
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
 * 类描述：图片下载
 */
public class ImageThread extends Thread {
    public static final int DOWNLOAD_SUCCEED = 100;

    private String imageUrl;
    private List<String> imageUrlList;
    private Handler handler;
    /**
     * Stays 0 with the constructors that omit it, which leaves images at full size.
     */
    private int simpleSize;

    public ImageThread(String imageUrl, Handler handler) {
        this.imageUrl = imageUrl;
        this.handler = handler;
    }

    public ImageThread(String imageUrl, Handler handler, int simpleSize) {
        this.imageUrl = imageUrl;
        this.handler = handler;
        this.simpleSize = simpleSize;
    }

    public ImageThread(List<String> imageUrlList, Handler handler) {
        this.imageUrlList = imageUrlList;
        this.handler = handler;
    }

    public ImageThread(List<String> imageUrlList, Handler handler,
            int simpleSize) {
        this.imageUrlList = imageUrlList;
        this.handler = handler;
        this.simpleSize = simpleSize;
    }

    public void run() {
        // A list takes precedence over a single URL; if the field in use is null, run returns
        // without posting any message.
        if (imageUrlList != null) {
            for (int i = 0; i < imageUrlList.size(); i++) {
                try {
                    downloadImage(imageUrlList.get(i), i);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (imageUrl != null) {
            try {
                downloadImage(imageUrl, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void downloadImage(String path, int index) throws IOException {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inInputShareable = true;
        // RGB_565 halves memory compared with ARGB_8888: a 400x600 image needs 480,000 bytes
        // rather than 960,000.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        // inSampleSize 2, for example, halves both dimensions and quarters the pixel count; values
        // of 0 or 1 keep full size.
        if (simpleSize > 1) {
            options.inSampleSize = simpleSize;
        }
        if (FileUtil.isExistData("ellatorIMoviesImage",
                FormatUtil.formatStringToMD5(path))) { // 本地是否存在此图片
            // A cached decode is kept in bitmap, and the download below still runs and replaces it
            // when it succeeds.
            bitmap = BitmapFactory
                    .decodeFile(
                            FileUtil.getCurrentPath(
                                    "ellatorIMoviesImage",
                                    FormatUtil.formatStringToMD5(path)),
                            options);
        }
        // If opening or reading the connection throws an IOException, bitmap still holds the
        // cached decode (or null), and that is what the message carries.
        try {
            URL imageUrl = new URL(path);
            inputStream = imageUrl.openConnection().getInputStream();
            if (FileUtil.isSDCardExist()) { // 判断是否存在SDCard
                int length = 0;
                byte[] temp = new byte[512];
                String currPathParent = Environment.getExternalStorageDirectory().getPath()
                        + File.separator
                        + "EllatorIMoviesCache1.0"
                        + File.separator
                        + "ellatorIMoviesImage";
                File fileParent = new File(currPathParent);
                if (!fileParent.exists()) {
                    fileParent.mkdirs();
                }
                String currPath = FileUtil.getCurrentPath(
                        "ellatorIMoviesImage",
                        FormatUtil.formatStringToMD5(path));
                File file = new File(currPath);
                if (!file.exists()) {
                    file.delete();
                }
                FileOutputStream outputStream = new FileOutputStream(file);
                // complete turns true only after the whole stream is written and flushed.
                boolean complete = false;
                try {
                    while ((length = inputStream.read(temp)) > 0) {
                        outputStream.write(temp, 0, length);
                    }
                    outputStream.flush();
                    complete = true;
                } finally {
                    outputStream.close();
                    // A download cut short leaves no partial file behind to be decoded later.
                    if (!complete) {
                        file.delete();
                    }
                }
                // Decodes from the file just written, because the copy loop has fully consumed the
                // network stream.
                bitmap = BitmapFactory
                        .decodeFile(
                                FileUtil.getCurrentPath(
                                        "ellatorIMoviesImage",
                                        FormatUtil.formatStringToMD5(path)),
                                options);
            } else {
                // Without external storage nothing is cached; the unread stream is decoded
                // directly.
                bitmap = BitmapFactory
                        .decodeStream(inputStream, null, options);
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
        // arg2 is left unset here; receivers get the index in arg1 and a bitmap that may be null.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.arg1 = index;
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }
}
