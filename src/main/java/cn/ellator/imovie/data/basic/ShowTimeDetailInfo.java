package cn.ellator.imovie.data.basic;

/**
 * 名称：场次时间详情信息<br>
 * 描述：场次时间详情信息<br>
 */
public class ShowTimeDetailInfo {
	/** 场次编号 */
	public String showNo;
	/** 放映类型 */
	public String showType;
	/** 影院放映语言 */
	public String lang;
	/** 影院售价 */
	public float price;
	/** 会员价 */
	public float member_price;
	/** 标准价	 */
	public float standard;
	/** 影院放映时间 */
	public String showTime;
	/** 影厅编号 */
	public String hallNo;
	/** 影厅名字 */
	public String hallName;
	/** 影片时长 */
	public String duration;
	/** 该场次能否售卖  True-是 False-否 */
	public boolean isCanSell;
	/** True-必须密码 False-无需密码 */
	public boolean isExtra;
	/** 优惠券配置网址 */
	public String webUrl;
	/** 场次日期 */
	public String date;
}
