/*
 * Holds two unrelated helpers. One decodes an image file into a Bitmap, with optional
 * caller-supplied decode options. The other builds a query URL for the cinema card portal, adding
 * an md5 parameter computed from the other parameters, the current time and a fixed key.
 */
package cn.ellator.imovie.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UIUtil
{
    /**
     * 获取与界面相关的Bitmap
     * 
     * @param filePath
     *            图片路径
     * @param opt
     *            BitmapFactory.Options对象
     * 
     * @return bitmap对象
     */
    public static Bitmap getBitmap(String filePath, BitmapFactory.Options opt)
    {
        Bitmap bitmap;
        // Options such as inSampleSize take effect here. With inJustDecodeBounds set to true,
        // decodeFile returns null and only fills in the size fields; it also returns null when the
        // file cannot be decoded.
        if (opt != null)
        {
            bitmap = BitmapFactory.decodeFile(filePath, opt);
        }
        else
        {
            bitmap = BitmapFactory.decodeFile(filePath);
        }

        return bitmap;
    }

    /**
     * 获取影院会员卡链接
     * 
     * @return 影院会员卡链接
     */
    public static String getCinemaCardUrl()
    {
        String tradeId = "cardQueryInfoEntry_mobile";
        String version = "1.0";
        String saleId = "sk000001";
        String primaryKey = "YOUR_CARD_SIGN_KEY";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The timestamp has 14 digits in the device's local time and goes into both the digest
        // input and the URL, so the two always match.
        String timestamp = sdf.format(new Date(System.currentTimeMillis()));
        StringBuilder cinemaCardUrl = new StringBuilder();
        // The digest input joins tradeId, version, saleId, timestamp and primaryKey in that order
        // with no separators; primaryKey itself is never placed in the URL.
        String md5source = tradeId + version + saleId + timestamp + primaryKey;
        String md5Str = FormatUtil.formatStringToMD5(md5source);
        cinemaCardUrl.append("https://cardportal.example/portal/mobile/biz.do?").append("&tradeId=")
                .append(tradeId).append("&version=")
                .append(version).append("&saleId=")
                .append(saleId)
                .append("&timeStamp=")
                .append(timestamp)
                .append("&md5=")
                .append(md5Str);
        LogUtil.d("UIUtil", "cinemaCardUrl===>" + cinemaCardUrl.toString());
        return cinemaCardUrl.toString();
    }
}
