package cn.ellator.imovie.data.basic;

/**
 * 名称：活动详情信息<br>
 * 描述：活动详情信息<br>
 */
public class ActivityDetailInfo {
	/** 活动ID */
	public String actNo;
	/** 活动标题 */
	public String title;
	/** 活动类型 1：特价 2：折扣 3：买赠 4：优惠  5：送优惠券*/
	public int type;
	/** 活动时间段 */
	public String dateRange;
	/** 0：未审核 1：正常 2：未通过金融性验证 3：未通过信息验证 4:未通过金融验证  5：暂停 6：中结  7:删除 8:过期*/
	public int status;
	/** 物料类型 1:普通商品  2：选座票*/
	public int goodsType;
	/** 活动内容缩略图URL */
	public String imageUrl;
	/** 活动类型：1 特价”2: 折扣“3: 买赠”4: 优惠”5: 送优惠券 */
	public static final int ACTIVITY_TYPE_PRICE = 1;
	/**
	 * These codes are the values held in type, 1 to 5; a type outside that range matches none of
	 * them.
	 */
	public static final int ACTIVITY_TYPE_DISCOUNT = 2;
	public static final int ACTIVITY_TYPE_PRESENT = 3;
	public static final int ACTIVITY_TYPE_PREFERENTIALLY = 4;
	public static final int ACTIVITY_TYPE_SEND_GIFT = 5;
	/** 活动状态“0”: 未审核 “1”: 正常 “2”: 未通过金融性验证 “3”: 未通过信息性验证 “4”: 未通过金融性验证 “5”: 暂停 “6”: 中结  “7”: 删除 “8”: 过期*/
	public static final int ACTIVITY_STAUTS_NO_INSPECT = 0; 
	/**
	 * These codes are the values held in status, 0 to 8.
	 */
	public static final int ACTIVITY_STAUTS_NORMAL = 1;
	public static final int ACTIVITY_STAUTS_NO_FINANCE = 2;
	public static final int ACTIVITY_STAUTS_NOT_PASS_INFORMATION = 3;
	public static final int ACTIVITY_STAUTS_NOT_PASS_FINANCE = 4;
	public static final int ACTIVITY_STAUTS_SUSPEND = 5;
	public static final int ACTIVITY_STAUTS_FINISH = 6;
	public static final int ACTIVITY_STAUTS_DELETE = 7;
	public static final int ACTIVITY_STAUTS_OUT_DATE = 8;
	/** 活动物料类型（1:普通商品  2：选座票）*/
	public static final int ACTIVITY_GOODS_TYPE_COMM = 1;
	/**
	 * Values held in goodsType.
	 */
	public static final int ACTIVITY_GOODS_TYPE_SEAT = 2;
	/** 展示活动物料的选座票的票类型（参考显示卖品面板-票面板卖品分类-shopType） 1: 普通2D 2: 普通3D 3: 普通4D  4：IMAX 5：卡*/
	public static final int ACTIVITY_TICKET_TYPE_2D = 1;
	/**
	 * No field of this class holds these ticket codes; they follow the shopType numbering.
	 */
	public static final int ACTIVITY_TICKET_TYPE_3D = 2;
	public static final int ACTIVITY_TICKET_TYPE_4D = 3;
	public static final int ACTIVITY_TICKET_TYPE_IMAX = 4;
	public static final int ACTIVITY_TICKET_TYPE_CARD = 5;
}
