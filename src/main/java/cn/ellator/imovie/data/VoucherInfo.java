/*
 * Wraps a HeadInfo and a VoucherDetailInfo list, both made by the initializer block, so a new
 * instance has an empty list rather than null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.data.basic.VoucherDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class VoucherInfo
{
	public HeadInfo headInfo;
	public List<VoucherDetailInfo> voucherDetailInfoLists;

	{
		this.headInfo = new HeadInfo();
		this.voucherDetailInfoLists = new ArrayList<VoucherDetailInfo>();
	}
}
