/*
 * Holds a HeadInfo created on construction and a single verifyCode string.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class VerifyCodeInfo
{
	public HeadInfo headInfo;
	public String verifyCode;
	{
		this.headInfo = new HeadInfo();
	}
}
