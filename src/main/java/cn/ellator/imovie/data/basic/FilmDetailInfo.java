package cn.ellator.imovie.data.basic;

import java.util.List;

/**
 * 名称：电影详细信息<br>
 * 描述：电影详细信息<br>
 */
public class FilmDetailInfo {
	/** 电影编号 */
	public String filmNo;
	/** 电影名字 */
	public String cName;
	/** 电影缩略图URL */
	public String thumbnail;
	/** 电影海报URL */
	public String postorPath;
	/** 电影类型 动漫、预售、即将上映、新上映、限购 */
	public String filmType;
	/** 放映时长 */
	public int duration;
	/** 用户评分（百分制） */
	public float score;
	/** IMDB评分 */
	public float imdbScore;
	/** 语言 */
	public String lang;
	/** 影城数量 */
	public int numOfCinemas;
	/** 场次数量 */
	public int numOfShows;
	/** 电影简介 */
	public String memo;
	/** 首映日期 */
	public String firstDate;
	/** 投资方 */
	public String byCompany;
	/** 导演 */
	public String director;
	/** 评论人数 */
	public int numOfPerson;
	/** 主演 */
	public String actors;
	/** 视频列表 */
	public List<String> videoLists;
	/** 剧照列表 */
	public List<String> stillLists;

}
