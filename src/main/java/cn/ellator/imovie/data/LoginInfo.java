/*
 * Holds a HeadInfo, created on construction, plus user and session fields. Ids, counts, sex and
 * level are ints, while codes, names and times are strings.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class LoginInfo
{
	public HeadInfo headInfo;
	public int userId;
	public String sessionId;
	public String userName;
	public String mobile;
	public String email;
	public String nickName;
	public String birthday;
	public String provinceNo;
	public String provinceName;
	public String cityNo;
	public String cityName;
	public int sex;
	public int level;// 级别（0:普通1:VIP现金2:VIP折扣3:身份证)
	/**
	 * firmPrice is kept as a string, so it needs parsing before any arithmetic.
	 */
	public String firmPrice;
	public int loginCount;
	public String lastTime;
	public String createTime;
	public String imageUrl;
	public int imageNo;
	public String sign;

	{
		this.headInfo = new HeadInfo();
	}
}
