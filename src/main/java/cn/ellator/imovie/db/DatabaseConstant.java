package cn.ellator.imovie.db;

/**
 * 数据库常量<br>
 */
public class DatabaseConstant {
    /**
     * 数据库名字
     */
    public static final String DATABASE_NAME = "ellatorWoFileData.db";

    /**
     * 数据库版本
     */
    public static final int DATABASE_VERSION=7;

    /**
     * 券信息表相关字段
     */
    /** 券表名 */
    public static final String TABLE_NAME             =  "voucher";
    /** 券号 */
    public static final String VOUCHER_NO             =  "voucherNo";
    /** 同步时间 */
    public static final String SYNC_TIME              =  "syncTime";
    /** 用户ID */
    public static final String USER_ID                =  "userId";
    /** 券名 */
    public static final String VOUCHER_NAME           =  "voucherName";
    /** 券类型 */
    public static final String VOUCHER_TYPE           =  "voucherType";
    /** 券状态 */
    public static final String VOUCHER_STATUS         =  "status";
    /** 有效期 */
    public static final String VALID_DATE             =  "validDate";
    /** 创建时间 */
    public static final String CREATE_TIME            =  "createTime";
    /** 供应商 */
    public static final String VENDER                 =  "vender";
    /** 券二维码图片url */
    public static final String CODE_URL               =  "codeUrl";
    /** 影城名字 */
    public static final String CINEMA_NAME            =  "cinemaName";
    /** 券是否有密码 */
    public static final String HAS_PWD                =  "hasPwd";
    /** 是否展示影厅放映信息 */
    public static final String HAS_SHOW               =  "hasShow";
    /** 券内容 */
    public static final String VOUCHER_CONTENT        =  "voucherContent";
    /** 电影名字 */
    public static final String FILM_NAME              =  "filmName";
    /** 影片类型 */
    public static final String SHOW_TYPE              =  "showType";
    /** 影厅名字 */
    public static final String HALL_NAME              =  "hallName";
    /** 座位号 */
    public static final String SEAT_NO                =  "seatNo";
    /** 场次时间 */
    public static final String SHOW_TIME              =  "showTime";
    /** 普通券使用时间范围 */
    public static final String RANGE                  =  "range";
    /** 商品数量 */
    public static final String NUM                    =  "num";
    /** 商品剩余量 */
    public static final String LEFT_NUM               =  "leftNum";
    /** 短信内容 */
    public static final String SMS_CONTENT            =  "smsContent";
}
