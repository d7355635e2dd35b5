/*
 * Turns JSON response strings into the app's data containers. Each public method creates a
 * container, gets a raw string, parses it with org.json, and returns the filled container. Most
 * strings come from the NetWorkDataInterface created in the private constructor; the getLocal*
 * methods read cached text through FileUtil instead. Every parse first copies the "head" block
 * into the container's HeadInfo through getHeadInfo, and reads "body" only when errCode equals
 * CODE_SUCCED. Shared parsers (parseAreaInfo, getFilmLists, getCinemaInfo, getReviewInfo,
 * getDetailInfo, parseAdvertData) let network and cached strings of the same shape produce the
 * same result. Callers get one shared instance from getInstance and must check headInfo.errorCode
 * before trusting body fields.
 */
package cn.ellator.imovie.parse;

import android.os.Environment;

import cn.ellator.imovie.data.ActivityCinemaInfo;
import cn.ellator.imovie.data.ActivityFilmInfo;
import cn.ellator.imovie.data.ActivityInfo;
import cn.ellator.imovie.data.ActivityInformationInfo;
import cn.ellator.imovie.data.AdvertInfo;
import cn.ellator.imovie.data.AreaInfo;
import cn.ellator.imovie.data.BalanceInfo;
import cn.ellator.imovie.data.CashCouponInfo;
import cn.ellator.imovie.data.CinemaInfo;
import cn.ellator.imovie.data.CinemaInformationInfo;
import cn.ellator.imovie.data.CommonOrderInfo;
import cn.ellator.imovie.data.CommonTicketInfo;
import cn.ellator.imovie.data.FilmInfo;
import cn.ellator.imovie.data.GoodsInfo;
import cn.ellator.imovie.data.InformationInfo;
import cn.ellator.imovie.data.LoginInfo;
import cn.ellator.imovie.data.OrderInfo;
import cn.ellator.imovie.data.OrderStatus;
import cn.ellator.imovie.data.PayOrderInfo;
import cn.ellator.imovie.data.RegisterInfo;
import cn.ellator.imovie.data.ReviewInfo;
import cn.ellator.imovie.data.SeatInfo;
import cn.ellator.imovie.data.SeatTicketOrderInfo;
import cn.ellator.imovie.data.SectionInfo;
import cn.ellator.imovie.data.ShowTimeInfo;
import cn.ellator.imovie.data.SubmitReviewInfo;
import cn.ellator.imovie.data.UpdateInfo;
import cn.ellator.imovie.data.UserInfo;
import cn.ellator.imovie.data.VerifyCodeInfo;
import cn.ellator.imovie.data.VoucherInfo;
import cn.ellator.imovie.data.basic.ActivityDetailInfo;
import cn.ellator.imovie.data.basic.ActivityFilmDetailInfo;
import cn.ellator.imovie.data.basic.AreaDetailInfo;
import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.data.basic.CommonTicketDetailInfo;
import cn.ellator.imovie.data.basic.FilmDetailInfo;
import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.data.basic.InformationDetailInfo;
import cn.ellator.imovie.data.basic.OrderDetailGoodsInfo;
import cn.ellator.imovie.data.basic.OrderDetailInfo;
import cn.ellator.imovie.data.basic.ReviewDetailInfo;
import cn.ellator.imovie.data.basic.SeatInfoColumn;
import cn.ellator.imovie.data.basic.SeatInfoRow;
import cn.ellator.imovie.data.basic.SeatTicketGoodsInfo;
import cn.ellator.imovie.data.basic.ShowTimeDetailInfo;
import cn.ellator.imovie.data.basic.VoucherDetailInfo;
import cn.ellator.imovie.network.NetWorkDataInterface;
import cn.ellator.imovie.network.NetWorkDataInterfaceImpl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析网络数据，封装在不同的容器数据中
 */
public class NetWorkData {

	public final String TAG = "NetWorkData";

	/**
	 * The success code compared against the head's errCode string. Any other value, including a
	 * numerically equal form such as "00", skips body parsing, and the container comes back with
	 * only its head filled. Because the comparison calls equals on this constant, a null errorCode
	 * gives false instead of a NullPointerException.
	 */
	public static final String CODE_SUCCED = "0";
	/**
	 * Source of the raw response strings for every method that does not read the local cache. It
	 * is created once in the constructor, so all calls share it through the single NetWorkData
	 * instance.
	 */
	private NetWorkDataInterface dataInterface;
	private static NetWorkData netWorkData;

	/**
	 * Private, so instances come only from getInstance, and one NetWorkDataInterfaceImpl is built
	 * for the life of the shared instance.
	 */
	private NetWorkData() {
		dataInterface = new NetWorkDataInterfaceImpl();
	}

	/**
	 * Creates the instance lazily on the first call and returns that same object afterwards. There
	 * is no synchronization, so the null check and the assignment are not atomic.
	 */
	public static NetWorkData getInstance() {
		if (null == netWorkData) {
			netWorkData = new NetWorkData();
		}
		return netWorkData;
	}

	/***************************************************************************
	 * 获取城市列表
	 * 
	 * @return AreaInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/
	public AreaInfo getAreaList() throws IOException, JSONException {
		// A fresh AreaInfo is built on every call, so the lists appended to by parseAreaInfo start
		// out empty.
		AreaInfo areaInfo = new AreaInfo();
		String areaString = dataInterface.getAreaList();
		parseAreaInfo(areaInfo, areaString);
		return areaInfo;
	}
	public AreaInfo getLocalAreaList() throws IOException, JSONException{
		AreaInfo areaInfo = new AreaInfo();
		// Reads cached city data under the keys "cityList" and "cityData". The text must have the
		// same head/body layout as the network response, because it goes through the same parser.
		String areaString = FileUtil.getLocalDataInformation("cityList", "cityData");
		parseAreaInfo(areaInfo, areaString);
		return areaInfo;
		
	}
	/**
	 * Fills the caller's AreaInfo in place. It appends to areaDetailInfoLists without clearing it,
	 * so parsing into the same object twice adds the areas twice and links them twice.
	 */
	public void parseAreaInfo(AreaInfo areaInfo, String areaString)
			throws JSONException {
		// A string that is not a JSON object throws JSONException here before anything is written
		// into areaInfo.
		JSONObject dataJsonObject = new JSONObject(areaString);
		HeadInfo headInfo = areaInfo.headInfo;
		getHeadInfo(dataJsonObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = dataJsonObject.getJSONObject("body");
			JSONArray areaArray = bodyObject.getJSONArray("areas");
			// The first pass builds a flat list in server order. All five fields are required, so
			// one incomplete area aborts the whole parse with JSONException.
			for (int i = 0; i < areaArray.length(); i++) {
				AreaDetailInfo areaDetailInfo = new AreaDetailInfo();
				JSONObject areaObject = areaArray.getJSONObject(i);
				areaDetailInfo.areaNo = areaObject.getString("areaNo");
				areaDetailInfo.areaName = areaObject.getString("areaName");
				areaDetailInfo.areaLevel = areaObject.getInt("areaLevel");
				areaDetailInfo.pAreaNo = areaObject.getString("pAreaNo");
				areaDetailInfo.isSellTicket = areaObject
						.getBoolean("isSellTicket");
				areaInfo.areaDetailInfoLists.add(areaDetailInfo);
			}
			// 把子区域挂到父区域下
			for (int i = 0; i < areaInfo.areaDetailInfoLists.size(); i++) {
				for (int j = 0; j < areaInfo.areaDetailInfoLists.size(); j++) {
					if (areaInfo.areaDetailInfoLists.get(i).areaNo
							.equals(areaInfo.areaDetailInfoLists.get(j).pAreaNo)) {
						areaInfo.areaDetailInfoLists.get(i).childAreaLists
								.add(areaInfo.areaDetailInfoLists.get(j));

					}
				}
			}
			// 去掉没有子区域的项
			for (int i = 0; i < areaInfo.areaDetailInfoLists.size(); i++) {
				if (areaInfo.areaDetailInfoLists.get(i).childAreaLists.size() == 0) {
					areaInfo.areaDetailInfoLists
							.remove(areaInfo.areaDetailInfoLists.get(i));
					// remove shifts every later element one place to the left, so the index steps
					// back to look at the element that has just moved into slot i. Example:
					// removing index 1 of [A, B, C] moves C to index 1. Without the decrement, the
					// loop would go on to index 2 and never check C.
					i--;
				}
			}
		}
	}

	/***************************************************************************
	 * 获取head信息
	 * 
	 * @param dataJsonObject
	 * @param headInfo
	 * @throws org.json.JSONException
	 ***************************************************************************/
	private void getHeadInfo(JSONObject dataJsonObject, HeadInfo headInfo)
			throws JSONException {
		// All four head keys are required. If any is missing, JSONException is thrown before the
		// caller reaches its errorCode check, so the caller gets an exception rather than an error
		// code. Values are written into the HeadInfo passed in, which is usually the container's
		// own headInfo.
		JSONObject headObject = dataJsonObject.getJSONObject("head");
		headInfo.errorCode = headObject.getString("errCode");
		headInfo.errorMsg = headObject.getString("errMsg");
		headInfo.timeStamp = headObject.getString("timestamp");
		headInfo.tradeId = headObject.getString("tradeId");
	}

