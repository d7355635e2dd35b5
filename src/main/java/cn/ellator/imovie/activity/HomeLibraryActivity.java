/*
 * Shows a list of hot films for the last stored area, a large poster in an ImageSwitcher and a
 * panel with the selected film's details. onCreate builds the views, then showLocationDialog
 * either loads data at once or first asks whether to switch to a newly located area. initData
 * shows cached films and starts HotFilmThread, and threadFinish applies the network result to
 * pathUrls, the adapter and the panel. The static clickPosition is the selection index: list
 * clicks, scroll-idle and vertical flings change it and then call notifyImageSwitch and
 * setFilmData. A "finishHomePage" broadcast, sent by the back key and the top-left button,
 * finishes this activity through finishHomeReceiver.
 */
package cn.ellator.imovie.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.HotFilmAdapter;
import cn.ellator.imovie.data.FilmInfo;
import cn.ellator.imovie.data.basic.FilmDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.parse.NetWorkData;
import cn.ellator.imovie.thread.HomeImageThread;
import cn.ellator.imovie.thread.HotFilmThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 主页剧照
 */
public class HomeLibraryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		GestureDetector.OnGestureListener, ViewSwitcher.ViewFactory, View.OnTouchListener, View.OnClickListener,
		ThreadFinishListener, AbsListView.OnScrollListener {
	/**
	 * Built with this activity as its listener and fed only by touches on imageSwitcher, through
	 * onTouch, so flings are detected on the poster alone.
	 */
	private GestureDetector mGestureDetector;
	private ImageSwitcher imageSwitcher;

	/** 点击影片条目的position **/
	private static int clickPosition;
	private Button top_bar_left_button;
	private Button down_button;
	private Button up_button;
	private ImageView useHelpPic;
	private TextView film_name;
	private TextView film_grade;
	private TextView director_name;
	private TextView performer_name;
	private TextView date_month;
	private TextView date_day;
	private TextView ticket_buy_amount;
	private Button buyBtn;
	private ListView picturesList;
	private HotFilmThread hotFilmThread;

	private ProgressDialog progressDialog;
	private RelativeLayout listLayout;
	private HotFilmAdapter hotFilmAdapter;
	private FilmInfo filmInfo;
	private FilmDetailInfo filmDetailInfo;

	private DataApplication mDataApplication;

	private LayoutInflater layoutInflater;
	private LinearLayout pic_list_foot_layout;
	private View foot;
	private int width;
	private int height;
	/**
	 * pxheight is 224dp in pixels and footheight is the screen height minus that, used to size the
	 * list footer.
	 */
	private int pxheight;
	private int footheight;

	private TextView filmType;

	/**
	 * Holds the last full poster decoded from the image cache, replaced on each such decode.
	 */
	private Bitmap tempBitmap;
	private RelativeLayout filmContentLayoutOne;
	private View backgroundPic;

	private RelativeLayout leftBtnLayout;
	private RelativeLayout right_up_button_layout;
	private InclinedTextView right_up_txt;
	private ActivityMenu menu;

	/**
	 * Gates the loading dialog in initData: every initData caller sets it true first, and initData
	 * sets it false once cached films are shown.
	 */
	private boolean isDialog = false;
	// 定位城市不同时，提示背景信息

	private AlertDialog locationDialog = null;

	private Bitmap bitmap;
	private ImageView imageSeparate;
	private BitmapFactory.Options options;

	/**
	 * Poster paths, index-aligned with filmInfo.filmDetailInfoLists; the same list object is
	 * handed to HotFilmAdapter and HomeImageThread, so it is cleared and refilled in place, not
	 * replaced.
	 */
	private List<String> pathUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_home_library());
		mDataApplication = DataApplication.getDataApplication();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finishHomePage");
		// Registered before any view setup; onDestroy unregisters it.
		registerReceiver(finishHomeReceiver, intentFilter);
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Order matters: menu and all views must exist before showLocationDialog, which may call
		// menu.selectUp and, through initData, fills the views.
		initMenuBar();
		initRightUpBtn();
		initThisPage();
		// Increments the counter kept by FileUtil under getFirstIn by one on each creation.
		FileUtil.storeFirstIn(this,
				FileUtil.getFirstIn(HomeLibraryActivity.this) + 1);
		// Set so that a first load with no cached data shows the progress dialog.
		isDialog = true;
		showLocationDialog();

	}

	/**
	 * 设置ImageSwitcher显示的图片
	 */

	private void notifyImageSwitch() {
		// The adapter bitmap only decides whether anything is shown. A cached full poster (keyed
		// by the MD5 of pathUrls[clickPosition]) is preferred. Next comes a cached thumbnail from
		// DataApplication, and last the adapter bitmap itself. With no adapter bitmap the boot
		// screen is shown. Any exception in the thumbnail branch shows the bitmap held at that
		// point.
		bitmap = hotFilmAdapter.getCurrentPositionBitmap(clickPosition);
		if (bitmap != null) {
			if (FileUtil.isExistData("ellatorIMoviesImage", FormatUtil
					.formatStringToMD5(pathUrls.get(clickPosition)))) {
				// Dropped before decoding so the adapter bitmap is not kept alongside the decoded
				// poster.
				bitmap = null;
				bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath(
						"ellatorIMoviesImage", FormatUtil
								.formatStringToMD5(pathUrls
										.get(clickPosition))));
				imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
				// The old poster reference is released before the new one is kept.
				if (tempBitmap != null) {
					tempBitmap = null;
					System.gc();
				}
				tempBitmap = bitmap;
			} else {
				try {
					if (FileUtil
							.isExistData(
									"ellatorIMoviesImage",
									FormatUtil
											.formatStringToMD5((String) DataApplication
													.getDataApplication()
													.getThumbnail()
													.get(clickPosition)))) {
						bitmap = BitmapFactory.decodeFile(FileUtil
								.getCurrentPath(
										"ellatorIMoviesImage",
										FormatUtil
												.formatStringToMD5((String) DataApplication
														.getDataApplication()
														.getThumbnail()
														.get(clickPosition))));
						imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
					} else {
						imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
					}
				} catch (Exception e) {
					e.printStackTrace();
					imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
				}
			}
		} else {
			imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
		}
		// Stored even when null, i.e. when the boot screen was shown.
		DataApplication.getDataApplication().setBackgroundBitmap(bitmap);
	}

	/**
	 * 提示定位变更的地点 locationDialog
	 */
	private void showLocationDialog() {

		// If the current area matches the last stored area name, data loads at once; otherwise the
		// application area is reverted to the stored one until the user confirms the new area.
		final String areaName = mDataApplication.getAreaName();
		if (areaName != null && !"".equals(areaName)) {
			if (areaName.equals(FileUtil
					.getLastAreaName(HomeLibraryActivity.this))) {
				initData();
			} else {
				menu.selectUp();

				mDataApplication.setAreaName(FileUtil
						.getLastAreaName(HomeLibraryActivity.this));
				mDataApplication.setAreaNo(FileUtil.getLocationAreaNo(
						HomeLibraryActivity.this,
						FileUtil.getLastAreaName(HomeLibraryActivity.this)));
				// Message is the located area wrapped in the locate_is and change strings.
				locationDialog = new android.app.AlertDialog.Builder(this)
						.setTitle(LibraryLink.string.prompt())
						.setMessage(
								getResources().getString(
										LibraryLink.string.locate_is())
										+ areaName
										+ getResources().getString(
												LibraryLink.string.change()))
						.setPositiveButton(LibraryLink.string.ok(),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirming stores the new area as the last area, so
										// initData, which reads the last stored area from
										// FileUtil, loads films for it.
										isDialog = true;
										FileUtil.storeLastAreaName(
												HomeLibraryActivity.this, areaName);
										mDataApplication.setAreaName(areaName);
										mDataApplication.setAreaNo(FileUtil
												.getLocationAreaNo(
														HomeLibraryActivity.this, areaName));

										isDialog = true;
										initData();
										// initMenuBar makes a new ActivityMenu, so the menu
										// refresh that follows acts on the new instance.
										initMenuBar();
										menu.changeMenuBar();
									}
								})
						.setNegativeButton(LibraryLink.string.cancel(),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Cancelling keeps the previous area and loads its films.
										isDialog = true;
										initData();
										initMenuBar();
									}
								}).create();
				locationDialog.show();

				locationDialog
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Back behaves like Cancel; the listener returns true for every
								// key, so the dialog never closes by a key other than this path.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									// 拦截后退键，达到不提示定位信息的目的
									// 取消之后请求数据
									isDialog = true;

									initData();
									initMenuBar();
									locationDialog.dismiss();
								}

								return true;
							}
						});
			}
		} else {
			initData();
		}

	}

	@Override
	public View makeView() {
		// Factory for the ImageSwitcher's child views: black background, and FIT_XY stretches each
		// poster to fill the frame.
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xff000000);
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bound check rejects the footer row, whose position equals the list size.
		if (filmInfo != null && filmInfo.filmDetailInfoLists != null
				&& position >= 0
				&& position < filmInfo.filmDetailInfoLists.size()) {
			filmDetailInfo = filmInfo.filmDetailInfoLists.get(position);

			clickPosition = position;
			bitmap = hotFilmAdapter.getCurrentPositionBitmap(clickPosition);
			notifyImageSwitch();
			setFilmData();
		}
	}

	/**
	 * 首页影片详细信息内容的赋值界面
	 */

	public void setFilmData() {
		// Scrolls the list so the selected row is shown; requires filmInfo non-null and
		// clickPosition in range.
		picturesList.setSelection(clickPosition);
		filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);

		if (filmDetailInfo != null) {
			film_name.setText(filmDetailInfo.cName);
			film_grade.setText(String.valueOf(filmDetailInfo.score));
			director_name.setText(filmDetailInfo.director);
			performer_name.setText(filmDetailInfo.actors);
			filmType.setText(filmDetailInfo.filmType);
			if (filmDetailInfo != null && filmDetailInfo.firstDate != null
					&& !"".equals(filmDetailInfo.firstDate.trim())) {
				// firstDate is read as "YYYY-MM-DD": characters 5–6 give the month and 8–9 the
				// day; a shorter string throws. A blank date leaves the previous film's month and
				// day on screen.
				date_month.setText(filmDetailInfo.firstDate.substring(5, 7));
				date_day.setText(filmDetailInfo.firstDate.substring(8, 10));
			}
			ticket_buy_amount.setText(String.valueOf(filmDetailInfo.numOfPerson));
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Vertical swipes are tested first, so a diagonal swipe with more than 80 px of vertical
		// travel changes the film instead of toggling the panel.
		if (filmInfo != null && filmInfo.filmDetailInfoLists.size() > 0) {
			// Finger moved up by more than 80 px: move to the next film, unless already on the
			// last one.
			if (e1.getY() - e2.getY() > 80.0F) {
				if (clickPosition < filmInfo.filmDetailInfoLists.size() - 1) {
					bitmap = hotFilmAdapter
							.getCurrentPositionBitmap(++clickPosition);
					notifyImageSwitch();
					setFilmData();
				}
			} else if (e1.getY() - e2.getY() < -80.0F) {

				if (clickPosition > 0) {
					bitmap = hotFilmAdapter
							.getCurrentPositionBitmap(--clickPosition);
					notifyImageSwitch();
					setFilmData();
				}
			} else if (e1.getX() - e2.getX() > 80.0F) {
				if (this.filmContentLayoutOne.isShown()) {
					this.filmContentLayoutOne.setAnimation(AnimationUtils
							.loadAnimation(this, LibraryLink.anim.slide_to_left()));
				}
				setFilmDataLayout(View.GONE);
			} else if (e1.getX() - e2.getX() < -80.0F) {
				if (!this.filmContentLayoutOne.isShown()) {
					this.filmContentLayoutOne.setAnimation(AnimationUtils
							.loadAnimation(this, LibraryLink.anim.slide_to_right()));
				}
				setFilmDataLayout(View.VISIBLE);
			}
		}

		// The fling is reported as handled even when no branch applied.
		return true;
	}

	/**
	 * 影片信息layout显示方式
	 * 
	 * @param flag
	 */

	public void setFilmDataLayout(int flag) {

		// Hides or shows the detail panel, its background, the list and the scroll buttons
		// together; threadFinish and initData re-show listLayout after hiding all of them for an
		// empty or failed result.
		filmContentLayoutOne.setVisibility(flag);
		backgroundPic.setVisibility(flag);
		listLayout.setVisibility(flag);

		imageSeparate.setVisibility(flag);
		picturesList.setVisibility(flag);
		down_button.setVisibility(flag);
		up_button.setVisibility(flag);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result is returned, so events it does not consume still reach the
		// ImageSwitcher, which keeps its click listener working.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		
		int viewId = v.getId();
		
		if (viewId == LibraryLink.id.top_bar_left_button() || viewId == LibraryLink.id.leftBtnLayout()) {
			// Same steps as the back key: clear the location flag, broadcast finishHomePage (which
			// this activity's receiver turns into finish()), and clear the application data.
			FileUtil.storeLocationFlag(this, false);
			sendBroadcast(new Intent("finishHomePage"));
			DataApplication.getDataApplication().clearData();
		}else if(viewId == LibraryLink.id.right_up_txt() || viewId == LibraryLink.id.right_up_button_layout()){
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		}else if (viewId == LibraryLink.id.imageSwitcher()) {
			// The detail page opens only when a film was selected and copied into DataApplication.
			if (storeDataApplication()) {
				Intent intent = new Intent();
				intent.setClass(this, FilmDetailContentActivity.class);
				intent.putExtra("from", "cinemaList");
				startActivity(intent);
			}
		}else if (viewId == LibraryLink.id.buyBtn()) {
			// storeDataApplication must run first, because imageSwitcherToNext reads the film
			// number and name back from DataApplication.
			if (storeDataApplication()) {
				imageSwitcherToNext();
			}
		}

	}

	/**
	 * 存值，数据中心
	 */

	public boolean storeDataApplication() {
		// Copies the selected film's fields into DataApplication and returns false when no film
		// has been selected yet; the background bitmap is set in both cases.
		boolean isData = false;
		bitmap = hotFilmAdapter.getCurrentPositionBitmap(clickPosition);
		DataApplication.getDataApplication().setBackgroundBitmap(bitmap);
		if (filmDetailInfo != null) {
			DataApplication.getDataApplication().setFilmNo(
					filmDetailInfo.filmNo);
			DataApplication.getDataApplication().setFilmName(
					filmDetailInfo.cName);
			DataApplication.getDataApplication().setFilmScore(
					String.valueOf(filmDetailInfo.score));
			DataApplication.getDataApplication().setFilmCompany(
					filmDetailInfo.byCompany);
			DataApplication.getDataApplication().setFilmLang(
					filmDetailInfo.lang);
			DataApplication.getDataApplication().setFilmDate(
					filmDetailInfo.firstDate);
			DataApplication.getDataApplication().setFilmType(
					filmDetailInfo.filmType);
			DataApplication.getDataApplication().setFilmDirector(
					filmDetailInfo.director);
			DataApplication.getDataApplication().setFilmActors(
					filmDetailInfo.actors);
			DataApplication.getDataApplication().setFilmMemo(
					filmDetailInfo.memo);
			DataApplication.getDataApplication().setPostorPath(
					filmDetailInfo.postorPath);
			DataApplication.getDataApplication().setPostAdr(
					filmDetailInfo.stillLists);
			DataApplication.getDataApplication().setVideoLists(
					filmDetailInfo.videoLists);
			DataApplication.getDataApplication().setNumOfPerson(
					"" + filmDetailInfo.numOfPerson);
			isData = true;
		}
		return isData;
	}

	/**
	 * 切换到其他页面时调用
	 */

	private void imageSwitcherToNext() {
		// Passes the film number and name last stored in DataApplication, not filmDetailInfo
		// directly.
		if (filmInfo != null && filmInfo.filmDetailInfoLists.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this, CinemaListByCityAndFilmActivity.class);
			intent.putExtra(
					"filmNo",
					DataApplication.getDataApplication().getFilmNo());
			intent.putExtra("filmName", DataApplication
					.getDataApplication().getFilmName());
			intent.putExtra("isHide", false);
			startActivity(intent);

		}
	}

	/** 初始化MenuBar **/
	private void initMenuBar() {
		// Each call makes a new ActivityMenu, replacing the previous one held in menu.
		menu = new ActivityMenu(this);
		menu.initMenuBar();

	}

	/**
	 * The receiver is registered once in onCreate and unregistered in onDestroy.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		menu.selectFilm();
		menu.setFilmUnCheck();
		menu.changeMenuBar();
		// Broadcasts the "finish" action on every resume.
		sendBroadcast(new Intent("finish"));
		// Re-shows the panel when films exist, undoing a left-fling hide made before leaving the
		// page.
		if (filmInfo != null && filmInfo.filmDetailInfoLists.size() > 0) {
			setFilmDataLayout(View.VISIBLE);
		}	
	}

	/** 初始化“即将上映” **/
	private void initRightUpBtn() {
		// Both the label and its surrounding layout open UpcomingPageActivity through onClick.
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 即将上映");
		right_up_txt.setOnClickListener(this);
		
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}

	/** 首页界面初始化 **/
	private void initThisPage() {
		imageSeparate = (ImageView) findViewById(LibraryLink.id.imageSeparate());
		down_button = (Button) findViewById(LibraryLink.id.down_button());
		up_button = (Button) findViewById(LibraryLink.id.up_button());
		layoutInflater = LayoutInflater.from(this);
		pic_list_foot_layout = (LinearLayout) layoutInflater.inflate(
				LibraryLink.layout.pic_list_foot_layout(), null);

		foot = (View) (pic_list_foot_layout.findViewById(LibraryLink.id.foot()));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Example: if dip2px gives 336 px on an 800 px tall screen, the footer is 464 px tall; the
		// extra height lets the last rows scroll up to the first visible position, which
		// onScrollStateChanged takes as the selection.
		pxheight = MobileUtil.dip2px(HomeLibraryActivity.this, 224.0F);
		footheight = height - pxheight;
		LinearLayout.LayoutParams mGLP = new LinearLayout.LayoutParams(width,
				footheight);
		foot.setLayoutParams(mGLP);
		filmContentLayoutOne = (RelativeLayout) findViewById(LibraryLink.id.filmContentLayoutOne());
		listLayout = (RelativeLayout) findViewById(LibraryLink.id.listLayout());
		backgroundPic = (View) findViewById(LibraryLink.id.backgroundPic());
		buyBtn = (Button) findViewById(LibraryLink.id.buyBtn());
		buyBtn.setOnClickListener(this);
		film_name = (TextView) findViewById(LibraryLink.id.film_name());
		film_grade = (TextView) findViewById(LibraryLink.id.film_grade());
		director_name = (TextView) findViewById(LibraryLink.id.director_name());
		performer_name = (TextView) findViewById(LibraryLink.id.performer_name());
		date_month = (TextView) findViewById(LibraryLink.id.date_month());
		date_day = (TextView) findViewById(LibraryLink.id.date_day());
		ticket_buy_amount = (TextView) findViewById(LibraryLink.id.ticket_buy_amount());
		filmType = (TextView) findViewById(LibraryLink.id.filmType());
		imageSwitcher = (ImageSwitcher) findViewById(LibraryLink.id.imageSwitcher());
		imageSwitcher.setOnTouchListener(this);
		imageSwitcher.setOnClickListener(this);
		// The factory must be set before setImageResource, since the switcher shows images in the
		// views the factory makes.
		imageSwitcher.setFactory(this);
		imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
		mGestureDetector = new GestureDetector(this);
		clickPosition = 0;
		picturesList = (ListView) findViewById(LibraryLink.id.movie_pictures());

		// The footer is added as non-selectable padding with no data.
		picturesList.addFooterView(pic_list_foot_layout, null, false);
		picturesList.setOnItemClickListener(this);
		picturesList.setOnScrollListener(this);
		// 首页左上角的定位和返回的切换

		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);

	}

	/** 初始化数据 **/
	private void initData() {
		// Loads for the last stored area name, not for mDataApplication's current area.
		String areaNo = FileUtil.getLocationAreaNo(this,
				FileUtil.getLastAreaName(this));
		// Cached films, when present, are shown at once; a parse failure is only logged and leaves
		// filmInfo as it was.
		if (FileUtil.isExistData("HotFilms", areaNo)) {
			try {
				filmInfo = NetWorkData.getInstance()
						.getLocalHotFilms(areaNo);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (filmInfo != null) {
				if (filmInfo.filmDetailInfoLists.size() != 0) {
					pathUrls.clear();
					for (int i = 0; i < filmInfo.filmDetailInfoLists
							.size(); i++) {
						pathUrls.add(filmInfo.filmDetailInfoLists.get(i).postorPath);
					}
					clickPosition = 0;
					isDialog = false;
					hotFilmAdapter = new HotFilmAdapter(HomeLibraryActivity.this,
							pathUrls, imageSwitcher);
					picturesList.setAdapter(hotFilmAdapter);
					notifyImageSwitch();
					setFilmData();
					setFilmDataLayout(View.VISIBLE);
				} else {
					// An empty cached list hides the panel but keeps the list area visible and
					// shows a toast.
					setFilmDataLayout(View.GONE);
					listLayout.setVisibility(View.VISIBLE);
					Toast.makeText(HomeLibraryActivity.this,
							LibraryLink.string.no_city_film_data(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
		// The network request always starts, with or without a cache, so cached data is later
		// replaced in threadFinish; this activity receives threadFinish and threadFinally.
		hotFilmThread = new HotFilmThread(areaNo, "",
				MobileUtil.getApproximateDisplay(this), this);
		// The progress dialog appears only when there is no cache to show and a dialog was asked
		// for.
		if (!FileUtil.isExistData("HotFilms", areaNo)
				&& isDialog) {
			progressDialog = MobileUtil.createProgressDialog(
					HomeLibraryActivity.this,
					getResources().getString(LibraryLink.string.prompt()),
					getResources().getString(LibraryLink.string.loading()), hotFilmThread);
		}
		hotFilmThread.start();
	}

	@Override
	public void threadFinish(Object object) {
		// filmInfo is replaced before the error check, so after a failed response it holds the
		// error result.
		filmInfo = (FilmInfo) object;
		// An errorCode of "0" is treated as success; any other value shows errorMsg and the boot
		// screen.
		if ("0".equals(filmInfo.headInfo.errorCode)) {
			if (filmInfo.filmDetailInfoLists.size() != 0) {
				// Thumbnails go to DataApplication, where notifyImageSwitch looks them up by
				// clickPosition.
				List<String> thumbnail = new ArrayList<String>();
				// 设置缩略图
				for (int i = 0; i < filmInfo.filmDetailInfoLists.size(); i++) {
					thumbnail
							.add(filmInfo.filmDetailInfoLists.get(i).thumbnail);
				}
				DataApplication.getDataApplication().setThumbnail(thumbnail);
				pathUrls.clear();
				for (int i = 0; i < filmInfo.filmDetailInfoLists
						.size(); i++) {
					pathUrls.add(filmInfo.filmDetailInfoLists.get(i).postorPath);
				}
				// On first load the selection starts at 0. When an adapter already exists, the
				// selection is kept while still in range and the images reload into the same adapter.
				if (hotFilmAdapter == null) {
					if (filmInfo.filmDetailInfoLists.size() >= 1) {
						clickPosition = 0;
					}
					hotFilmAdapter = new HotFilmAdapter(HomeLibraryActivity.this,
							pathUrls, imageSwitcher);
					picturesList.setAdapter(hotFilmAdapter);
				} else {
					if (clickPosition >= filmInfo.filmDetailInfoLists.size()) {
						clickPosition = 0;
					}
					// Reloads images into the existing adapter through its handler.
					HomeImageThread thread = new HomeImageThread(pathUrls,
							hotFilmAdapter.getHandler(),
							5);
					thread.start();
					hotFilmAdapter.notifyDataSetChanged();
				}

				// Only setFilmData runs here; the poster changes when the user next selects a
				// film.
				setFilmDataLayout(View.VISIBLE);
				setFilmData();
			} else {
				setFilmDataLayout(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				Toast.makeText(HomeLibraryActivity.this, LibraryLink.string.no_city_film_data(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			setFilmDataLayout(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
			Toast.makeText(HomeLibraryActivity.this, filmInfo.headInfo.errorMsg,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void threadFinally() {
		// 关闭加载进度对话框
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Warns only when no film data was ever set, either from the cache or from threadFinish.
		if (filmInfo == null) {
			Toast.makeText(HomeLibraryActivity.this, LibraryLink.string.network_abort(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 后退按钮
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does what the top-left button does and is consumed. Other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FileUtil.storeLocationFlag(this, false);
			sendBroadcast(new Intent("finishHomePage"));
			DataApplication.getDataApplication().clearData();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the adapter's cached bitmaps and the current bitmap after unregistering the
		// receiver.
		unregisterReceiver(finishHomeReceiver);
		removeAdapterBitmaps();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void removeAdapterBitmaps() {
		if (hotFilmAdapter != null) {

			// Recycles each bitmap whose soft reference is still alive; cleared references are
			// skipped and map entries are not removed.
			Iterator<Map.Entry<Integer, SoftReference<Bitmap>>> el = hotFilmAdapter.getBitmaps().entrySet().iterator();
			while (el.hasNext()) {
				Map.Entry<Integer, SoftReference<Bitmap>> item = el.next();
				Bitmap tmp = item.getValue() == null ? null : item.getValue().get();
				if (tmp != null) {
					tmp.recycle();
				}
			}
		}
	}

	private BroadcastReceiver finishHomeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Any instance receiving this action finishes, whichever component sent it.
			if (intent.getAction().equals("finishHomePage")) {
				finish();
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// When scrolling stops, the first visible row becomes the selection: if the list rests
		// with row 3 at the top, clickPosition becomes 3 and that film's poster and details are
		// shown.
		if (scrollState == SCROLL_STATE_IDLE) {
			int position = picturesList.getFirstVisiblePosition();
			if (filmInfo != null && hotFilmAdapter != null
					&& position >= 0 && position < filmInfo.filmDetailInfoLists.size()) {
				clickPosition = position;
				bitmap = hotFilmAdapter
						.getCurrentPositionBitmap(clickPosition);
				notifyImageSwitch();
				setFilmData();
			}

		}
	}

	/**
	 * Returns the static selection index shared with the other handlers.
	 */
	public int getPosition() {
		return clickPosition;
	}
}
