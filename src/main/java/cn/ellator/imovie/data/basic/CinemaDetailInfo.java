package cn.ellator.imovie.data.basic;

/**
 * 名称：单家影院详情信息<br>
 * 描述：单家影院详情信息<br>
 */
public class CinemaDetailInfo {
	/** 售卖标识：1-选座票 2-普通票 3-普通票+选座票 4：暂无在售票*/
	public static final int SELL_TICKET_SEAT = 1;
	/**
	 * Values held in sellFlag; 3 covers both seat and common tickets, and 4 means none are on
	 * sale.
	 */
	public static final int SELL_TICKET_COMMON = 2;
	public static final int SELL_TICKET_ALL = 3;
	public static final int SELL_TICKET_NO = 4;
	/** 影院编号 */
	public String cinemaNo;
	/** 影院名称 */
	public String cinemaName;
	/** 影院地址 */
	public String address;
	/** 售卖标识 */
	public int sellFlag;
	/** 影院区域名称 */
	public String areaName;
	/** 区域编号 */
	public String areaNo;
	/** 影院位置纬度 */
	public String lat;
	/** 影院位置经度 */
	public String lng;
	/** 影院最低票价 */
	public float lowestPrice;
	/** 影院评分 */
	public float sorce;
	/** 影院剩余场次数量 */
	public int remainCount;
	/** 场次日期 （YYYY-MM-DD） */
	public String screenDate;
}
