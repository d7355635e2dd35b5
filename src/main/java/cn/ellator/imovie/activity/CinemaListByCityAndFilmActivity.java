/*
 * Shows the cinemas of the current area as three switchable views: an expandable list grouped by
 * area, and flat lists ordered by distance and by grade. The views can be narrowed to one film
 * passed in the launching intent. initThisPage reads the intent extras and then either starts a
 * CinemaListByCityAndFilmThread at once (film given) or goes through initData, which first fills
 * the views from a local cache and then refreshes them from the network. The thread reports back
 * through threadFinish, which rebuilds the lists and adapters, and through threadFinally, which
 * closes the progress dialog. Tapping a cinema stores its name and number in DataApplication, then
 * opens a schedule or common-ticket screen chosen by the cinema's sellFlag and by whether a film
 * was given.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.CinemaListByAreaAdapter;
import cn.ellator.imovie.adapter.CinemaListByDistanceAdapter;
import cn.ellator.imovie.adapter.CinemaListByGradeAdapter;
import cn.ellator.imovie.data.CinemaAreaInfo;
import cn.ellator.imovie.data.CinemaInfo;
import cn.ellator.imovie.data.basic.CinemaAreaDetailInfo;
import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.parse.NetWorkData;
import cn.ellator.imovie.thread.CinemaListByCityAndFilmThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 影城列表
 * 
 */
