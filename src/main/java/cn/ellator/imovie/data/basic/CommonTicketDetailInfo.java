package cn.ellator.imovie.data.basic;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：普通票详情信息<br>
 * 描述：普通票详情信息<br>
 */
public class CommonTicketDetailInfo {
	/** 券号 */
	public String ticketNo;
	/** 券名称 */
	public String ticketName;
	/** 券类型 */
	public int ticketType;
	/** 有效期类型（1-天 2-时间段） */
	public int validType;
	/** 使用时间范围列表 */
	public List<String> rangeList = new ArrayList<String>();
	/** 有效期起讫日期 */
	public String validDate;
	/** 价格 */
	public float price;
	/** 会员价 */
	public float memberPrice;
	/** 原价 */
	public float oldPrice;
	/** 状态  0-正常 1-删除 */
	public int status;
	/** 说明 */
	public String memo;
	/** 使用时间范围 */
	public String range;
	/**
	 * Values held in validType: 1 counts validity in days, 2 uses a start-to-end date period.
	 */
	public static final int VALID_TYPE_DAY = 1;
	public static final int VALID_TYPE_DATE = 2;
}
