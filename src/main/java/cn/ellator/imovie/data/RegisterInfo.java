package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

/**
 * An unfilled isMobileValid reads 0, the same value as "not usable".
 */
public class RegisterInfo
{
	public HeadInfo headInfo;
	public int userId;
	/**
	 * 手机号码是否已通过验证 0：不可用 (未发送/未通过) 1：可用 (已通过)
	 */
	public int isMobileValid;
	{
		this.headInfo = new HeadInfo();
	}
}
