package cn.ellator.imovie.data.basic;

import java.util.List;

/**
 * 名称：影院区域详情对象<br>
 * 描述：影院区域详情对象<br>
 */
public class CinemaAreaDetailInfo {
	/** 区域编号 */
	public String areaNo;
	/** 区域名称 */
	public String areaName;
	/** 选座票的影院数 */
	public int seatTicketsNumber;
	/** 普通票影院数量 */
	public int commTicketsNumber;
	/** 影院信息对象列表 */
	public List<CinemaDetailInfo> cinemaDetailInfoLists;
}
