/*
 * Wraps a HeadInfo and a FilmDetailInfo list, both built in the initializer block, so a new
 * instance starts with an empty list instead of null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.FilmDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.ArrayList;
import java.util.List;

public class FilmInfo
{
	public HeadInfo headInfo;
	public List<FilmDetailInfo> filmDetailInfoLists;

	{
		this.headInfo = new HeadInfo();
		this.filmDetailInfoLists = new ArrayList<FilmDetailInfo>();
	}
}
