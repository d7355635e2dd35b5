/*
 * Extends ActivityDetailInfo with a HeadInfo, ticket and seat lists, a description, timing and
 * count fields; the initializer creates only the HeadInfo, leaving both lists null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.ActivityDetailInfo;
import cn.ellator.imovie.data.basic.CommonTicketDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.List;
import java.util.Map;

public class ActivityInformationInfo extends ActivityDetailInfo
{
	public HeadInfo headInfo;
	public List<CommonTicketDetailInfo> commonTicketInfoLists;
	/**
	 * Each seat is a loose string-keyed map, so its values need casts when read.
	 */
	public List<Map<String, Object>> seatLists;
	public String description;
	public String leftTime;// 距开始时间
	public int numOfPeople;// 参加者总人数
	public int maxTicketCount;// 用户可购买门票数
	public int maxNum;

	{
		this.headInfo = new HeadInfo();
	}
}
