/*
 * Holds a HeadInfo, a sync time string and the imagesUrl string list; the initializer creates both
 * the header and an empty list, so callers can append directly.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.ArrayList;
import java.util.List;

public class AdvertInfo
{
	public HeadInfo headInfo;
	public String syncTime;
	public List<String> imagesUrl;

	{
		this.headInfo = new HeadInfo();
		this.imagesUrl = new ArrayList<String>();
	}
}
