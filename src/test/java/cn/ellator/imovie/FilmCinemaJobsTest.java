/*
 * Robolectric tests for the film and cinema screens: each opens an activity with the extras or
 * DataApplication values it reads, drives its views, and checks texts, visibility and the intents
 * it starts. Data comes from TestHost's server; pictures arrive in the background, so tests poll
 * with TestHost.waitFor until a view holds a 64-pixel-wide bitmap. DataApplication and FileUtil
 * carry the chosen cinema, area and location between screens, so tests set them before opening a
 * screen. The helpers read visibility and bitmaps, list rows between header and footer, simulate
 * taps, read private fields and pick ExpandableListView children.
 */
package cn.ellator.imovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ellator.film.xjliantong.R;
import cn.ellator.imovie.activity.CinemaCommonTicketsListActivity;
import cn.ellator.imovie.activity.CinemaDetailActivity;
import cn.ellator.imovie.activity.CinemaListByCityAndFilmActivity;
import cn.ellator.imovie.activity.CinemaScheduleActivity;
import cn.ellator.imovie.activity.FilmDetailContentActivity;
import cn.ellator.imovie.activity.FilmScheduleActivity;
import cn.ellator.imovie.activity.HomePageActivity;
import cn.ellator.imovie.activity.LoginPageActivity;
import cn.ellator.imovie.activity.MapViewBaiduActivity;
import cn.ellator.imovie.activity.MemberCommentsActivity;
import cn.ellator.imovie.activity.PosterViewActivity;
import cn.ellator.imovie.activity.UpcomingPageActivity;
import cn.ellator.imovie.tools.FileUtil;

import com.baidu.mapapi.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Film detail, stills, upcoming films, reviews, cinema list, cinema detail and map. */
@RunWith(RobolectricTestRunner.class)
public class FilmCinemaJobsTest extends TestHost {

	@Before
	public void setUp() {
		// Both shared bitmaps are cleared so a backdrop stored by an earlier test cannot satisfy
		// the upcoming test's same-instance check.
		DataApplication.getDataApplication().setBackgroundBitmap(null);
		DataApplication.getDataApplication().setUpComingBitmap(null);
	}

	private static boolean shown(Activity a, int id) {
		// Only VISIBLE counts; INVISIBLE and GONE both give false.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static Bitmap bitmapOf(Drawable d) {
		// Colours, shapes and other non-bitmap drawables give null, which downloaded reads as not
		// loaded.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	/** The stand-in server's pictures are 64×64; the packaged placeholders are not. */
	private static boolean downloaded(Drawable d) {
		return bitmapOf(d) != null && bitmapOf(d).getWidth() == 64;
	}

	private static Intent reviewsOf(String filmNo, String filmType) {
		// The same three extras the film detail page sends when opening comments, so a test can
		// open the comments page directly.
		return new Intent().putExtra("commentsType", "film").putExtra("filmNo", filmNo).putExtra("filmType", filmType);
	}

	/** The rows of a list between its header and footer views. */
	private static List<View> rows(ListView list) {
		List<View> out = new ArrayList<View>();
		Adapter a = list.getAdapter();
		// Skips headers at the front and footers at the end: one header, two rows and no footer
		// give a count of 3 and indexes 1 and 2. getView with no recycled view builds fresh rows
		// from the adapter data.
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
			out.add(a.getView(i, null, list));
		}
		return out;
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at one point 50 ms apart make a tap, far short of a long press; settle then
		// runs before the test checks the result.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		TestHost.settle();
	}

