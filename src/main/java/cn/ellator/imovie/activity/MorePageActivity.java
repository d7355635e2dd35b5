/*
 * Builds the app's "more" settings screen, connects every row's layout, label and icon to one
 * click handler, and sends each click to navigation, a confirm dialog or a background thread.
 * Sign-in is read from FileUtil: a stored user id of -1 means signed out, and actions that need
 * sign-in first open a login screen with request codes 1 to 3, which onActivityResult resumes. The
 * token-login and update-check threads report back through threadFinish with a typed result object
 * and then threadFinally, which closes the shared progress dialog. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package cn.ellator.imovie.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.TokenLoginData;
import cn.ellator.imovie.db.DatabaseProvider;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.CheckUpdateThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.TokenLoginThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.File;

import ellator.unity.user.data.ApplyTokenData;
import ellator.unity.user.data.CheckUpdateData;

/**
 * Acts as its own click listener for every view on the page and as the callback target for the
 * worker threads it starts, so the result handling in threadFinish and the dialog cleanup in
 * threadFinally both run against this one instance.
 */
public class MorePageActivity extends BaseActivity implements
		View.OnClickListener, ThreadFinishListener {

	/**
	 * Bottom menu bar, built once in onCreate and set to the "more" tab again on every onResume.
	 */
	private ActivityMenu menu;

	// 头、尾部
	private TextView top_bar_middle_text;
	private Button top_bar_left_button;
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout;
	// 当前页
	private RelativeLayout login_layout;
	private RelativeLayout soft_upgrade_layout;
	private RelativeLayout city_change_layout;
	private RelativeLayout feedBackLayout;
	private RelativeLayout clean_cache_layout;
	private RelativeLayout help_info_layout;
	private RelativeLayout supportLayout;
	private RelativeLayout my_movie_tickets_layout;
	private RelativeLayout personal_info_layout;
	private RelativeLayout push_cash_layout;
	private RelativeLayout more_rock_set_layout;

	private ImageView login_pic;
	private ImageView personal_info_pic;
	private ImageView push_cash_pic;
	private ImageView soft_update_pic;
	private ImageView change_city_pic;
	private ImageView feedBackPic;
	private ImageView clean_cache_pic;
	private ImageView help_center_pic;
	private ImageView supportPic;
	private ImageView my_movie_tickets_pic;
	private ImageView more_rock_set_btn;

	private TextView loginStatas;
	private TextView vip_login;
	private TextView individual_center;
	private TextView push_cash;
	private TextView soft_update;
	private TextView softVersion;
	private TextView change_city_txt;
	private TextView feedBackTxt;
	private TextView clean_cache;
	private TextView help_center;
	private TextView supportTxt;
	private TextView my_movie_tickets;
	private TextView rock_set_no;
	private TextView rock_set_off;
	/**
	 * Looked up again on every onResume and rewritten by the clean-cache confirm handler to show
	 * the current cache size.
	 */
	private TextView cacheData;
	private TextView phone;
	

	// 加载会话框
	private ProgressDialog progressDialog;

	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it is non-null for the
	 * activity's whole life.
	 */
	private BroadcastControl broadcastControl;

	/**
	 * Held as a field because it is handed to the progress dialog and then started.
	 */
	private CheckUpdateThread checkUpdateThread;
	/**
	 * Kept in a field because the update dialog's OK listener reads the download URL from it after
	 * threadFinish has returned; a later update result replaces it.
	 */
	private CheckUpdateData checkUpdateData;

	/**
	 * Order matters: the menu bar must exist before onResume uses it, and initMorePage must run
	 * before onResume sets text on the login labels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_more_page());

		// 初始化广播
		initBroadcast();

		// 初始化菜单栏
		initMenuBar();

		// 初始化右上角图标
		initRightUpBtn();

		// 初始化头
		initTopBar();

		// 初始化更多页面
		initMorePage();

	}

	/**
	 * 初始化广播注册广播
	 */
	private void initBroadcast() {
		// 注册广播
		broadcastControl = new BroadcastControl(this);
		// Paired with unRegisterBroad in onDestroy.
		broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in initBroadcast.
		super.onDestroy();
		// 取消注册广播
		broadcastControl.unRegisterBroad();
	}

	/**
	 * 相关单击事件
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		// Each row has up to three clickable views (layout, label, icon), and each branch matches
		// all of them so a tap anywhere on a row does the same thing.
		int id = v.getId();
		if (id == LibraryLink.id.top_bar_left_button()
				|| id == LibraryLink.id.leftBtnLayout()) {
			// 发送结束广播
			sendBroadcast(new Intent("finish"));
		} else if (id == LibraryLink.id.right_up_txt()
				|| id == LibraryLink.id.right_up_button_layout()) {
			// Opens feedback straight away with no sign-in check, unlike the feedback row below.
			startActivity(new Intent().setClass(MorePageActivity.this,
					FeedbackPageActivity.class));
		} else if (id == LibraryLink.id.login_layout()
				|| id == LibraryLink.id.vip_login()
				|| id == LibraryLink.id.login_pic()) {
			// 登录、退出登录
			loginWay();
		} else if (id == LibraryLink.id.personal_info_layout()
				|| id == LibraryLink.id.individual_center()
				|| id == LibraryLink.id.personal_info_pic()) {
			// 个人信息
			if (FileUtil.getUserId(this) != -1) {
				// 已登录
				startActivity(new Intent().setClass(MorePageActivity.this,
						IndividualCenterActivity.class));
			} else {
				// 未登录
				if ("library".equals("ellator")) {
					// Request code 1 tells onActivityResult to open the personal center once login
					// returns RESULT_OK.
					startActivityForResult(new Intent().setClass(
							MorePageActivity.this,
							LoginLibraryActivity.class), 1);
				} else {
					startActivityForResult(new Intent().setClass(
							MorePageActivity.this, LoginPageActivity.class), 1);
				}
			}

		} else if (id == LibraryLink.id.push_cash_layout()
				|| id == LibraryLink.id.push_cash()
				|| id == LibraryLink.id.push_cash_pic()) {
			// 通兑券充值
			Intent intent = new Intent();
			// The "flag" extra value "filmCard" selects what the pay web view shows.
			intent = new Intent(MorePageActivity.this,
					EllatorCardPayWebViewActivity.class);
			intent.putExtra("flag", "filmCard");
			startActivity(intent);
		} else if (id == LibraryLink.id.soft_upgrade_layout()
				|| id == LibraryLink.id.soft_update()
				|| id == LibraryLink.id.soft_update_pic()) {
			// 软件更新
			checkUpdate();
		} else if (id == LibraryLink.id.city_change_layout()
				|| id == LibraryLink.id.change_city_txt()
				|| id == LibraryLink.id.change_city_pic()) {
			// 城市切换
			startActivity(new Intent().setClass(MorePageActivity.this,
					ChangeCityActivity.class));
		} else if (id == LibraryLink.id.feedBackLayout()
				|| id == LibraryLink.id.feedBackTxt()
				|| id == LibraryLink.id.feedBackPic()) {
			// 意见反馈
			if (FileUtil.getUserId(this) != -1) {
				// 已登录
				startActivity(new Intent().setClass(MorePageActivity.this,
						FeedbackPageActivity.class));
			} else {
				// 未登录
				if ("library".equals("ellator")) {
					startActivityForResult(new Intent().setClass(
							MorePageActivity.this,
							LoginLibraryActivity.class), 2);
				} else {
					startActivityForResult(new Intent().setClass(
							MorePageActivity.this, LoginPageActivity.class), 2);
				}
			}
		} else if (id == LibraryLink.id.clean_cache_layout()
				|| id == LibraryLink.id.clean_cache()
				|| id == LibraryLink.id.clean_cache_pic()) {
			// 清除缓存
			cleanCache();
		} else if (id == LibraryLink.id.help_info_layout()
				|| id == LibraryLink.id.help_center()
				|| id == LibraryLink.id.help_center_pic()) {
			// 帮助中心
			startActivity(new Intent().setClass(MorePageActivity.this,
					HelpDetailActivity.class));
		} else if (id == LibraryLink.id.supportLayout()
				|| id == LibraryLink.id.supportTxt()
				|| id == LibraryLink.id.supportPic()) {
			// 技术支持：无操作
		} else if (id == LibraryLink.id.phone()) {
			// 触发拨号
			callPhone();
		} else if (id == LibraryLink.id.my_movie_tickets_pic()
				|| id == LibraryLink.id.more_my_tickets_layout()
				|| id == LibraryLink.id.my_movie_tickets()) {
			// 我的电影票
			if (FileUtil.getUserId(this) != -1) {
				// 已登录
				if (!"".equals(FileUtil.getMovieSessionId(this))) {
					// A stored movie session id that is not empty is reused, so no token request
					// is needed.
					startActivity(new Intent().setClass(this,
							MyMovieTicketsActivity.class));
				} else {
					// No session yet: the thread requests one for the stored user id; its
					// TokenLoginData result goes to threadFinish, which saves the session and
					// opens the tickets screen.
					TokenLoginThread tokenLoginThread = new TokenLoginThread(
							MorePageActivity.this,
							FileUtil.getUserId(MorePageActivity.this),
							"http://data.example:7030/External/Mobile/CinemaPlatWsThri.ashx?",
							MorePageActivity.this);
					// The dialog is stored in the shared field so threadFinally can dismiss it
					// when the thread ends.
					progressDialog = MobileUtil.createProgressDialog(
							MorePageActivity.this, "温馨提示", "加载中…",
							tokenLoginThread);
					tokenLoginThread.start();
				}

			} else {
				// 未登录
				if ("library".equals("ellator")) {
					startActivityForResult(new Intent().setClass(
							MorePageActivity.this,
							LoginLibraryActivity.class), 3);
				} else {
					startActivityForResult(new Intent().setClass(
							MorePageActivity.this, LoginPageActivity.class), 3);
				}
			}
		} else if (id == LibraryLink.id.more_rock_set_layout()
				|| id == LibraryLink.id.rock_set_no()
				|| id == LibraryLink.id.rock_set_off()) {
			// 购票时默认允许晃动手机
			setRock(FileUtil.getRockSetValue(this) ? false : true);
		} else if (id == LibraryLink.id.more_rock_set_btn()) {
			// 购票时默认允许晃动手机
			setRocks(FileUtil.getRockSetValue(this) ? false : true);
		}
	}

	/**
	 * 回调方法
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Resumes the action that needed sign-in, by request code: 1 personal center, 2 feedback,
		// 3 tickets through a token login. Any other result, such as a cancelled login, does
		// nothing.
		if (resultCode == RESULT_OK && requestCode == 1) {
			// 个人资料
			startActivity(new Intent().setClass(this,
					IndividualCenterActivity.class));
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			// 意见反馈
			startActivity(new Intent().setClass(this,
					FeedbackPageActivity.class));
		} else if (resultCode == RESULT_OK && requestCode == 3) {
			// 我的电影票
			TokenLoginThread tokenLoginThread = new TokenLoginThread(
					MorePageActivity.this,
					FileUtil.getUserId(MorePageActivity.this),
					"http://data.example:7030/External/Mobile/CinemaPlatWsThri.ashx?",
					MorePageActivity.this);
			// Same token-login path as the tickets click when no session id exists, because a
			// fresh login has no movie session yet.
			progressDialog = MobileUtil.createProgressDialog(
					MorePageActivity.this, "温馨提示", "加载中…", tokenLoginThread);
			tokenLoginThread.start();
		}
	}

	/**
	 * 清除缓存
	 */
	private void cleanCache() {
		// Asks for confirmation first; only the OK button deletes anything, and Cancel just closes
		// the dialog.
		new AlertDialog.Builder(MorePageActivity.this)
				.setTitle(LibraryLink.string.prompt())
				.setMessage(LibraryLink.string.is_clean_cache())
				.setPositiveButton(LibraryLink.string.ok(),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletes the app's cache folder at the root of external storage.
								FileUtil.deleteFile(new File(Environment
										.getExternalStorageDirectory()
										.getAbsolutePath()
										+ File.separator
										+ "EllatorIMoviesCache1.0"));
								// Recomputes the size after deletion so the label matches what is
								// left on disk.
								cacheData.setText(FileUtil.getCacheSize());
							}
						})
				.setNegativeButton(LibraryLink.string.cancel(),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}

	/**
	 * 登录方式 判断是否已登录
	 */
	private void loginWay() {
		// A user id other than -1 means signed in, so the row offers logout; otherwise it opens
		// the login screen.
		if (FileUtil.getUserId(this) != -1) {
			// 清除会话，退出登录
			new AlertDialog.Builder(MorePageActivity.this)
					.setTitle(LibraryLink.string.prompt())
					.setMessage(LibraryLink.string.is_exist_login())
					.setPositiveButton(LibraryLink.string.ok(),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Logout resets the stored user id to -1, the signed-out value
									// checked everywhere on this page, and clears level and phone
									// number.
									FileUtil.storeUserId(
											MorePageActivity.this, -1);
									FileUtil.storeUserLevel(
											MorePageActivity.this, 0);
									FileUtil.storePhoneNum(
											MorePageActivity.this, "");
									DatabaseProvider databaseProvider = new DatabaseProvider(
											MorePageActivity.this);
									// Also wipes the local database, so no data from the previous
									// user stays behind.
									databaseProvider.clearDatabase();
									// Updates the labels at once; onResume applies the same rule
									// again when the page returns.
									loginStatas
											.setText(LibraryLink.string.no_login());
									vip_login.setText(LibraryLink.string
											.login());
								}
							})
					.setNegativeButton(LibraryLink.string.cancel(),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
		} else {
			// 登录
			if ("library".equals("ellator")) {
				startActivity(new Intent().setClass(MorePageActivity.this,
						LoginLibraryActivity.class));
			} else {
				// The "jump" extra tells the login screen it was opened from this page.
				startActivity(new Intent().setClass(MorePageActivity.this,
						LoginPageActivity.class).putExtra("jump", "morePage"));
			}
		}
	}

	/**
	 * 软件更新
	 */
	private void checkUpdate() {
		// Sends the installed versionCode to the update thread, which reports back with
		// CheckUpdateData in threadFinish.
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pki = pm.getPackageInfo(getPackageName(), 0);
			int versionCode = pki.versionCode;// 版本号
			checkUpdateThread = new CheckUpdateThread(versionCode,
					MorePageActivity.this);
			progressDialog = MobileUtil
					.createProgressDialog(
							MorePageActivity.this,
							getResources()
									.getString(LibraryLink.string.prompt()),
							getResources().getString(
									LibraryLink.string.loading()),
							checkUpdateThread);
			checkUpdateThread.start();
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, no thread starts and no dialog appears; the stack trace
			// is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * 确认后拨打电话
	 */
	private void callPhone() {
		// Shows a confirmation dialog first, and only the OK button places the call.
		new AlertDialog.Builder(MorePageActivity.this)
				.setTitle(LibraryLink.string.prompt())
				.setMessage(LibraryLink.string.fix_dial())
				.setPositiveButton(LibraryLink.string.ok(),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_CALL dials directly instead of opening the dialer, so the
								// app needs the CALL_PHONE permission.
								startActivity(new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:00000000000")));
							}
						})
				.setNegativeButton(LibraryLink.string.cancel(),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}

	/**
	 * 初始化菜单栏
	 */
	private void initMenuBar() {
		// The menu gets this activity and sets up its own views; onResume then picks the "more"
		// entry.
		menu = new ActivityMenu(this);
		menu.initMenuBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cache size is read again on each return to the page, so it reflects caches filled by
		// other screens.
		cacheData = (TextView) findViewById(LibraryLink.id.cacheData());
		cacheData.setText(FileUtil.getCacheSize());
		// Restores the menu bar to the "more" selection whenever this page comes to the front.
		menu.changeMenuBar();
		menu.selectMore();
		menu.setMoreUnCheck();
		// Login labels are refreshed here and not only in onCreate, because login and logout can
		// happen on other screens.
		if (FileUtil.getUserId(this) != -1) {
			loginStatas.setText(LibraryLink.string.have_login());
			vip_login.setText(LibraryLink.string.exist_login());
		} else {
			loginStatas.setText(LibraryLink.string.no_login());
			vip_login.setText(LibraryLink.string.login());
		}
	}

	/**
	 * 初始化头
	 */
	private void initTopBar() {
		// 头中间文字
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id
				.top_bar_middle_text());
		// The bar's title is the "more" string resource.
		top_bar_middle_text.setText(LibraryLink.string.more());
		// 头左边按钮
		top_bar_left_button = (Button) findViewById(LibraryLink.id
				.top_bar_left_button());
		// The left button is handled in onClick the same way as the back key.
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * 初始化右上角图标
	 */
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id
				.right_up_txt());
		// The label is set even though its container is hidden just below.
		right_up_txt.setText("软件评价");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id
				.right_up_button_layout());
		// The container is hidden but still gets this listener, and onClick handles it.
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * 初始化更多页面
	 */
	private void initMorePage() {
		// 各选项的RelativeLayout
		login_layout = (RelativeLayout) findViewById(LibraryLink.id
				.login_layout());
		// Every row layout, label and icon gets this activity as its listener, so onClick must
		// list every id registered here.
		login_layout.setOnClickListener(this);
		personal_info_layout = (RelativeLayout) findViewById(LibraryLink.id
				.personal_info_layout());
		personal_info_layout.setOnClickListener(this);
		push_cash_layout = (RelativeLayout) findViewById(LibraryLink.id
				.push_cash_layout());
		push_cash_layout.setOnClickListener(this);
		soft_upgrade_layout = (RelativeLayout) findViewById(LibraryLink.id
				.soft_upgrade_layout());
		soft_upgrade_layout.setOnClickListener(this);
		city_change_layout = (RelativeLayout) findViewById(LibraryLink.id
				.city_change_layout());
		city_change_layout.setOnClickListener(this);
		feedBackLayout = (RelativeLayout) findViewById(LibraryLink.id
				.feedBackLayout());
		feedBackLayout.setOnClickListener(this);
		clean_cache_layout = (RelativeLayout) findViewById(LibraryLink.id
				.clean_cache_layout());
		clean_cache_layout.setOnClickListener(this);
		help_info_layout = (RelativeLayout) findViewById(LibraryLink.id
				.help_info_layout());
		help_info_layout.setOnClickListener(this);
		supportLayout = (RelativeLayout) findViewById(LibraryLink.id
				.supportLayout());
		supportLayout.setOnClickListener(this);
		my_movie_tickets_layout = (RelativeLayout) findViewById(LibraryLink.id
				.more_my_tickets_layout());
		my_movie_tickets_layout.setOnClickListener(this);
		more_rock_set_layout = (RelativeLayout) findViewById(LibraryLink.id
				.more_rock_set_layout());
		more_rock_set_layout.setOnClickListener(this);

		// 摇一摇
		more_rock_set_btn = (ImageView) findViewById(LibraryLink.id
				.more_rock_set_btn());
		// The single rock icon goes to setRocks, while the rock row and its two labels go to
		// setRock.
		more_rock_set_btn.setOnClickListener(this);

		// 登录、退出
		vip_login = (TextView) findViewById(LibraryLink.id.vip_login());
		vip_login.setOnClickListener(this);
		loginStatas = (TextView) findViewById(LibraryLink.id.loginStatas());

		// 个人信息
		individual_center = (TextView) findViewById(LibraryLink.id.individual_center());
		individual_center.setOnClickListener(this);

		// 通兑券充值
		push_cash = (TextView) findViewById(LibraryLink.id.push_cash());
		push_cash.setOnClickListener(this);

		// 软件更新
		soft_update = (TextView) findViewById(LibraryLink.id.soft_update());
		soft_update.setOnClickListener(this);

		softVersion = (TextView) findViewById(LibraryLink.id.softVersion());
		PackageManager pm = getPackageManager();
		PackageInfo pki;
		try {
			pki = pm.getPackageInfo(getPackageName(), 0);
			// Shows the installed versionName with a "V" prefix; if the lookup fails, the label
			// keeps its layout text.
			softVersion.setText("V" + pki.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 城市切换
		change_city_txt = (TextView) findViewById(LibraryLink.id
				.change_city_txt());
		change_city_txt.setOnClickListener(this);

		// 意见反馈
		feedBackTxt = (TextView) findViewById(LibraryLink.id.feedBackTxt());
		feedBackTxt.setOnClickListener(this);

		// 清除缓存
		clean_cache = (TextView) findViewById(LibraryLink.id.clean_cache());
		clean_cache.setOnClickListener(this);

		// 帮助中心
		help_center = (TextView) findViewById(LibraryLink.id.help_center());
		help_center.setOnClickListener(this);

		// 技术支持
		supportTxt = (TextView) findViewById(LibraryLink.id.supportTxt());
		supportTxt.setOnClickListener(this);

		// 我的电影票
		my_movie_tickets = (TextView) findViewById(LibraryLink.id.my_movie_tickets());
		my_movie_tickets.setOnClickListener(this);

		// 摇一摇
		rock_set_no = (TextView) findViewById(LibraryLink.id.rock_set_no());
		rock_set_no.setOnClickListener(this);
		rock_set_off = (TextView) findViewById(LibraryLink.id.rock_set_off());
		rock_set_off.setOnClickListener(this);
		
		// 按钮左边的图片
		login_pic = (ImageView) findViewById(LibraryLink.id.login_pic());
		login_pic.setOnClickListener(this);
		personal_info_pic = (ImageView) findViewById(LibraryLink.id
				.personal_info_pic());
		personal_info_pic.setOnClickListener(this);
		push_cash_pic = (ImageView) findViewById(LibraryLink.id.push_cash_pic());
		push_cash_pic.setOnClickListener(this);
		soft_update_pic = (ImageView) findViewById(LibraryLink.id
				.soft_update_pic());
		soft_update_pic.setOnClickListener(this);
		change_city_pic = (ImageView) findViewById(LibraryLink.id
				.change_city_pic());
		change_city_pic.setOnClickListener(this);
		feedBackPic = (ImageView) findViewById(LibraryLink.id.feedBackPic());
		feedBackPic.setOnClickListener(this);
		clean_cache_pic = (ImageView) findViewById(LibraryLink.id
				.clean_cache_pic());
		clean_cache_pic.setOnClickListener(this);
		help_center_pic = (ImageView) findViewById(LibraryLink.id
				.help_center_pic());
		help_center_pic.setOnClickListener(this);
		supportPic = (ImageView) findViewById(LibraryLink.id.supportPic());
		supportPic.setOnClickListener(this);
		my_movie_tickets_pic = (ImageView) findViewById(LibraryLink.id.my_movie_tickets_pic());
		my_movie_tickets_pic.setOnClickListener(this);

		// 电话
		phone = (TextView) findViewById(LibraryLink.id.phone());
		// Underlines the number so it reads as a tappable link.
		phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phone.setOnClickListener(this);

		// 如果是library,把登录和软件更新隐藏
		if ("library".equals("ellator")) {
			login_layout.setVisibility(View.GONE);
			soft_upgrade_layout.setVisibility(View.GONE);
			individual_center.setText("订单和影票");
		} else {
			login_layout.setVisibility(View.VISIBLE);
			soft_upgrade_layout.setVisibility(View.VISIBLE);
			individual_center.setText("个人中心");
		}

		// Shows the stored rock setting on the icon at startup; storing it again does not change
		// it.
		setRocks(FileUtil.getRockSetValue(MorePageActivity.this));
	}

	/*
	 * 返回按键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 发送结束广播
			sendBroadcast(new Intent("finish"));
			// Returning true consumes back, so the default finish does not run; closing is left to
			// whatever handles the "finish" broadcast.
			return true;
		}
		// Keys other than back keep the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 工作线程处理完毕后，转至此方法
	 */
	public void threadFinish(Object object) {
		// Branches on the runtime type of the thread's result; each type has an error code where
		// "0" means success, and any other value shows the server's message.
		if (object instanceof ApplyTokenData) {
			ApplyTokenData applyTokenData = (ApplyTokenData) object;
			if ("0".equals(applyTokenData.getErrCode())) {
				// 成功
			} else {
				Toast.makeText(this, applyTokenData.getErrMsg(),
						Toast.LENGTH_SHORT).show();
				// A failed token request opens the library login with request code 3, so a
				// successful login resumes the tickets flow in onActivityResult.
				startActivityForResult(new Intent().setClass(this,
						LoginLibraryActivity.class), 3);
			}
		} else if (object instanceof TokenLoginData) {
			TokenLoginData tokenLoginData = (TokenLoginData) object;
			// On success the session id is stored both in FileUtil and in DataApplication; the
			// stored copy is what the tickets click checks to skip this request next time.
			if ("0".equals(tokenLoginData.getErrCode())) {
				// 保存会话id
				FileUtil.storeMovieSessionId(MorePageActivity.this,
						tokenLoginData.getSessionId());
				DataApplication.getDataApplication().setSessionId(
						tokenLoginData.getSessionId());
				// 保存会话id
				FileUtil.storeMovieSessionId(this,
						tokenLoginData.getSessionId());
				// Only opened after the session id has been saved.
				startActivity(new Intent().setClass(this,
						MyMovieTicketsActivity.class));
			} else {
				Toast.makeText(this, tokenLoginData.getErrMsg(),
						Toast.LENGTH_SHORT).show();
			}
		} else if (object instanceof CheckUpdateData) {
			// Stored in the field before the dialog is built, because the OK listener reads the
			// URL from this field later.
			checkUpdateData = (CheckUpdateData) object;
			if ("0".equals(checkUpdateData.getErrCode())) {
				new AlertDialog.Builder(MorePageActivity.this)
						.setTitle(LibraryLink.string.have_new_soft())
						.setMessage(
								getResources().getString(
										LibraryLink.string.soft_name())
										+ checkUpdateData.getVerName()
										+ "\n"
										+ getResources().getString(
												LibraryLink.string.soft_indro())
										+ checkUpdateData.getDesc())
						.setPositiveButton(LibraryLink.string.ok(),
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										String updateUrl = checkUpdateData
												.getSofewareUrl();
										LogUtil.i("wqy", "updateInfo.sofewareUrl===>" + updateUrl);
										if (updateUrl == null
												|| "".equals(updateUrl.trim())
												|| !URLUtil
														.isNetworkUrl(updateUrl)) {
											Toast.makeText(
													MorePageActivity.this,
													getResources()
															.getString(
																	LibraryLink.string
																			.link_addr())
															+ updateUrl
															+ getResources()
																	.getString(
																			LibraryLink.string
																					.wrong()),
													Toast.LENGTH_SHORT).show();
										} else {
											// A valid link is handed to ACTION_VIEW, so a browser
											// or download handler fetches the new package.
											Intent intent = new Intent();
											intent.setAction(Intent.ACTION_VIEW);
											Uri content_url = Uri
													.parse(updateUrl);
											intent.setData(content_url);
											startActivity(intent);
										}
									}

								})
						.setNegativeButton(LibraryLink.string.cancel(),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();
			} else {
				Toast.makeText(this, checkUpdateData.getErrMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Saves the setting and shows it on the two option labels, selecting exactly one of them. The
	 * click handler passes the opposite of the stored value, so each tap toggles it: true is saved
	 * as false and rock_set_off becomes selected.
	 */
	private void setRock(boolean rockOn) {

		FileUtil.storeRockSetValue(MorePageActivity.this, rockOn);

		// On true the "no" label is selected and the "off" label cleared; on false the reverse.
		if (rockOn) {
			rock_set_no.setSelected(true);
			rock_set_off.setSelected(false);
		} else {
			rock_set_no.setSelected(false);
			rock_set_off.setSelected(true);
		}
	}

	/**
	 * Same save as setRock, but shown on the single icon through its selected state. It is also
	 * called from initMorePage with the stored value to set the icon at startup.
	 */
	private void setRocks(boolean rockOn) {

		FileUtil.storeRockSetValue(MorePageActivity.this, rockOn);

		more_rock_set_btn.setSelected(rockOn);
	}

	/**
	 * 工作线程处理完毕后，转至此方法finally
	 */
	public void threadFinally() {
		// Runs after each worker thread ends; the null and isShowing checks stop it from failing
		// when no dialog was created or the dialog is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
