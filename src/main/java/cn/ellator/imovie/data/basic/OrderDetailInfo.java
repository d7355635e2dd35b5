/*
 * Holds one order's number, prices, count, status, creation time and goods lines as public fields.
 * The header object is created with the order, so headInfo starts non-null, and status is meant to
 * hold one of the ORDER_STATUS codes.
 */
package cn.ellator.imovie.data.basic;

import java.util.List;

/**
 * 名称：订单详情信息<br>
 * 描述：订单详情信息<br>
 */
public class OrderDetailInfo {
	/** 订单编号 */
	public String orderNo;
	/** 商品名称 */
	public String goodsName;
	/** 商品单价 */
	public float goodsPrice;
	/** 商品总数 */
	public int goodsCount;
	/** 订单总金额 */
	public float orderPrice;
	/** 订单状态 */
	public int status;
	/** 订单创建时间 */
	public String orderTime;
	/** 订单内商品列表详细信息 */
	public List<OrderDetailGoodsInfo> detailGoodsInfoLists;
	/** 报文头信息 */
	public HeadInfo headInfo = new HeadInfo();
	/** 订单状态取值 */
	public static final int ORDER_STATUS_NO_PAY = 1;
	/**
	 * Codes 2 to 8 continue the numbering that ORDER_STATUS_NO_PAY starts at 1, so status is
	 * compared against plain ints.
	 */
	public static final int ORDER_STATUS_IN_PART = 2;
	public static final int ORDER_STATUS_COMPLETE = 3;
	public static final int ORDER_STATUS_PART_CANCEL = 4;
	public static final int ORDER_STATUS_INNER_PART_CANCEL = 5;
	public static final int ORDER_STATUS_INNER_ALL_CANCEL = 6;
	public static final int ORDER_STATUS_NOT_PAY = 7;
	public static final int ORDER_STATUS_BANK_ALL_CANCEL = 8;
}
