/*
 * Wraps a HeadInfo and a CinemaDetailInfo list, both created by the initializer block, so a new
 * instance has a header and an empty, appendable list.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.ArrayList;
import java.util.List;

public class CinemaInfo
{
	public HeadInfo headInfo;
	public List<CinemaDetailInfo> CinemaDetailInfoLists;

	{
		this.headInfo = new HeadInfo();
		this.CinemaDetailInfoLists = new ArrayList<CinemaDetailInfo>();
	}
}
