/*
 * Holds a HeadInfo created on construction, plus the force flag, an int version code, the version
 * name, the sofewareUrl string and a description.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class UpdateInfo
{
	public HeadInfo headInfo;
	public boolean forceUpdate;// true:强制更新 false:有选择更新
	public int newVerCode;
	public String verName;
	public String sofewareUrl;
	public String desc;

	{
		this.headInfo = new HeadInfo();
	}
}
