package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

/**
 * Before it is filled, status reads 0, which lies outside the codes 1 to 11 listed below.
 */
public class OrderStatus
{
	public HeadInfo headInfo;
	public String orderNo;
	/**
	 * 1：未出票； 2：出票中； 3：异步出票中； 4：已打印； 5：出票失败； 6：订单无效； 7：部分记录打印成功； 8：退票中；
	 * 9：部分记录退票成功； 10：已退票； 11：售出中；讯美影院更新订单状态为11，
	 */
	public int status;

	{
		this.headInfo = new HeadInfo();
	}
}