	/***************************************************************************
	 * 获取热映影片
	 * 
	 * @return FilmInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public FilmInfo getHotFilms(String AreaNo, int imageSizeType,String cinemaNo)
			throws IOException, JSONException {
		// Logs a fixed marker only. The area, image size and cinema arguments are passed on to the
		// data interface unchanged.
		LogUtil.i("dev", "getHotFilms======");
		FilmInfo filmInfo = new FilmInfo();
		String hotFilmsString = dataInterface.getHotFilms(AreaNo,
				imageSizeType,cinemaNo);
		// Hot films, cached hot films and coming films all share this parser, so their responses
		// must use the same "films" layout.
		getFilmLists(filmInfo, hotFilmsString);	
		return filmInfo;
	}
	public FilmInfo getLocalHotFilms(String id)throws IOException, JSONException{
		FilmInfo filmInfo = new FilmInfo();
		// Reads cached hot-film text under the "HotFilms" group, keyed by the caller's id. The
		// same parser then applies.
		String hotFilmsString = FileUtil.getLocalDataInformation("HotFilms", id);
		getFilmLists(filmInfo, hotFilmsString);	
		return filmInfo;
	}
	/**
	 * Appends one FilmDetailInfo per element of body.films. Names, language, duration, type,
	 * company, director, actors, memo, score and imdbScore are required, and any one missing
	 * throws JSONException for the whole list. thumbnail, firstDate, poster and the three counts
	 * are optional and keep their defaults when absent.
	 */
	private void getFilmLists(FilmInfo filmInfo, String hotFilmsString)
			throws JSONException {
		JSONObject dataJsonObject = new JSONObject(hotFilmsString);
		HeadInfo headInfo = filmInfo.headInfo;
		getHeadInfo(dataJsonObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = dataJsonObject.getJSONObject("body");
			JSONArray filmArray = bodyObject.getJSONArray("films");
			for (int i = 0; i < filmArray.length(); i++) {
				JSONObject filmObject = filmArray.getJSONObject(i);
				FilmDetailInfo filmDetailInfo = new FilmDetailInfo();
				filmDetailInfo.filmNo = filmObject.getString("filmNo");
				filmDetailInfo.cName = filmObject.getString("cName");
				filmDetailInfo.lang = filmObject.getString("lang");
				filmDetailInfo.duration = filmObject.getInt("duration");
				filmDetailInfo.filmType = filmObject.getString("filmType");
				filmDetailInfo.byCompany = filmObject.getString("byCompany");
				filmDetailInfo.director = filmObject.getString("director");
				filmDetailInfo.actors = filmObject.getString("actors");
				filmDetailInfo.memo = filmObject.getString("memo");
				// The JSON key "poster" is stored in postorPath. Optional keys are tested with
				// has, because getString on an absent key throws.
				if (filmObject.has("thumbnail")) {
					filmDetailInfo.thumbnail = filmObject.getString("thumbnail");
				}
				if (filmObject.has("firstDate")) {
					filmDetailInfo.firstDate = filmObject
							.getString("firstDate");
				}
				if (filmObject.has("poster")) {
					filmDetailInfo.postorPath = filmObject.getString("poster");
				}
				// After this line stillLists always exists, even when empty. videoLists is created
				// only inside the try when "video" is present, so otherwise it keeps whatever
				// FilmDetailInfo set.
				filmDetailInfo.stillLists = new ArrayList<String>();
				try {

					// "still" and "video" share one try block. If "still" is missing, stillLists
					// stays empty and "video" is still read. If "still" is not an array, the
					// JSONException is swallowed: stillLists stays empty, and "video" is skipped
					// even when present. Entries added before a failure are kept.
					if (filmObject.has("still")) {
						// getJSONArray("still") is looked up again on every loop test and every
						// add. Each lookup returns the same array, so the result equals a single
						// lookup.
						for (int j = 0; j < filmObject.getJSONArray("still")
								.length(); j++) {
							filmDetailInfo.stillLists.add(filmObject
									.getJSONArray("still").getString(j));
						}
					}
					if (filmObject.has("video")) {
						filmDetailInfo.videoLists = new ArrayList<String>();
						for (int j = 0; j < filmObject.getJSONArray("video")
								.length(); j++) {
							filmDetailInfo.videoLists.add(filmObject
									.getJSONArray("video").getString(j));
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// score and imdbScore are read outside the try, so a missing or non-numeric value
				// here propagates as JSONException instead of being swallowed like still and
				// video.
				filmDetailInfo.score = (float) filmObject.getDouble("score");
				filmDetailInfo.imdbScore = (float) filmObject
						.getDouble("imdbScore");
				// The three counts are optional and are read with getInt, so a value that cannot
				// be converted to a number still throws.
				if (filmObject.has("numOfPerson")) {
					filmDetailInfo.numOfPerson = filmObject
							.getInt("numOfPerson");
				}
				if (filmObject.has("numOfCinemas")) {
					filmDetailInfo.numOfCinemas = filmObject
							.getInt("numOfCinemas");
				}
				if (filmObject.has("numOfShows")) {
					filmDetailInfo.numOfShows = filmObject.getInt("numOfShows");
				}
				filmInfo.filmDetailInfoLists.add(filmDetailInfo);

			}

		}
	}

	/***************************************************************************
	 * 获取即将热映影片
	 * 
	 * @return FilmInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public FilmInfo getComingFilms(int imageSizeType) throws IOException,
			JSONException {
		FilmInfo filmInfo = new FilmInfo();
		// Coming films are requested by image size only, with no area or cinema, and are parsed
		// exactly like hot films.
		String comingFilmsString = dataInterface.getComingFilms(imageSizeType);
		getFilmLists(filmInfo, comingFilmsString);
		return filmInfo;
	}

	/***************************************************************************
	 * 获取影院列表信息
	 * 
	 * @param areaNo
	 * @param filmNo
	 * @return CinemaInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public CinemaInfo getCinemas(String areaNo, String filmNo)
			throws IOException, JSONException {
		CinemaInfo cinemaInfo = new CinemaInfo();
		// Network cinema list for an area, optionally narrowed by film. It is parsed by the same
		// routine as the cached list and the coupon-based list.
		String cinemaString = dataInterface.getCinemas(areaNo, filmNo);
		getCinemaInfo(cinemaInfo, cinemaString);
		return cinemaInfo;
	}

	public CinemaInfo getLocalCinemas(String areaNo) throws IOException,
			JSONException {
		CinemaInfo cinemaInfo = new CinemaInfo();
		// Cached cinema list, grouped under "CinemaList" and keyed by area number. It has no film
		// filter, unlike getCinemas.
		String cinemaString = FileUtil.getLocalDataInformation("CinemaList",
				areaNo);
		getCinemaInfo(cinemaInfo, cinemaString);
		return cinemaInfo;
	}

	/**
	 * Logs the raw response, then appends one CinemaDetailInfo per element of body.cinemas to
	 * CinemaDetailInfoLists. cinemaNo, cinemaName, sellFlag, areaNo, areaName, latlng and score
	 * are required. lowestPrice, remainCount, screenDate and address are optional.
	 */
	private void getCinemaInfo(CinemaInfo cinemaInfo, String cinemaString)
			throws JSONException {
		LogUtil.i("dev", "cinemaString===>" + cinemaString);
		JSONObject cinemaBodyObject = new JSONObject(cinemaString);
		HeadInfo headInfo = cinemaInfo.headInfo;
		getHeadInfo(cinemaBodyObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = cinemaBodyObject.getJSONObject("body");
			JSONArray cinemaArray = bodyObject.getJSONArray("cinemas");
			for (int i = 0; i < cinemaArray.length(); i++) {
				JSONObject cinemaObject = cinemaArray.getJSONObject(i);
				CinemaDetailInfo cinemaDetailInfo = new CinemaDetailInfo();
				cinemaDetailInfo.cinemaNo = cinemaObject.getString("cinemaNo");
				cinemaDetailInfo.cinemaName = cinemaObject
						.getString("cinemaName");
				cinemaDetailInfo.sellFlag = cinemaObject.getInt("sellFlag");
				if (cinemaObject.has("lowestPrice")) {
					cinemaDetailInfo.lowestPrice = (float) cinemaObject
							.getDouble("lowestPrice");
				}
				if (cinemaObject.has("remainCount")) {
					cinemaDetailInfo.remainCount = cinemaObject
							.getInt("remainCount");
				}
				if (cinemaObject.has("screenDate")) {
					cinemaDetailInfo.screenDate = cinemaObject
							.getString("screenDate");
				}
				cinemaDetailInfo.areaNo = cinemaObject.getString("areaNo");
				cinemaDetailInfo.areaName = cinemaObject.getString("areaName");
				// latlng is split on commas, and the first part goes to lat and the second to lng.
				// Example: "31.2,121.5" gives lat "31.2" and lng "121.5". "31.2," splits to
				// ["31.2"] because trailing empty strings are dropped, so length 1 falls to the
				// else branch. Any string without a comma also gives empty lat and lng, never
				// null.
				String latlng = cinemaObject.getString("latlng");
				if (latlng.contains(",")) {
					String lnglat[] = latlng.split(",");
					if (lnglat.length >= 2) {
						cinemaDetailInfo.lat = lnglat[0];
						cinemaDetailInfo.lng = lnglat[1];
					} else {
						cinemaDetailInfo.lat = "";
						cinemaDetailInfo.lng = "";
					}
				} else {
					cinemaDetailInfo.lat = "";
					cinemaDetailInfo.lng = "";
				}

				// The JSON key "score" is stored in the field sorce. It is required, and its
				// double value is narrowed to float.
				cinemaDetailInfo.sorce = (float) cinemaObject
						.getDouble("score");
				if (cinemaObject.has("address")) {
					cinemaDetailInfo.address = cinemaObject.getString("address");
				}

				cinemaInfo.CinemaDetailInfoLists.add(cinemaDetailInfo);

			}

		}
	}

	/***************************************************************************
	 * 获取影院信息
	 * 
	 * @param cinemaNo
	 * @return CinemaInformationInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public CinemaInformationInfo getCinemaInformationInfo(String cinemaNo) throws IOException,JSONException {
		// Unlike the list parsers, the body here is a single object describing one cinema, so
		// fields are read directly from body.
		CinemaInformationInfo cinemaInformationInfo = new CinemaInformationInfo();
		String cinemaDetailInfoString = dataInterface.getCinemaInfo(cinemaNo);
		JSONObject cinemaObject = new JSONObject(cinemaDetailInfoString);
		HeadInfo headInfo = cinemaInformationInfo.headInfo;
		getHeadInfo(cinemaObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = cinemaObject.getJSONObject("body");
			cinemaInformationInfo.cinemaName = bodyObject
					.getString("cinemaName");
			if (bodyObject.has("hallCount")) {
				cinemaInformationInfo.hallCount = bodyObject
						.getInt("hallCount");
			}
			if (bodyObject.has("description")) {
				cinemaInformationInfo.description = bodyObject
						.getString("description");
			}
			// imagesLists is created only when "images" is present, so callers can tell "no images
			// key" from an empty array: the first leaves the field at its default, the second
			// gives an empty list.
			if (bodyObject.has("images")) {
				cinemaInformationInfo.imagesLists = new ArrayList<String>();
				JSONArray array = bodyObject.getJSONArray("images");
				for (int i = 0; i < array.length(); i++) {
					String path = array.getString(i);
					cinemaInformationInfo.imagesLists.add(path);
				}

			}
			if (bodyObject.has("address")) {
				cinemaInformationInfo.address = bodyObject.getString("address");
			}
			if (bodyObject.has("route")) {
				cinemaInformationInfo.route = bodyObject.getString("route");
			}
			// latlng is required and split with the same rule as in getCinemaInfo: a comma and at
			// least two parts give lat and lng, anything else gives two empty strings.
			String latlng = bodyObject.getString("latlng");
			if (latlng.contains(",")) {
				String lnglat[] = latlng.split(",");
				if (lnglat.length >= 2) {
					cinemaInformationInfo.lat = lnglat[0];
					cinemaInformationInfo.lng = lnglat[1];
				} else {
					cinemaInformationInfo.lat = "";
					cinemaInformationInfo.lng = "";
				}
			} else {
				cinemaInformationInfo.lat = "";
				cinemaInformationInfo.lng = "";
			}
			if (bodyObject.has("terminalImage")) {
				cinemaInformationInfo.terminalImage = bodyObject
						.getString("terminalImage");
			}
			if (bodyObject.has("terminalDesc")) {
				cinemaInformationInfo.terminalDesc = bodyObject
						.getString("terminalDesc");
			}
			// linkMethod and score are required and read last. If either is missing, the
			// JSONException propagates and the partly filled object is never returned.
			cinemaInformationInfo.linkMethod = bodyObject
					.getString("linkMethod");
			cinemaInformationInfo.score = (float) bodyObject
					.getDouble("score");

		}
		return cinemaInformationInfo;
	}

	/***************************************************************************
	 * 获取影院排期
	 * 
	 * @param cinemaNo
	 * @param filmNo
	 * @param userId
	 * @return ShowTimeInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public ShowTimeInfo getShowTime(String cinemaNo, String filmNo,String userId)
			throws IOException, JSONException {
		// Builds one ShowTimeDetailInfo per element of body.shows, in server order. The three
		// arguments are forwarded to the data interface unchanged.
		ShowTimeInfo showTimeInfo = new ShowTimeInfo();
		String showTimeInfoString = dataInterface.getShowTime(cinemaNo,
				filmNo,userId);
		JSONObject showtimeObject = new JSONObject(showTimeInfoString);
		HeadInfo headInfo = showTimeInfo.headInfo;
		getHeadInfo(showtimeObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = showtimeObject.getJSONObject("body");
			JSONArray showArray = bodyObject.getJSONArray("shows");
			for (int i = 0; i < showArray.length(); i++) {
				JSONObject showObject = showArray.getJSONObject(i);
				ShowTimeDetailInfo details = new ShowTimeDetailInfo();
				details.showNo = showObject.getString("showNo");
				details.date = showObject.getString("date");
				// The JSON key "time" is stored in showTime. date and time are kept as the server
				// strings, without reformatting.
				details.showTime = showObject.getString("time");
				details.showType = showObject.getString("showType");
				details.hallNo = showObject.getString("hallNo");
				details.hallName = showObject.getString("hallName");
				// isCanSell is optional and keeps the ShowTimeDetailInfo default when absent.
				// isExtra below is required.
				if (showObject.has("isCanSell")) {
					details.isCanSell = showObject.getBoolean("isCanSell");
				}
				details.isExtra = showObject.getBoolean("isExtra");
				// webUrl is required only for extra shows. When isExtra is false it is not read at
				// all, so a missing webUrl there does not fail.
				if (details.isExtra) {
					details.webUrl = showObject.getString("webUrl");
				}
				details.price = (float) showObject.getDouble("price");
				// The optional "firmPrice" is stored in member_price. price and standard are
				// required, and all three are narrowed from double to float.
				if (showObject.has("firmPrice")) {
					details.member_price = (float) showObject.getDouble("firmPrice");
				}
				details.standard = (float) showObject.getDouble("standard");
				details.lang = showObject.getString("lang");
				details.duration = showObject.getString("duration");
				showTimeInfo.showTimeInfoLists.add(details);

			}

		}
		return showTimeInfo;
	}

	/***************************************************************************
	 * 获取座位信息
	 * 
	 * @param cinemaNo
	 * @param hallNo
	 * @param showNo
	 * @return SeatInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public SeatInfo getSeat(String cinemaNo, String hallNo, String showNo)
			throws IOException, JSONException {
		// Parses a hall's seat map: body.hallName plus sections, each with rows, each row with
		// columns. Every level keeps server order.
		SeatInfo seatInfo = new SeatInfo();

		String seatInfoString = dataInterface.getSeat(cinemaNo, hallNo, showNo);
		// The raw response is written to the log file before it is parsed, so even a response that
		// later fails with JSONException is recorded. Nothing is written when FileUtil reports no
		// SD card.
		if (FileUtil.isSDCardExist()) {
			StringBuilder logPath = new StringBuilder();
			// Path is <external storage>/EllatorIMoviesCache1.0/EllatorIMoviesLog.txt. The directory
			// name has to match wherever else this cache folder is used.
			logPath.append(Environment.getExternalStorageDirectory().getPath())
					.append(File.separator).append("EllatorIMoviesCache1.0")
					.append(File.separator).append("EllatorIMoviesLog.txt");
			LogUtil.writeLogToFile(seatInfoString, logPath.toString());
		}

		JSONObject seatObject = new JSONObject(seatInfoString);
		HeadInfo headInfo = seatInfo.headInfo;
		getHeadInfo(seatObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = seatObject.getJSONObject("body");
			seatInfo.hallName = bodyObject.getString("hallName");
			// sectionsInfoLists is replaced with a new list only on success, so on an error code
			// it keeps whatever SeatInfo set.
			seatInfo.sectionsInfoLists = new ArrayList<SectionInfo>();
			JSONArray sectionArray = bodyObject.getJSONArray("sections");
			for (int i = 0; i < sectionArray.length(); i++) {
				SectionInfo detailInfo = new SectionInfo();
				JSONObject sectionObject = sectionArray.getJSONObject(i);
				detailInfo.sectionNo = sectionObject.getString("sectionNo");
				detailInfo.sectionName = sectionObject.getString("sectionName");
				JSONArray rowsArray = sectionObject.getJSONArray("rows");
				detailInfo.rowLists = new ArrayList<SeatInfoRow>();
				for (int j = 0; j < rowsArray.length(); j++) {
					SeatInfoRow infoRow = new SeatInfoRow();
					JSONObject rowsObject = rowsArray.getJSONObject(j);
					infoRow.rowNo = rowsObject.getString("rowNo");
					infoRow.rowName = rowsObject.getString("rowName");
					infoRow.columnLists = new ArrayList<SeatInfoColumn>();
					JSONArray columArray = rowsObject.getJSONArray("columns");
					// Each column's type and status are copied as raw ints with no mapping, so the
					// UI must interpret them. colNo and colName stay strings.
					for (int k = 0; k < columArray.length(); k++) {
						JSONObject columObject = columArray.getJSONObject(k);
						SeatInfoColumn infoColum = new SeatInfoColumn();
						infoColum.colNo = columObject.getString("colNo");
						infoColum.colName = columObject.getString("colName");
						infoColum.type = columObject.getInt("type");
						infoColum.status = columObject.getInt("status");
						infoRow.columnLists.add(infoColum);

					}
					detailInfo.rowLists.add(infoRow);

				}
				seatInfo.sectionsInfoLists.add(detailInfo);
			}
		}

		return seatInfo;
	}

	/***************************************************************************
	 * 创建选座订单
	 * 
	 * @param userId
	 * @param mobile
	 * @param sendType
	 * @param orderType
	 * @param actNo
	 * @param cinemaNo
	 * @param areaNo
	 * @param filmNo
	 * @param showNo
	 * @param hallNo
	 * @param orderPrice
	 * @param seats
	 * @return SeatTicketOrderInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public SeatTicketOrderInfo createSeatTicketOrder(int userId, String mobile,
			int sendType, int orderType, String actNo, String cinemaNo,
			String areaNo, String filmNo, String showNo, String hallNo,
			float orderPrice, List<String> seats) throws IOException,
			JSONException {
		// Sends the seat order and parses the server's reply. orderNo, orderTime, orderPrice,
		// hasGoods and sign are required. The orderPrice read back comes from the server and may
		// differ from the orderPrice argument, and callers should use the returned one.
		SeatTicketOrderInfo seatTicketOrderInfo = new SeatTicketOrderInfo();
		String seatTicketOrderInfoString = dataInterface
				.createSeatTicketOrder(userId, mobile, sendType, orderType,
						actNo, cinemaNo, areaNo, filmNo, showNo, hallNo,
						orderPrice, seats);
		JSONObject resultObject = new JSONObject(seatTicketOrderInfoString);
		HeadInfo headInfo = seatTicketOrderInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			seatTicketOrderInfo.orderNo = bodyObject.getString("orderNo");
			seatTicketOrderInfo.orderTime = bodyObject.getString("orderTime");
			seatTicketOrderInfo.orderPrice = (float) bodyObject
					.getDouble("orderPrice");
			seatTicketOrderInfo.hasGoods = bodyObject.getBoolean("hasGoods");
			// The goods array is read only when hasGoods is true. When it is false, "goods" may be
			// absent and goodsLists is not created.
			if (seatTicketOrderInfo.hasGoods) {
				JSONArray goodsArray = bodyObject.getJSONArray("goods");
				seatTicketOrderInfo.goodsLists = new ArrayList<SeatTicketGoodsInfo>();
				for (int i = 0; i < goodsArray.length(); i++) {
					JSONObject goodsObject = goodsArray.getJSONObject(i);
					SeatTicketGoodsInfo seatTicketGoodsInfo = new SeatTicketGoodsInfo();
					seatTicketGoodsInfo.goodsNo = goodsObject
							.getString("goodsNo");
					seatTicketGoodsInfo.goodsName = goodsObject
							.getString("goodsName");
					seatTicketGoodsInfo.imageUrl = goodsObject
							.getString("imageUrl");
					// Each goods entry has two prices, price and priceForShow, both required and
					// narrowed to float.
					seatTicketGoodsInfo.price = (float) goodsObject
							.getDouble("price");
					seatTicketGoodsInfo.priceForShow = (float) goodsObject
							.getDouble("priceForShow");
					seatTicketOrderInfo.goodsLists.add(seatTicketGoodsInfo);

				}
			}
			// areaNo is optional in the reply and keeps its default when missing. sign after it is
			// required.
			if (bodyObject.has("areaNo")) {
				seatTicketOrderInfo.areaNo = bodyObject.getString("areaNo");
			}

			seatTicketOrderInfo.sign = bodyObject.getString("sign");
		}
		return seatTicketOrderInfo;

	}

	/***************************************************************************
	 * 修改选座订单
	 * 
	 * @param userId
	 * @param orderNo
	 * @param goodsNos
	 * @return GoodsInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public GoodsInfo modifyOrder(int userId, String orderNo,
			List<String> goodsNos) throws IOException, JSONException {
		// Sends the chosen goods numbers for an existing order and reads back the order with its
		// new orderPrice and goodsPrice and a new sign. All five body fields are required.
		GoodsInfo goodsInfo = new GoodsInfo();
		String orderInfoString = dataInterface.modifyOrder(userId, orderNo,
				goodsNos);
		JSONObject resultObject = new JSONObject(orderInfoString);
		HeadInfo headInfo = goodsInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			goodsInfo.orderNo = bodyObject.getString("orderNo");
			goodsInfo.orderTime = bodyObject.getString("orderTime");
			goodsInfo.orderPrice = (float) bodyObject.getDouble("orderPrice");
			goodsInfo.goodsPrice = (float) bodyObject.getDouble("goodsPrice");
			goodsInfo.sign = bodyObject.getString("sign");
		}
		return goodsInfo;

	}
	/***************************************************************************
	 * 获取通兑券
	 *
	 * @param cinemaNo
	 * @param UserId
	 * @return CommonTicketInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public CommonTicketInfo getCommTickets(String cinemaNo, String UserId) throws IOException, JSONException {
		// Parses body.tickets into CommonTicketDetailInfo entries appended to
		// commonTicketDetailInfoLists. firmPrice is optional and goes to memberPrice. Every other
		// field, including range and memo, is required.
		CommonTicketInfo commonTicketInfo = new CommonTicketInfo();
		String commticketInfoString = dataInterface.getCommTickets(cinemaNo, UserId);
		JSONObject resultObject = new JSONObject(commticketInfoString);
		HeadInfo headInfo = commonTicketInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			JSONArray ticketArray = bodyObject.getJSONArray("tickets");
			for (int i = 0; i < ticketArray.length(); i++) {
				JSONObject ticketObject = ticketArray.getJSONObject(i);
				CommonTicketDetailInfo commonDetail = new CommonTicketDetailInfo();
				commonDetail.ticketNo = ticketObject.getString("ticketNo");
				commonDetail.ticketName = ticketObject.getString("ticketName");
				commonDetail.ticketType = ticketObject.getInt("ticketType");
				commonDetail.price = (float) ticketObject.getDouble("price");
				if (ticketObject.has("firmPrice")) {
					commonDetail.memberPrice = (float) ticketObject.getDouble("firmPrice");
				}
				commonDetail.validType = ticketObject.getInt("validType");
				commonDetail.validDate = ticketObject.getString("validDate");
				commonDetail.range = ticketObject.getString("range");
                // Splits range on commas into rangeList. Example: "A,B" adds "A" and "B". ""
                // splits to [""] and adds one empty string. A string made only of commas, such as
                // ",,", splits to a zero-length array, so the whole original string is added as
                // one entry. rangeList itself must already exist on the detail object.
                String [] ranges= commonDetail.range.split(",");
                if (ranges.length == 0){
                    commonDetail.rangeList.add(commonDetail.range);

                }else {

                    for (int j = 0; j < ranges.length; j++) {
                        commonDetail.rangeList.add(ranges[j]);
                    }
                }
				commonDetail.memo = ticketObject.getString("memo");
				commonTicketInfo.commonTicketDetailInfoLists.add(commonDetail);
				
			}
		}
		return commonTicketInfo;
	}
	/***************************************************************************
	 * 创建通兑券订单
	 *
	 * @param userId
	 * @param mobile
	 * @param sendType
	 * @param orderType
	 * @param actNo
	 * @param cinemaNo
	 * @param areaNo
	 * @param ticketNo
	 * @param ticketType
	 * @param orderPrice
	 * @param count
	 * @return CommonOrderInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public CommonOrderInfo createCommTicketOrder(int userId, String mobile, String sendType, int orderType, String actNo, String cinemaNo, String areaNo, String ticketNo, int ticketType, float orderPrice, int count)throws IOException,JSONException{
		// The order fields are read only when the success body contains "orderNo". A success reply
		// without it leaves orderNo, orderTime, orderPrice and sign at their defaults. When
		// orderNo is present, the other three are required.
		CommonOrderInfo commonOrderInfo = new CommonOrderInfo();
		String commonOrderInfoString = dataInterface.createCommTicketOrder(userId, mobile, sendType, orderType, actNo, cinemaNo, areaNo, ticketNo, ticketType, orderPrice, count);
		JSONObject resultObject = new JSONObject(commonOrderInfoString);
		HeadInfo headInfo = commonOrderInfo.headInfo;
		getHeadInfo(resultObject, headInfo);		

		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			if(bodyObject.has("orderNo")){
				commonOrderInfo.orderNo = bodyObject.getString("orderNo");
				commonOrderInfo.orderTime = bodyObject.getString("orderTime");
				commonOrderInfo.orderPrice = (float) bodyObject.getDouble("orderPrice");
				commonOrderInfo.sign = bodyObject.getString("sign");
			}

		}
		return commonOrderInfo;
	}
	/***************************************************************************
	 * 现金券支付
	 *
	 * @param userId
	 * @param orderNo
	 * @param orderPrice
	 * @param couponNo
	 * @param couponPwd
	 * @return CashCouponInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public CashCouponInfo payWithCashCoupon(int userId, String orderNo, String orderPrice, String couponNo, String couponPwd)throws IOException,JSONException{
		// Applies a cash coupon to an order. On success the reply gives the coupon's cash value
		// and needPayAmount, the remainder still owed, both narrowed to float, plus a new sign.
		CashCouponInfo cashCouponInfo = new CashCouponInfo();
		String cashCouponInfoString = dataInterface.payWithCashCoupon(userId, orderNo, orderPrice, couponNo, couponPwd);
		JSONObject resultObject = new JSONObject(cashCouponInfoString);
		HeadInfo headInfo = cashCouponInfo.headInfo;
		getHeadInfo(resultObject, headInfo);		

		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			cashCouponInfo.orderNo = bodyObject.getString("orderNo");
			cashCouponInfo.couponNo = bodyObject.getString("couponNo");
			cashCouponInfo.cash = (float) bodyObject.getDouble("cash");			
			cashCouponInfo.needPayAmount = (float) bodyObject.getDouble("needPayAmount");
			cashCouponInfo.sign = bodyObject.getString("sign");
		}
		return cashCouponInfo;		
	}
	/***************************************************************************
	 * 兑换券支付
	 *
	 * @param userId
	 * @param orderNo
	 * @param orderPrice
	 * @param couponNo
	 * @param pwd
	 * @return CashCouponInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public CashCouponInfo payWithExcCoupon(int userId, String orderNo, String orderPrice, String couponNo, String pwd)throws IOException,JSONException{
		// Reuses CashCouponInfo but fills only orderNo, couponNo and sign. cash and needPayAmount
		// keep their defaults for exchange-coupon payments.
		CashCouponInfo excCouponInfo = new CashCouponInfo();
		String excCouponInfoString = dataInterface.payWithExcCoupon(userId, orderNo, orderPrice, couponNo, pwd);
		JSONObject resultObject = new JSONObject(excCouponInfoString);
		HeadInfo headInfo = excCouponInfo.headInfo;
		getHeadInfo(resultObject, headInfo);		

		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			excCouponInfo.orderNo = bodyObject.getString("orderNo");
			excCouponInfo.couponNo = bodyObject.getString("couponNo");
			excCouponInfo.sign = bodyObject.getString("sign");
		}
		return excCouponInfo;		
	}
	/***************************************************************************
	 * 余额支付
	 *
	 * @param userId
	 * @param pwd
	 * @param orderNo
	 * @param totalPrice
	 * @param price
	 * @param randCode
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public HeadInfo payWithBalance(int userId, String pwd, String orderNo, float totalPrice, float price, String randCode)throws IOException,JSONException{
		// Returns only the head. Success is errorCode equal to CODE_SUCCED, and there is no body
		// to parse.
		HeadInfo headInfo = new HeadInfo();
		String balanceString = dataInterface.payWithBalance(userId, pwd, orderNo, totalPrice, price, randCode);
		JSONObject resultObject = new JSONObject(balanceString);
		getHeadInfo(resultObject, headInfo);
		return headInfo;		
	}
	/***************************************************************************
	 * 查询余额
	 *
	 * @param userId
	 * @return BalanceInfo
	 * @throws JSONException
	 * @throws IOException
	 ***************************************************************************/

	public BalanceInfo qryBalance(int userId)throws IOException,JSONException{
		// Reads the bound mobile, balance and randCode on success. payWithBalance takes a
		// parameter with the same name, randCode.
		BalanceInfo balanceInfo = new BalanceInfo();
		String balanceString = dataInterface.qryBalance(userId);
		JSONObject resultObject = new JSONObject(balanceString);
		HeadInfo headInfo = balanceInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			balanceInfo.bingingMob = bodyObject.getString("bingingMob");
			balanceInfo.balance = (float)bodyObject.getDouble("balance");
			balanceInfo.randCode = bodyObject.getString("randCode");
		}
		return balanceInfo;
	}
	/***************************************************************************
	 * 会员卡支付
	 *
	 * @param userId
	 * @param cardType
	 * @param cardNo
	 * @param pwd
	 * @param orderNo
	 * @param totalPrice
	 * @param price
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public HeadInfo payWithMemberCard(int userId, int cardType, String cardNo, String pwd, String orderNo, float totalPrice, float price)throws IOException,JSONException{
		// Like payWithBalance, the outcome is carried entirely by the returned head's errorCode
		// and errorMsg.
		HeadInfo headInfo = new HeadInfo();
		String cardString = dataInterface.payWithMemberCard(userId, cardType, cardNo, pwd, orderNo, totalPrice, price);
		JSONObject resultObject = new JSONObject(cardString);
		getHeadInfo(resultObject, headInfo);	
		return headInfo;
	}
	/***************************************************************************
	 * 创建支付订单
	 *
	 * @param userId
	 * @param bankNo
	 * @param channelType
	 * @param orderNo
	 * @param orderPrice
	 * @param payment
	 * @return PayOrderInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public PayOrderInfo createPayOrder(int userId, String bankNo, String channelType, String orderNo, float orderPrice, float payment)throws IOException,JSONException{
		// On success reads payOrderNo, payment, bankNo and sign. Only the first element of the
		// "bank" array is kept, as a raw JSONObject. An empty array makes getJSONObject(0) throw
		// JSONException.
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		String createPayOrderString = dataInterface.createPayOrder(userId, bankNo, channelType, orderNo, orderPrice, payment);
		JSONObject resultObject = new JSONObject(createPayOrderString);
		HeadInfo headInfo = payOrderInfo.headInfo;
		getHeadInfo(resultObject, headInfo);	
		
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			payOrderInfo.payOrderNo = bodyObject.getString("payOrderNo");
			payOrderInfo.payment = (float)bodyObject.getDouble("payment");
			payOrderInfo.bankNo = bodyObject.getString("bankNo");
			JSONArray array = bodyObject.getJSONArray("bank");			
			payOrderInfo.bankObject = array.getJSONObject(0);
			payOrderInfo.sign = bodyObject.getString("sign");
		}
		return payOrderInfo;

	}
	/***************************************************************************
	 * 查询订单列表
	 *
	 * @param userId
	 * @param numPerPage
	 * @param pageIdx
	 * @return OrderInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public OrderInfo queryOrderLists(int userId, int numPerPage, int pageIdx)throws IOException,JSONException{
		// pageCount and pageIdx are taken from the reply, not from the arguments, so paging
		// follows what the server reports. Each element of body.orders is parsed by getDetailInfo.
		OrderInfo orderInfo = new OrderInfo();
		String orderInfoString = dataInterface.qryOrders(userId, numPerPage, pageIdx);
		JSONObject resultObject = new JSONObject(orderInfoString);
		HeadInfo headInfo = orderInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			orderInfo.pageCount = bodyObject.getInt("pageCount");
			orderInfo.pageIdx = bodyObject.getInt("pageIdx");
			orderInfo.orderDetailInfos = new ArrayList<OrderDetailInfo>();
			JSONArray detailInfoArray = bodyObject.getJSONArray("orders");
			for (int i = 0; i < detailInfoArray.length(); i++) {
				OrderDetailInfo detailInfo = new OrderDetailInfo();
				JSONObject detailInfoObject = detailInfoArray.getJSONObject(i);
				getDetailInfo(detailInfo, detailInfoObject);
				orderInfo.orderDetailInfos.add(detailInfo);
			}
		}
		return orderInfo;
	}
	/***************************************************************************
	 * 检查订单状态
	 *
	 * @param userId
	 * @param orderNo
	 * @return OrderStatus
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public OrderStatus checkOrderStatus(int userId, String orderNo) throws IOException,JSONException{
		// status is copied as a raw int. orderNo is echoed from the reply rather than taken from
		// the argument.
		OrderStatus orderStatus = new OrderStatus();
		String orderStatusString = dataInterface.checkOrderStatus(userId, orderNo);
		JSONObject resultObject = new JSONObject(orderStatusString);
		HeadInfo headInfo = orderStatus.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			orderStatus.status = bodyObject.getInt("status");
			orderStatus.orderNo = bodyObject.getString("orderNo");
		}
		return orderStatus;
	}
	/***************************************************************************
	 * 查询订单详情
	 *
	 * @param userId
	 * @param orderNo
	 * @return OrderDetailInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public OrderDetailInfo queryOrderDetailInformation(int userId, String orderNo) throws IOException, JSONException{
		// Here the body itself has the same shape as one element of the order list, which is why
		// getDetailInfo parses both.
		OrderDetailInfo orderDetailInfo = new OrderDetailInfo();
		String orderdDetailInfoString = dataInterface.qryOrderDetail(userId, orderNo);
		JSONObject resultObject = new JSONObject(orderdDetailInfoString);
		HeadInfo headInfo = orderDetailInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			getDetailInfo(orderDetailInfo, bodyObject);
		}
		return orderDetailInfo;
	}
	/***************************************************************************
	 * 解析订单详情，订单列表与订单详情共用
	 *
	 * @param orderDetailInfo
	 * @param bodyObject
	 * @throws JSONException
	 ***************************************************************************/

	public void getDetailInfo(OrderDetailInfo orderDetailInfo, JSONObject bodyObject)
			throws JSONException {
		// Fills one order from a JSON object: four required order-level fields, then one
		// OrderDetailGoodsInfo per element of "detail". detailGoodsInfoLists is replaced, not
		// appended to, so reparsing into the same object does not duplicate lines.
		orderDetailInfo.orderNo = bodyObject.getString("orderNo");
		orderDetailInfo.orderPrice = (float) bodyObject.getDouble("orderPrice");
		orderDetailInfo.orderTime = bodyObject.getString("orderTime");
		orderDetailInfo.status = bodyObject.getInt("status");
		orderDetailInfo.detailGoodsInfoLists = new ArrayList<OrderDetailGoodsInfo>();
		JSONArray detailArray = bodyObject.getJSONArray("detail");
		for (int j = 0; j < detailArray.length(); j++) {
			OrderDetailGoodsInfo detailGoodsInfo = new OrderDetailGoodsInfo();
			JSONObject detailObject = detailArray.getJSONObject(j);
			// orderType is optional per line. Without it the line's orderType keeps the
			// OrderDetailGoodsInfo default, and the order-level summary fields are not touched.
			if (detailObject.has("orderType")) {
				int orderType = detailObject.getInt("orderType");
				detailGoodsInfo.orderType=orderType;
				// Ticket lines of the three listed order types also copy count, goodsPrice and
				// goodsName up to the order itself. If several lines match, the last one wins.
				// Example: detail [seat-ticket line count 2, snack line without orderType] sets
				// goodsCount 2 from the first line, and the snack line only becomes a list entry.
				if (orderType == cn.ellator.imovie.data.OrderInfo.ORDER_TYPE_CARD_TICKET
						|| orderType == cn.ellator.imovie.data.OrderInfo.ORDER_TYPE_COMMON_TICKET
						|| orderType == cn.ellator.imovie.data.OrderInfo.ORDER_TYPE_SEAT_TICKET) {
					orderDetailInfo.goodsCount = detailObject.getInt("count");
					orderDetailInfo.goodsPrice = (float) detailObject.getDouble("goodsPrice");
					orderDetailInfo.goodsName = detailObject.getString("goodsName");
				}
			}
			// These four fields are required on every line, whether or not orderType was present.
			detailGoodsInfo.goodsName = detailObject
					.getString("goodsName");
			detailGoodsInfo.total = (float) detailObject.getDouble("total");
			detailGoodsInfo.goodsPrice = (float) detailObject
					.getDouble("goodsPrice");
			detailGoodsInfo.count = detailObject.getInt("count");
			orderDetailInfo.detailGoodsInfoLists.add(detailGoodsInfo);
		}
	}

	/***************************************************************************
	 *  获取活动列表
	 *
	 * @param numPerPage
	 * @param pageIdx
	 * @param areaNo
	 * @return ActivityInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public ActivityInfo getActivityList(int numPerPage,int pageIdx, String areaNo) throws IOException, JSONException{
		// Parses a page of activities. pageCount and pageIdx come from the reply, and every
		// activity needs all seven fields. type, goodsType and status are stored as raw ints.
		ActivityInfo activityInfo = new ActivityInfo();
		String activityInfoString = dataInterface.getActivityList(numPerPage,pageIdx,areaNo);
		JSONObject resultObject = new JSONObject(activityInfoString);
		HeadInfo headInfo = activityInfo.headInfo;
		getHeadInfo(resultObject, headInfo);

		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			activityInfo.pageCount = bodyObject.getInt("pageCount");
			activityInfo.pageIdx = bodyObject.getInt("pageIdx");
			activityInfo.activityInformationInfoLists = new ArrayList<ActivityDetailInfo>();
			JSONArray activityArray = bodyObject.getJSONArray("activities");
			for (int i = 0; i < activityArray.length(); i++) {
				ActivityDetailInfo activityInfoItem = new ActivityDetailInfo();
				JSONObject itemObject = activityArray.getJSONObject(i);
				activityInfoItem.actNo = itemObject.getString("actNo");
				activityInfoItem.title = itemObject.getString("title");
				activityInfoItem.type = itemObject.getInt("type");
				activityInfoItem.imageUrl = itemObject.getString("imageUrl");
				activityInfoItem.dateRange = itemObject.getString("dateRange");
				activityInfoItem.goodsType = itemObject.getInt("goodsType");
				activityInfoItem.status = itemObject.getInt("status");
				activityInfo.activityInformationInfoLists.add(activityInfoItem);
			}
		}
		return activityInfo;
	}
	/***************************************************************************
	 * 获取活动详情
	 *
	 * @param actNo
	 * @return ActivityInformationInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public ActivityInformationInfo getActivityDetail(String actNo) throws IOException, JSONException{
		// actNo is copied from the argument, not from the reply, so the returned object carries
		// the number the caller asked for.
		ActivityInformationInfo activityInformationInfo = new ActivityInformationInfo();
		String activityInformationInfoString = dataInterface.getActivityDetail(actNo);
		JSONObject resultObject = new JSONObject(activityInformationInfoString);
		HeadInfo headInfo = activityInformationInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			activityInformationInfo.actNo = actNo;
			activityInformationInfo.title = bodyObject.getString("title");
			activityInformationInfo.numOfPeople = bodyObject.getInt("numOfPeople");
			activityInformationInfo.maxNum = bodyObject.getInt("maxNum");
			activityInformationInfo.type = bodyObject.getInt("type");
			activityInformationInfo.imageUrl = bodyObject.getString("imageUrl");
			activityInformationInfo.dateRange = bodyObject.getString("dateRange");
			activityInformationInfo.goodsType = bodyObject.getInt("goodsType");
			activityInformationInfo.status = bodyObject.getInt("status");
			activityInformationInfo.leftTime = bodyObject.getString("leftTime");
			activityInformationInfo.description = bodyObject.getString("description");
			// Each seatTicket element becomes a map with just the keys "areaNo" and "areaName".
			// Both values are required strings.
			JSONArray seatArray = bodyObject.getJSONArray("seatTicket");
			activityInformationInfo.seatLists = new ArrayList<Map<String,Object>>();
			for (int i = 0; i < seatArray.length(); i++) {
				JSONObject seatObject = seatArray.getJSONObject(i);
				Map<String, Object> map = new HashMap<String,Object>();
				map.put("areaNo", seatObject.getString("areaNo"));
				map.put("areaName", seatObject.getString("areaName"));
				activityInformationInfo.seatLists.add(map);
			}
			activityInformationInfo.commonTicketInfoLists = new ArrayList<CommonTicketDetailInfo>();
			JSONArray commonTicketArray = bodyObject.getJSONArray("commTicket");
			for (int i = 0; i < commonTicketArray.length(); i++) {
				CommonTicketDetailInfo commonTicketInfo = new CommonTicketDetailInfo();
				JSONObject commonTicketObject = commonTicketArray.getJSONObject(i);
				commonTicketInfo.ticketNo = commonTicketObject.getString("ticketNo");
				commonTicketInfo.ticketName = commonTicketObject.getString("ticketName");
				commonTicketInfo.ticketType = commonTicketObject.getInt("ticketType");
				commonTicketInfo.validType = commonTicketObject.getInt("validType");
				commonTicketInfo.validDate = commonTicketObject.getString("validDate");
				commonTicketInfo.price = (float) commonTicketObject.getDouble("price");
				// These tickets require oldPrice. The firmPrice and memberPrice path used by
				// getCommTickets is not read here.
				commonTicketInfo.oldPrice = (float) commonTicketObject.getDouble("oldPrice");
				commonTicketInfo.range = commonTicketObject.getString("range");
                // Same comma split as in getCommTickets: a range of only commas is kept whole as a
                // single entry.
                String [] ranges= commonTicketInfo.range.split(",");
                if (ranges.length == 0){
                    commonTicketInfo.rangeList.add(commonTicketInfo.range);

                }else {

                    for (int j = 0; j < ranges.length; j++) {
                        commonTicketInfo.rangeList.add(ranges[j]);
                    }
                }
				commonTicketInfo.memo = commonTicketObject.getString("memo");
				// Each ticket copies the activity's status, which was read above, so that line has
				// to stay before this loop.
				commonTicketInfo.status = activityInformationInfo.status;
				activityInformationInfo.commonTicketInfoLists.add(commonTicketInfo);

			}
		}
		return activityInformationInfo;
	}

	public ActivityCinemaInfo getActivityCinema(String actNo, String areaNo) throws IOException, JSONException{
		// Only cinemaNo and cinemaName are read per cinema. The other CinemaDetailInfo fields,
		// such as lat, lng and score, keep their defaults.
		ActivityCinemaInfo activityCinemaInfo = new ActivityCinemaInfo();
		String cinemaInfoString = dataInterface.getActivityCinema(actNo, areaNo);
		JSONObject resultObject = new JSONObject(cinemaInfoString);
		HeadInfo headInfo = activityCinemaInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			JSONArray cinemArray = bodyObject.getJSONArray("cinemas");
			activityCinemaInfo.cinemaDetailInfoLists = new ArrayList<CinemaDetailInfo>();
			for (int i = 0; i < cinemArray.length(); i++) {
				CinemaDetailInfo detailInfo = new CinemaDetailInfo();
				JSONObject cinemaObject = cinemArray.getJSONObject(i);
				detailInfo.cinemaNo = cinemaObject.getString("cinemaNo");
				detailInfo.cinemaName = cinemaObject.getString("cinemaName");
				activityCinemaInfo.cinemaDetailInfoLists.add(detailInfo);
			}
		}
		return activityCinemaInfo;
		
	}
	/***************************************************************************
	 * 获取活动影片列表
	 *
	 * @param actNo
	 * @param areaNo
	 * @param cinemaNo
	 * @return ActivityFilmInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public ActivityFilmInfo getActivityFilm(String actNo, String areaNo, String cinemaNo) throws IOException, JSONException{
		// Each film carries a "shows" array whose elements wrap a "date" and a nested "show"
		// object, unlike getShowTime, where date sits directly on each show.
		ActivityFilmInfo activityFilmInfo = new ActivityFilmInfo();
		String activityFilmInfoString = dataInterface.getActivityFilm(actNo, areaNo, cinemaNo);
		JSONObject resultObject = new JSONObject(activityFilmInfoString);
		HeadInfo headInfo = activityFilmInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			JSONArray filmArray =bodyObject.getJSONArray("films");
			activityFilmInfo.activityFilmDetailInfoLists = new ArrayList<ActivityFilmDetailInfo>();
			for (int i = 0; i < filmArray.length(); i++) {
				ActivityFilmDetailInfo filmDetailInfo = new ActivityFilmDetailInfo();
				JSONObject filmObject = filmArray.getJSONObject(i);
				filmDetailInfo.filmNo = filmObject.getString("filmNo");
				filmDetailInfo.cName = filmObject.getString("cName");
				JSONArray showArray = filmObject.getJSONArray("shows");
				filmDetailInfo.showTimeInfoLists = new ArrayList<ShowTimeDetailInfo>();
				for (int j = 0; j < showArray.length(); j++) {
					ShowTimeDetailInfo showInfo = new ShowTimeDetailInfo();
					JSONObject newtimeObject =showArray.getJSONObject(j);
					// The server date is reformatted through FormatUtil.formatTime with the
					// patterns "yyyy-MM-dd" and "MM-dd" before being stored, so these show dates
					// have a different form from those in getShowTime.
					String date = FormatUtil.formatTime("yyyy-MM-dd", newtimeObject.getString("date"), "MM-dd");
					showInfo.date = date;
					JSONObject showObject = newtimeObject.getJSONObject("show"); 
					showInfo.showNo = showObject.getString("showNo");
					showInfo.showTime = showObject.getString("time");
					showInfo.showType = showObject.getString("showType");
					showInfo.hallNo = showObject.getString("hallNo");
					showInfo.hallName = showObject.getString("hallName");
					// The show fields follow getShowTime's rules: isCanSell optional, webUrl
					// required only when isExtra is true. firmPrice is not read here, so
					// member_price stays at its default.
					if (showObject.has("isCanSell")) {
						showInfo.isCanSell = showObject.getBoolean("isCanSell");
					}
					showInfo.isExtra = showObject.getBoolean("isExtra");
					if (showInfo.isExtra) {
						showInfo.webUrl = showObject.getString("webUrl");
					}
					showInfo.price = (float) showObject.getDouble("price");
					showInfo.standard = (float) showObject.getDouble("standard");
					showInfo.lang = showObject.getString("lang");
					showInfo.duration = showObject.getString("duration");
					filmDetailInfo.showTimeInfoLists.add(showInfo);
				}
				activityFilmInfo.activityFilmDetailInfoLists.add(filmDetailInfo);
			}
		}
		return activityFilmInfo;
	}


	/***************************************************************************
	 * 优惠券同步
	 *
	 * @param userId
	 * @param syncTime
	 * @return VoucherInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public VoucherInfo syncVouchers(int userId, String syncTime)throws IOException,JSONException {
		// The single body-level syncTime is stamped onto every voucher, so all entries from one
		// reply share it. Every other voucher field, including range, num and leftNum, is
		// required.
		VoucherInfo voucherInfo = new VoucherInfo();
		String voucherInfoListsInfoString = dataInterface.syncVouchers(userId, syncTime);
		JSONObject resultObject =  new JSONObject(voucherInfoListsInfoString);
		HeadInfo headInfo = voucherInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			
			// syncTime is read before the vouchers array, so a reply missing it fails before any
			// voucher is parsed.
			String time = bodyObject.getString("syncTime");
			JSONArray voucherArray= bodyObject.getJSONArray("vouchers");
			for (int i = 0; i < voucherArray.length(); i++) {
				VoucherDetailInfo detailInfo = new VoucherDetailInfo();
				JSONObject voucherObject = voucherArray.getJSONObject(i);
				detailInfo.syncTime=time;
				detailInfo.voucherNo = voucherObject.getString("voucherNo");
				detailInfo.voucherName = voucherObject.getString("voucherName");
				detailInfo.voucherType = voucherObject.getInt("voucherType");
				detailInfo.status = voucherObject.getInt("status");
				detailInfo.validDate = voucherObject.getString("validDate");
				detailInfo.createTime = voucherObject.getString("createTime");
				detailInfo.barcodeUrl = voucherObject.getString("barcodeUrl");
				detailInfo.cinemaName = voucherObject.getString("cinemaName");
				detailInfo.hasPwd = voucherObject.getBoolean("hasPwd");
				detailInfo.vender = voucherObject.getString("vender");
				detailInfo.voucherContent = voucherObject.getString("voucherContent");
				detailInfo.smsContent = voucherObject.getString("smsContent");
				detailInfo.filmName = voucherObject.getString("filmName");
				detailInfo.showType = voucherObject.getString("showType");
				detailInfo.hallName = voucherObject.getString("hallName");
				detailInfo.seatNo = voucherObject.getString("seatNo");
				detailInfo.showTime = voucherObject.getString("showTime");
                String range = voucherObject.getString("range");
                // Same comma split as for common tickets: "X,Y" adds two entries, and a string of
                // only commas is added whole.
                String [] ranges= range.split(",");
                if (ranges.length == 0){
                    detailInfo.rangeList.add(range);

                }else {

                    for (int j = 0; j < ranges.length; j++) {
                        detailInfo.rangeList.add(ranges[j]);
                    }
                }
				detailInfo.num = voucherObject.getInt("num");
				detailInfo.leftNum = voucherObject.getInt("leftNum");
				voucherInfo.voucherDetailInfoLists.add(detailInfo);
			
			}
		}
		return voucherInfo;
	}
	/***************************************************************************
	 * 删除券
	 *
	 * @param userId
	 * @param voucherNo
	 * @return  HeadInfo
	 * @throws IOException 
	 * @throws JSONException 
	 ***************************************************************************/

	public HeadInfo removeVoucher(int userId,String voucherNo) throws IOException, JSONException{
		// Outcome only: the head is returned and any body is ignored.
		HeadInfo resultInfo = new HeadInfo();
		String  removeString= dataInterface.removeVoucher(userId,voucherNo);
		JSONObject resultObject = new JSONObject(removeString);
		getHeadInfo(resultObject, resultInfo);
		return resultInfo;
		
	}
	/***************************************************************************
	 * 广告
	 *
	 * @param syncTime
	 * @param type
	 * @return AdvertInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public AdvertInfo syncAds(String syncTime, int type)throws IOException,JSONException {
		// Fetches advert images newer than syncTime for the given type and parses them with the
		// same routine as the cached copy.
		AdvertInfo advertInfo = new AdvertInfo();
		String adInfoString = dataInterface.syncAds(syncTime, type);
		parseAdvertData(advertInfo, adInfoString);
		return advertInfo;
		
	}

	/**
	 * Appends image URL strings to advertInfo.imagesUrl and records the reply's syncTime. The list
	 * is not cleared, so parsing twice into one object repeats the URLs.
	 */
	public void parseAdvertData(AdvertInfo advertInfo, String adInfoString)
			throws JSONException {
		JSONObject resultObject = new JSONObject(adInfoString);
		HeadInfo headInfo = advertInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			advertInfo.syncTime = bodyObject.getString("syncTime");
			JSONArray imageArray = bodyObject.getJSONArray("images");
			for (int i = 0; i < imageArray.length(); i++) {
				
			   advertInfo.imagesUrl.add(imageArray.getString(i));			
				
			}
		}
	}


	public AdvertInfo getLocalSyncAds()throws JSONException {
		AdvertInfo advertInfo = new AdvertInfo();
		// Cached adverts are read under the keys "advertList" and "advertData". This method
		// declares only JSONException, so this cache read throws no checked IOException here.
		String adInfoString = FileUtil.getLocalDataInformation("advertList", "advertData");
		parseAdvertData(advertInfo, adInfoString);
		return advertInfo;
		
	}
	/***************************************************************************
	 * 版本更新
	 *
	 * @param verCode
	 * @return UpdateInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public UpdateInfo checkUpdate(int verCode)throws IOException,JSONException{
		// All five update fields are required on success. newVerCode is compared by the caller,
		// not here; this only copies the server values, including the forceUpdate flag.
		UpdateInfo updateInfo = new UpdateInfo();
		String updateString = dataInterface.checkUpdate(verCode);
		JSONObject resultObject = new JSONObject(updateString);
		HeadInfo headInfo = updateInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			updateInfo.newVerCode = bodyObject.getInt("newVerCode");
			updateInfo.verName = bodyObject.getString("verName");
			updateInfo.sofewareUrl = bodyObject.getString("sofewareUrl");
			updateInfo.forceUpdate = bodyObject.getBoolean("forceUpdate");
			updateInfo.desc = bodyObject.getString("desc");
		}
		return updateInfo;
	}
	/***************************************************************************
	 * 根据现金券查询影院列表
	 *
	 * @param couponNo
	 * @param areaNo
	 * @return CinemaInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public CinemaInfo getCinemasByCoupon(String couponNo, String areaNo)throws IOException,JSONException{
		// Cinemas that accept a coupon are parsed by getCinemaInfo, so this reply needs the same
		// "cinemas" layout and required fields as the ordinary cinema list.
		CinemaInfo cinemaCouponInfo = new CinemaInfo();
		String cinemaCouponString = dataInterface.getCinemasByCoupon(couponNo, areaNo);
		getCinemaInfo(cinemaCouponInfo, cinemaCouponString);
		return cinemaCouponInfo;
	}
	/***************************************************************************
	 * 获取影片评论
	 *
	 * @param filmNo
	 * @param numPerPage
	 * @param pageIdx
	 * @return ReviewInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public ReviewInfo getFilmReviews(String filmNo, int numPerPage, int pageIdx)throws IOException,JSONException{
		// Network reviews are paged. The local variant below takes no paging arguments and returns
		// whatever page was cached.
		ReviewInfo reviewInfo = new ReviewInfo();
		String reviewInfoString = dataInterface.getFilmReviews(filmNo, numPerPage, pageIdx);
		getReviewInfo(reviewInfo, reviewInfoString);
		return reviewInfo;
		
	}	
	public ReviewInfo getLocalFilmReviews(String filmNo) throws IOException,
	JSONException {
		ReviewInfo reviewInfo = new ReviewInfo();
		// Cached film reviews are grouped under "FilmReviews" and keyed by film number.
		String hotFilmsString = FileUtil.getLocalDataInformation("FilmReviews", filmNo);
		getReviewInfo(reviewInfo, hotFilmsString);	
		return reviewInfo;
	}
	/***************************************************************************
	 * 获取影院评论
	 *
	 * @param cinemaNo
	 * @param numPerPage
	 * @param pageIdx
	 * @return ReviewInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public ReviewInfo getCinemaReviews(String cinemaNo, int numPerPage, int pageIdx)throws IOException,JSONException{
		ReviewInfo reviewInfo = new ReviewInfo();
		String reviewInfoString = dataInterface.getCinemaReviews(cinemaNo, numPerPage, pageIdx);
		getReviewInfo(reviewInfo, reviewInfoString);
		return reviewInfo;
		
	}

	
	public ReviewInfo getLocalCinemaReviews(String cinemaNo) throws IOException,
	JSONException {
		ReviewInfo reviewInfo = new ReviewInfo();
		// Cached cinema reviews are grouped under "CinemaReviews" and keyed by cinema number, and
		// use the same parser as network reviews.
		String hotFilmsString = FileUtil.getLocalDataInformation("CinemaReviews", cinemaNo);
		getReviewInfo(reviewInfo, hotFilmsString);	
		return reviewInfo;
	}

	/**
	 * Logs the container and the raw text, then fills pageCount, pageIdx and a new
	 * reviewDetailInfoLists on success.
	 */
	private void getReviewInfo(ReviewInfo reviewInfo, String reviewInfoString)
			throws JSONException {
		LogUtil.i("dev", "reviewInfo===>"+reviewInfo);
		LogUtil.i("dev", "reviewInfoString===>"+reviewInfoString);
		JSONObject  reviewObject = new JSONObject(reviewInfoString);
		HeadInfo headInfo = reviewInfo.headInfo;
		getHeadInfo(reviewObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = reviewObject.getJSONObject("body");
			reviewInfo.pageCount = bodyObject.getInt("pageCount");
			reviewInfo.pageIdx = bodyObject.getInt("pageIdx");
			reviewInfo.reviewDetailInfoLists = new ArrayList<ReviewDetailInfo>();
			JSONArray  reviewDetailArray = bodyObject.getJSONArray("reviews");
			for (int i = 0; i < reviewDetailArray.length(); i++) {
				ReviewDetailInfo detailInfo = new ReviewDetailInfo();	
				JSONObject reviewObjectItem = reviewDetailArray.getJSONObject(i);
				detailInfo.reviewNo = reviewObjectItem.getString("reviewNo");
				// The JSON keys differ from the field names: "username" goes to userName, "image"
				// to imageUrl and "datetime" to dateTime.
				detailInfo.userName = reviewObjectItem.getString("username");
				detailInfo.mobile=reviewObjectItem.getString("mobile");
				detailInfo.imageUrl = reviewObjectItem.getString("image");
				// imageNo is read as a string and converted with Integer.valueOf. A non-numeric
				// value throws NumberFormatException, which is unchecked and not covered by the
				// declared JSONException.
				detailInfo.imageNo =Integer.valueOf(reviewObjectItem.getString("imageNo"));
				detailInfo.title = reviewObjectItem.getString("title");
				detailInfo.content =reviewObjectItem.getString("content");
				detailInfo.score = (float) reviewObjectItem.getDouble("score");
				detailInfo.dateTime = reviewObjectItem.getString("datetime");
				reviewInfo.reviewDetailInfoLists.add(detailInfo);
				
				
			}
		}
		
	}
	/***************************************************************************
	 * 提交评论
	 *
	 * @param userId
	 * @param reviewType
	 * @param itemNo
	 * @param title
	 * @param content
	 * @param score
	 * @return SubmitReviewInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public SubmitReviewInfo submitReview(int userId, int reviewType, String itemNo, String title, String content, float score)throws IOException,JSONException{
		// On success the reply carries the review type and the item's new average score, avScore,
		// narrowed to float.
		SubmitReviewInfo submitReviewInfo = new SubmitReviewInfo();
		String submitReviewString = dataInterface.submitReview(userId, reviewType, itemNo, title, content, score);
		JSONObject resultObject = new JSONObject(submitReviewString);
		HeadInfo headInfo = submitReviewInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			submitReviewInfo.reviewType = bodyObject.getInt("reviewType");
			submitReviewInfo.avScore = (float) bodyObject.getDouble("avScore");

		}
		return submitReviewInfo;
		
	}
    /***************************************************************************
     * 提交意见反馈
     *
     * @param contact
     * @param content
     * @return HeadInfo
     * @throws IOException
     * @throws JSONException
     ***************************************************************************/

    public HeadInfo submitFeedback(String contact, String content)throws IOException,JSONException{
        // Outcome only: contact and content are forwarded, and success is read from the returned
        // head.
        HeadInfo headInfo = new HeadInfo();
        String infoString = dataInterface.submitFeedback(contact, content);
        JSONObject resultObject = new JSONObject(infoString);
        getHeadInfo(resultObject, headInfo);
        return headInfo;

    }
	/***************************************************************************
	 * 获取资讯列表
	 *
	 * @param numPerPage
	 * @param pageIdx
	 * @return InformationInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public InformationInfo getInfoList(int numPerPage, int pageIdx)throws IOException,JSONException{
		// Parses a page of news items from the body array keyed "conentList", which must match the
		// reply key character for character. All five item fields are required strings.
		InformationInfo informationInfo = new InformationInfo();
		String infoString = dataInterface.getInfoList(numPerPage, pageIdx);
		JSONObject resultObject = new JSONObject(infoString);
		HeadInfo headInfo = informationInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			informationInfo.pageCount = bodyObject.getInt("pageCount");
			informationInfo.pageIdx = bodyObject.getInt("pageIdx");
			informationInfo.informationDetailLists = new ArrayList<InformationDetailInfo>();
			JSONArray informationDetailArray = bodyObject.getJSONArray("conentList");
			for (int i = 0; i < informationDetailArray.length(); i++) {
				InformationDetailInfo detailInfo = new InformationDetailInfo();
				JSONObject informationDetailObject = informationDetailArray.getJSONObject(i);
				detailInfo.itemNo = informationDetailObject.getString("itemNo");
				detailInfo.title = informationDetailObject.getString("title");
				detailInfo.content = informationDetailObject.getString("content");
				detailInfo.issueTime = informationDetailObject.getString("issueTime");
				detailInfo.issuer = informationDetailObject.getString("issuer");
				informationInfo.informationDetailLists.add(detailInfo);

			}
		}
		return informationInfo;
	}

	/***************************************************************************
	 * 注册
	 *
	 * @param mode
	 * @param c_mobile
	 * @param c_userName
	 * @param c_pwd
	 * @param c_verifyCode
	 * @param c_nickName
	 * @param c_email
	 * @param c_imageNo
	 * @param c_imageData
	 * @param c_sex
	 * @param c_birthday
	 * @return RegisterInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public RegisterInfo register(int mode,String c_mobile, String c_userName, String c_pwd, String c_verifyCode, String c_nickName,
								 String c_email, int c_imageNo, String c_imageData,int c_sex, String c_birthday)throws IOException,JSONException{
		// All registration arguments are forwarded as given. On success the reply gives the new
		// userId and isMobileValid, both as ints.
		RegisterInfo registerInfo = new RegisterInfo();
		String infoString = dataInterface.register(mode,c_mobile, c_userName, c_pwd, c_verifyCode, c_nickName, c_email,c_imageNo,c_imageData,c_sex,c_birthday);
		JSONObject resultObject = new JSONObject(infoString);
		HeadInfo headInfo = registerInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			registerInfo.userId = bodyObject.getInt("userId");
			registerInfo.isMobileValid = bodyObject.getInt("isMobileValid");
		}
		return registerInfo;
		
	}
	/***************************************************************************
	 * 登录
	 *
	 * @param mode
	 * @param c_mobile
	 * @param c_userName
	 * @param c_pwd1
	 * @param c_userId
	 * @param verifyCode
	 * @return LoginInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public  LoginInfo login(int mode, String c_mobile, String c_userName, String c_pwd1, int c_userId, String verifyCode)throws IOException,JSONException{
		// All seventeen profile fields are required on success. One missing key makes the whole
		// login parse throw, even though the head reported success.
		LoginInfo loginInfo = new LoginInfo();
		String infoString = dataInterface.login(mode, c_mobile, c_userName, c_pwd1, c_userId, verifyCode);
		JSONObject resultObject = new JSONObject(infoString);
		HeadInfo headInfo = loginInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			loginInfo.userId = bodyObject.getInt("userId");
			loginInfo.level = bodyObject.getInt("level");
			loginInfo.userName = bodyObject.getString("username");
			loginInfo.mobile = bodyObject.getString("mobile");
			loginInfo.nickName = bodyObject.getString("nickName");
			loginInfo.email = bodyObject.getString("email");
			loginInfo.imageNo = bodyObject.getInt("imageNo");
			loginInfo.imageUrl = bodyObject.getString("imageUrl");
			loginInfo.sex= bodyObject.getInt("sex");
			loginInfo.birthday = bodyObject.getString("birthday");
			loginInfo.provinceNo = bodyObject.getString("provinceNo");
			loginInfo.provinceName = bodyObject.getString("provinceName");
			loginInfo.cityNo = bodyObject.getString("cityNo");
			loginInfo.cityName = bodyObject.getString("cityName");
			loginInfo.lastTime=bodyObject.getString("lastTime");
			loginInfo.loginCount=bodyObject.getInt("loginCount");
			loginInfo.createTime=bodyObject.getString("createTime");
			
		}
		return loginInfo;
		
	}
	/***************************************************************************
	 * 绑定手机
	 *
	 * @param userId
	 * @param mobile
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public  HeadInfo binding(int userId, String mobile)throws IOException,JSONException{
		// Outcome only: success or failure of binding the mobile comes from the head.
		HeadInfo headInfo = new HeadInfo();
		String bindingString = dataInterface.binding(userId, mobile);
		JSONObject resultObject = new JSONObject(bindingString);
		getHeadInfo(resultObject, headInfo);

		return headInfo;
	}
	/***************************************************************************
	 * 发送验证码
	 *
	 * @param mobile
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public HeadInfo sendVerifyCode(String mobile) throws IOException,JSONException{
		// Outcome only: the code itself is not returned, and success means the server accepted the
		// send request.
		HeadInfo headInfo = new HeadInfo();
		String sendVerifyCodeString = dataInterface.sendVerifyCode(mobile);
		JSONObject resultObject = new JSONObject(sendVerifyCodeString);
		getHeadInfo(resultObject, headInfo);
		return headInfo;
		
	}

	/***************************************************************************
	 * 验证验证码
	 *
	 * @param mobile
	 * @param verifyCode
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public HeadInfo checkVerifyCode(String mobile, String verifyCode)throws IOException,JSONException{

		// Outcome only: a matching code is signalled by errorCode equal to CODE_SUCCED.
		HeadInfo headInfo = new HeadInfo();
		String checkVerifyCodeString = dataInterface.checkVerifyCode(mobile, verifyCode);
		JSONObject resultObject = new JSONObject(checkVerifyCodeString);
		getHeadInfo(resultObject, headInfo);
		return headInfo;
	
	}
	/**
	 * Unlike sendVerifyCode, this reads a verifyCode string from the body on success.
	 */
	public VerifyCodeInfo getVerifyCode()throws IOException,JSONException{

		VerifyCodeInfo verifyInfo = new VerifyCodeInfo();
		String  verifyCodeString = dataInterface.getVerifyCode();
		JSONObject resultObject = new JSONObject(verifyCodeString);
		HeadInfo headInfo = verifyInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			verifyInfo.verifyCode = bodyObject.getString("verifyCode");
		}
		return verifyInfo;
		
	
	}

