/*
 * Describes a hall's seats as a list of SectionInfo and defines int codes for seat type and seat
 * status; the HeadInfo is created on construction, and the section list starts null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.List;

public class SeatInfo
{
	public HeadInfo headInfo;
	public List<SectionInfo> sectionsInfoLists;
	public String hallName;

	{
		this.headInfo = new HeadInfo();
	}

	/**
	 * Type codes run 0 to 2 and status codes run 0 to 3, so the values overlap, and only the field
	 * a number came from decides its meaning.
	 */
	public static final int SEAT_TYPE_GALLERY = 0;
	public static final int SEAT_TYPE_SINGLE = 1;
	public static final int SEAT_TYPE_PAIR = 2;
	public static final int SEAT_STATUS_SELECT = 0; // 可选
	public static final int SEAT_STATUS_NO = 1; // 不可用
	public static final int SEAT_STATUS_REPAIR = 2; // 维修
	public static final int SEAT_STATUS_HAVE_SELECT = 3;// 已选中

}
