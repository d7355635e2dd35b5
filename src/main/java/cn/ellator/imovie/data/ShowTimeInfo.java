/*
 * Wraps a HeadInfo and a ShowTimeDetailInfo list, both created by the initializer block, so a new
 * instance holds an empty list, not null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.data.basic.ShowTimeDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowTimeInfo
{
	public HeadInfo headInfo;
	public List<ShowTimeDetailInfo> showTimeInfoLists;

	{
		this.headInfo = new HeadInfo();
		this.showTimeInfoLists = new ArrayList<ShowTimeDetailInfo>();
	}
}
