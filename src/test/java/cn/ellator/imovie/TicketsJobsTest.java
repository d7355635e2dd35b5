/*
 * Drives the ticket and order screens end to end against the stub server. Each test registers
 * through the SMS-code page and places orders by running the app's order threads directly, with a
 * listener that captures what they hand back. It pays on the cash-coupon screen with a coupon
 * worth more than the price, then opens the screen under test and checks its rows, stored
 * vouchers, started intents and toasts. The server is a static in TestHost, so its data outlives a
 * test and anything appended to it must be taken out again. An order thread's result may be read
 * only after TestHost.settle has waited for the thread to end, which run() does.
 */
package cn.ellator.imovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ellator.imovie.activity.CashCouponPayActivity;
import cn.ellator.imovie.activity.IndividualCenterActivity;
import cn.ellator.imovie.activity.LoginLibraryActivity;
import cn.ellator.imovie.activity.MorePageActivity;
import cn.ellator.imovie.activity.MyMovieTicketsActivity;
import cn.ellator.imovie.activity.MyOrdersActivity;
import cn.ellator.imovie.activity.OrderAlertActivity;
import cn.ellator.imovie.activity.RangeListActivity;
import cn.ellator.imovie.activity.TicketsDetailActivity;
import cn.ellator.imovie.data.CashCouponInfo;
import cn.ellator.imovie.data.CommonOrderInfo;
import cn.ellator.imovie.data.SeatTicketOrderInfo;
import cn.ellator.imovie.data.basic.VoucherDetailInfo;
import cn.ellator.imovie.db.DatabaseProvider;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.CashCouponPayThread;
import cn.ellator.imovie.thread.GenerateCommonOrderThread;
import cn.ellator.imovie.thread.GenerateSeatOrderThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.FileUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Token login, my tickets, ticket detail, usage range and my orders. Every ticket comes from an order made
 * through the app's order threads and paid on its cash-coupon screen; each test uses a freshly registered user.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsJobsTest extends TestHost {
	/** Red Hill cinema (C002) shows film F001 in hall H1 at 18:00 for four days; day +3 is always on sale. */
	private static final String SHOW = "C002-H1-" + LocalDate.now().plusDays(3).format(DateTimeFormatter.BASIC_ISO_DATE) + "1800";

	@Before
	public void setUp() {
		// Resets the order number in the DataApplication singleton, which outlives each test;
		// JUnit runs TestHost.begin first, since a superclass @Before comes before a subclass one.
		DataApplication.getDataApplication().setOrderNo("");
	}

	// ---- the user's side: register, order, pay ----

	/** Registers a new mobile through the app's phone + SMS code page (LoginLibraryActivity). */
	private String register() {
		// Eight digits from the microsecond clock, zero-padded: nanoTime 123456789012345 gives
		// 123456789012, then modulo 10^8 gives 56789012, so the mobile is "13756789012".
		String mobile = String.format("137%08d", (System.nanoTime() / 1000) % 100000000);
		logInByCode(TestHost.open(LoginLibraryActivity.class, new Intent()), mobile);
		return mobile;
	}

	/**
	 * Holds the last object a thread passed to threadFinish; threadFinally is ignored.
	 */
	private static final class Result implements ThreadFinishListener {
		Object value;

		@Override
		public void threadFinish(Object object) {
			value = object;
		}

		@Override
		public void threadFinally() {
		}
	}

	/** Starts the app thread made for the given listener and returns what it handed to that listener. */
	private static Object run(Function<ThreadFinishListener, Thread> thread) {
		// Until threadFinish is called the value stays null, and the callers' cast then field
		// access would throw a NullPointerException.
		Result result = new Result();
		thread.apply(result).start();
		// settle returns only once no app thread is alive and the main looper is idle, so any
		// callback posted to the main thread has run before value is read.
		TestHost.settle();
		return result.value;
	}

	/** A seat order for one seat ("section|row|col") of {@link #SHOW}, as SelectSeatActivity places it. */
	private String orderSeat(String seat) {
		// The 35f here matches the price that buySeat later pays for this order.
		SeatTicketOrderInfo o = (SeatTicketOrderInfo) run(l -> new GenerateSeatOrderThread(FileUtil.getUserId(app),
				FileUtil.getPhoneNum(app), 0, 1, "", "C002", "650100", "F001", SHOW, "H1", 35f, Arrays.asList(seat), l));
		// An errorCode of "0" is what these tests treat as a placed order.
		assertEquals("0", o.headInfo.errorCode);
		return o.orderNo;
	}

	/** A common-ticket order, as CommonTicketPayConfirmActivity places it. */
	private CommonOrderInfo orderCommon(String ticketNo, String cinemaNo) {
		CommonOrderInfo o = (CommonOrderInfo) run(l -> new GenerateCommonOrderThread(FileUtil.getUserId(app),
				FileUtil.getPhoneNum(app), "0", 1, "", cinemaNo, "650100", ticketNo, 1, 0f, 1, l));
		assertEquals("0", o.headInfo.errorCode);
		return o;
	}

	/** Pays the whole order on the cash-coupon screen, as OrderConfirmationActivity opens it, and finishes there. */
	private OrderAlertActivity payFully(String orderNo, float price) throws Exception {
		// The order starts unpaid: payedMoney is 0 and needPayMoney is the full price, as the
		// confirmation screen would pass them.
		Intent intent = new Intent(app, CashCouponPayActivity.class).putExtra("orderNo", orderNo)
				.putExtra("orderPrice", price).putExtra("payedMoney", 0f).putExtra("needPayMoney", price);
		CashCouponPayActivity pay = TestHost.open(CashCouponPayActivity.class, intent);
		((EditText) pay.findViewById(LibraryLink.id.input_cash_coupon())).setText(coupon(500));
		pay.findViewById(LibraryLink.id.cash_pay_commit_bt()).performClick();
		TestHost.settle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Completing the payment starts the order alert screen, which next() creates and returns.
		pay.findViewById(LibraryLink.id.complete_cashcoupon_order()).performClick();
		return TestHost.next(pay);
	}

	private String buySeat(String seat) throws Exception {
		String orderNo = orderSeat(seat);
		payFully(orderNo, 35f);
		// The tests expect the voucher number to be the order number with a "V" in front.
		return "V" + orderNo;
	}

	private String buyCommon(String ticketNo, String cinemaNo) throws Exception {
		CommonOrderInfo o = orderCommon(ticketNo, cinemaNo);
		payFully(o.orderNo, o.orderPrice);
		return "V" + o.orderNo;
	}

	/** "My tickets" on the more page; without a cinema session this runs the token login first. */
	private MyMovieTicketsActivity openMyTickets() {
		MorePageActivity more = TestHost.open(MorePageActivity.class, new Intent());
		// The click may start background work, such as the token login, so settle must run before
		// the started screen is read.
		more.findViewById(LibraryLink.id.my_movie_tickets()).performClick();
		TestHost.settle();
		return TestHost.next(more);
	}

	// ---- token login ----

	@Test
	public void failedTokenApplyShowsItsMessageAndLogsInAgainForMyTickets() throws Exception {
		String mobile = register();
		// A stored sign the server does not accept makes the token request fail.
		FileUtil.storeSign(app, "signed-in-elsewhere");
		MorePageActivity more = TestHost.open(MorePageActivity.class, new Intent());
		more.findViewById(LibraryLink.id.my_movie_tickets()).performClick();
		TestHost.settle();

		// The failed token request shows a login-expired toast and leaves no cinema session
		// stored.
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", FileUtil.getMovieSessionId(more));
		// The more page opens the SMS login page for a result rather than going straight to the
		// tickets.
		IntentForResult login = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(LoginLibraryActivity.class.getName(), login.intent.getComponent().getClassName());

		LoginLibraryActivity page = TestHost.open(LoginLibraryActivity.class, login.intent);
		logInByCode(page, mobile);
		// Handing RESULT_OK back resumes the original request, so the screen that opens next must
		// be the ticket list.
		shadowOf(more).receiveResult(login.intent, Activity.RESULT_OK, null);
		TestHost.settle();

		// the tickets the user asked for, not the personal centre
		assertEquals(MyMovieTicketsActivity.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		// A non-empty session id shows that the token login ran again after the new login.
		assertTrue(FileUtil.getMovieSessionId(more).length() > 0);
	}

	// ---- my tickets ----

	@Test
	public void myTicketsSyncsIntoTheDatabaseWithTabsAndNewMark() throws Exception {
		register();
		String seat = buySeat("1|6|2");
		// a ticket type whose validity has already ended: synced as expired (status 2)
		server().data().getJSONArray("commTickets").put(new JSONObject().put("ticketNo", "T912").put("ticketName", "过期通兑券")
				.put("ticketType", 1).put("price", 20).put("firmPrice", 20).put("validType", 1).put("validDays", -1)
				.put("cinemas", new JSONArray().put("C003")).put("memo", ""));
		String expired = buyCommon("T912", "C003");
		// the cinema session on the server has ended since it was stored: the screen logs in by token once and loads again
		FileUtil.storeMovieSessionId(app, "expired-session");
		MyMovieTicketsActivity tickets = openMyTickets();
		// The second settle lets the reload after the token login finish; no started activity
		// means no login page was needed.
		TestHost.settle();
		assertNull(shadowOf(tickets).getNextStartedActivity());
		JSONArray types = server().data().getJSONArray("commTickets");
		// The append is undone only after the sync, because the server needed the type while
		// listing this user's tickets.
		types.remove(types.length() - 1);	// 其他测试看到的券种不变

		// The synced ticket is read from the local database by voucher number, which shows the
		// list was written to it.
		VoucherDetailInfo stored = new DatabaseProvider(tickets).queryVoucherByVoucherNo(seat);
		assertEquals("2D", stored.showType);
		assertEquals(LocalDate.now().plusDays(3) + " 18:00", stored.showTime);
		ListView list = tickets.findViewById(LibraryLink.id.my_movie_tickets_list());
		// The unused tab lists only the seat ticket; the expired common ticket goes to the used
		// tab.
		assertEquals(1, list.getAdapter().getCount());
		View unused = row(list, 0);
		assertEquals(seat, text(unused, LibraryLink.id.order_name()));
		assertEquals(View.VISIBLE, unused.findViewById(LibraryLink.id.new_pic()).getVisibility());

		// Tab clicks switch the list in place without settle, so the adapter count can be checked
		// at once.
		tickets.findViewById(LibraryLink.id.used_btn()).performClick();
		assertEquals(1, list.getAdapter().getCount());
		View used = row(list, 0);
		assertEquals(expired, text(used, LibraryLink.id.order_name()));
		assertEquals(View.VISIBLE, used.findViewById(LibraryLink.id.new_pic()).getVisibility());

		tickets.findViewById(LibraryLink.id.unused_btn()).performClick();
		// Clicking a row opens the detail screen with the voucher number and marks the ticket as
		// seen.
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(tickets).getNextStartedActivity();
		assertEquals(TicketsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(seat, detail.getStringExtra("voucherNo"));
		// Switching back to the tab re-renders the rows, and the new mark of the clicked ticket is
		// then gone.
		tickets.findViewById(LibraryLink.id.unused_btn()).performClick();
		assertEquals(View.GONE, row(list, 0).findViewById(LibraryLink.id.new_pic()).getVisibility());
	}

	@Test
	public void myTicketsTabsSayWhenEmpty() throws Exception {
		register();
		MyMovieTicketsActivity tickets = openMyTickets();
		ListView list = tickets.findViewById(LibraryLink.id.my_movie_tickets_list());
		// A new user has no tickets, so the list is empty from the start.
		assertEquals(0, list.getAdapter().getCount());

		// An empty tab is reported by a toast, one string per tab.
		tickets.findViewById(LibraryLink.id.used_btn()).performClick();
		assertEquals(tickets.getString(LibraryLink.string.no_used_tickets()), ShadowToast.getTextOfLatestToast());
		tickets.findViewById(LibraryLink.id.unused_btn()).performClick();
		assertEquals(tickets.getString(LibraryLink.string.no_unused_tickets()), ShadowToast.getTextOfLatestToast());
	}

	// ---- ticket detail ----

	@Test
	public void ticketDetailShowsSeatAndCommonTickets() throws Exception {
		register();
		String seat = buySeat("1|6|3");
		String common = buyCommon("T003", "C003");
		MyMovieTicketsActivity tickets = openMyTickets();
		ListView list = tickets.findViewById(LibraryLink.id.my_movie_tickets_list());
		// The test does not rely on the list's order: the seat ticket's row is found by its
		// number, and 1 - seatRow is the common one.
		int seatRow = seat.equals(text(row(list, 0), LibraryLink.id.order_name())) ? 0 : 1;

		shadowOf(list).performItemClick(seatRow);
		TicketsDetailActivity detail = TestHost.next(tickets);
		View page = detail.getWindow().getDecorView();
		assertEquals("天山雪莲", text(page, LibraryLink.id.filmName()));
		assertEquals("红山电影院", text(page, LibraryLink.id.cinemaName()));
		assertEquals("激光厅", text(page, LibraryLink.id.hallName()));
		assertEquals(LocalDate.now().plusDays(3) + " 18:00", text(page, LibraryLink.id.dateTime()));
		// The seat "1|6|3" is shown as row 6, column 3, so the part before the first bar is not
		// shown.
		assertEquals("6排3号", text(page, LibraryLink.id.seatAddr()));
		assertEquals(seat, text(page, LibraryLink.id.ticketNo()));

		ImageView code = detail.findViewById(LibraryLink.id.twoCodePic());
		assertNotNull(code.getDrawable());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// A single touch-down on the code image is enough to open the zoom popup.
		code.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		assertNotNull(((ImageView) pop.getContentView().findViewById(LibraryLink.id.zoom_img())).getDrawable());

		detail.findViewById(LibraryLink.id.forwardTicket()).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		// Forwarding opens an SMS compose intent with no recipient and the ticket details in
		// sms_body.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		String body = sms.getStringExtra("sms_body");
		assertTrue(body, body.startsWith("您已购买天山雪莲 ") && body.contains("红山电影院激光厅 6排3号"));

		shadowOf(list).performItemClick(1 - seatRow);
		page = TestHost.next(tickets).getWindow().getDecorView();
		DateTimeFormatter yyMMdd = DateTimeFormatter.ofPattern("yy-MM-dd");
		assertEquals("双人观影套餐", text(page, LibraryLink.id.filmName()));
		assertEquals("北京路星光影城", text(page, LibraryLink.id.cinemaName()));
		// A common ticket shows a validity range instead of a show time: from today to 30 days
		// later, as yy-MM-dd.
		assertEquals(LocalDate.now().format(yyMMdd) + " 至 " + LocalDate.now().plusDays(30).format(yyMMdd),
				text(page, LibraryLink.id.dateTime()));
		assertEquals("数量：1张     余票：1张", text(page, LibraryLink.id.seatAddr()));
		assertEquals(common, text(page, LibraryLink.id.ticketNo()));
	}

	// ---- usage range ----

	@Test
	public void rangeListShowsWhereACommonTicketIsValid() throws Exception {
		register();
		String common = buyCommon("T001", "C001");
		MyMovieTicketsActivity tickets = openMyTickets();
		ListView list = tickets.findViewById(LibraryLink.id.my_movie_tickets_list());
		shadowOf(list).performItemClick(0);
		TicketsDetailActivity detail = TestHost.next(tickets);
		assertEquals(common, text(detail.getWindow().getDecorView(), LibraryLink.id.ticketNo()));
		TextView range = detail.findViewById(LibraryLink.id.cinemaName());
		// For a common ticket the cinema name field holds a link text, and tapping it opens the
		// range list.
		assertEquals("查看使用范围", range.getText().toString());

		range.performClick();
		RangeListActivity ranges = TestHost.next(detail);
		ListAdapter adapter = ((ListView) ranges.findViewById(LibraryLink.id.commonCinemaList())).getAdapter();
		// The range list of T001 has two cinemas, in the order the server lists them.
		assertEquals(2, adapter.getCount());
		assertEquals(Arrays.asList("天山国际影城", "北京路星光影城"), Arrays.asList(adapter.getItem(0), adapter.getItem(1)));
	}

	// ---- my orders ----

	@Test
	public void myOrdersListsTwentyAPageWithStatusTexts() throws Exception {
		register();
		// Nineteen unpaid orders, then one partly paid and one fully paid, make 21 orders, one
		// more than a page holds.
		for (int i = 0; i < 19; i++) {
			orderCommon("T003", "C003");
		}
		CommonOrderInfo part = orderCommon("T003", "C003");
		// This 30 coupon is less than the order's price (80.00 in row 2), so the order is only
		// partly paid.
		String partCoupon = coupon(30);
		CashCouponInfo paid = (CashCouponInfo) run(l -> new CashCouponPayThread(FileUtil.getUserId(app), part.orderNo,
				part.orderPrice, partCoupon, null, l));
		assertEquals("0", paid.headInfo.errorCode);
		String seatOrder = orderSeat("1|6|4");
		payFully(seatOrder, 35f);

		IndividualCenterActivity center = TestHost.open(IndividualCenterActivity.class, new Intent());
		center.findViewById(LibraryLink.id.myOrderTxt()).performClick();
		TestHost.settle();
		// Opening my orders also needs a cinema session, so the token login has run by now.
		assertTrue(FileUtil.getMovieSessionId(center).length() > 0);
		MyOrdersActivity orders = TestHost.next(center);
		ListView list = orders.findViewById(LibraryLink.id.my_orders_list());
		// The first page shows 20 orders and a footer row for loading more.
		assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());

		// The newest order comes first: the paid seat order, then the partly paid one, then unpaid
		// ones.
		View first = row(list, 0);
		assertEquals("天山雪莲", text(first, LibraryLink.id.order_name()));
		assertEquals(seatOrder, text(first, LibraryLink.id.order_num()));
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), text(first, LibraryLink.id.order_date()));
		// order_piece holds the order time as HH:mm:ss, checked by pattern because its exact value
		// depends on the clock.
		assertTrue(text(first, LibraryLink.id.order_piece()).matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("35.00元", text(first, LibraryLink.id.order_price()));
		assertEquals("已支付", text(first, LibraryLink.id.payment_status()));
		assertEquals(part.orderNo, text(row(list, 1), LibraryLink.id.order_num()));
		assertEquals("部分支付", text(row(list, 1), LibraryLink.id.payment_status()));
		assertEquals("双人观影套餐", text(row(list, 2), LibraryLink.id.order_name()));
		assertEquals("80.00元", text(row(list, 2), LibraryLink.id.order_price()));
		assertEquals("未支付", text(row(list, 2), LibraryLink.id.payment_status()));

		// without the network the second page fails, and the footer asks for it again
		TestHost.offline();
		// Row 20 is the footer; offline() sends requests to a closed port, so the load fails and
		// the footer stays.
		row(list, 20).performClick();
		TestHost.settle();
		assertEquals(orders.getString(LibraryLink.string.network_abort()), ShadowToast.getTextOfLatestToast());
		// server() points the proxy back at the stub server, so the next click can load the second
		// page.
		TestHost.server();
		row(list, 20).performClick();
		TestHost.settle();
		// The second page holds the last order alone, and being shorter than 20 it removes the
		// footer, so row 20 is now that order.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(21, list.getAdapter().getCount());
		assertEquals("未支付", text(row(list, 20), LibraryLink.id.payment_status()));
	}
}
