/*
 * Holds a seat-ticket order: a HeadInfo created on construction, number, time, area number, float
 * price, sign, and goods entries flagged by hasGoods; goodsLists starts null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.data.basic.SeatTicketGoodsInfo;

import java.util.List;

public class SeatTicketOrderInfo
{
	public HeadInfo headInfo;
	public String orderNo;
	public String orderTime;
	public String areaNo;
	public float orderPrice;
	public String sign;
	public boolean hasGoods;
	public List<SeatTicketGoodsInfo> goodsLists;

	{
		this.headInfo = new HeadInfo();
	}
}
