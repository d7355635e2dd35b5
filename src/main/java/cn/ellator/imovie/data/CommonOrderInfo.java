/*
 * Holds a HeadInfo created on construction, plus an order number, a float price, the order time
 * and a sign.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class CommonOrderInfo
{
	public HeadInfo headInfo;
	public String orderNo;
	public float orderPrice;
	public String orderTime;
	public String sign;

	{
		this.headInfo = new HeadInfo();
	}
}
