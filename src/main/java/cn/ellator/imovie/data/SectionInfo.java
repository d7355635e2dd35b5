/*
 * One seating section with its number, name and SeatInfoRow rows; nothing is preset, so every
 * field starts null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.SeatInfoRow;

import java.util.List;

public class SectionInfo
{
	public String sectionNo;
	public String sectionName;
	public List<SeatInfoRow> rowLists;
}
