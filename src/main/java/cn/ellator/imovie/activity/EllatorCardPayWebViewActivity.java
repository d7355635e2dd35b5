/*
 * Shows one of several pages in a WebView, chosen by the "flag" intent extra: a bundled asset page
 * for "problem", "service" or any other value (the about page), the URL from
 * UIUtil.getCinemaCardUrl for "filmCard", or the URL in the "card_pay_url" extra for "card_pay".
 * onCreate registers a BroadcastControl, then initTopBar sets the title and back button, then
 * initThisPage configures the WebView, loads the page and shows a bottom toolbar for the two card
 * flags. A ProgressDialog is shown whenever a page starts loading and is hidden when it finishes.
 * onClick closes the screen or drives the toolbar's back, forward and reload actions.
 */
package cn.ellator.imovie.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.UIUtil;

/** 
 * 类说明 : 关于页面
 */

public class EllatorCardPayWebViewActivity extends Activity implements View.OnClickListener{
	private WebView web_view;
	private BroadcastControl broadcastControl;
	private TextView top_bar_middle_text;
	/**
	 * Copy of the "flag" intent extra; a null or unknown value falls through to the about-page
	 * branches because every comparison is written as literal.equals(flag).
	 */
	private String flag;
	private Button top_bar_left_button;
	private ProgressDialog progressDialog;
	/**
	 * Only the "filmCard" and "card_pay" branches of initThisPage make this bar visible.
	 */
	private RelativeLayout web_card_pay_bottom_layout;//卡支付 WEB页面下方的底部按钮栏
	private ImageView web_toolbar_goback;
	private ImageView web_toolbar_gohead;
	private ImageView web_toolbar_refresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_card_pay_web_page());
		initBroadcast();
		// Must run before initThisPage, because the "card_pay" branch there changes the background
		// of top_bar_left_button, which is looked up here.
		initTopBar();
		initThisPage();
	}
	private void initBroadcast() {
		broadcastControl= new  BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	/**
	 * 初始化 页面
	 */
	private void initTopBar() {
		top_bar_middle_text=((TextView)findViewById(LibraryLink.id.top_bar_middle_text()));
		flag = getIntent().getStringExtra("flag");
		if("problem".equals(flag)){
			top_bar_middle_text.setText(LibraryLink.string.problem());
			
		}else if("service".equals(flag)){
			top_bar_middle_text.setText(LibraryLink.string.service());
			
		}else if("filmCard".equals(flag)){
			// The two card titles are literal strings, while the other titles come from
			// LibraryLink string resources.
			top_bar_middle_text.setText("电影卡充值与查询");
			
		}else if("card_pay".equals(flag)){
			top_bar_middle_text.setText("电影卡支付");
			
		}else{
			top_bar_middle_text.setText(LibraryLink.string.about_us());
		}
		top_bar_left_button=((Button)findViewById(LibraryLink.id.top_bar_left_button()));
		top_bar_left_button.setOnClickListener(this);
	}
	/**
	 * 初始化页面
	 */
	private void initThisPage() {    
		web_view=(WebView)findViewById(LibraryLink.id.web_view());
		web_view.setFocusable(true);
		web_view.requestFocus();
		web_view.getSettings().setJavaScriptEnabled(true);
		 // 0 is a fully transparent ARGB colour, so the drawing cache has no opaque background of
		 // its own.
		 web_view.setDrawingCacheBackgroundColor(0);
		 web_view.getSettings().setSupportZoom(true);
		 web_view.getSettings().setDefaultTextEncodingName("UTF-8"); 
		 
		web_card_pay_bottom_layout=(RelativeLayout) findViewById(LibraryLink.id.web_card_pay_bottom_layout());
		web_toolbar_goback=(ImageView) findViewById(LibraryLink.id.web_toolbar_goback());
		web_toolbar_gohead=(ImageView) findViewById(LibraryLink.id.web_toolbar_gohead());
		web_toolbar_refresh=(ImageView) findViewById(LibraryLink.id.web_toolbar_refresh());
		web_toolbar_goback.setOnClickListener(this);
		web_toolbar_gohead.setOnClickListener(this);
		web_toolbar_refresh.setOnClickListener(this);
		
		// Reads the same extra as initTopBar, so the title and the page loaded always match.
		flag = getIntent().getStringExtra("flag");
		if("problem".equals(flag)){
			web_view.setBackgroundColor(Color.parseColor("#313330"));
			web_view.loadUrl("file:///android_asset/EllatorFilmQuestion.html");
		}else if("service".equals(flag)){
			web_view.setBackgroundColor(Color.parseColor("#313330"));
			web_view.loadUrl("file:///android_asset/EllatorFilmUserProtocal.html");
		}else if("filmCard".equals(flag)){
			web_view.setBackgroundColor(Color.BLACK); 
			web_view.loadUrl(UIUtil.getCinemaCardUrl());
			web_card_pay_bottom_layout.setVisibility(View.VISIBLE);
		}else if("card_pay".equals(flag)){
			web_view.setBackgroundColor(Color.BLACK); 
			// The payment page address is supplied entirely by the caller through the
			// "card_pay_url" extra.
			String  card_pay_url = getIntent().getStringExtra("card_pay_url");
			Log.i("wsf","卡支付地址");
			web_view.loadUrl(card_pay_url);
			web_card_pay_bottom_layout.setVisibility(View.VISIBLE);
			top_bar_left_button.setBackgroundResource(LibraryLink.drawable.card_pay_back_btn());
		}else{
			web_view.setBackgroundColor(Color.parseColor("#313330")); 
			web_view.setVisibility(View.VISIBLE); 
			web_view.loadUrl("file:///android_asset/EllatorFilmAbout.html");
		}
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(LibraryLink.string.prompt());
		progressDialog.setMessage(getResources().getString(LibraryLink.string.loading()));
		progressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
		// Each page start, including a link followed inside the WebView, shows the dialog, and
		// each page finish hides it if it is still showing.
		web_view.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon)//这个事件就是开始加载网页的时候触发    
            {    
				super.onPageStarted(view, url, favicon);
				if (progressDialog != null) {
					progressDialog.show();
				}
            }    

			public void onPageFinished(WebView view, String url)//这个事件就是网页加载完毕后触发的。    
			{  
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				super.onPageFinished(view, url);
			}   
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.i("wqy", "film=card=url===>"+url);
				// The default implementation returns false, so every URL, after being logged, is
				// still loaded inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Either id closes the screen; the web history is not consulted.
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			finish();
		} else if (id == LibraryLink.id.web_toolbar_goback()) {
			// With no history to go back to, the click does nothing.
			if(web_view.canGoBack()) {
				web_view.goBack();
				if(web_view.canGoBack()==false){
					web_toolbar_gohead.setVisibility(View.VISIBLE);
				}
				if(web_view.canGoForward()==false){
					web_toolbar_goback.setVisibility(View.VISIBLE);
				}
             
            }  
		} else if (id == LibraryLink.id.web_toolbar_gohead()) {
			// Forward works only when goBack has been used earlier; otherwise the click does
			// nothing.
			if(web_view.canGoForward()) {
				web_view.goForward();
				if(web_view.canGoBack()==false){
					web_toolbar_gohead.setVisibility(View.VISIBLE);
				}
				if(web_view.canGoForward()==false){
					web_toolbar_goback.setVisibility(View.VISIBLE);
				}
				
            }  
		} else if (id == LibraryLink.id.web_toolbar_refresh()) {
			// Reloads the current page, which triggers onPageStarted again and so shows the
			// progress dialog again.
			web_view.reload();
		}
	}
}
