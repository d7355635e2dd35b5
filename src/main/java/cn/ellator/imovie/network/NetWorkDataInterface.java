/*
 * Declares the client's server operations as one contract. Each method takes plain values such as
 * city, cinema, film, order and user numbers, paging numbers and float amounts, and returns a
 * String. Every method may throw IOException, and every one except getAreaList also declares
 * JSONException, so callers must handle both. Several calls share keys: orderNo appears in
 * checkOrder, createPayOrder, checkOrderStatus, qryOrderDetail, modifyOrder and the payWith
 * methods, while cityNo and cinemaNo recur across the listing calls.
 */
package cn.ellator.imovie.network;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Paged calls take pageNo and pageSize as ints, and money travels as float pairs such as price and
 * totalPrice or price and orderAmount. Most calls identify the user by an int userId, but login,
 * register and updatePwd take userType, mobile and appKey instead. No paging base or unit of
 * amount is fixed here, so implementations and callers must agree on them.
 */
public interface NetWorkDataInterface {

	/**
	 * 取城市列表
	 */
	public String getAreaList() throws IOException;

	/**
	 * 取影片排期
	 */
	public String getShowTime(String cityNo, String date, String cinemaNo)
			throws IOException, JSONException;

	/**
	 * 取座位信息
	 */
	public String getSeat(String date, String filmNo, String cinemaNo)
			throws IOException, JSONException;

	/**
	 * 提交订单 OrderCheckOrder
	 */
	public String checkOrder(int userId, String cinemaNo, String orderNo,
			float price, float totalPrice, int payType, String mobile,
			String param) throws IOException, JSONException;

	/**
	 * 确认订单、锁座
	 */
	public String createSeatTicketOrder(int userId, String cinemaNo,
			int filmNo, int screenNo, String screenDate, String sectionNo,
			String seatNo, String mobile, String voucherNos, String payType,
			float amount, List<String> selGoods) throws IOException, JSONException;

	/**
	 * 获取影城
	 */
	public String getCinemas(String cityNo, String filmNo) throws IOException,
			JSONException;

	/**
	 * 获取积分影城
	 */
	public String getCinemasByCoupon(String cityNo, String isCoupon)
			throws IOException, JSONException;

	/**
	 * 微信支付
	 */
	public String createPayOrder(int userId, String mobile, String orderNo,
			String payType, float price, float totalPrice)
			throws IOException, JSONException;

	/**
	 * 验证支付状态
	 */
	public String checkOrderStatus(int userId, String orderNo)
			throws IOException, JSONException;

	/**
	 * 影城驾到
	 */
	public String getCinemaInfo(String cinemaNo) throws IOException,
			JSONException;

	/**
	 * 签到好礼
	 */
	public String getActivityList(int pageNo, int pageSize, String actName)
			throws IOException, JSONException;

	/**
	 * Takes the same actNo string that getActivityFilm, getActivityCinema and
	 * createCommTicketOrder accept. Unlike getActivityList, it has no paging.
	 */
	public String getActivityDetail(String actNo) throws IOException,
			JSONException;

	/**
	 * Narrows by both cityNo and cinemaNo along with actNo, so callers must supply all three
	 * strings.
	 */
	public String getActivityFilm(String cityNo, String cinemaNo,
			String actNo) throws IOException, JSONException;

	/**
	 * Same shape as getActivityFilm without the cinemaNo filter, scoped only by cityNo and actNo.
	 */
	public String getActivityCinema(String cityNo, String actNo)
			throws IOException, JSONException;

	/**
	 * 签到有礼
	 */
	public String createCommTicketOrder(int userId, String mobile,
			String cinemaNo, int ticketType, String filmNo, String actNo,
			String payType, String orderNo, int count, float price, int type)
			throws IOException, JSONException;

	/**
	 * 影片评论
	 */
	public String getFilmReviews(String filmNo, int pageNo, int pageSize)
			throws IOException, JSONException;

	/**
	 * 影院评论
	 */
	public String getCinemaReviews(String cinemaNo, int pageNo, int pageSize)
			throws IOException, JSONException;

	/**
	 * 最新资讯
	 */
	public String getInfoList(int pageNo, int pageSize) throws IOException,
			JSONException;

