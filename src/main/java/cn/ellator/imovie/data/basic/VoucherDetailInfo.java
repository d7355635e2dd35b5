package cn.ellator.imovie.data.basic;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：券详细信息<br>
 * 描述：券详细信息<br>
 */
public class VoucherDetailInfo {
	/** 券号 */
	public String voucherNo;
	/** 同步时间 */
	public String syncTime;
	/** 券名 */
	public String voucherName;
	/* 券类型 */
	public int voucherType;
	/** 券状态 */
	public int status;
	/** 有效期 */
	public String validDate;
	/** 创建时间 */
	public String createTime;
	/** 供应商 */
	public String vender;
	/** 券二维码图片url */
	public String barcodeUrl;
	/** 影城名字 */
	public String cinemaName;
	/** 券是否有密码 */
	public boolean hasPwd;
	/** 券内容 */
	public String voucherContent;
	/** 电影名字 */
	public String filmName;
	/** 影片类型 */
	public String showType;
	/** 影厅名字 */
	public String hallName;
	/** 座位号 */
	public String seatNo;
	/** 场次时间 */
	public String showTime;
	/** 券可使用时间范围 */
	public List<String> rangeList = new ArrayList<String>();
	/** 商品数量 */
	public int num;
	/** 商品剩余量 */
	public int leftNum;
	/** 短信内容 */
	public String smsContent;
	/** 是否展示影厅放映信息 */
	public boolean hasShow = false;

	/** 券类型 */
	public static int VOUCHER_TYPE_SEAT = 51;
	/**
	 * Values held in voucherType, 51 to 54. These fields are static but not final, so any
	 * assignment changes them for every reader.
	 */
	public static int VOUCHER_TYPE_COMMON = 52;
	public static int VOUCHER_TYPE_GOODS = 53;
	public static int VOUCHER_TYPE_CARD = 54;
	/** 券状态 ：0 未使用 1 已使用 2 已过期 3 已取消*/
	public static int VOUCHER_STATUS_UNUSED = 0;
	/**
	 * Values held in status, 0 to 3; an unset status reads as 0, the same as unused.
	 */
	public static int VOUCHER_STATUS_USED = 1;
	public static int VOUCHER_STATUS_OUT_DATE = 2;
	public static int VOUCHER_STATUS_CANCEL = 3;
}
