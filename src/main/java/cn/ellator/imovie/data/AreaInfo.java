/*
 * Wraps a HeadInfo and an AreaDetailInfo list, both created by the initializer block, so neither
 * is null on a new instance and entries can be added directly.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.AreaDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.ArrayList;
import java.util.List;

public class AreaInfo
{
	public HeadInfo headInfo;
	public List<AreaDetailInfo> areaDetailInfoLists;

	{
		this.headInfo = new HeadInfo();
		this.areaDetailInfoLists = new ArrayList<AreaDetailInfo>();
	}
}
