/*
 * Holds one page of OrderDetailInfo records with its page index and count, and defines order-type
 * codes 1 through 6. Those codes are non-final statics, so they cannot serve as switch case
 * labels. The initializer creates the HeadInfo; the list starts null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.data.basic.OrderDetailInfo;

import java.util.List;

public class OrderInfo
{

	// 座位票
	public static int ORDER_TYPE_SEAT_TICKET = 1;
	// 通用票
	public static int ORDER_TYPE_COMMON_TICKET = 2;
	// 商品票（消费类优惠劵）
	public static int ORDER_TYPE_GOODS_TICKET = 3;
	// 兑换劵票
	public static int ORDER_TYPE_EXC_COUPON_TICKET = 4;
	// 现金劵票
	public static int ORDER_TYPE_CASH_COUPON_TICKET = 5;
	// 卡票
	public static int ORDER_TYPE_CARD_TICKET = 6;

	public HeadInfo headInfo;
	public int pageIdx;
	public int pageCount;
	public List<OrderDetailInfo> orderDetailInfos;

	{
		this.headInfo = new HeadInfo();
	}
}
