package cn.ellator.imovie.data.basic;

/**
 * 名称：报文头信息<br>
 * 描述：报文头信息<br>
 */
public class HeadInfo {
	/** 错误码 */
	public String errorCode;
	/** 交易id */
	public String tradeId;
	/** 时间戳 */
	public String timeStamp;
	/** 错误信息 */
	public String errorMsg;
}
