/*
 * A page of ActivityDetailInfo entries with its page index and count; the initializer creates the
 * HeadInfo, and the list starts null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.ActivityDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.List;

public class ActivityInfo
{
	public HeadInfo headInfo;
	public int pageIdx;
	public int pageCount;
	public List<ActivityDetailInfo> activityInformationInfoLists;

	{
		this.headInfo = new HeadInfo();
	}
}
