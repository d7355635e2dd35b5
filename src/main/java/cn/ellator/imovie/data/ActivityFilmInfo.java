/*
 * Carries a HeadInfo and an ActivityFilmDetailInfo list; the initializer creates only the
 * HeadInfo, leaving the list null until set.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.ActivityFilmDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.List;

public class ActivityFilmInfo
{
	public HeadInfo headInfo;
	public List<ActivityFilmDetailInfo> activityFilmDetailInfoLists;

	{
		this.headInfo = new HeadInfo();
	}
}
