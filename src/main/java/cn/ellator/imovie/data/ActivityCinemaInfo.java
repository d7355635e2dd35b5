/*
 * Carries a HeadInfo and a CinemaDetailInfo list; the initializer creates only the HeadInfo,
 * leaving the list null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.List;

public class ActivityCinemaInfo
{
	public HeadInfo headInfo;
	public List<CinemaDetailInfo> cinemaDetailInfoLists;

	{
		this.headInfo = new HeadInfo();
	}
}
