/*
 * Holds one cinema's descriptive fields and a list of image strings; the initializer creates the
 * HeadInfo, while imagesLists starts null.
 */
package cn.ellator.imovie.data;

import cn.ellator.imovie.data.basic.HeadInfo;

import java.util.List;

public class CinemaInformationInfo
{
	public HeadInfo headInfo;
	public String cinemaName;
	public String address;
	public float score;
	public String linkMethod;
	public int hallCount;
	public String route;
	public String description;
	public List<String> imagesLists;
	/**
	 * The coordinates are stored as strings, so they must be parsed before any numeric use.
	 */
	public String lat;
	public String lng;
	public String terminalImage;
	public String terminalDesc;

	{
		this.headInfo = new HeadInfo();
	}
}
