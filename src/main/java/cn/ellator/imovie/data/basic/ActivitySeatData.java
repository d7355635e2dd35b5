/*
 * Holds an untyped list, started empty by the constructor, with a title name and value pair.
 */
package cn.ellator.imovie.data.basic;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：活动选座数据<br>
 * 描述：活动选座数据<br>
 */
public class ActivitySeatData {
	/** 座位行块信息对象列表 */
	public List list;
	public String titleName;
	public String titleValue;
	public ActivitySeatData(){
		list=new ArrayList();
	}
}
