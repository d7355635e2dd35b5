/*
 * A page of InformationDetailInfo entries with its page index and count; the initializer creates
 * the HeadInfo, while the list stays null until set.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.data.basic.InformationDetailInfo;

import java.util.List;

public class InformationInfo
{
	public HeadInfo headInfo;
	public int pageIdx;
	public int pageCount;
	public List<InformationDetailInfo> informationDetailLists;

	{
		this.headInfo = new HeadInfo();
	}

}
