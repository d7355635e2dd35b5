/*
 * Keeps the app's local data in three places: cache files under one directory on external storage,
 * user and app settings in one private SharedPreferences file, and an area database copied from
 * assets into internal storage. The cache readers and storeLocalDataInformation all build the same
 * <external>/EllatorIMoviesCache1.0/<style>/<name> path, so a value written under one style and
 * name is read back with the same pair. getCacheSize and deleteFile work on that tree. Every
 * preference setter goes through getShEditor and commits at once, and each getter supplies its own
 * default when its key is absent.
 */
package cn.ellator.imovie.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/***
 * 
 * @describe SDCARD文件操作类,手机文件操作类，配置文件管理类
 */
public class FileUtil
{
    /**
     * SD卡文件存储路径
     */
    public static final String CACHE_DIRECTORY = "EllatorIMoviesCache1.0";

    /**
     * 电影热映
     */
    public static final String HOT_FILMS = "HotFilms";
    /**
     * 广告列表
     */
    public static final String ADVERT_LIST = "advertList";
    /**
     * 城市广告
     */
    public static final String ADVERT_ID = "advertData";
    /**
     * 电影
     */
    public static final String FILM_REVIEWS = "FilmReviews";
    /**
     * 影院列表
     */
    public static final String CINEMA_LIST = "CinemaList";
    /**
     * 影院评论
     */
    public static final String CINEMA_REVIEWS = "CinemaReviews";
    /**
     * 图片缓存
     */
    public static final String IMAGE_CACHE = "ellatorIMoviesImage";
    /**
     * 日志文件名称
     */
    public static final String LOG_FILE_NAME = "EllatorIMoviesLog.txt";

    /**
     * 城市列表
     */
    public static final String CITY_LIST = "cityList";
    /**
     * 获取城市id的
     */
    public static final String CITY_ID = "cityData";

