/*
 * Lists the signed-in user's orders twenty at a time. initThisPage, the last step of onCreate,
 * starts a MyOrderThread for page 1. Each page reply comes back through threadFinish and is
 * appended to orderInfoAll, which the adapter shares, while the list footer switches between a
 * load-more row and a loading row. threadFinally reports a missing reply when orderInfo is still
 * null. A reply coded "-1000" starts one token login per instance, and a good login stores the new
 * session and reopens the screen. An apply-token code "-4056" opens login, and onActivityResult
 * then retries the token login.
 */
package cn.ellator.imovie.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.MyOrdersAdapter;
import cn.ellator.imovie.data.OrderInfo;
import cn.ellator.imovie.data.TokenLoginData;
import cn.ellator.imovie.data.basic.OrderDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.MyOrderThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.TokenLoginThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.util.ArrayList;
import java.util.List;

import ellator.unity.user.data.ApplyTokenData;

/**
 * 我的订单
 */
public class MyOrdersActivity extends BaseActivity implements OnClickListener, ThreadFinishListener {

	private LayoutInflater layoutInflater;
	/**
	 * Footer row that asks for the next page when tapped.
	 */
	private RelativeLayout list_foot_layout;
	/**
	 * Row shown in place of the footer while a further page is loading.
	 */
	private RelativeLayout list_dialog_loading;
	private RelativeLayout right_up_button_layout;
	private InclinedTextView right_up_txt;
	private MyOrderThread myOrderThread;
	/**
	 * Last page reply; set to null before a further page is asked for, so threadFinally can tell
	 * that no reply arrived.
	 */
	private OrderInfo orderInfo;
	private ProgressDialog progressDialog;
	private ListView my_orders_list;
	/**
	 * Set once the first token login is started, so later "-1000" replies in this instance only
	 * show their message.
	 */
	private boolean logintwiceFlag = false;
	private MyOrdersAdapter myOrdersAdapter;
	/**
	 * Rows from every page received so far; the adapter holds this same list, so appending
	 * followed by notifyDataSetChanged is how new pages appear.
	 */
	private List<OrderDetailInfo> orderInfoAll = new ArrayList<OrderDetailInfo>();
	private List<OrderDetailInfo> orderInfoPage;
	/**
	 * One-based number of the page last asked for; restoreFooterAfterFailure steps it back when a
	 * further page fails.
	 */
	private int pageIdx;
	/**
	 * Page total from the previous good reply; 0 until the first one arrives.
	 */
	private int pageCount;
	private BroadcastControl broadcastControl;
	private TextView top_bar_middle_text;
	private RelativeLayout leftBtnLayout;
	private Button top_bar_left_button;
	private ActivityMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_my_orders());
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initThisPage();
	}

	/**
	 * 初始化TopBar
	 */
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.my_orders());
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * 初始化右侧按钮状态
	 */
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) this.findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) this.findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * 初始化我的订单的界面
	 */
	private void initThisPage() {
		layoutInflater = LayoutInflater.from(this);
		list_dialog_loading = (RelativeLayout) layoutInflater.inflate(LibraryLink.layout.list_dialog_loading(), null);
		list_foot_layout = (RelativeLayout) layoutInflater.inflate(LibraryLink.layout.list_foot_layout(), null);
		// Tapping the footer asks for the next page; the loading row replaces the footer until
		// threadFinish or threadFinally puts the footer back.
		list_foot_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIdx++;
				my_orders_list.removeFooterView(list_foot_layout);
				my_orders_list.addFooterView(list_dialog_loading);
				// Twenty orders per page, the same size as the first request.
				myOrderThread = new MyOrderThread(FileUtil.getUserId(MyOrdersActivity.this), 20, pageIdx, MyOrdersActivity.this);
				orderInfo = null;
				myOrderThread.start();
			}
		});
		my_orders_list = (ListView) findViewById(LibraryLink.id.my_orders_list());
		my_orders_list.addFooterView(list_foot_layout);

		if (orderInfoAll != null) {
			myOrdersAdapter = new MyOrdersAdapter(MyOrdersActivity.this, orderInfoAll);
			my_orders_list.setAdapter(myOrdersAdapter);
		}
		pageIdx = 1;
		myOrderThread = new MyOrderThread(FileUtil.getUserId(this), 20, pageIdx, this);
		// Only the first page gets a progress dialog; further pages show the loading row instead.
		progressDialog = MobileUtil.createProgressDialog(MyOrdersActivity.this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()), myOrderThread);
		myOrderThread.start();
	}

	/**
	 * 初始化广播接收器
	 */
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}

	/**
	 * 初始化MenuBar
	 */
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		menu.setMoreUnCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectMore();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			this.finish();
		} else if (id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) {
			this.startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		}
	}

	@Override
	public void threadFinish(Object object) {
		if (object instanceof OrderInfo) {
			orderInfo = (OrderInfo) object;
			LogUtil.i("wqy", "orders=errorCode===>" + orderInfo.headInfo.errorCode);
			if ("0".equals(orderInfo.headInfo.errorCode)) {
				// Footer handling with 3 pages: after page 1 the footer stays, since 1 is not 3
				// and pageCount is still 0; after page 2 the tap had removed it, and 2 < 3 adds it
				// back; after page 3 it stays off. With a single page, this check removes it at
				// once.
				if (pageIdx == orderInfo.pageCount) {
					my_orders_list.removeFooterView(list_foot_layout);
				}
				my_orders_list.removeFooterView(list_dialog_loading);
				if (pageIdx < pageCount) {
					my_orders_list.addFooterView(list_foot_layout);
				}
				// pageCount is updated only after the footer checks, which compare against the
				// total from the previous reply.
				pageCount = orderInfo.pageCount;
				orderInfoPage = orderInfo.orderDetailInfos;
				orderInfoAll.addAll(orderInfoPage);
				// With no orders at all the footer goes, since there is nothing more to load.
				if (orderInfoAll.size() == 0) {
					my_orders_list.removeFooterView(list_foot_layout);
				}

				myOrdersAdapter.notifyDataSetChanged();
			} else if ("-1000".equals(orderInfo.headInfo.errorCode)) {
				Toast.makeText(this, orderInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
				// Only the first "-1000" reply starts a token login; its result returns through
				// the TokenLoginData branch below.
				if (!logintwiceFlag) {
					TokenLoginThread tokenLoginThread = new TokenLoginThread(MyOrdersActivity.this, FileUtil.getUserId(this), "http://imoviedata.example:7030/External/Mobile/CinemaPlatWsThri.ashx?", this);
					tokenLoginThread.start();
					logintwiceFlag = true;
				}
			} else {
				// On page 1 this removes the footer for good, since there is no loading row. On a
				// further page the tap already removed it, and restoreFooterAfterFailure puts it
				// back with pageIdx reduced.
				my_orders_list.removeFooterView(list_foot_layout);
				restoreFooterAfterFailure();
				Toast.makeText(this, orderInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		} else if (object instanceof TokenLoginData) {
			TokenLoginData tokenLoginData = (TokenLoginData) object;
			if ("0".equals(tokenLoginData.getErrCode())) {
				LogUtil.i("wqy", "sessionId=影票业务===>updated");
				FileUtil.storeMovieSessionId(MyOrdersActivity.this, tokenLoginData.getSessionId());
				DataApplication.getDataApplication().setSessionId(tokenLoginData.getSessionId());
				// After the session is stored, a new instance of this screen is opened to reload
				// the list with it, and this one is closed.
				this.startActivity(new Intent().setClass(this, MyOrdersActivity.class));
				this.finish();
			} else {
				Toast.makeText(this, tokenLoginData.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		} else if (object instanceof ApplyTokenData) {
			ApplyTokenData applyTokenData = (ApplyTokenData) object;
			// Code "-4056" sends the user to login with request code 1, which onActivityResult
			// matches.
			if ("-4056".equals(applyTokenData.getErrCode())) {
				this.startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 1);
			} else {
				Toast.makeText(this, applyTokenData.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void threadFinally() {
		// The dialog exists from initThisPage on, but it is showing only for the first page or for
		// a token login started from onActivityResult.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// orderInfo is null when the first page or the further page asked for got no response, and
		// this runs after any thread finishes.
		if (orderInfo == null) {
			restoreFooterAfterFailure();
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * After a further page failed, its loading row gives way to the footer again, so the same page
	 * can be asked for once more. The first page has no loading row, so nothing changes then.
	 */
	private void restoreFooterAfterFailure() {
		if (my_orders_list.removeFooterView(list_dialog_loading)) {
			pageIdx--;
			my_orders_list.addFooterView(list_foot_layout);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the login started from threadFinish; after a good login the token
		// login runs again, and its reply comes back to threadFinish.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			TokenLoginThread tokenLoginThread = new TokenLoginThread(MyOrdersActivity.this, FileUtil.getUserId(this), "http://imoviedata.example:7030/External/Mobile/CinemaPlatWsThri.ashx?", this);
			// A new dialog is made only when the old one is no longer showing, so two dialogs are
			// not stacked.
			if (!progressDialog.isShowing()) {
				progressDialog = MobileUtil.createProgressDialog(MyOrdersActivity.this, "温馨提示", "加载中…", tokenLoginThread);
			}
			tokenLoginThread.start();
		}
	}
}
