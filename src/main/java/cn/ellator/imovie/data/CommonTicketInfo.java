/*
 * Wraps a HeadInfo and a CommonTicketDetailInfo list; the initializer block creates both, so a new
 * instance has an empty list rather than null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.CommonTicketDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonTicketInfo
{
	public HeadInfo headInfo;
	public List<CommonTicketDetailInfo> commonTicketDetailInfoLists;

	{
		this.headInfo = new HeadInfo();
		this.commonTicketDetailInfoLists = new ArrayList<CommonTicketDetailInfo>();
	}

}