    /**
     * 获得数据存储的实际路径
     * 
     * @param imageStyle
     *            数据模式 ：eg：热映电影
     * @param url
     *            路径
     * @return 数据存储的实际路径
     */
    public static String getCurrentPath(String imageStyle, String url)
    {
        // Returns "" when external storage is not mounted, so callers must handle an empty path.
        // The layout is <external>/EllatorIMoviesCache1.0/<imageStyle>/<url>.
        StringBuilder filePath = new StringBuilder();
        if (FileUtil.isSDCardExist())
        {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().getPath())
                    .append(File.separator).append(FileUtil.CACHE_DIRECTORY)
                    .append(File.separator).append(imageStyle);
            filePath.append(sb.toString());
            // With an empty url the result is the style directory itself. For example, HotFilms
            // with url "" gives <external>/EllatorIMoviesCache1.0/HotFilms with no trailing
            // separator; any other url is appended as one more path segment.
            if (!"".equals(url))
            {
                filePath.append(File.separator).append(url);
            }
        }
        return filePath.toString();
    }

    /**
     * 判断sd卡是否存在
     * 
     * @return 存在返回true,否则返回false
     */
    public static boolean isSDCardExist()
    {
        // Only MEDIA_MOUNTED counts as present. A card that is mounted read-only, removed or
        // shared reports false, and every cache method that checks this falls back to its empty
        // result.
        String sdCardState = Environment.getExternalStorageState();

        if (sdCardState.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 获得缓存sd大小
     * 
     * @return 返回缓存大小
     */
    public static String getCacheSize()
    {
        // Without external storage the result is the bare "0" with no unit. With storage present
        // but the cache directory missing, getFileSize reports 0 and the result is "0.00B".
        String size = "0";

        if (isSDCardExist())
        {
            // Measures the whole cache root, so data files and image folders are counted together.
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + CACHE_DIRECTORY);

            size = formatFileSize(getFileSize(file));
        }

        return size;
    }

    /**
     * 获取文件大小（单位字节）
     * 
     * @param file
     *            file文件对象
     * @return 返回文件大小
     */
    private static long getFileSize(File file)
    {
        // Adds up the byte lengths of regular files by recursing into subdirectories; directories
        // add nothing themselves. A path that is not a directory contributes its own length, which
        // is 0 when it does not exist.
        long size = 0;

        if (file.isDirectory())
        {
            File[] fileArr = file.listFiles();

            for (int i = 0; i < fileArr.length; i++)
            {
                if (fileArr[i].isDirectory())
                {
                    size += getFileSize(fileArr[i]);
                }
                else
                {
                    size += fileArr[i].length();
                }
            }
        }
        else
        {
            size += file.length();
        }

        return size;
    }

    /**
     * 格式化文件大小
     * 
     * @param fileSize
     *            文件大小
     * @return 返回格式化后的文件大小
     */
    private static String formatFileSize(long fileSize)
    {

        // The pattern always prints two decimals and at least one integer digit, so 0 bytes
        // becomes "0.00B".
        String format = "#0.00";
        DecimalFormat df = new DecimalFormat(format);
        String size = "0";

        // Units step by 1024. For example, 1536 bytes is below 1024 squared and prints as 1.50KB;
        // 5242880 bytes is 5 times 1024 squared and prints as 5.00MB; anything from 1024 cubed up
        // is shown in GB.
        if (fileSize < 1024)
        {
            size = df.format((double) fileSize) + "B";
        }
        else if (fileSize < Math.pow(1024, 2))
        {
            size = df.format((double) fileSize / 1024) + "KB";
        }
        else if (fileSize < Math.pow(1024, 3))
        {
            size = df.format((double) fileSize / Math.pow(1024, 2)) + "MB";
        }
        else
        {
            size = df.format((double) fileSize / Math.pow(1024, 3)) + "GB";
        }

        return size;
    }

    /**
     * 获取sd卡上对应路径与id的文件信息
     * 
     * @param moviePath
     *            文件目录
     * @param id
     *            文件名
     * @return 返回对应文件信息
     */
    public static String getLocalDataInformation(String moviePath, String id)
    {
        // Returns "" when storage is missing, when the file does not exist or when it cannot be
        // opened, so callers see the same value in all three cases and for an empty cached file.
        String localData = "";
        if (FileUtil.isSDCardExist())
        {
            String locationData = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + FileUtil.CACHE_DIRECTORY
                    + File.separator + moviePath + File.separator + id;
            File file = new File(locationData);
            if (file.exists())
            {
                FileInputStream fis = null;
                try
                {
                    fis = new FileInputStream(file);
                    // Only FileNotFoundException is caught around this call, so the FormatUtil
                    // conversion declares no other checked exception.
                    localData = FormatUtil.formatInputStreamToString(fis);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Closing in finally releases the stream whether reading succeeded or threw.
                    if (fis != null)
                    {
                        try
                        {
                            fis.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return localData;
    }

    /**
     * 判断是否在SD卡上能否找到对应的网络数据
     * 
     * @param moviePath
     *            影院路径
     * @param id
     *            id
     * @return 存在 true 不存在false
     */
    public static boolean isExistData(String moviePath, String id)
    {
        // Uses the same path as getLocalDataInformation, so true means that call will find a file
        // there; a directory at that path also counts as existing.
        boolean isExist = false;
        if (FileUtil.isSDCardExist())
        {
            String locationData = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + FileUtil.CACHE_DIRECTORY
                    + File.separator + moviePath + File.separator + id;
            File file = new File(locationData);
            if (file.exists())
            {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * 进行本地网络结构数据存取
     * 
     * @param imageStyle
     * @param url
     * @param netData
     */
    public static void storeLocalDataInformation(String imageStyle,
            String url, String netData)
    {
        StringBuilder locationData = new StringBuilder();
        locationData.append(Environment.getExternalStorageDirectory()
                .getAbsolutePath());
        locationData.append(File.separator);
        locationData.append(FileUtil.CACHE_DIRECTORY);
        locationData.append(File.separator);
        locationData.append(imageStyle);
        File diretoryFile = new File(locationData.toString());
        // A plain file sitting where the style directory should be is deleted first, because
        // mkdirs cannot create a directory over an existing file; when the directory already
        // exists, mkdirs changes nothing.
        if (diretoryFile.exists() && !diretoryFile.isDirectory())
        {
            diretoryFile.delete();
            diretoryFile.mkdirs();
        }
        else
        {
            diretoryFile.mkdirs();
        }

        String locationFilePath = diretoryFile.getAbsolutePath()
                + File.separator + url;
        // Data is written to a file named temp in the same directory and then renamed to url, so
        // readers never see a half-written file under the real name. Writes into the same style
        // directory must not run at the same time, because they share this temp file.
        String tempFilePath = diretoryFile.getAbsolutePath() + File.separator
                + "temp";
        File tempFile = new File(tempFilePath);
        // A temp file left behind by an earlier failed write is removed before the new write
        // starts.
        if (tempFile.exists())
        {
            tempFile.delete();
        }
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(tempFile);
            byte[] bytes = netData.getBytes("UTF-8");
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            // The rename is reached only after the whole byte array has been written and flushed.
            // If any step throws, the exception is printed, the target file keeps its earlier
            // content, and the temp file stays until the next write to this directory.
            tempFile.renameTo(new File(locationFilePath));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 存储手机号
     * 
     * @param context
     *            上下文环境
     * @param phoneNum
     *            手机号
     */
    public static void storePhoneNum(Context context, String phoneNum)
    {
        // All settings live in the private "ellator_film_preference" file, and each getter must use
        // the same key string as its setter. commit writes synchronously to disk.
        Editor shEditor = getShEditor(context);
        shEditor.putString("phoneNum", phoneNum);
        shEditor.commit();
    }

    /**
     * 获得手机号
     * 
     * @param context
     *            上下文环境
     * @return 手机号
     */
    public static String getPhoneNum(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // Returns "" until storePhoneNum has committed a value. The file name and mode here match
        // getShEditor, so setter and getter see the same data.
        return shPreferences.getString("phoneNum", "");

    }

    /**
     * 存储昵称
     * 
     * @param context
     *            上下文环境
     * @param nickName
     *            昵称
     */
    public static void storeNickName(Context context, String nickName)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("nickName", nickName);
        shEditor.commit();
    }

    /**
     * 获得昵称
     * 
     * @param context
     * @return 昵称
     */
    public static String getNickName(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        return shPreferences.getString("nickName", "");
    }

    /**
     * 存储邮箱
     * 
     * @param context
     *            上下文环境
     * 
     * @param email
     *            邮箱
     */
    public static void storeEmail(Context context, String email)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("email", email);
        shEditor.commit();
    }

    /***
     * 获得邮箱
     * 
     * @param context
     *            上下文环境
     * @return 邮箱字符串
     */
    public static String getEmail(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        return shPreferences.getString("email", "");
    }

    /**
     * 存储生日
     * 
     * @param context
     *            上下午环境
     * @param birth
     *            生日
     */
    public static void storeBirth(Context context, String birth)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("birth", birth);
        shEditor.commit();
    }

    /**
     * 获得用户的生日
     * 
     * @param context
     *            上下文环境
     * @return 返回用户生日
     */
    public static String getBirth(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        return shPreferences.getString("birth", "");
    }

    /**
     * 存储性别
     * 
     * @param context
     *            上下文环境
     * @param sex
     *            性别
     * */
    public static void storeSex(Context context, int sex)
    {
        Editor shEditor = getShEditor(context);
        // sex is saved as an int and must always be read with getInt, because reading a key with a
        // getter of another type throws ClassCastException.
        shEditor.putInt("sex", sex);
        shEditor.commit();
    }

    /**
     * 获得用户性别
     * 
     * @param context
     *            上下午环境
     * @return 返回用户性别
     */
    public static int getSex(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // When nothing has been stored the result is 2, which storeSex can also write, so this
        // getter cannot tell a stored 2 from no value.
        return shPreferences.getInt("sex", 2);
    }

    /**
     * 保存用户id
     * 
     * @param context
     *            上下文
     * @param userId
     *            用户id
     */
    public static void storeUserId(Context context, int userId)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putInt("userId", userId);
        shEditor.commit();
    }

    /**
     * 获得用户id
     * 
     * @param context
     *            上下文环境
     * @return 返回用户id
     */
    public static int getUserId(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // Returns -1 when no id is stored. TestThread passes this value straight into its query,
        // so it sends -1 in that case.
        return shPreferences.getInt("userId", -1);
    }

    /**
     * 存储签名
     * 
     * @param context
     *            上下文环境
     * @param sign
     *            签名
     * 
     */

    public static void storeSign(Context context, String sign)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("sign", sign);
        shEditor.commit();
    }

    /**
     * 获得签名
     * 
     * @param context
     *            上下文环境
     * @return 签名
     */
    public static String getSign(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // TokenLoginThread sends this value with its token request, so an empty string goes out
        // when no sign has been stored.
        return shPreferences.getString("sign", "");
    }

    /**
     * 存储USession用户
     * 
     * @param context
     *            上下文环境
     * @param userSessionId
     *            用户session
     * 
     */

    public static void storeUserSessionId(Context context, String userSessionId)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("userSessionId", userSessionId);
        shEditor.commit();
    }

    /**
     * 获得USession用户
     * 
     * @param context
     *            上下文环境
     * @return USession用户
     */
    public static String getUserSessionId(Context context)
    {
        String returnUserSession = "";

        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);
        returnUserSession = shPreferences.getString("userSessionId", "");

        return returnUserSession;
    }

    /**
     * 存储SessionId
     * 
     * @param context
     *            上下文环境
     * @param movieSessionId
     *            sessionid
     * 
     */

    public static void storeMovieSessionId(Context context,
            String movieSessionId)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("movieSessionId", movieSessionId);
        shEditor.commit();
    }

    /**
     * 
     * 获得SessionId
     * 
     * @param context
     *            上下文环境
     * @return SessionId
     */
    public static String getMovieSessionId(Context context)
    {
        String returnSessionId = "";

        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);
        returnSessionId = shPreferences.getString("movieSessionId", "");

        return returnSessionId;
    }

    /**
     * 
     * 存储启动标记
     * 
     * @param context
     *            上下文环境
     * @param isFirstIn
     *            启动标记
     */

    public static void storeFirstIn(Context context, int isFirstIn)
    {
        Editor shEditor = getShEditor(context);
        // The key is isFirstIn2; getFirstIn reads the same key, so a change to it must be made in
        // both places.
        shEditor.putInt("isFirstIn2", isFirstIn);
        shEditor.commit();
    }

    /**
     * 
     * 变量存储':isFirstIn'表示判断是否是第一次启动 设置默认值为0, 表示没有启动本应用 返回'isFirstIn'的值
     * 
     * @param context
     *            上下文环境
     * @return 返回值
     */
    public static int getFirstIn(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // Defaults to 0, so a fresh install reads 0 until storeFirstIn writes another value.
        return shPreferences.getInt("isFirstIn2", 0);
    }

    /**
     * 
     * 标记已经调用了广告接口
     * 
     * @param context
     * @param isHaveAds
     * 
     */
    public static void storeAdsFlag(Context context, Boolean isHaveAds)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putBoolean("isHaveAds", true);
        shEditor.commit();
    }

    /**
     * 广告接口是否已经调用过
     * 
     * @param context
     * @return true表示已经调用过 false表示没有调用
     */
    public static boolean isHaveAds(Context context)
    {

        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // Reads false until storeAdsFlag has committed the isHaveAds key.
        return shPreferences.getBoolean("isHaveAds", false);

    }

    /**
     * 标记广告时间戳
     * 
     * @param context
     * @param syncTime
     * 
     */
    public static void storeSyncTime(Context context, String syncTime)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("syncTime", syncTime);
        shEditor.commit();
    }

    /**
     * 获取广告时间戳
     * 
     * @param context
     * @return 广告时间戳
     */
    public static String getSyncTime(Context context)
    {

        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // Returns "" when no advert timestamp has been stored.
        return shPreferences.getString("syncTime", "");

    }

    /**
     * 
     * 用户等级定义为以下三个等级，在登入会员账号后，根据需求进行判断。 0：注册会员 1： 高级会员 2：至尊会员
     * 
     * @param context
     * @param userLevel
     * 
     */
    public static void storeUserLevel(Context context, int userLevel)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putInt("userLevel", userLevel);
        shEditor.commit();
    }

    /**
     * 获得用户等级
     * 
     * @param context
     * @return
     */
    public static int getUserLevel(Context context)
    {

        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // Defaults to 0, the lowest level listed for storeUserLevel, so a user with no stored
        // level is treated as that level.
        return shPreferences.getInt("userLevel", 0);

    }

    /**
     * 
     * @describe 存储用户定位的城市.乌鲁木齐市,其他城市含"市"
     * 
     * @param context
     * @param areaName
     * 
     */
    public static void storeLocateAreaName(Context context, String areaName)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("areaName", areaName);
        shEditor.commit();
    }

    /**
     * 
     * @param context
     * @return 获得用户定位的城市.乌鲁木齐市,其他城市含"市"
     */
    public static String getLocateAreaName(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);
        // A fixed default city name is returned when no located area has been stored.
        // getLastAreaName uses the same default, so both agree before either is written.
        return shPreferences.getString("areaName", "\u4e4c\u9c81\u6728\u9f50\u5e02");
    }

    /**
     * 
     * @describe 用户最后切换的城市名称
     * 
     * @param context
     * @param areaName
     */
    public static void storeLastAreaName(Context context, String areaName)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("lastAreaName", areaName);
        shEditor.commit();
    }

    /**
     * 
     * @param context
     * @return 用户最后切换的城市名称
     */
    public static String getLastAreaName(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);
        // lastAreaName is a separate key from areaName, so switching cities never overwrites the
        // located city.
        return shPreferences.getString("lastAreaName", "\u4e4c\u9c81\u6728\u9f50\u5e02");
    }

    /**
     * 
     * @describe 判断是否定位过
     * 
     * @param context
     * @param flag
     * 
     */
    public static void storeLocationFlag(Context context, boolean flag)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putBoolean("location", flag);
        shEditor.commit();
    }

    /**
     * 
     * @param context
     * @return 定位标记, 默认true
     */
    public static boolean getLocationFlag(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);
        // Defaults to true when the flag has never been written.
        return shPreferences.getBoolean("location", true);
    }

    /**
     * 
     * @describe 判断遥一摇是否已显示
     * 
     * @param context
     * @param flag
     * 
     */
    public static void storeRockSetValue(Context context, boolean flag)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putBoolean("rock_set_value_name", flag);
        shEditor.commit();
    }

    /**
     * 
     * @param context
     * @return 摇一摇设置值, 默认true
     */
    public static boolean getRockSetValue(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);
        // Defaults to true when the setting has never been written.
        return shPreferences.getBoolean("rock_set_value_name",
                true);
    }

    /**
     * 保存影院编号
     * 
     * @param context
     *            上下文环境
     * @param cinemaNo
     *            影院编号
     */
    public static void setCinemaNo(Context context, String cinemaNo)
    {
        Editor shEditor = getShEditor(context);
        // Although it is named set rather than store, it writes to the same preference file and
        // commits in the same way as the other setters.
        shEditor.putString("cinemaNo", cinemaNo);
        shEditor.commit();

    }

    /**
     * 获得影院编号
     * 
     * @param context
     *            上下文环境
     * 
     * @return 返回影院编号
     */
    public static String getCinemaNo(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        // Returns "" when no cinema number is stored.
        return shPreferences.getString("cinemaNo", "");
    }

    /**
     * 保存影院名称
     * 
     * @param context
     *            上下文环境
     * @param cinemaName
     *            影院名称
     */
    public static void setCinemaName(Context context, String cinemaName)
    {
        Editor shEditor = getShEditor(context);
        shEditor.putString("cinemaName", cinemaName);
        shEditor.commit();
    }

    /**
     * 获得影院名称
     * 
     * @param context
     *            上下文环境
     * 
     * @return 返回影院名称
     */
    public static String getCinemaName(Context context)
    {
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        return shPreferences.getString("cinemaName", "");
    }

    /**
     * 删除文件
     * 
     * @param file
     */
    public static void deleteFile(File file)
    {
        // Deletes depth-first, removing a directory's children before the directory itself,
        // because File.delete fails on a non-empty directory; a path that does not exist is left
        // alone.
        if (file.exists())
        {
            if (file.isDirectory())
            {
                File[] fileArr = file.listFiles();

                for (int i = 0; i < fileArr.length; i++)
                {
                    deleteFile(fileArr[i]);
                }
            }

            file.delete();
        }

    }

    /**
     * 
     * @describe 通过地区.获得地区编码
     * 
     * @param context
     * @return 地区编码
     */
    public static String getLocationAreaNo(Context context, String areaName)
    {
        String areaNo = "";
        // A null or blank area name returns "" at once, without touching assets or the database.
        if (areaName != null && !"".equals(areaName.trim()))
        {
            try
            {
                String databaseName = "ellator_location.db";

                String fileName = "location.db";

                InputStream is = context.getAssets().open(databaseName);

                // getFileStreamPath resolves the name inside the app's files directory, the same
                // directory that getFilesDir gives below, so the database opened later is this
                // copy.
                File file = context.getFileStreamPath(fileName);

                // 首次使用时把资源中的数据库复制到应用文件目录
                if (!file.exists())
                {
                    FileOutputStream fos = new FileOutputStream(file);
                    boolean complete = false;
                    try
                    {
                        // Copies the asset in 512-byte chunks until read returns -1 at its end.
                        byte[] bytes = new byte[512];
                        int length = 0;
                        while ((length = is.read(bytes)) > 0)
                        {
                            fos.write(bytes, 0, length);
                        }

                        fos.flush();
                        complete = true;
                    }
                    finally
                    {
                        fos.close();
                        // A copy cut short leaves no partial database behind, so the next lookup copies it again.
                        if (!complete)
                        {
                            file.delete();
                        }
                    }
                    is.close();
                }

                StringBuffer databasePath = new StringBuffer();
                SQLiteDatabase db;
                databasePath.append(context.getFilesDir().getAbsolutePath())
                        .append(File.separator).append(fileName);
                // Because the copy step runs first, this opens the copied file;
                // openOrCreateDatabase would create an empty database only if that file were
                // absent.
                db = SQLiteDatabase.openOrCreateDatabase(
                        databasePath.toString(), null);
                String tableName = "location_table";
                String[] colunms = new String[]
                { " * " };
                // areaName is bound through the ? placeholder rather than pasted into the SQL. The
                // match is exact, so the name must be spelled exactly as it is stored in
                // location_table.
                String selection = " areaName = ? ";
                String[] selectionArgs = new String[]
                { areaName };
                Cursor c = db.query(tableName, colunms, selection, selectionArgs,
                        null, null, null);
                // With no matching row, areaNo stays ""; with several matching rows, only the
                // first row's areaNo is used.
                if (c != null && c.getCount() > 0)
                {
                    c.moveToFirst();
                    areaNo = c.getString(c.getColumnIndex("areaNo"));
                    c.close();
                }

                db.close();
            }
            catch (IOException e)
            {
                // An IOException while opening or copying the asset is printed, and the method
                // returns "".
                e.printStackTrace();
            }
        }
        return areaNo;
    }

    /**
     * 获取sharePreference内容处理类对象
     * 
     * @param context
     * @return
     */
    public static Editor getShEditor(Context context)
    {
        // Uses the same file name and private mode as every getter, so values committed through
        // this editor are the ones the getters read. Each call returns a new editor, and its
        // changes apply only on commit.
        SharedPreferences shPreferences = context.getSharedPreferences(
                "ellator_film_preference", Activity.MODE_PRIVATE);

        Editor shEditor = shPreferences.edit();
        return shEditor;
    }
}
