/*
 * Holds a HeadInfo, created on construction, with a float balance and two string fields.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class BalanceInfo
{
	public HeadInfo headInfo;
	public float balance;
	public String bingingMob;// 绑定手机
	public String randCode;// 缺省支付密码

	{
		this.headInfo = new HeadInfo();
	}
}
