package cn.ellator.imovie.data.basic;

/**
 * 名称：选座票货品信息<br>
 * 描述：选座票货品信息<br>
 */
public class SeatTicketGoodsInfo {
	/** 货品编号 */
	public String goodsNo;
	/** 货品名字 */
	public String goodsName;
	/** 售价 */
	public float price;
	/** 显示价格 */
	public float priceForShow;
	/** 货品图片 */
	public String imageUrl;
}
