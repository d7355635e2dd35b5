package cn.ellator.imovie.data.basic;

/**
 * 名称：订单物料详情信息<br>
 * 描述：订单物料详情信息<br>
 */
public class OrderDetailGoodsInfo {
	/** 商品名称 */
	public String goodsName;
	/** 商品单价 */
	public float goodsPrice;
	/** 物品总数 */
	public int count;
	/** 商品总价 */
	public float total;
	/** 物品类型 */
	public int orderType;
}