	/***************************************************************************
	 * 查询用户信息
	 *
	 * @param userId
	 * @return UserInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public UserInfo queryUserInfo(int userId) throws IOException,JSONException{
		// Reads the user profile on success. All fields except sex are required.
		UserInfo userInfo = new UserInfo();
		String userInfoString = dataInterface.queryUserInfo(userId);
		JSONObject resultObject = new JSONObject(userInfoString);
		HeadInfo headInfo = userInfo.headInfo;
		getHeadInfo(resultObject, headInfo);
		if (CODE_SUCCED.equals(headInfo.errorCode)) {
			JSONObject bodyObject = resultObject.getJSONObject("body");
			userInfo.userName = bodyObject.getString("username");
			userInfo.point = bodyObject.getInt("point");
			userInfo.balance = (float) bodyObject.getDouble("balance");
			userInfo.mobile = bodyObject.getString("mobile");
			userInfo.level = bodyObject.getInt("level");
			userInfo.nickName = bodyObject.getString("nickName");
			userInfo.email = bodyObject.getString("email");
			userInfo.imageNo = bodyObject.getInt("imageNo");
			userInfo.imageUrl = bodyObject.getString("imageUrl");
			userInfo.birthday = bodyObject.getString("birthday");
			// When "sex" is absent, the value 2 is stored instead of leaving the field at its
			// default.
			if (bodyObject.has("sex")) {
				userInfo.sex=bodyObject.getInt("sex");
			}else {
				userInfo.sex=2;
			}
		}
		return userInfo;
		
	}
	/***************************************************************************
	 * 重置密码
	 *
	 * @param mobile
	 * @param email
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public  HeadInfo resetUserPwd(String mobile, String email)throws IOException,JSONException{
		// Outcome only: mobile and email are forwarded, and the result is the head.
		HeadInfo headInfo = new HeadInfo();
		String resetString = dataInterface.resetUserPwd(mobile, email);
		JSONObject resultObject = new JSONObject(resetString);
		getHeadInfo(resultObject, headInfo);

		return headInfo;
	}
	
	/***************************************************************************
	 * 注销
	 *
	 * @param userId
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public  HeadInfo logout(int userId)throws IOException,JSONException{
		// Outcome only: the head tells whether the server ended the session.
		HeadInfo headInfo = new HeadInfo();
		String logoutString = dataInterface.logout(userId);
		JSONObject resultObject = new JSONObject(logoutString);
		getHeadInfo(resultObject, headInfo);

		return headInfo;
	}
	/***************************************************************************
	 * 修改用户信息
	 *
	 * @param userId
	 * @param c_nickName
	 * @param c_email
	 * @param c_imageNo
	 * @param c_imageData
	 * @param c_sex
	 * @param c_birthday
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public HeadInfo modify(int userId, String c_nickName, String c_email, int c_imageNo, String c_imageData,int c_sex, String c_birthday)throws IOException,JSONException{
		// Outcome only: the profile changes are forwarded as given, and no updated profile is read
		// back.
		HeadInfo headInfo = new HeadInfo();
		String modifyString = dataInterface.modify(userId, c_nickName, c_email, c_imageNo, c_imageData,c_sex,c_birthday);
		JSONObject resultObject = new JSONObject(modifyString);
		getHeadInfo(resultObject, headInfo);

		return headInfo;
	}
	/***************************************************************************
	 * 修改密码
	 *
	 * @param mode
	 * @param c_mobile
	 * @param c_verifyCode
	 * @param c_userId
	 * @param epwd
	 * @param epwd1
	 * @return HeadInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public  HeadInfo updatePwd(int mode, String c_mobile, String c_verifyCode, int c_userId, String epwd, String epwd1)throws IOException,JSONException{
		// Outcome only: the mode, identity and password arguments are forwarded unchanged, and
		// success is the head's errorCode.
		HeadInfo headInfo = new HeadInfo();
		String updatePwdString = dataInterface.updatePwd(mode, c_mobile, c_verifyCode, c_userId, epwd, epwd1);
		JSONObject resultObject = new JSONObject(updatePwdString);
		getHeadInfo(resultObject, headInfo);
		return headInfo;
	}
	/***************************************************************************
	 * 订单状态检查接口
	 *
	 * @param userId
	 * @param mobilePhone
	 * @param orderNo
	 * @param orderAmount
	 * @param paymentAmount
	 * @param transtype
	 * @param payType
	 * @param payOrderNo
	 * @return headInfo
	 * @throws IOException
	 * @throws JSONException
	 ***************************************************************************/

	public HeadInfo checkOrder(int userId,String mobilePhone,String orderNo,float orderAmount,float paymentAmount,int transtype,String payType,String payOrderNo)throws IOException,JSONException{
		// Outcome only: the payment details are sent for the server's order check, and the reply
		// head alone signals whether it passed.
		HeadInfo headInfo = new HeadInfo();
		String updatePwdString = dataInterface.checkOrder(userId, mobilePhone,orderNo,orderAmount,paymentAmount, transtype, payType, payOrderNo);
		JSONObject resultObject = new JSONObject(updatePwdString);
		getHeadInfo(resultObject, headInfo);
		return headInfo;
	}
}
