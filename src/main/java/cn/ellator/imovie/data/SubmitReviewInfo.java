/*
 * Holds a HeadInfo created on construction, the reviewType result code and a float average score.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

public class SubmitReviewInfo
{
	public HeadInfo headInfo;

	/**
	 * 0:提交成功; 1:已经添加过影评
	 */
	public int reviewType;
	public float avScore;

	{
		this.headInfo = new HeadInfo();
	}
}
