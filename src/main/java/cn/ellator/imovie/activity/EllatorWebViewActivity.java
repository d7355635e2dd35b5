/*
 * Shows the same flag-selected pages as the card-pay screen, but without a bottom toolbar and on
 * top of BaseActivity. For the "card_pay" flag it sets RESULT_OK for the caller and asks for
 * confirmation before the top-bar back button closes the screen. Links ending in ".apk" are handed
 * to the system instead of being loaded. The hardware back key first walks back through the
 * WebView history. onDestroy unregisters the broadcast receiver registered in onCreate and
 * dismisses the progress dialog.
 */
package cn.ellator.imovie.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.UIUtil;

/** 
 * 类说明 : 关于页面
 */

public class EllatorWebViewActivity extends BaseActivity implements View.OnClickListener{
	private WebView web_view;
	private BroadcastControl broadcastControl;
	private TextView top_bar_middle_text;
	private String flag;
	private Button top_bar_left_button;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_web_page());
		initBroadcast();
		// initTopBar has to run before initThisPage, whose "card_pay" branch restyles
		// top_bar_left_button.
		initTopBar();
		initThisPage();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initThisPage() {    
		web_view=(WebView)findViewById(LibraryLink.id.web_view());
		web_view.setFocusable(true);
		web_view.requestFocus();
		web_view.getSettings().setJavaScriptEnabled(true);
		 web_view.setDrawingCacheBackgroundColor(0);
		 web_view.getSettings().setSupportZoom(true);
		 web_view.getSettings().setDefaultTextEncodingName("UTF-8"); 
		 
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
		}else if("card_pay".equals(flag)){
			web_view.setBackgroundColor(Color.BLACK); 
			// Setting the result before anything loads means the caller gets RESULT_OK however the
			// payment screen is later closed.
			setResult(RESULT_OK);
			String  card_pay_url = getIntent().getStringExtra("card_pay_url");
			Log.i("wsf","卡支付地址");
			web_view.loadUrl(card_pay_url);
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
			/**
			 * .apk 链接交给系统打开
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.i("wqy", "film=card=url===>"+url);
				if(url.endsWith(".apk")){
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	
	}
	
	/**
	 * 提醒退出支付
	 */
	private void alertBack() {
		// The confirmation applies only to the payment flow; "取消" just closes the dialog and
		// leaves the page open, and every other flag closes at once.
		if("card_pay".equals(flag)){
			new AlertDialog.Builder(this).setMessage("确定要退出支付吗？")
			.setTitle("提示")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
					
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}else{
			finish();
			
		}
	
		
	}
	private void initBroadcast() {
		broadcastControl= new  BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	@Override
	protected void onDestroy() {
		if("card_pay".equals(flag)){
			setResult(RESULT_OK);
		}
		super.onDestroy();
		// Pairs with the registerBroad call in initBroadcast so the receiver does not outlive the
		// activity.
		broadcastControl.unRegisterBroad();
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Clearing the field makes the null checks in onPageStarted and onPageFinished skip
			// the dialog if a page callback arrives after destruction.
			progressDialog = null;
		}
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
			top_bar_middle_text.setText("电影卡充值");
			
		}else if("card_pay".equals(flag)){
			top_bar_middle_text.setText("电影卡支付");
			
		}else if("LOAD_ZHGD_CLIENT".equals(flag)){
			// Only the title reacts to this flag; initThisPage has no matching branch, so its else
			// branch loads the about asset page.
			top_bar_middle_text.setText("沃·智慧广东下载");
			
		}else{
			top_bar_middle_text.setText(LibraryLink.string.about_us());
		}
		top_bar_left_button=((Button)findViewById(LibraryLink.id.top_bar_left_button()));
		top_bar_left_button.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			alertBack();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key steps back through web history while history exists, and only then reaches
	    // super.onKeyDown; this path does not go through alertBack, so no payment confirmation
	    // appears.
	    if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {  
	    	web_view.goBack();
	        return true;  
	    }
		return super.onKeyDown(keyCode, event);
	}
}
