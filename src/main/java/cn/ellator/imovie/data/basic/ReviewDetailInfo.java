package cn.ellator.imovie.data.basic;

/**
 * 名称：评论详情信息<br>
 * 描述：评论详情信息<br>
 */
public class ReviewDetailInfo {
	/** 评论编号 */
	public String reviewNo;
	/** 评论人 */
	public String userName;
	/** 评论人手机号 */
	public String mobile;
	/** 评论人头像URL */
	public String imageUrl;
	/** 电影名字 */
	public String title;
	/** 评论内容详情 */
	public String content;
	/** 评论评分（百分制） */
	public float score;
	/** 评论日期时间 */
	public String dateTime;
	/** 影片小图ID */
	public int imageNo;
}
