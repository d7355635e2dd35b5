/*
 * Holds a HeadInfo, created on construction, plus float amounts and the order, coupon and sign
 * strings.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class CashCouponInfo
{
	public HeadInfo headInfo;
	public float cash;
	public float needPayAmount;
	public String orderNo;
	public String couponNo;
	public String sign;
	{
		this.headInfo = new HeadInfo();
	}
}
