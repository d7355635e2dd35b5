package cn.ellator.imovie.data.basic;

import java.util.List;

/**
 * 名称：活动特价详情信息<br>
 * 描述：活动特价详情信息<br>
 */
public class ActivityFilmDetailInfo {
	/** 电影ID */
	public String filmNo;
	/** 电影名称 */
	public String cName;
	/** 选座票特价信息列表 */
	public List<ShowTimeDetailInfo> showTimeInfoLists;
}
