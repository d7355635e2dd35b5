/*
 * Shows the result of an order payment in a WebView and lets the user leave or go to their
 * tickets. initThisPage reads the order number and the "SUCCESS" extra, then loads a bundled HTML
 * page. Once the page has loaded, it calls the page's showDiv function with "success" or "fail"
 * and the order number. Leaving, by the "i know" button or the back key, sends a "finish"
 * broadcast. The tickets button opens MyMovieTicketsActivity at once when a movie session id is
 * stored; otherwise a token login runs first, and its reply in threadFinish stores the session
 * before the tickets screen opens.
 */
package cn.ellator.imovie.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.TokenLoginData;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.TokenLoginThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import ellator.unity.user.data.ApplyTokenData;

/**
 * 订单状态提示页
 */
public class OrderAlertActivity extends BaseActivity implements OnClickListener, ThreadFinishListener {

	private WebView order_alert_view;
	private Button see_tickets;
	private Button i_know;
	private BroadcastControl broadcastControl;
	private ProgressDialog progressDialog;
	/**
	 * Replaced in initThisPage by "success" or "fail"; this text is passed to showDiv.
	 */
	private String orderFlag = "success";
	/**
	 * Order number shown by the page; it comes from DataApplication, or from the "orderNo" extra
	 * when that value is null or empty.
	 */
	private String payOrderNo;

	private RelativeLayout right_up_button_layout;
	private InclinedTextView right_up_txt;

	private TextView top_bar_middle_text;
	private Button top_bar_left_button;
	private ActivityMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_order_alert());
		initBroadcast();
		initTopBar();
		initRightUpBtn();
		initThisPage();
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
		menu.setFilmUnCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化订单提醒TopBar
	 */
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.order_alert());
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		// The back button is hidden, so the page is left only through the "i know" button or the
		// back key.
		top_bar_left_button.setVisibility(View.GONE);
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * 初始化右侧按钮
	 */
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) this.findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) this.findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * 初始化订单提醒界面
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initThisPage() {
		payOrderNo = DataApplication.getDataApplication().getOrderNo();
		if (payOrderNo == null || "".equals(payOrderNo)) {
			payOrderNo = this.getIntent().getStringExtra("orderNo");
		}
		i_know = (Button) this.findViewById(LibraryLink.id.i_know());
		i_know.setOnClickListener(this);
		see_tickets = (Button) this.findViewById(LibraryLink.id.see_tickets());
		see_tickets.setOnClickListener(this);

		// Only the extra "Y" counts as success; a missing or other value gives "fail" and hides
		// the tickets button.
		orderFlag = this.getIntent().getStringExtra("SUCCESS");
		if ("Y".equals(orderFlag)) {
			orderFlag = "success";
		} else {
			orderFlag = "fail";
			see_tickets.setVisibility(View.GONE);
		}
		order_alert_view = (WebView) this.findViewById(LibraryLink.id.order_alert_view());
		WebSettings webSettings = order_alert_view.getSettings();
		// JavaScript must be on for the showDiv call made after loading.
		webSettings.setJavaScriptEnabled(true);
		order_alert_view.setBackgroundColor(Color.parseColor("#313330"));
		order_alert_view.setDrawingCacheBackgroundColor(0x00000000);
		order_alert_view.loadUrl("file:///android_asset/EllatorFilmOrderResult.html");
		order_alert_view.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.i("wqy", "payOrderNo===>" + payOrderNo);
				// escape the order number so it stays inside the JS string literal
				String safeOrderNo = payOrderNo == null ? null : payOrderNo.replace("\\", "\\\\").replace("\"", "\\\"");
				// A failed order A1 runs showDiv("fail", "A1"), and an order number a"b is sent as
				// a\"b. A null order number becomes the text null inside the quotes.
				order_alert_view.loadUrl("javascript:showDiv(\"" + orderFlag + "\", \"" + safeOrderNo + "\")");
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the login opened from threadFinish; after a good login the tickets
		// screen opens directly.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			this.startActivity(new Intent().setClass(this, MyMovieTicketsActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			this.sendBroadcast(new Intent("finish"));
		} else if (id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) {
			this.startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		} else if (id == LibraryLink.id.i_know()) {
			this.sendBroadcast(new Intent("finish"));
		} else if (id == LibraryLink.id.see_tickets()) {
			// With a non-empty stored movie session id the tickets screen opens at once, and the
			// "finish" broadcast is sent first.
			if (!("".equals(FileUtil.getMovieSessionId(OrderAlertActivity.this)))) {
				sendBroadcast(new Intent("finish"));
				this.startActivity(new Intent().setClass(this, MyMovieTicketsActivity.class));
			} else {
				// With no session yet, a token login runs under a progress dialog, and its reply
				// arrives in threadFinish.
				TokenLoginThread tokenLoginThread = new TokenLoginThread(OrderAlertActivity.this, FileUtil.getUserId(this), "http://imoviedata.example:7030/External/Mobile/CinemaPlatWsThri.ashx?", this);
				progressDialog = MobileUtil.createProgressDialog(OrderAlertActivity.this, "温馨提示", "加载中…", tokenLoginThread);
				tokenLoginThread.start();
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and replaced by the "finish" broadcast, so the default back
		// handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(new Intent("finish"));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void threadFinish(Object object) {
		if (object instanceof ApplyTokenData) {
			ApplyTokenData applyTokenData = (ApplyTokenData) object;
			// Any code other than "0" shows the message and opens login with request code 1, which
			// onActivityResult matches.
			if (!"0".equals(applyTokenData.getErrCode())) {
				Toast.makeText(this, applyTokenData.getErrMsg(), Toast.LENGTH_SHORT).show();
				this.startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 1);
			}
		} else if (object instanceof TokenLoginData) {
			TokenLoginData tokenLoginData = (TokenLoginData) object;
			if ("0".equals(tokenLoginData.getErrCode())) {
				FileUtil.storeMovieSessionId(OrderAlertActivity.this, tokenLoginData.getSessionId());
				DataApplication.getDataApplication().setSessionId(tokenLoginData.getSessionId());
				FileUtil.storeMovieSessionId(OrderAlertActivity.this, tokenLoginData.getSessionId());
				this.startActivity(new Intent().setClass(this, MyMovieTicketsActivity.class));
			} else {
				Toast.makeText(this, tokenLoginData.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void threadFinally() {
		// The dialog is made only for a token login, so it can still be null here.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
