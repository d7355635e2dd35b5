/*
 * Holds a HeadInfo created on construction, a pay order number, a float payment, a raw JSONObject
 * in bankObject, a bank number and a sign.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

import org.json.JSONObject;

public class PayOrderInfo
{
	public HeadInfo headInfo;
	public String payOrderNo;
	public float payment;
	public JSONObject bankObject;
	public String bankNo;
	public String sign;
	{
		this.headInfo = new HeadInfo();
	}
}