	private static Object field(Object o, String name) throws ReflectiveOperationException {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass is not found.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void pickChild(ExpandableListView list, int group, int child) {
		// A child has a flat position only while its group is expanded, so the group is opened
		// first; with groups 0 and 1 collapsed, group 2's first child sits at flat position 3.
		list.expandGroup(group);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(null, flat, 0);
		TestHost.settle();
	}

	// ---- 影片详情：从首页（热映片，数据在 DataApplication） ----

	@Test
	public void filmDetailFromHomePage() {
		HomePageActivity home = TestHost.open(HomePageActivity.class, new Intent());
		assertEquals("星际归途", text(home, R.id.film_name));
		// The film the home page shows first is the one its detail page opens.
		click(home, R.id.imageSwitcher);
		FilmDetailContentActivity detail = TestHost.next(home);
		assertEquals("星际归途", text(detail, R.id.film_name));
		assertEquals("英语", text(detail, R.id.show_country));
		assertEquals("陈远", text(detail, R.id.director_name));
		assertEquals("赵磊,林娜", text(detail, R.id.performer_name));
		// 收起、展开演员
		click(detail, R.id.performer_name_total);
		assertTrue(shown(detail, R.id.performer_name));
		click(detail, R.id.performer_name);
		assertTrue(shown(detail, R.id.performer_name_total));
		assertFalse(shown(detail, R.id.performer_name));
		assertEquals("3520", text(detail, R.id.film_yigou));
		assertEquals("人已购", text(detail, R.id.film_yigou_text));
		assertEquals("宇航员在深空失联后，凭借一段旧信号寻找回家的路。", text(detail, R.id.film_detail_content));
		// 展开、收起简介
		click(detail, R.id.film_detail_content);
		assertTrue(shown(detail, R.id.film_detail_content_totol));
		assertFalse(shown(detail, R.id.film_detail_content));
		click(detail, R.id.film_detail_content_totol);
		assertTrue(shown(detail, R.id.film_detail_content));
		assertFalse(shown(detail, R.id.film_detail_content_totol));
		// 剧照条：两张，下载后显示在各自的缩略图上
		LinearLayout strip = (LinearLayout) detail.findViewById(R.id.postLayout);
		assertEquals(2, strip.getChildCount());
		// Both thumbnails must be loaded; waiting for one alone would let the other still show its
		// placeholder.
		TestHost.waitFor(() -> downloaded(strip.getChildAt(0).findViewById(R.id.postPic).getBackground())
				&& downloaded(strip.getChildAt(1).findViewById(R.id.postPic).getBackground()));
		// 点剧照 → 全屏海报，带整组剧照
		strip.getChildAt(1).performClick();
		// Tapping the second still passes the whole list of stills, in order, not just the one
		// tapped.
		assertEquals(Arrays.asList("http://img.example/film/F002/still1.png", "http://img.example/film/F002/still2.png"),
				started(detail, PosterViewActivity.class).getSerializableExtra("postStr"));
		// 预告片
		click(detail, R.id.play_button);
		Intent video = shadowOf(detail).getNextStartedActivity();
		assertEquals("http://video.example/film/F002/trailer.mp4", video.getDataString());
		assertEquals("video/avi", video.getType());
		// 观影者说
		click(detail, R.id.right_up_txt);
		Intent comments = started(detail, MemberCommentsActivity.class);
		assertEquals("film", comments.getStringExtra("commentsType"));
		assertEquals("F002", comments.getStringExtra("filmNo"));
		// hotFilm marks a film reached from the home page; the upcoming path sends upComing
		// instead.
		assertEquals("hotFilm", comments.getStringExtra("filmType"));
		// 购票 → 影院列表
		click(detail, R.id.buy_ticket_btn);
		Intent buy = started(detail, CinemaListByCityAndFilmActivity.class);
		assertEquals("F002", buy.getStringExtra("filmNo"));
		assertEquals("星际归途", buy.getStringExtra("filmName"));
		// isHide true tells the cinema list to hide its film-detail corner, as cinemaListEdges
		// shows.
		assertTrue(buy.getBooleanExtra("isHide", false));
	}

	/**
	 * Opened with the extras the upcoming page sends. The memo rule: over 86 characters shows the first 84
	 * and "…" with the arrow, the full text on a tap; no stills and no trailer hide the strip and the play key.
	 */
	@Test
	public void filmDetailCutsALongMemo() {
		// The 13-character phrase repeats until at least 100 characters, giving 104; that is over
		// 86, so the short form is the first 84 characters and an ellipsis.
		StringBuilder memo = new StringBuilder();
		while (memo.length() < 100) {
			memo.append("一艘科考船在深海失去联络。");
		}
		// Empty still and video lists are passed rather than left out.
		Intent intent = new Intent().putExtra("from", "upComing").putExtra("cName", "深海迷踪").putExtra("memo", memo.toString())
				.putExtra("stillLists", new ArrayList<String>()).putExtra("videoLists", new ArrayList<String>());
		FilmDetailContentActivity detail = TestHost.open(FilmDetailContentActivity.class, intent);
		assertEquals(memo.substring(0, 84) + "…", text(detail, R.id.film_detail_content));
		assertTrue(shown(detail, R.id.ellator_ccb_film_detail_txt_img));
		click(detail, R.id.film_detail_content);
		assertEquals(memo.toString(), text(detail, R.id.film_detail_content_totol));
		assertTrue(shown(detail, R.id.film_detail_content_totol));
		// 没有剧照、没有预告片：剧照条和播放键都隐藏
		assertFalse(shown(detail, R.id.postLayout));
		assertFalse(shown(detail, R.id.play_button));
	}

	// ---- 全屏海报 ----

	@Test
	public void posterViewShowsEachPosterOnceDownloaded() {
		ArrayList<String> stills = new ArrayList<String>(
				Arrays.asList("http://img.example/film/F004/still1.png", "http://img.example/film/F004/still2.png"));
		PosterViewActivity view;
		// 服务器先不答（它逐个请求加锁作答）：海报在画廊显示之后才到
		synchronized (TestHost.server()) {
			// The activity is built while the server lock is held, so its first poster request
			// cannot be answered before the first check.
			view = Robolectric.buildActivity(PosterViewActivity.class, new Intent().putExtra("postStr", stills)).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(downloaded(((Gallery) view.findViewById(R.id.big_view_galley)).getSelectedView()
					.findViewById(R.id.big_picture_item).getBackground()));
		}
		Gallery gallery = (Gallery) view.findViewById(R.id.big_view_galley);
		assertEquals(2, gallery.getCount());
		TestHost.waitFor(() -> downloaded(gallery.getSelectedView().findViewById(R.id.big_picture_item).getBackground()));
		// The second poster is checked after selecting it, so each gallery item is seen with its
		// own download.
		gallery.setSelection(1);
		TestHost.waitFor(() -> downloaded(gallery.getSelectedView().findViewById(R.id.big_picture_item).getBackground()));
	}

	// ---- 即将上映，和从它打开的影片详情（数据在 intent 里） ----

	@Test
	public void upcomingFilmsAndTheirDetail() {
		UpcomingPageActivity up = TestHost.open(UpcomingPageActivity.class, new Intent());
		// 默认显示第二部
		assertEquals("青春纪念册", text(up, R.id.film_name));
		assertEquals("许静", text(up, R.id.director_name));
		assertEquals("1540", text(up, R.id.ticket_buy_amount));
		// 上滑下一部，下滑上一部
		View poster = up.findViewById(R.id.imageSwitcher);
		// Negative y flings go to the next film and positive ones to the previous: from the
		// second, up once gives the third, down twice the first.
		TestHost.fling(poster, 0, -300);
		assertEquals("深海迷踪", text(up, R.id.film_name));
		TestHost.fling(poster, 0, 300);
		TestHost.fling(poster, 0, 300);
		assertEquals("丝路长歌", text(up, R.id.film_name));
		// 点列表的行（第 0 行是页头）
		ListView list = (ListView) up.findViewById(R.id.movie_pictures);
		// Position 2, with the header at 0, is the second film, the default one.
		list.performItemClick(null, 2, 2);
		assertEquals("青春纪念册", text(up, R.id.film_name));
		// 拖动列表，停下时显示顶端之下的那一部
		TestHost.drag(list, -160);
		assertEquals("深海迷踪", text(up, R.id.film_name));
		// 左滑收起、右滑展开简介
		TestHost.fling(poster, -300, 0);
		assertFalse(shown(up, R.id.filmContentLayout));
		TestHost.fling(poster, 300, 0);
		assertTrue(shown(up, R.id.filmContentLayout));
		// 点海报 → 影片详情（即将上映）：背景是即将上映页当前的海报，没有购票键
		click(up, R.id.imageSwitcher);
		FilmDetailContentActivity detail = TestHost.next(up);
		assertEquals("深海迷踪", text(detail, R.id.film_name));
		assertEquals("悬疑/惊悚", text(detail, R.id.film_type));
		assertEquals("780", text(detail, R.id.film_yigou));
		// assertSame checks the very Bitmap instance the upcoming page stored, not merely an equal
		// picture.
		Bitmap backdrop = DataApplication.getDataApplication().getUpComingBitmap();
		assertNotNull(backdrop);
		assertSame(backdrop, bitmapOf(detail.findViewById(R.id.filmDetailLayout).getBackground()));
		assertFalse(shown(detail, R.id.buy_ticket_btn));
		click(detail, R.id.right_up_txt);
		assertEquals("upComing", started(detail, MemberCommentsActivity.class).getStringExtra("filmType"));
		// 正在热映 → 回首页
		click(up, R.id.right_up_txt);
		started(up, HomePageActivity.class);
		assertTrue(up.isFinishing());
		// On the way back to the home page the location flag read through FileUtil is true.
		assertTrue(FileUtil.getLocationFlag(up));
	}

	// ---- 影片、影院评论 ----

	@Test
	public void filmAndCinemaReviews() {
		MemberCommentsActivity film = TestHost.open(MemberCommentsActivity.class, reviewsOf("F001", "hotFilm"));
		assertEquals("影片点评", text(film, R.id.top_bar_middle_text));
		ListView list = (ListView) film.findViewById(R.id.comments_list);
		List<View> rows = rows(list);
		// F001 has two comments here.
		assertEquals(2, rows.size());
		assertEquals("影迷小王", text(rows.get(0), R.id.memberName));
		assertEquals("故事很温暖，天山的风景拍得太美了。", text(rows.get(0), R.id.commentsContent));
		// 没有昵称的显示打码的手机号
		assertEquals("136****5432", text(rows.get(1), R.id.memberName));
		// Fewer comments than a full page means no load-more footer.
		assertEquals(0, list.getFooterViewsCount());
		// Cinema comments take the cinema number from DataApplication, not from the intent.
		DataApplication.getDataApplication().setCinemaNo("C001");
		MemberCommentsActivity cinema = TestHost.open(MemberCommentsActivity.class, new Intent().putExtra("commentsType", "cinema"));
		assertEquals("影院点评", text(cinema, R.id.top_bar_middle_text));
		rows = rows((ListView) cinema.findViewById(R.id.comments_list));
		assertEquals(1, rows.size());
		assertEquals("老乌鲁木齐", text(rows.get(0), R.id.memberName));
		assertEquals("巨幕厅音效很好，停车方便。", text(rows.get(0), R.id.commentsContent));
	}

	/** Posting: a rated review shows on page 1; 20 reviews a page, the footer loads the next. */
	@Test
	public void postedReviewsShowAndPageByTwenty() {
		// Posting needs a logged-in user.
		TestHost.logIn("13900000000", "123456");
		MemberCommentsActivity page = TestHost.open(MemberCommentsActivity.class, reviewsOf("F103", "upComing"));
		ListView list = (ListView) page.findViewById(R.id.comments_list);
		assertEquals(0, rows(list).size());
		// 21 posts: one more than a page holds, so the last must come through the footer.
		for (int i = 1; i <= 21; i++) {
			((RatingBar) page.findViewById(R.id.movieRatingBar)).setRating(4);
			((EditText) page.findViewById(R.id.comments_content)).setText("第" + i + "条：悬念十足的深海片");
			click(page, R.id.postBtn);
			// Every successful post empties the text box.
			assertEquals("", text(page, R.id.comments_content));
			if (i == 1) {
				List<View> rows = rows(list);
				assertEquals(1, rows.size());
				assertEquals("普通用户", text(rows.get(0), R.id.memberName));
				// Four stars show as a grade of 8.0, double the star count.
				assertEquals("8.0", text(rows.get(0), R.id.grade));
				assertEquals("第1条：悬念十足的深海片", text(rows.get(0), R.id.commentsContent));
			}
		}
		// After 21 posts only the first page's 20 rows are listed, with one footer below them.
		assertEquals(20, rows(list).size());
		assertEquals(1, list.getFooterViewsCount());
		Adapter a = list.getAdapter();
		// The footer is the adapter's last item; clicking it loads the next page, after which all
		// 21 rows show and the footer is removed.
		a.getView(a.getCount() - 1, null, list).performClick();
		TestHost.settle();
		assertEquals(21, rows(list).size());
		assertEquals(0, list.getFooterViewsCount());
	}

	/** The checks before posting: logged out, no stars, under 5 characters; and clearing the text. */
	@Test
	public void reviewChecks() {
		MemberCommentsActivity page = TestHost.open(MemberCommentsActivity.class, reviewsOf("F102", "upComing"));
		EditText box = (EditText) page.findViewById(R.id.comments_content);
		box.setText("很期待这部电影");
		// The login check comes first: logged out, even valid text opens the login page.
		click(page, R.id.postBtn);
		started(page, LoginPageActivity.class);
		TestHost.logIn("13800000000", "000000");
		// Once logged in, the next check is the score, and no stars are set yet.
		click(page, R.id.postBtn);
		assertEquals(page.getString(R.string.put_score), ShadowToast.getTextOfLatestToast());
		((RatingBar) page.findViewById(R.id.movieRatingBar)).setRating(3);
		// Three stars pass, but three characters are under the five required, so the post is
		// refused and the text kept.
		box.setText("很期待");
		click(page, R.id.postBtn);
		assertEquals(page.getString(R.string.more_5_words), ShadowToast.getTextOfLatestToast());
		assertEquals("很期待", box.getText().toString());
		click(page, R.id.emptyBtn);
		assertEquals("", box.getText().toString());
		// Nothing was posted, so F102 still has no comments.
		assertEquals(0, rows((ListView) page.findViewById(R.id.comments_list)).size());
	}

	// ---- 影院列表 ----

	@Test
	public void cinemasOfTheCity() {
		// 定位在北京路附近
		DataApplication.getDataApplication().setLat(43.8700);
		// Set before opening, since the distance order is computed from this point.
		DataApplication.getDataApplication().setLng(87.5700);
		CinemaListByCityAndFilmActivity page = TestHost.open(CinemaListByCityAndFilmActivity.class, new Intent());
		assertEquals("影院列表", text(page, R.id.top_bar_middle_text));
		assertFalse(shown(page, R.id.right_up_button_layout));
		ExpandableListView areas = (ExpandableListView) page.findViewById(R.id.cinema_information);
		assertEquals(3, areas.getExpandableListAdapter().getGroupCount());
		TestHost.assertClearOfIndicator(areas, R.id.area);
		assertEquals("天山区", text(areas.getExpandableListAdapter().getGroupView(0, true, null, areas), R.id.area));
		assertEquals("新市区", text(areas.getExpandableListAdapter().getGroupView(2, true, null, areas), R.id.area));
		// 按区：天山国际影城（选座）→ 影院排期
		pickChild(areas, 0, 0);
		// A seat-selection cinema opens its schedule, storing the number in DataApplication and
		// the name through FileUtil.
		started(page, CinemaScheduleActivity.class);
		assertEquals("C001", DataApplication.getDataApplication().getCinemaNo());
		assertEquals("天山国际影城", FileUtil.getCinemaName(page));
		// 北京路星光影城（只售通兑券）：最低价是它的通兑券的 → 通兑券
		assertEquals("最低价：40.00元", text(areas.getExpandableListAdapter().getChildView(2, 0, true, null, areas), R.id.min_price));
		// The vouchers-only cinema opens the voucher list instead, storing its number through
		// FileUtil.
		pickChild(areas, 2, 0);
		started(page, CinemaCommonTicketsListActivity.class);
		assertEquals("C003", FileUtil.getCinemaNo(page));
		// 按距离：最近的在前
		click(page, R.id.distance_btn);
		// The distance tab hides the area list and shows its own button in a different colour.
		assertFalse(shown(page, R.id.cinema_information));
		assertNotEquals(TestHost.shownColour(page.findViewById(R.id.distance_btn)), TestHost.shownColour(page.findViewById(R.id.area_btn)));
		ListView near = (ListView) page.findViewById(R.id.cinemaListByDistance);
		// 地址和距离之间留空
		assertTrue(near.getChildAt(0).findViewById(R.id.cinema_addr).getRight() < near.getChildAt(0).findViewById(R.id.cinema_distance).getLeft());
		// Nearest to the location set above comes first.
		assertEquals("北京路星光影城", text(near.getAdapter().getView(0, null, near), R.id.cinema_name));
		assertEquals("红山电影院", text(near.getAdapter().getView(1, null, near), R.id.cinema_name));
		// The distance list has no header, so position 1 is the second-nearest cinema.
		near.performItemClick(null, 1, 1);
		started(page, CinemaScheduleActivity.class);
		assertEquals("C002", DataApplication.getDataApplication().getCinemaNo());
		// 按评分：高的在前
		click(page, R.id.grade_btn);
		ListView best = (ListView) page.findViewById(R.id.cinemaListByGrade);
		assertTrue(shown(page, R.id.cinemaListByGrade));
		assertEquals("天山国际影城", text(best.getAdapter().getView(0, null, best), R.id.cinema_name));
		assertEquals("北京路星光影城", text(best.getAdapter().getView(2, null, best), R.id.cinema_name));
		// Position 2, the lowest rated, is the vouchers-only cinema, so it too opens the voucher
		// list.
		best.performItemClick(null, 2, 2);
		started(page, CinemaCommonTicketsListActivity.class);
		click(page, R.id.area_btn);
		assertTrue(shown(page, R.id.cinema_information));
	}

	@Test
	public void cinemasForAFilm() {
		HomePageActivity home = TestHost.open(HomePageActivity.class, new Intent());
		click(home, R.id.buyBtn);
		CinemaListByCityAndFilmActivity page = TestHost.next(home);
		// Opened for a film, the list takes the film name as its title and has a single area
		// group.
		assertEquals("星际归途", text(page, R.id.top_bar_middle_text));
		ExpandableListView areas = (ExpandableListView) page.findViewById(R.id.cinema_information);
		assertEquals(1, areas.getExpandableListAdapter().getGroupCount());
		pickChild(areas, 0, 0);
		// From a film, a cinema opens that film's schedule marked as coming from the cinema list.
		assertEquals("cinemaList", started(page, FilmScheduleActivity.class).getStringExtra("fromWhere"));
		assertEquals("C001", DataApplication.getDataApplication().getCinemaNo());
		// 影片详情角标 → 详情，它的购票键回到影院列表
		assertTrue(shown(page, R.id.right_up_button_layout));
		click(page, R.id.right_up_txt);
		FilmDetailContentActivity detail = TestHost.next(page);
		assertEquals("星际归途", text(detail, R.id.film_name));
		click(detail, R.id.buy_ticket_btn);
		// The detail page's buy key only finishes it, returning to the list underneath without
		// starting a screen.
		assertTrue(detail.isFinishing());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/** A city without cinemas; the film-detail corner hidden and Back closing only this screen (isHide). */
	@Test
	public void cinemaListEdges() {
		// The empty city is set both in DataApplication and as the last area stored through
		// FileUtil.
		DataApplication.getDataApplication().setAreaName("克拉玛依市");
		DataApplication.getDataApplication().setAreaNo("650200");
		FileUtil.storeLastAreaName(RuntimeEnvironment.getApplication(), "克拉玛依市");
		CinemaListByCityAndFilmActivity page = TestHost.open(CinemaListByCityAndFilmActivity.class,
				new Intent().putExtra("filmNo", "F001").putExtra("filmName", "天山雪莲").putExtra("isHide", true));
		// With no cinemas the page shows the no-data toast and the notice layout in place of the
		// list.
		assertEquals(page.getString(R.string.no_cinema_data), ShadowToast.getTextOfLatestToast());
		assertTrue(shown(page, R.id.notifyLayout));
		assertFalse(shown(page, R.id.cinema_information));
		assertFalse(shown(page, R.id.right_up_button_layout));
		click(page, R.id.top_bar_left_button);
		assertTrue(page.isFinishing());
	}

	// ---- 影院详情、地图 ----

	@Test
	public void cinemaDetail() {
		DataApplication.getDataApplication().setCinemaNo("C001");
		CinemaDetailActivity page = TestHost.open(CinemaDetailActivity.class, new Intent());
		assertEquals("天山国际影城", text(page, R.id.cinema_name));
		assertEquals("乌鲁木齐市天山区解放北路188号天山百货5楼", text(page, R.id.cinema_address));
		assertEquals("0991-2345678", text(page, R.id.cinema_phone));
		assertEquals("自助取票机位于5楼售票大厅左侧", text(page, R.id.terminal_addr));
		assertEquals("拥有6个放映厅，配备巨幕厅和杜比全景声。", text(page, R.id.cinemaDesc));
		assertTrue(text(page, R.id.bus_line).contains("大十字站"));
		// Both the cinema and terminal pictures must finish loading.
		TestHost.waitFor(() -> downloaded(((ImageView) page.findViewById(R.id.cinema_detail_pic)).getDrawable())
				&& downloaded(((ImageView) page.findViewById(R.id.terminal_detail_pic)).getDrawable()));
		// 展开、收起地址和路线
		click(page, R.id.cinema_address);
		assertTrue(shown(page, R.id.cinema_address_total));
		click(page, R.id.cinema_address_total);
		assertTrue(shown(page, R.id.cinema_address));
		click(page, R.id.bus_line);
		assertTrue(shown(page, R.id.bus_line_total));
		click(page, R.id.bus_line_total);
		assertTrue(shown(page, R.id.bus_line));
		// 两个面板
		click(page, R.id.terminal_addr_btn);
		// Each panel button shows one detail panel and hides the other.
		assertTrue(shown(page, R.id.cinema_addr_detail));
		assertFalse(shown(page, R.id.terminal_addr_detail));
		click(page, R.id.cinema_stratege_btn);
		assertTrue(shown(page, R.id.terminal_addr_detail));
		assertFalse(shown(page, R.id.cinema_addr_detail));
		// 打电话：先确认
		click(page, R.id.cinema_phone);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestHost.settle();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dial intent carries the number without its hyphen.
		assertEquals("tel:09912345678", call.getDataString());
		// 影院评论
		click(page, R.id.right_up_txt);
		assertEquals("cinema", started(page, MemberCommentsActivity.class).getStringExtra("commentsType"));
	}

	@Test
	public void cinemaOnTheMap() throws Exception {
		DataApplication.getDataApplication().setCinemaNo("C002");
		CinemaDetailActivity page = TestHost.open(CinemaDetailActivity.class, new Intent());
		click(page, R.id.map_check_btn);
		Intent toMap = shadowOf(page).getNextStartedActivity();
		// Built through a controller so the map's lifecycle can be driven later.
		ActivityController<MapViewBaiduActivity> screen = Robolectric.buildActivity(MapViewBaiduActivity.class, toMap).setup();
		TestHost.settle();
		MapViewBaiduActivity map = screen.get();
		MapView mapView = (MapView) map.findViewById(R.id.main_baidu_mapView);
		View bubble = mapView.findViewById(R.id.image);
		// The bubble's parent stays hidden until the marker is tapped.
		assertFalse(((View) bubble.getParent()).isShown());
		// 地图中心：替身服务器换算后的红山电影院（43.8012,87.5980 附近）
		Object center = field(mapView, "center");
		// latitudeE6 holds millionths of a degree; the expected centre is the cinema's point
		// shifted 0.006 north and 0.0065 east, within 0.002.
		assertEquals(43.8012 + 0.006, (int) field(center, "latitudeE6") / 1E6, 0.002);
		assertEquals(87.5980 + 0.0065, (int) field(center, "longitudeE6") / 1E6, 0.002);
		// 点标注（地图中心）→ 名称和地址的气泡；点别处收起
		tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
		assertTrue(((View) bubble.getParent()).isShown());
		assertEquals("红山电影院\n乌鲁木齐市沙依巴克区友好南路66号", ((TextView) bubble).getText().toString());
		// A tap near the corner, away from the marker, hides the bubble.
		tap(mapView, 5, 5);
		assertFalse(((View) bubble.getParent()).isShown());
		// 离开地图再回来：地图引擎重新启动
		screen.pause().stop().restart().start().resume();
		// The map manager's private started field is read to prove it came back on after the
		// restart.
		assertTrue((boolean) field(field(map, "mBMapMan"), "started"));
		click(map, R.id.top_bar_left_button);
		assertTrue(map.isFinishing());
		// 坐标换算失败：地图中心是默认点
		TestHost.offline();
		MapViewBaiduActivity lost = TestHost.open(MapViewBaiduActivity.class, toMap);
		Object point = field(lost.findViewById(R.id.main_baidu_mapView), "center");
		// A tolerance of 0.000001 is one E6 unit, so the default point must match exactly.
		assertEquals(22.526837, (int) field(point, "latitudeE6") / 1E6, 0.000001);
		assertEquals(114.047601, (int) field(point, "longitudeE6") / 1E6, 0.000001);
	}

	/** An unknown cinema shows the server's message; cancelling the call dials nothing. */
	@Test
	public void cinemaDetailEdges() {
		DataApplication.getDataApplication().setCinemaNo("C999");
		CinemaDetailActivity missing = TestHost.open(CinemaDetailActivity.class, new Intent());
		// The toast is the server's message; the page stays with empty fields.
		assertEquals("影院不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(missing, R.id.cinema_name));
		DataApplication.getDataApplication().setCinemaNo("C003");
		CinemaDetailActivity page = TestHost.open(CinemaDetailActivity.class, new Intent());
		click(page, R.id.cinema_phone);
		// The negative button cancels, so no call intent starts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestHost.settle();
		assertNull(shadowOf(page).getNextStartedActivity());
		// without the network the map and the number do nothing
		TestHost.offline();
		CinemaDetailActivity offline = TestHost.open(CinemaDetailActivity.class, new Intent());
		assertEquals(offline.getString(R.string.network_abort), ShadowToast.getTextOfLatestToast());
		click(offline, R.id.map_check_btn);
		click(offline, R.id.cinema_phone);
		assertNull(shadowOf(offline).getNextStartedActivity());
	}
}
