/*
 * Holds a HeadInfo created on construction and the profile fields; balance is a float, while
 * level, point, imageNo and the sex code are ints.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class UserInfo
{
	public HeadInfo headInfo;
	public String mobile;
	public String email;
	public String nickName;
	public int imageNo;
	public String imageUrl;
	public String birthday;
	public String userName;
	/**
	 * 0:未知 1:男 2:女
	 */
	public int sex;
	public float balance;
	public int level;
	public int point;

	{
		this.headInfo = new HeadInfo();
	}
}
