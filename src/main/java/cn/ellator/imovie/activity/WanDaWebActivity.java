/*
 * Hosts the web page named by the webUrl extra and turns a special payment link from that page
 * into an order confirmation screen. onCreate registers the broadcast receiver, sets the top bar
 * title from the cName extra, and then configures the WebView and its clients. The WebViewClient
 * shows one progress dialog when a page starts and dismisses it when the page finishes or when the
 * payment link is handled; clearing the dialog field lets the next page start create a new one.
 * onDestroy unregisters the receiver, and the back key and the top-bar buttons just finish the
 * activity.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WanDaWebActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private TextView top_bar_middle_text;
	private BroadcastControl broadcastControl;
	private Button top_bar_left_button;
	private ProgressDialog dialog;
	private RelativeLayout leftBtnLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_web_page());
		initBroadcast();
		initTopBar();
		initThisPage();
	}

	private void initThisPage() {
		webView = (WebView) findViewById(LibraryLink.id.web_view());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认为utf-8

		// 网页地址
		String urlStr = getIntent().getStringExtra("webUrl");
		Log.i("wqy", "urlStr===>" + urlStr);
		// Only a non-blank http or https URL is loaded; otherwise the WebView stays empty.
		if (urlStr != null && !"".equals(urlStr.trim()) && URLUtil.isNetworkUrl(urlStr)) {
			webView.loadUrl(urlStr);
		}

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("zyh", "url=onPageStarted===>" + url);
				// The null check stops redirects and later page starts from stacking dialogs while
				// one is already shown.
				if (dialog == null) {
					try {
						dialog = new ProgressDialog(WanDaWebActivity.this);
						dialog.setTitle(LibraryLink.string.prompt());
						dialog.setMessage(getResources().getString(LibraryLink.string.loading()));
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String type = "moponfilm://";
				// Links with this scheme are percent-decoded as UTF-8 and have the scheme prefix
				// removed; any other URL falls through to the default handling.
				if (url != null && url.startsWith(type)) {// 为指定url，执行自己的操作
					try {
						url = URLDecoder.decode(url, "UTF-8");
					}
					catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					LogUtil.d("zyh", "url=shouldOverrideUrlLoading222222===>" + url);

					LogUtil.d("wqy", "url=shouldOverrideUrlLoading===>" + url);
					url = url.substring(type.length());

					// Arguments come from the text after the first ten characters, split on '&'
					// and then '='. For example, "action=pay&snid=12&seatNum=2" gives the pieces
					// "", "snid=12" and "seatNum=2", so the map also gets an empty key. A piece
					// with no '=' maps to "", and "a=b=c" stores only b.
					if (url.contains("action=pay")) {
						String[] args = url.substring("action=pay".length()).split("&");
						Map<String, String> argMap = new HashMap<String, String>();
						for (int i = 0; i < args.length; i++) {
							String[] values = args[i].split("=");
							if (values.length > 1) {
								argMap.put(values[0], values[1]);
							}
							else {
								argMap.put(values[0], "");
							}

						}

						Intent intent = new Intent();
						intent.setClass(WanDaWebActivity.this, OrderConfirmationActivity.class);
						intent.putExtra("type", "seat");
						// The order number is stored on the application object as well as passed
						// in the intent.
						DataApplication.getDataApplication().setOrderNo(argMap.get("snid"));
						intent.putExtra("cName", argMap.get("filmName"));// 电影名称
						// 座位数
						intent.putExtra("ticketNum", argMap.get("seatNum"));
						// 订单号
						intent.putExtra("orderNo", argMap.get("snid"));

						// 影厅
						intent.putExtra("hallName",
								argMap.get("hallId") + getResources().getString(LibraryLink.string.hall()));
						// 时间
						intent.putExtra("time", argMap.get("orderTime"));
						// 零食
						intent.putExtra("goods", argMap.get("goods"));
						intent.putExtra("price", Float.valueOf(argMap.get("totalMoney")));

						// Seat entries are separated by '|' and use ':' between row and seat.
						// "3:5|3:6" becomes 3, the row text, 5, the seat text, and then the same
						// for 3 and 6, all joined with no separator.
						String[] seats = argMap.get("seats").split("\\|");
						StringBuilder seatsString = new StringBuilder();
						for (int i = 0; i < seats.length; i++) {
							seatsString.append(seats[i].replace(":", getResources().getString(LibraryLink.string.row())))
									.append(getResources().getString(LibraryLink.string.seat()));
						}
						intent.putExtra("seatAdr", seatsString.toString());

						// The dialog is dismissed and cleared before this activity finishes;
						// returning true tells the WebView not to load the link itself.
						if (dialog != null && !isFinishing()) {
							dialog.dismiss();
							dialog = null;
						}
						startActivity(intent);
						finish();
						return true;
					}

				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.d("zyh", "url==onPageFinished===>" + url);
				// Dismisses only while the activity is not finishing; setting the field to null
				// lets the next onPageStarted create a fresh dialog.
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
					dialog = null;
				}
				super.onPageFinished(view, url);
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				LogUtil.d("zyh", "url=onJsAlert===>" + url);
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				LogUtil.d("zyh", "url=onJsConfirm===>" + url);
				return super.onJsConfirm(view, url, message, result);
			}
		});
	}

	/**
	 * 注册广播
	 */
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(WanDaWebActivity.this);
		broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerBroad call made in initBroadcast during onCreate.
		broadcastControl.unRegisterBroad();
	}

	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(getIntent().getStringExtra("cName"));
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back always closes the activity instead of stepping back through the WebView history;
		// other keys return false and are not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			WanDaWebActivity.this.finish();
			flag = true;
		}
		return flag;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == LibraryLink.id.top_bar_left_button() || viewId == LibraryLink.id.leftBtnLayout()) {
			finish();
		}
	}
}
