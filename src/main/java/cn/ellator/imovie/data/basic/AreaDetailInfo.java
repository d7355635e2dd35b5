package cn.ellator.imovie.data.basic;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：区域详情信息<br>
 * 描述：区域详情信息<br>
 */
public class AreaDetailInfo {
	/** 区域编号 */
	public String areaNo;
	/** 区域名称 */
	public String areaName;
	/** 上一片区域编号 */
	public String pAreaNo;
	/** 区域层级 */
	public int areaLevel;
	/** 该区域是否有售票 */
	public boolean isSellTicket;
	/** 子区域详情对象列表 */
	public List<AreaDetailInfo> childAreaLists = new ArrayList<AreaDetailInfo>();
}
