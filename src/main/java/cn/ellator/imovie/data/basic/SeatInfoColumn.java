package cn.ellator.imovie.data.basic;

/**
 * 名称：座位信息列<br>
 * 描述：座位信息列<br>
 */
public class SeatInfoColumn {
	/** 列编号 */
	public String colNo;
	/** 列名 */
	public String colName;
	/** 1-情侣座 2-过道 3-家庭座 4-普通座位 5-VIP */
	public int type;
	/** 0-可售 1-已售 2-不可操作 */
	public int status;
	/** 区域编号 */
	public String sectionNo;
	/** 区域名称 */
	public String sectionName;
}
