package cn.ellator.imovie.data.basic;

import java.util.List;

/**
 * 名称：座位信息行<br>
 * 描述：座位信息行<br>
 */ 
public class SeatInfoRow {
	/** 行编号 */
	public String rowNo;
	/** 行名 */
	public String rowName;
	/** 座位信息对象列表 */
	public List<SeatInfoColumn> columnLists;
}