public class CinemaListByCityAndFilmActivity extends BaseActivity implements
		OnClickListener, ThreadFinishListener {

	private TextView top_bar_middle_text;
	private RelativeLayout right_up_button_layout, notifyLayout;
	private InclinedTextView right_up_txt;
	private RelativeLayout leftBtnLayout;
	private Button top_bar_left_button;
	/**
	 * Bottom menu bar; built in onCreate and re-highlighted in every onResume to either the film
	 * tab or the cinema tab.
	 */
	private ActivityMenu menu;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired for the
	 * activity's lifetime.
	 */
	private BroadcastControl broadcastControl;

	/**
	 * Created only when no cached list is on screen; it stays null on the cached path, which is
	 * why threadFinally checks it for null before dismissing.
	 */
	private ProgressDialog progressDialog;
	/** 电影No **/
	private String filmNo = "";
	/** 电影名称 **/
	private String filmName;
	/**
	 * Read once from DataApplication in initThisPage and used only for the film-specific request;
	 * initData reads the area again directly from DataApplication.
	 */
	private String areaNo;
	/**
	 * Background loader for the cinema list; the film branch and each initData branch create and
	 * start a new one, and its results arrive in threadFinish and threadFinally.
	 */
	private CinemaListByCityAndFilmThread cinemaListByCityAndFilmThread;
	/**
	 * Latest list, from the cache or the network; it stays null when both fail, which
	 * threadFinally turns into a network-error toast.
	 */
	private CinemaInfo cinemaInfo;
	/**
	 * Area grouping derived from cinemaInfo; the area click listener indexes into it, so it must
	 * be refreshed together with cinemaAreaDetailInfoLists.
	 */
	private CinemaAreaInfo cinemaAreaInfo;

	/**
	 * Same list object the area adapter was built with; threadFinish refills it in place instead
	 * of replacing it, so an adapter created from cache keeps showing current data.
	 */
	private List<CinemaAreaDetailInfo> cinemaAreaDetailInfoLists;
	/** 状态按钮按距离统计影城 **/
	private List<CinemaDetailInfo> cinemaDetailInfoListsByDistance;

	/** 状态按钮按评价统计影城 **/
	private List<CinemaDetailInfo> cinemaDetailInfoListsByGrade;

	/** 是否有缓存 **/
	private boolean cacheFlag = false;

	/**
	 * Root layout whose background is replaced by the shared film bitmap when a film is given.
	 */
	private RelativeLayout cinemaListLayout;
	/**
	 * Seat-map and free-seat legend images shown with the list.
	 */
	private ImageView intention_pic, intention_pic2;
	private TextView intention_content, intention_content_3;

	/**
	 * The init calls run in this order because initThisPage hides right_up_button_layout, which
	 * initRightUpBtn looks up, and initTopBar picks its title from the filmNo and filmName that
	 * initThisPage reads from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_cinema_list());
		initBroadcast();
		initMenuBar();
		initRightUpBtn();
		initThisPage();
		initTopBar();
	}

	/** 初始化广播 **/
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initBroadcast registered when the activity was created.
		broadcastControl.unRegisterBroad();
	}

	/** 初始化菜单栏 **/
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
	}

	/**
	 * Highlights the film tab when a film number is set and the cinema tab otherwise; filmNo can
	 * be null here, so the test covers null as well as blank text.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		if (filmNo == null || "".equals(filmNo.trim())) {
			menu.selectCinema();
			menu.setCinemaUnCheck();
		} else {
			menu.selectFilm();
			menu.setFilmUnCheck();
		}
	}

	/** 按区域切换按钮 **/
	private Button area_btn;
	/** 按钮距离切换按钮 **/
	private Button distance_btn;
	/** 按钮评分切换按钮 **/
	private Button grade_btn;
	/** 按区域影城列表 **/
	private ExpandableListView cinema_information;

	/** 按距离排序影城列表 **/
	private ListView cinemaListByDistance;

	/** 按评价排序影城列表 **/
	private ListView cinemaListByGrade;

	/**
	 * Adapters for the three views; the distance and grade ones are recreated on each successful
	 * load and are attached to their list only when listByDistance or listByGrade runs.
	 */
	private CinemaListByAreaAdapter cinemaListByAreaAdapter;
	private CinemaListByDistanceAdapter cinemaListByDistanceAdapter;
	private CinemaListByGradeAdapter cinemaListByGradeAdapter;

	/**
	 * Titles the bar with the film name when a film number is set, and with the generic
	 * cinema-list string otherwise; both the back button and its surrounding layout send clicks to
	 * onClick.
	 */
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id
				.top_bar_middle_text());
		if (filmNo == null || "".equals(filmNo.trim())) {
			top_bar_middle_text.setText(LibraryLink.string.cinema_list());
		} else {
			top_bar_middle_text.setText(filmName);
		}
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id
				.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id
				.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);

	}

	/**
	 * Sets up the film-detail button in the top right; both the text and its layout send clicks to
	 * onClick, where either one opens FilmDetailContentActivity.
	 */
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id
				.right_up_txt());
		right_up_txt.setText(" 影片详情");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id
				.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * Shared background image from DataApplication; when it is null, the default boot-screen
	 * drawable is used instead.
	 */
	private Bitmap bitmap;
	/**
	 * Also decides what Back does: true finishes only this screen, while false broadcasts a finish
	 * action.
	 */
	private boolean ishide = false;// 判断是否改变右上角按钮

	/**
	 * Reads the film extras and sets up the legend, the sort buttons and the three lists, then
	 * starts loading. A film number loads straight from the network behind a progress dialog; no
	 * film number goes through initData and its cache.
	 */
	private void initThisPage() {
		areaNo = DataApplication.getDataApplication().getAreaNo();
		LogUtil.d("zyh", "areaNo===>" + areaNo);
		cinemaListLayout = (RelativeLayout) findViewById(LibraryLink.id
				.cinemaListLayout());
		notifyLayout = (RelativeLayout) findViewById(LibraryLink.id
				.notifyLayout());
		intention_pic = (ImageView) findViewById(LibraryLink.id
				.intention_pic());// 影院列表座位图
		intention_pic.setBackgroundResource(LibraryLink.drawable
				.ellator_movie_seat_bg());
		intention_pic2 = (ImageView) findViewById(LibraryLink.id
				.intention_pic2());// 影院列表自由座图
		intention_pic2.setBackgroundResource(LibraryLink.drawable
				.ellator_movie_common_bg());
		// 0 is the value of View.VISIBLE, so the free-seat legend and its text are shown on this
		// screen.
		intention_pic2.setVisibility(0);

		intention_content = (TextView) findViewById(LibraryLink.id
				.intention_content());// 座位图说明
		intention_content.setText(LibraryLink.string.can_seat());

		intention_content_3 = (TextView) findViewById(LibraryLink.id
				.intention_content_3());// 自由座说明
		intention_content_3.setText(LibraryLink.string.can_common());
		intention_content_3.setVisibility(0);
		Intent intent = this.getIntent();
		// getStringExtra returns null when the extra is missing, so every later filmNo check tests
		// for null as well as for blank text.
		filmNo = intent.getStringExtra("filmNo");
		filmName = intent.getStringExtra("filmName");
		Log.e("电影No和名称：", filmNo + " ：" + filmName);
		// Without a film number the top-right film-detail button is hidden, and isHide is not read
		// at all.
		if (filmNo == null || "".equals(filmNo.trim())) {
			right_up_button_layout.setVisibility(View.INVISIBLE);

		} else {
			ishide = intent.getBooleanExtra("isHide", false);
			if (ishide) {
				right_up_button_layout.setVisibility(View.INVISIBLE);
			} else {
				right_up_button_layout.setVisibility(View.VISIBLE);
			}
			bitmap = DataApplication.getDataApplication().getBackgroundBitmap();
			if (bitmap != null) {
				cinemaListLayout.setBackgroundDrawable(new BitmapDrawable(
						bitmap));
			} else {
				cinemaListLayout
						.setBackgroundResource(LibraryLink.drawable
								.ellator_movie_boot_screen());
			}

		}

		distance_btn = (Button) findViewById(LibraryLink.id.distance_btn());
		distance_btn.setOnClickListener(this);
		grade_btn = (Button) findViewById(LibraryLink.id.grade_btn());
		grade_btn.setOnClickListener(this);
		area_btn = (Button) findViewById(LibraryLink.id.area_btn());
		area_btn.setOnClickListener(this);
		// The area list is the default view, and threadFinish relies on these selected states to
		// decide which list to show after a load.
		area_btn.setSelected(true);

		cinema_information = (ExpandableListView) findViewById(LibraryLink.id
				.cinema_information());
		cinema_information.setOnChildClickListener(cinemaListByAreaListener);
		cinemaListByDistance = (ListView) findViewById(LibraryLink.id
				.cinemaListByDistance());
		cinemaListByDistance
				.setOnItemClickListener(cinemaListByDistanceListener);
		cinemaListByGrade = (ListView) findViewById(LibraryLink.id
				.cinemaListByGrade());
		cinemaListByGrade.setOnItemClickListener(cinemaListByGradeListener);

		// The film-specific list skips the cache lookup and always shows the progress dialog while
		// loading.
		if (filmNo != null && !"".equals(filmNo.trim())) {
			cinemaListByCityAndFilmThread = new CinemaListByCityAndFilmThread(
					areaNo, filmNo, this);
			progressDialog = MobileUtil.createProgressDialog(this, this
					.getResources().getString(LibraryLink.string.prompt()),
					this.getResources().getString(LibraryLink.string.loading()),
					cinemaListByCityAndFilmThread);
			cinemaListByCityAndFilmThread.start();

		} else {
			initData();
		}

	}

	/**
	 * Runs only when no film is given. With a readable cache, the lists are filled at once and the
	 * thread refreshes them without a dialog. If the cache exists but cannot be read, or no cache
	 * exists, the thread runs behind a progress dialog.
	 */
	private void initData() {
		if (FileUtil.isExistData("CinemaList", DataApplication
				.getDataApplication().getAreaNo())) {
			// Set before the read is attempted, so it stays true even when the read fails;
			// threadFinish therefore also checks the adapter for null before reusing it.
			cacheFlag = true;
			// Read errors are only printed, which leaves cinemaInfo null so the else branch below
			// falls back to a network load.
			try {
				cinemaInfo = NetWorkData.getInstance().getLocalCinemas(
						DataApplication.getDataApplication().getAreaNo());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (cinemaInfo != null) {
				cinemaAreaInfo = FormatUtil
						.formatCinemaInfoByArea(cinemaInfo);
				cinemaAreaDetailInfoLists = cinemaAreaInfo.CinemaAreaDetailInfoLists;
				cinemaDetailInfoListsByDistance = FormatUtil
						.formatCinemaInfoByDistance(cinemaInfo.CinemaDetailInfoLists);
				cinemaDetailInfoListsByGrade = FormatUtil
						.formatCinemaInfoByGrade(cinemaInfo.CinemaDetailInfoLists);
				cinemaListByAreaAdapter = new CinemaListByAreaAdapter(this,
						cinemaAreaDetailInfoLists);
				cinema_information.setAdapter(cinemaListByAreaAdapter);
				cinemaListByDistanceAdapter = new CinemaListByDistanceAdapter(
						this, cinemaDetailInfoListsByDistance);
				cinemaListByGradeAdapter = new CinemaListByGradeAdapter(this,
						cinemaDetailInfoListsByGrade);
				// An empty cached list hides all three views, but the network refresh started
				// below can show them again.
				if (cinemaInfo.CinemaDetailInfoLists.size() == 0) {
					cinema_information.setVisibility(View.GONE);
					cinemaListByDistance.setVisibility(View.GONE);
					cinemaListByGrade.setVisibility(View.GONE);
					cinemaListByAreaAdapter.notifyDataSetChanged();
					cinemaListByDistanceAdapter.notifyDataSetChanged();
					cinemaListByGradeAdapter.notifyDataSetChanged();
				}
				// Normalised so the thread receives an empty film number rather than null when it
				// loads the whole city.
				if (filmNo == null) {
					filmNo = "";
				}
				cinemaListByCityAndFilmThread = new CinemaListByCityAndFilmThread(
						DataApplication.getDataApplication().getAreaNo(),
						filmNo, this);
				// No progress dialog here: the cached lists are already visible while the refresh
				// runs.
				cinemaListByCityAndFilmThread.start();
			} else {
				cinemaListByCityAndFilmThread = new CinemaListByCityAndFilmThread(
						DataApplication.getDataApplication().getAreaNo(),
						filmNo, this);
				progressDialog = MobileUtil.createProgressDialog(this, this
						.getResources().getString(LibraryLink.string.prompt()),
						this.getResources().getString(
								LibraryLink.string.loading()),
						cinemaListByCityAndFilmThread);
				cinemaListByCityAndFilmThread.start();
			}
		} else {
			if (filmNo == null) {
				filmNo = "";
			}
			cinemaListByCityAndFilmThread = new CinemaListByCityAndFilmThread(
					DataApplication.getDataApplication().getAreaNo(), filmNo,
					this);
			progressDialog = MobileUtil.createProgressDialog(this, this
					.getResources().getString(LibraryLink.string.prompt()),
					this.getResources().getString(LibraryLink.string.loading()),
					cinemaListByCityAndFilmThread);
			cinemaListByCityAndFilmThread.start();
		}
	}

	/**
	 * Reads the tapped cinema from cinemaAreaInfo by group and child index. This matches the
	 * adapter's rows because both come from the same formatCinemaInfoByArea result.
	 */
	private OnChildClickListener cinemaListByAreaListener = new OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			// The selection is stored in DataApplication and through FileUtil before any screen is
			// started, so it is set by the time the next activity runs.
			DataApplication
					.getDataApplication()
					.setCinemaName(
							cinemaAreaInfo.CinemaAreaDetailInfoLists
									.get(groupPosition).cinemaDetailInfoLists
									.get(childPosition).cinemaName);
			FileUtil.setCinemaName(CinemaListByCityAndFilmActivity.this,
					cinemaAreaInfo.CinemaAreaDetailInfoLists.get(groupPosition).cinemaDetailInfoLists
							.get(childPosition).cinemaName);
			DataApplication
					.getDataApplication()
					.setCinemaNo(
							cinemaAreaInfo.CinemaAreaDetailInfoLists
									.get(groupPosition).cinemaDetailInfoLists
									.get(childPosition).cinemaNo);
			FileUtil.setCinemaNo(CinemaListByCityAndFilmActivity.this,
					cinemaAreaInfo.CinemaAreaDetailInfoLists.get(groupPosition).cinemaDetailInfoLists
							.get(childPosition).cinemaNo);
			LogUtil.i("wqy", "filmNo===>" + filmNo);
			// Without a film, sellFlag 1 or 3 opens the cinema's schedule and 2 opens the
			// common-ticket list; any other value stores the selection but opens nothing.
			if (filmNo==null||"".equals(filmNo.trim())) {
				if (cinemaAreaInfo.CinemaAreaDetailInfoLists
						.get(groupPosition).cinemaDetailInfoLists
						.get(childPosition).sellFlag == 3
						|| cinemaAreaInfo.CinemaAreaDetailInfoLists
								.get(groupPosition).cinemaDetailInfoLists
								.get(childPosition).sellFlag == 1) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaScheduleActivity.class));
				} else if (2 == cinemaAreaInfo.CinemaAreaDetailInfoLists
						.get(groupPosition).cinemaDetailInfoLists
						.get(childPosition).sellFlag) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaCommonTicketsListActivity.class));
				}
			} else {
				// With a film, sellFlag 1 or 3 opens FilmScheduleActivity with fromWhere set to
				// cinemaList, and 2 still opens the common-ticket list.
				if (cinemaAreaInfo.CinemaAreaDetailInfoLists
						.get(groupPosition).cinemaDetailInfoLists
						.get(childPosition).sellFlag == 3
						|| cinemaAreaInfo.CinemaAreaDetailInfoLists
								.get(groupPosition).cinemaDetailInfoLists
								.get(childPosition).sellFlag == 1) {
					Intent intent = new Intent();
					intent.setClass(CinemaListByCityAndFilmActivity.this,
							FilmScheduleActivity.class);
					intent.putExtra("fromWhere", "cinemaList");
					startActivity(intent);
				} else if (2 == cinemaAreaInfo.CinemaAreaDetailInfoLists
						.get(groupPosition).cinemaDetailInfoLists
						.get(childPosition).sellFlag) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaCommonTicketsListActivity.class));
				}
			}

			// Returning true marks the child click as handled.
			return true;
		}
	};

	/**
	 * Same routing as the area listener, indexed by position into the distance-sorted list that
	 * backs the distance adapter.
	 */
	private OnItemClickListener cinemaListByDistanceListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DataApplication
					.getDataApplication()
					.setCinemaName(
							cinemaDetailInfoListsByDistance.get(position).cinemaName);
			FileUtil.setCinemaName(CinemaListByCityAndFilmActivity.this,
					cinemaDetailInfoListsByDistance.get(position).cinemaName);
			DataApplication.getDataApplication().setCinemaNo(
					cinemaDetailInfoListsByDistance.get(position).cinemaNo);
			FileUtil.setCinemaNo(CinemaListByCityAndFilmActivity.this,
					cinemaDetailInfoListsByDistance.get(position).cinemaNo);
			LogUtil.i("wqy", "filmNo===>" + filmNo);
			if (filmNo==null||"".equals(filmNo.trim())) {
				if (cinemaDetailInfoListsByDistance.get(position).sellFlag == 3
						|| cinemaDetailInfoListsByDistance.get(position).sellFlag == 1) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaScheduleActivity.class));
				} else if (2 == cinemaDetailInfoListsByDistance.get(position).sellFlag) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaCommonTicketsListActivity.class));
				}
			} else {
				if (cinemaDetailInfoListsByDistance.get(position).sellFlag == 3
						|| cinemaDetailInfoListsByDistance.get(position).sellFlag == 1) {
					Intent intent = new Intent();
					intent.setClass(CinemaListByCityAndFilmActivity.this,
							FilmScheduleActivity.class);
					intent.putExtra("fromWhere", "cinemaList");
					startActivity(intent);
				} else if (2 == cinemaDetailInfoListsByDistance.get(position).sellFlag) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaCommonTicketsListActivity.class));
				}
			}

		}
	};

	/**
	 * Same routing again, indexed by position into the grade-sorted list; here the selection is
	 * stored through DataApplication alone.
	 */
	private OnItemClickListener cinemaListByGradeListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DataApplication.getDataApplication().setCinemaName(
					cinemaDetailInfoListsByGrade.get(position).cinemaName);
			DataApplication.getDataApplication().setCinemaNo(
					cinemaDetailInfoListsByGrade.get(position).cinemaNo);
			LogUtil.i("wqy", "filmNo===>" + filmNo);
			if (filmNo==null||"".equals(filmNo.trim())) {
				if (cinemaDetailInfoListsByGrade.get(position).sellFlag == 3
						|| cinemaDetailInfoListsByGrade.get(position).sellFlag == 1) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaScheduleActivity.class));
				} else if (2 == cinemaDetailInfoListsByGrade.get(position).sellFlag) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaCommonTicketsListActivity.class));
				}
			} else {
				if (cinemaDetailInfoListsByGrade.get(position).sellFlag == 3
						|| cinemaDetailInfoListsByGrade.get(position).sellFlag == 1) {
					Intent intent = new Intent();
					intent.setClass(CinemaListByCityAndFilmActivity.this,
							FilmScheduleActivity.class);
					intent.putExtra("fromWhere", "cinemaList");
					startActivity(intent);
				} else if (2 == cinemaDetailInfoListsByGrade.get(position).sellFlag) {
					startActivity(new Intent().setClass(
							CinemaListByCityAndFilmActivity.this,
							CinemaCommonTicketsListActivity.class));
				}
			}

		}
	};

	/**
	 * Dispatches by view id because this one listener serves the header buttons and the three sort
	 * buttons.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == LibraryLink.id.right_up_txt()
				|| id == LibraryLink.id.right_up_button_layout()) {// 影片详情
			Intent intent = new Intent();
			intent.setClass(this, FilmDetailContentActivity.class);
			// Extras that mark the cinema list as the caller of the detail screen.
			intent.putExtra("from", "cinemaList");
			intent.putExtra("isBack", true);
			startActivity(intent);
		} else if (id == LibraryLink.id.top_bar_left_button()
				|| id == LibraryLink.id.leftBtnLayout()) {// 返回
			// Back behaves the same as in onKeyDown: it finishes only this screen when ishide is
			// set, and otherwise sends a broadcast with the action finish for its receivers to
			// handle.
			if (ishide) {
				finish();
			} else {
				Intent intent = new Intent("finish");
				sendBroadcast(intent);
			}
		} else if (id == LibraryLink.id.area_btn()) {// 区域
			listByArea();
		} else if (id == LibraryLink.id.distance_btn()) {// 距离
			listByDistance();
		} else if (id == LibraryLink.id.grade_btn()) {// 评价
			listByGrade();
		}
	}

	/** 按区域 **/
	private void listByArea() {
		// Keeps exactly one sort button selected; threadFinish reads these selected states to pick
		// which list to show after a reload.
		area_btn.setSelected(true);
		distance_btn.setSelected(false);
		grade_btn.setSelected(false);
		cinema_information.setVisibility(View.VISIBLE);
		cinemaListByDistance.setVisibility(View.GONE);
		cinemaListByGrade.setVisibility(View.GONE);
		// Re-attaching the adapter picks up whichever instance was created most recently.
		cinema_information.setAdapter(cinemaListByAreaAdapter);
	}

	/** 按距离 **/
	private void listByDistance() {
		area_btn.setSelected(false);
		distance_btn.setSelected(true);
		grade_btn.setSelected(false);
		cinema_information.setVisibility(View.GONE);
		cinemaListByDistance.setVisibility(View.VISIBLE);
		cinemaListByGrade.setVisibility(View.GONE);
		// The distance adapter is replaced on every successful load, so it is attached here rather
		// than once at setup.
		cinemaListByDistance.setAdapter(cinemaListByDistanceAdapter);
	}

	/** 按评价 **/
	private void listByGrade() {
		area_btn.setSelected(false);
		distance_btn.setSelected(false);
		grade_btn.setSelected(true);
		cinema_information.setVisibility(View.GONE);
		cinemaListByDistance.setVisibility(View.GONE);
		cinemaListByGrade.setVisibility(View.VISIBLE);
		// The grade adapter is re-attached for the same reason as the distance one.
		cinemaListByGrade.setAdapter(cinemaListByGradeAdapter);
	}

	/**
	 * Receives the loaded CinemaInfo from the thread and updates views directly, so it must run on
	 * the UI thread. An errorCode of "0" rebuilds all three lists; any other code hides them and
	 * shows the returned error message.
	 */
	@Override
	public void threadFinish(Object object) {

		// Replaces any cached data, so threadFinally sees a non-null cinemaInfo once a result
		// arrives.
		cinemaInfo = (CinemaInfo) object;
		if ("0".equals(cinemaInfo.headInfo.errorCode)) {
			cinemaAreaInfo = FormatUtil.formatCinemaInfoByArea(cinemaInfo);
			// 更新cinemaAreaDetailInfoLists
			if (cinemaAreaDetailInfoLists == null) {
				cinemaAreaDetailInfoLists = cinemaAreaInfo.CinemaAreaDetailInfoLists;
			} else {
				// Refilling in place keeps the list that the cached adapter already holds, so the
				// notifyDataSetChanged below is enough to refresh that adapter.
				cinemaAreaDetailInfoLists.clear();
				cinemaAreaDetailInfoLists
						.addAll(cinemaAreaInfo.CinemaAreaDetailInfoLists);
			}
			cinemaDetailInfoListsByDistance = FormatUtil
					.formatCinemaInfoByDistance(cinemaInfo.CinemaDetailInfoLists);
			cinemaDetailInfoListsByGrade = FormatUtil
					.formatCinemaInfoByGrade(cinemaInfo.CinemaDetailInfoLists);

			// 缓存读取失败时尚未创建适配器
			if (!cacheFlag || cinemaListByAreaAdapter == null) {
				// Covers both the first load (no cache) and a failed cache read, where cacheFlag
				// is true but no adapter was built.
				cinemaListByAreaAdapter = new CinemaListByAreaAdapter(this,
						cinemaAreaDetailInfoLists);
				cinema_information.setAdapter(cinemaListByAreaAdapter);
			} else {
				cinemaListByAreaAdapter.notifyDataSetChanged();
			}

			// 展开影城组
			if (cinemaInfo.CinemaDetailInfoLists.size() > 0) {
				// Only the first area group opens automatically, and only when cinemas came back,
				// so an empty result never expands a group that does not exist.
				cinema_information.expandGroup(0);
			}

			// Always rebuilt from the newly sorted lists; they are attached by listByDistance or
			// listByGrade below, or later when the user switches views.
			cinemaListByDistanceAdapter = new CinemaListByDistanceAdapter(this,
					cinemaDetailInfoListsByDistance);
			cinemaListByGradeAdapter = new CinemaListByGradeAdapter(this,
					cinemaDetailInfoListsByGrade);

			if (cinemaInfo.CinemaDetailInfoLists.size() == 0) {
				// Shows the empty-result notice alongside the toast below.
				notifyLayout.setVisibility(View.VISIBLE);
				// "没有可购票影城"
				cinema_information.setVisibility(View.GONE);
				cinemaListByDistance.setVisibility(View.GONE);
				cinemaListByGrade.setVisibility(View.GONE);
				cinemaListByAreaAdapter.notifyDataSetChanged();
				cinemaListByDistanceAdapter.notifyDataSetChanged();
				cinemaListByGradeAdapter.notifyDataSetChanged();
				Toast.makeText(this, LibraryLink.string.no_cinema_data(), Toast.LENGTH_SHORT)
						.show();
			} else if (distance_btn.isSelected()) {
				// Re-applying the current sort attaches the new adapter. For example, if the user
				// switched to grade before the refresh finished, listByGrade swaps in the fresh
				// grade adapter.
				listByDistance();
			} else if (grade_btn.isSelected()) {
				listByGrade();
			} else {
				// Area mode only needs the list made visible, since its adapter was attached or
				// notified above.
				cinema_information.setVisibility(View.VISIBLE);
			}
		} else {
			// A failed response hides every list, including any data already shown from cache.
			cinema_information.setVisibility(View.GONE);
			cinemaListByDistance.setVisibility(View.GONE);
			cinemaListByGrade.setVisibility(View.GONE);
			// The notifications only happen when adapters already exist, i.e. cached data was
			// shown. The error toast is shown in either case.
			if (cinemaListByAreaAdapter != null) {
				cinemaListByAreaAdapter.notifyDataSetChanged();
				cinemaListByDistanceAdapter.notifyDataSetChanged();
				cinemaListByGradeAdapter.notifyDataSetChanged();
			}
			Toast.makeText(this, cinemaInfo.headInfo.errorMsg,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs after the thread's work ends and closes the progress dialog if one was created and is
	 * still showing.
	 */
	@Override
	public void threadFinally() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		// cinemaInfo stays null only when no cache was shown and no result arrived; for example, a
		// failed silent refresh after a successful cache read gives no toast.
		if (cinemaInfo == null) {
			Toast.makeText(this, LibraryLink.string.network_abort(),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Back mirrors the top-left button and is consumed by returning true, so the default back
	 * handling does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ishide) {
				finish();
			} else {
				Intent intent = new Intent("finish");
				sendBroadcast(intent);
			}
			return true;
		}
		// Keys other than Back get their default handling.
		return super.onKeyDown(keyCode, event);
	}

}
