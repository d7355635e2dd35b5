/*
 * Collects the fixed string keys and int codes used across the app: field names for the request
 * head and body, keys for values kept in the preferences file (named by SHAREPREFERNCE_NAME), the
 * page size for list loading, register mode codes and request parameter names. Only the string
 * values are ever stored or sent, so a constant can be renamed freely, but changing its literal
 * breaks reading anything already saved under the old key.
 */
package cn.ellator.imovie;

/**
 * 静态变量
 * 
 * 
 */
public class Constant {
	/** 请求头和请求体 */
	public static final String HEAD = "head";
	/**
	 * Paired with HEAD as the two top-level parts of a request.
	 */
	public static final String BODY = "body";
	/** 模块名记录位置信息 */
	public static final String LOCATION = "location";
	/** 是否第一次打开应用 */
	public static final String IS_FIRSTIN = "isFirstIn2";
	/** 是否有广告 */
	public static final String IS_HAVE_ADS = "isHaveAds";
	/** 位置信息 存储区 */
	public static final String AREA_NAME = "areaName";
	/**
	 * Kept under its own key, separate from AREA_NAME, so both values can be stored at once.
	 */
	public static final String LAST_AREA_NAME = "lastAreaName";
	
	/**
	 * These four name response or sync fields; code matches on the literal strings.
	 */
	public static final String TIMESTAMP = "timestamp";
	public static final String ERR_CODE = "errCode";
	public static final String ERR_MSG = "errMsg";
	public static final String SYNC_TIME = "syncTime";
	
	/** 影院名 */
	public static final String SHAREPREFERENCE_CINEMANAME = "cinemaName";
	/** 影院号 */
	public static final String SHAREPREFERENCE_CINEMANO = "cinemaNo";
	/**
	 * Movie and user session ids are stored under separate keys, so writing one does not overwrite
	 * the other.
	 */
	public static final String SHAREPREFERENCE_MOVIE_SESSION_ID = "movieSessionId";
	public static final String SHAREPREFERENCE_USER_SESSION_ID = "userSessionId";
	public static final String SHAREPREFERENCE_NAME = "nickName";
	public static final String SHAREPREFERENCE_PHONE_NUM = "phoneNum";
	public static final String SHAREPREFERENCE_EMAIL = "email";
	public static final String SHAREPREFERENCE_SIGN = "sign";
	public static final String SHAREPREFERENCE_BIRTH = "birth";
	public static final String SHAREPREFERENCE_USER_ID = "userId";
	/**
	 * Unlike its neighbours, this name is not upper case, but its value is still the literal key.
	 */
	public static final String userLevel = "userLevel";
	public static final String SEX = "sex";
	/** rock save**/
	public static final String ROCK_SET_VALUE_NAME = "rock_set_value_name";

	// The file name to save the SharePreference
	public static final String SHAREPREFERNCE_NAME = "ellator_film_preference";
	/**
	 * 每次加载数目
	 */
	public final static int NUMBER_PAGE = 20;

	/**
	 * areaName地区result code
	 *
	 * */
	public static final int RESULTCODE = 1048577;
	/** 注册类型 */
	/** 网页注册跳到手机、验证码注册 */
	public static final int REGISTER_MODE_MOBILE = 0;
	/**
	 * The three register modes are 0, 1 and 2, and callers tell them apart by value, so each must
	 * stay distinct.
	 */
	public static final int REGISTER_MODE_MOBILE_NO_WINDOW = 1;
	public static final int REGISTER_MODE_USER = 2;
	
	/**接口请求参数*/
	public static final String APP_KEY = "appKey";
	/**
	 * Parameter names sent with interface requests, alongside APP_KEY.
	 */
	public static final String VALID_CODE = "validCode";
	public static final String TRADE_ID = "tradeId";
}
