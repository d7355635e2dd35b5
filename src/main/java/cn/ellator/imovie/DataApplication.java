/*
 * Process-wide singleton holding state that screens share in memory: section and login flags, the
 * chosen area, cinema and film with the film's details, activity and ticket data, map coordinates,
 * poster and video lists, two bitmaps and a map of intent parameters. Screens write through the
 * setters and read through the getters of the one instance from getDataApplication. Getters hand
 * back the stored references, so a list or map one caller changes is what every other caller sees.
 * clearData puts most fields back to their starting values, though not all of them.
 */
package cn.ellator.imovie;

import android.graphics.Bitmap;

import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.data.basic.ShowTimeDetailInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataApplication {
	/**
	 * Created on the first call to getDataApplication and reused after that; the private
	 * constructor leaves this as the only instance.
	 */
	private static DataApplication dataApplication;
	/**
	 * Starts true, and clearData sets it back to true.
	 */
	private boolean isMenuShown = true;
	
	private boolean filmStatas = false;
	private boolean cinemaStatas = false;
	private boolean activityStatas = false;
	private boolean moreStatas = false;
	//是否登录
	private boolean loginFlag = false;
	//地区名
	private String areaName;
	//地区号
	private String areaNo;
	//影城名称
	private String cinemaName;
	/**
	 * cinemaNo and filmNo start as "" rather than null, and clearData restores "", while
	 * cinemaName and filmName go back to null.
	 */
	private String cinemaNo = "";
	private String filmNo = "";
	
	private String filmName;//影片名称
	private String filmScore;//评分
	private String filmCompany;//影厅
	private String filmLang;//语言
	private String filmDate;//上映时间
	private String filmType;//类型
	private String filmDirector;//导演
	private String filmActors;//演员
	/**
	 * Also starts as "" and is reset to "".
	 */
	private String filmMemo = "";//影片简介
	
	private String actNo;//活动号
	private String ticketName;//票种
	private float price;//票价
	private float memberPrice;//会员价
	private String validDate;//有效期
	private String ticketNo;//指定票号
	/**
	 * Holds 0 both at start and after clearData, which is neither of the two values listed in this
	 * comment.
	 */
	private int ticketType;//有效期限制 1.到***前 2.2小时-3小时之间
	private String numOfPerson;//预计人数
	/**
	 * clearData writes these same two literals back, so a new default must be changed in both
	 * places.
	 */
	private double lat = 22.5240041;//影站位置纬度
	private double lng = 114.0359677;//影站位置经度
	/**
	 * These lists start empty, but clearData sets postAdr and videoLists to null, so after a reset
	 * their getters return null rather than an empty list; thumbnail is never cleared.
	 */
	private List<String> postAdr = new ArrayList<String>(); //海报地址
	private List<String> videoLists = new ArrayList<String>(); //视频地址
	private List<String> thumbnail = new ArrayList<String>(); //视频缩略图地址
	/**
	 * Starts null until a screen sets it.
	 */
	private List<ShowTimeDetailInfo> showTimeList;	//影片上映信息
	private List<CinemaDetailInfo> cinemaList;		//活动支持影院列表
	private String actTitle;		//活动标题
	private List<ShowTimeDetailInfo> showTimeInfoLists;		//活动场次信息
	private String sessionId;
	private String postorPath;//海报路径
	private String orderNo = "";//订单号
	private Bitmap backgroundBitmap;
	private Bitmap upComingBitmap;
	private boolean cinemaScheduleFlag = false;//影院排片页刷新标记
	/**
	 * Holds whatever map was last passed in; clearData does not clear it.
	 */
	private Map<String, String> intentParam;

	/**
	 * Private, so instances are obtained only through getDataApplication.
	 */
	private DataApplication() {
	}

	public Map<String, String> getIntentParam() {
		return intentParam;
	}
	public void setIntentParam(Map<String, String> intentParam) {
		this.intentParam = intentParam;
	}
	public Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}
	public void setBackgroundBitmap(Bitmap backgroundBitmap) {
		this.backgroundBitmap = backgroundBitmap;
	}
	public Bitmap getUpComingBitmap() {
		return upComingBitmap;
	}
	public void setUpComingBitmap(Bitmap upComingBitmap) {
		this.upComingBitmap = upComingBitmap;
	}
	/**
	 * Static rather than per instance, yet clearData still sets it back to true.
	 */
	public static boolean showRockImage = true;
	/** 获取单例 */
	public static DataApplication getDataApplication(){
		// Despite the indentation, the return below sits outside the if, so every call returns the
		// field: the first call creates the instance and later calls get that same one.
		if (dataApplication == null)
			dataApplication =  new DataApplication();
			return dataApplication;
		}
	
	
	public boolean getMenuBarStatas() {
		return isMenuShown;
	}

	public void setMenuBarStatas(boolean isMenuShown) {
		this.isMenuShown = isMenuShown;
	}

	public boolean getFilmStatas() {
		return filmStatas;
	}

	public void setFilmStatas(boolean filmStatas) {
		this.filmStatas = filmStatas;
	}

	public boolean getCinemaStatas() {
		return cinemaStatas;
	}

	public void setCinemaStatas(boolean cinemaStatas) {
		this.cinemaStatas = cinemaStatas;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean getActivityStatas() {
		return activityStatas;
	}

	public void setActivityStatas(boolean activityStatas) {
		this.activityStatas = activityStatas;
	}

	public boolean getMoreStatas() {
		return moreStatas;
	}

	public void setMoreStatas(boolean moreStatas) {
		this.moreStatas = moreStatas;
	}
	public boolean getLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(boolean loginFlag) {
		this.loginFlag = loginFlag;
	}

	/**
	 * Reads locationFlag, which is declared further down, starts false and is reset to false by
	 * clearData.
	 */
	public boolean getLocationFlag() {
		return locationFlag;
	}
	public void setCinemaScheduleFlag(boolean cinemaScheduleFlag) {
		this.cinemaScheduleFlag = cinemaScheduleFlag;
	}
	public boolean getCinemaScheduleFlag() {
		return cinemaScheduleFlag;
	}
	public void setLocationFlag(boolean locationFlag) {
		this.locationFlag = locationFlag;
	}
	
	private boolean locationFlag = false;
	
	public String getAreaNo() {
		return areaNo;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}
	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	
	public String getCinemaNo() {
		return cinemaNo;
	}
	public void setCinemaNo(String cinemaNo) {
		this.cinemaNo = cinemaNo;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public String getFilmNo() {
		return filmNo;
	}
	public void setFilmNo(String filmNo) {
		this.filmNo = filmNo;
	}
	
	public String getPostorPath() {
		return postorPath;
	}
	public void setPostorPath(String postorPath) {
		this.postorPath = postorPath;
	}
	public String getNumOfPerson() {
		return numOfPerson;
	}
	public void setNumOfPerson(String numOfPerson) {
		this.numOfPerson = numOfPerson;
	}
	
	public String getFilmName() {
		return filmName;
	}
	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}
	public String getFilmScore() {
		return filmScore;
	}
	public void setFilmScore(String filmScore) {
		this.filmScore = filmScore;
	}
	public String getFilmCompany() {
		return filmCompany;
	}
	public void setFilmCompany(String filmCompany) {
		this.filmCompany = filmCompany;
	}
	public String getFilmLang() {
		return filmLang;
	}
	public void setFilmLang(String filmLang) {
		this.filmLang = filmLang;
	}
	public String getFilmDate() {
		return filmDate;
	}
	public void setFilmDate(String filmDate) {
		this.filmDate = filmDate;
	}
	public String getFilmType() {
		return filmType;
	}
	public void setFilmType(String filmType) {
		this.filmType = filmType;
	}
	public String getFilmDirector() {
		return filmDirector;
	}
	public void setFilmDirector(String filmDirector) {
		this.filmDirector = filmDirector;
	}
	public String getFilmActors() {
		return filmActors;
	}
	public void setFilmActors(String filmActors) {
		this.filmActors = filmActors;
	}
	public String getFilmMemo() {
		return filmMemo;
	}
	public void setFilmMemo(String filmMemo) {
		this.filmMemo = filmMemo;
	}
	
	public String getActNo() {
		return actNo;
	}

	public void setActNo(String actNo) {
		this.actNo = actNo;
	}

	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	
	public float getMemberPrice() {
		return memberPrice;
	}
	public void setMemberPrice(float memberPrice) {
		this.memberPrice = memberPrice;
	}
	/**
	 * Reads and writes the validDate field.
	 */
	public String getValiDate() {
		return validDate;
	}
	public void setValiDate(String validDate) {
		this.validDate = validDate;
	}
	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public int getTicketType() {
		return ticketType;
	}

	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	/**
	 * Returns the stored list itself, not a copy, and returns null after clearData.
	 */
	public List<String> getPostAdr() {
		return postAdr;
	}
	public void setPostAdr(List<String> postAdr) {
		this.postAdr = postAdr;
	}
	
	public List<String> getVideoLists() {
		return videoLists;
	}

	public void setVideoLists(List<String> videoLists) {
		this.videoLists = videoLists;
	}

	public List<String> getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(List<String> thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Reads showTimeList, while getActivityFilmSchedule reads the separate showTimeInfoLists;
	 * setting one list leaves the other as it was.
	 */
	public List<ShowTimeDetailInfo> getShowTimeDetailInfo() {
		return showTimeList;
	}
	public void setShowTimeDetailInfo(List<ShowTimeDetailInfo> showTimeList) {
		this.showTimeList = showTimeList;
	}

	public List<CinemaDetailInfo> getActivityCinemaList() {
		return cinemaList;
	}

	public void setActivityCinemaList(List<CinemaDetailInfo> cinemaList) {
		this.cinemaList = cinemaList;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public List<ShowTimeDetailInfo> getActivityFilmSchedule() {
		return showTimeInfoLists;
	}

	public void setActivityFilmSchedule(List<ShowTimeDetailInfo> showTimeInfoLists) {
		this.showTimeInfoLists = showTimeInfoLists;
	}

	/**
	 * 清空数据
	 */
	public void clearData(){
		// Each assignment here stands alone, so their order has no effect. sessionId, memberPrice,
		// numOfPerson, thumbnail, both bitmaps and intentParam are not touched and keep their
		// values through a clear.
		showRockImage = true;
		isMenuShown = true;
		filmStatas = false;
		cinemaStatas = false;
		locationFlag = false;
		activityStatas = false;
		moreStatas = false;
		loginFlag = false;
		//地区名
		areaNo = null;
		areaName = null;
		//影院名
		cinemaNo = "";
		cinemaName = null;
		//影片名
		filmNo = "";
		filmName = null;//影片名称
		filmScore = null;//评分
		filmCompany = null;//影厅
		filmLang = null;//语言
		filmDate = null;//上映时间
		filmType = null;//类型
		filmDirector = null;//导演
		filmActors = null;//演员
		filmMemo = "";//影片简介
		//活动号
		actNo	= null;
		ticketName = null;//票种
		// Only the normal price is zeroed; memberPrice keeps its value.
		price = 0.00f;//票价
		validDate = null;//有效期
		ticketNo = null;//指定票号
		ticketType = 0;//有效期限制 1.到***前 2.2小时-3小时之间
		// 经纬度
		lat = 22.5240041;//影站位置纬度
		lng = 114.0359677;//影站位置经度
		// Null here, whereas the field starts as an empty list.
		postAdr = null; //海报地址
		showTimeList = null;
		cinemaList = null;
		actTitle = null;		//活动标题
		//活动与电影的场次
		showTimeInfoLists = null;
		postorPath =null;//海报路径
		//清空视频地址
		videoLists = null;
		//清空订单号
		orderNo = "";
		// Clears the cinema schedule refresh flag along with everything else.
		cinemaScheduleFlag = false;
	}

}
