/*
 * Wraps a CinemaAreaDetailInfo list that is created empty on construction; unlike most of the
 * other classes here, headInfo is not created and stays null until assigned.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.CinemaAreaDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.ArrayList;
import java.util.List;

public class CinemaAreaInfo
{
	public HeadInfo headInfo;
	public List<CinemaAreaDetailInfo> CinemaAreaDetailInfoLists;

	{
		this.CinemaAreaDetailInfoLists = new ArrayList<CinemaAreaDetailInfo>();
	}
}
