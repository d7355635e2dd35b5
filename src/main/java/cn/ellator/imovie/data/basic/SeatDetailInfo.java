package cn.ellator.imovie.data.basic;

/**
 * 名称：单个座位信息<br>
 * 描述：单个座位信息<br>
 */
public class SeatDetailInfo {
	/** 列编号 */
	public int colNo;
	/** 行编号 */
	public int rowNo;
	/** 列名 */
	public String colName;
	/** 行名 */
	public String rowName;
	/** 1-情侣座 2-过道 3-家庭座 4-普通座位 5-VIP */
	public int type;
	/** 0-可售 1-已售 2-不可操作 */
	public int status;
	/** 座位x坐标 */
	public float x;
	/** 座位y坐标 */
	public float y;
}
