package cn.ellator.imovie.data.basic;

/**
 * 名称：资讯详情信息<br>
 * 描述：资讯详情信息<br>
 */
public class InformationDetailInfo {
	/** 资讯编号 */
	public String itemNo;
	/** 资讯标题 */
	public String title;
	/** 发布人 */
	public String issuer;
	/** 资讯内容详情 */
	public String content;
	/** 发布时间 */
	public String issueTime;
}