	/**
	 * 获取版本信息
	 */
	public String checkUpdate(int versionCode) throws IOException,
			JSONException;

	/**
	 * 查询订单列表
	 */
	public String qryOrders(int userId, int pageNo, int pageSize)
			throws IOException, JSONException;

	/**
	 * 查询订单详情
	 */
	public String qryOrderDetail(int userId, String orderNo)
			throws IOException, JSONException;

	/**
	 * 影讯-即将上映影片
	 */
	public String getComingFilms(int pageSize) throws IOException,
			JSONException;

	/**
	 * 影讯-上映影片
	 */
	public String getHotFilms(String cityNo, int sortType, String keyword)
			throws IOException, JSONException;

	/**
	 * 发表评论
	 */
	public String submitReview(int userId, int type, String filmNo,
			String cinemaNo, String content, float starLevel)
			throws IOException, JSONException;

	/**
	 * 同步广告
	 */
	public String syncAds(String cityNo, int dynamic) throws IOException,
			JSONException;

	/**
	 * 登录
	 */
	public String login(int userType, String mobile, String appKey,
			String password, int level, String params)
			throws IOException, JSONException;

	/**
	 * 注销
	 */
	public String logout(int userType) throws IOException, JSONException;

	/**
	 * 登录-查询余额
	 */
	public String qryBalance(int userName) throws IOException, JSONException;

	/**
	 * 查询用户信息
	 */
	public String queryUserInfo(int userId) throws IOException, JSONException;

	/**
	 * 登录-注册
	 */
	public String register(int userType, String mobile, String appKey,
			String password, String email, String nickName, String birthday,
			int sex, String cityNo, int imageNo, String yzm)
			throws IOException, JSONException;

	/**
	 * 订单-修改订单
	 */
	public String modifyOrder(int userId, String orderNo, List<String> seats)
			throws IOException, JSONException;

	/**
	 * 修改密码
	 */
	public String updatePwd(int userType, String mobile, String appKey,
			int level, String password, String newPassword)
			throws IOException, JSONException;

	/**
	 * 登录-修改信息
	 */
	public String modify(int userType, String nickName, String email,
			int sex, String birthday, int loginCount, String mobile)
			throws IOException, JSONException;

	/**
	 * 提交意见反馈
	 */
	public String submitFeedback(String type, String content)
			throws IOException, JSONException;

	/**
	 * 重置密码
	 */
	public String resetUserPwd(String mobile, String passWord)
			throws IOException, JSONException;

	/**
	 * 获取手机验证码
	 */
	public String getVerifyCode() throws IOException, JSONException;

	/**
	 * 校验验证码
	 */
	public String checkVerifyCode(String mobile, String verifyCode)
			throws IOException, JSONException;

	/**
	 * 发送手机验证码
	 */
	public String sendVerifyCode(String mobile) throws IOException,
			JSONException;

	/**
	 * 绑定用户
	 */
	public String binding(int cardType, String cardNo)
			throws IOException, JSONException;

	/**
	 * 取符合现金券影城列表
	 */
	public String getCommTickets(String cinemaNo, String couponNo)
			throws IOException, JSONException;

	/**
	 * 电影券支付
	 */
	public String payWithCashCoupon(int userId, String orderNo, String cinemaNo,
			String couponNo, String pwd) throws IOException, JSONException;

	/**
	 * 兑换券支付
	 */
	public String payWithExcCoupon(int userId, String orderNo, String cinemaNo,
			String couponNo, String pwd) throws IOException, JSONException;

	/**
	 * 余额支付
	 */
	public String payWithBalance(int userId, String orderNo, String cinemaNo,
			float price, float orderAmount, String phoneNo)
			throws IOException, JSONException;

	/**
	 * 移除电子券
	 */
	public String removeVoucher(int userId, String mobile)
			throws IOException, JSONException;

	/**
	 * 同步电子券
	 */
	public String syncVouchers(int userId, String cinemaNo)
			throws IOException, JSONException;

	/**
	 * 完美卡支付
	 */
	public String payWithMemberCard(int userId, int cardType, String orderNo,
			String cinemaNo, String phoneNo, float price,
			float orderAmount) throws IOException, JSONException;

}
