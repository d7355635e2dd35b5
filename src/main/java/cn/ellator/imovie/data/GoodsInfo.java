/*
 * Holds a HeadInfo created on construction, the order number and time, two float prices and a sign
 * string.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class GoodsInfo
{
	public HeadInfo headInfo;
	public String orderNo;
	public String orderTime;
	public float orderPrice;
	public float goodsPrice;
	public String sign;
	{
		this.headInfo = new HeadInfo();
	}
}
