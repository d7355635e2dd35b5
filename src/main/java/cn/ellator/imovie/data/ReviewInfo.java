/*
 * A page of ReviewDetailInfo entries with its page index and count; the initializer creates the
 * HeadInfo, leaving the list null until set.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.data.basic.ReviewDetailInfo;

import java.util.List;

public class ReviewInfo
{
	public HeadInfo headInfo;
	public int pageIdx;
	public int pageCount;
	public List<ReviewDetailInfo> reviewDetailInfoLists;

	{
		this.headInfo = new HeadInfo();
	}
}
