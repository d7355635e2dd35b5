/*
 * Lists activities for the current area, 20 per page, loading each page on a background thread
 * that reports through threadFinish and threadFinally. Each successful page is appended to one
 * list that backs the adapter. Its image URLs are passed to an ImageThread, whose messages refresh
 * the list. A footer row either requests the next page or shows a loading row. Failures restore
 * that footer and step the page index back. Tapping a row stores its activity number in
 * DataApplication and opens the common or seat detail page by goods type. Back, from the top bar
 * or the key, broadcasts "finish" instead of closing the page directly.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.ActivityListAdapter;
import cn.ellator.imovie.data.ActivityInfo;
import cn.ellator.imovie.data.basic.ActivityDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ActivityListThread;
import cn.ellator.imovie.thread.ImageThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.util.ArrayList;
import java.util.List;

public class ActivityListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ThreadFinishListener{
	
	//导航栏
	private ActivityMenu menu;
	//顶部栏
	private TextView top_bar_middle_text;						//页面title
	private Button top_bar_left_button;
	private RelativeLayout leftBtnLayout;
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout;
	//页面
	private ListView activity_list;								//活动列表
	private ActivityListAdapter activityListAdapter;
	private BroadcastControl broadcastControl;					//广播
	private ActivityInfo activityInfo;							//返回页面数据
	private ActivityListThread activityListThread;				//子线程
	private ProgressDialog progressDialog;						//等待框
	private List<ActivityDetailInfo> activityInfoPage;
	/**
	 * pageCount holds the total from the latest successful response; pageIdx is the page last
	 * requested, starting at 1.
	 */
	private int pageCount;
	private int pageIdx;
	/**
	 * Grows by one page per successful response and is the list the adapter was built on, so
	 * notifyDataSetChanged shows the appended rows.
	 */
	private List<ActivityDetailInfo> activityInfoAll = new ArrayList<ActivityDetailInfo>();
	private LayoutInflater layoutInflater;
	private RelativeLayout list_foot_layout;
	private RelativeLayout list_dialog_loading;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_activity_list());
		initBroadcast();
		initMenuBar();
		initRightUpBtn();
		initTopBar();
		initThisPage();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}
	
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			Intent finishPage = new Intent("finish");
			// The top-bar back control does not call finish(); it broadcasts an intent with action
			// "finish", as the back key does in onKeyDown.
			sendBroadcast(finishPage);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen actNo is stored before a detail page opens; the common detail page reads it
		// from DataApplication to build its request.
		DataApplication.getDataApplication().setActNo(activityInfoAll.get(position).actNo);
		// goodsType 1 opens the common-ticket detail page; every other value opens the seat detail
		// page.
		if (activityInfoAll.get(position).goodsType == 1) {
			Intent commonactivity = new Intent();
			commonactivity.setClass(this, ActivityCommonDetailActivity.class);
			startActivity(commonactivity);
		}else {
			Intent seatPayactivity = new Intent();
			seatPayactivity.setClass(this, ActivitySeatDetailActivity.class);
			startActivity(seatPayactivity);
		}
	}
	
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectActivity();
		menu.setActivityUnCheck();
	}
	
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.ellator_activity());
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 活动资讯");
		right_up_txt.setOnClickListener(this);
		
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		// The top-right button is hidden here, and onClick does not handle its ids, so its
		// listener has no effect.
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}
	
	private void initThisPage() {
		layoutInflater = LayoutInflater.from(this);
		// Two footers are inflated: a loading row shown while a later page is requested and a
		// "more" row that starts that request; at most one is meant to be attached at a time.
		list_dialog_loading = (RelativeLayout)layoutInflater.inflate(LibraryLink.layout.list_dialog_loading(), null);
		list_foot_layout = (RelativeLayout)layoutInflater.inflate(LibraryLink.layout.list_foot_layout(), null);
		// footer loads the next page
		list_foot_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pageIdx is advanced before the request is sent; restoreFooterAfterFailure steps
				// it back if the request fails.
				pageIdx +=1;
				activityInfo = null;
				activity_list.removeFooterView(list_foot_layout);
				activity_list.addFooterView(list_dialog_loading);
				activityListThread = new ActivityListThread(20, pageIdx, DataApplication.getDataApplication().getAreaNo(), ActivityListActivity.this);
				activityListThread.start();
			}
		});
		
		activity_list = (ListView) findViewById(LibraryLink.id.activity_list());		
		activity_list.setOnItemClickListener(this);
		// The footer is attached before setAdapter, which ListView requires on older platform
		// versions for footers to appear.
		activity_list.addFooterView(list_foot_layout);
		if (null != activityInfoAll) {
			activityListAdapter = new ActivityListAdapter(ActivityListActivity.this, activityInfoAll);
			activity_list.setAdapter(activityListAdapter);
		}
		pageIdx = 1;
		// The first page is fetched with the dialog; later pages show the loading footer instead
		// of a dialog.
		activityListThread = new ActivityListThread(20, pageIdx, DataApplication.getDataApplication().getAreaNo(), this);
		progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), 
										getResources().getString(LibraryLink.string.loading()), activityListThread);
		activityListThread.start();
	}
	
	/**
	 * Image URLs from every loaded page accumulate here, so each ImageThread receives all URLs
	 * seen so far, not only the new page's.
	 */
	private List<String> pathUrls = new ArrayList<String>();
	@Override
	public void threadFinish(Object object) {
		activityInfo = (ActivityInfo) object;
		if(("0").equals(activityInfo.headInfo.errorCode)){
			for (int i = 0; i < activityInfo.activityInformationInfoLists.size(); i++) {
				pathUrls.add(activityInfo.activityInformationInfoLists.get(i).imageUrl);
			}
			ImageThread imageThread = new ImageThread(pathUrls, handler);
			imageThread.start();

			// With pageCount 3: after page 1 the initial footer stays; page 2 swaps loading for
			// "more" since 2 < 3; page 3 removes "more" since 3 equals the response count and 3 <
			// 3 fails.
			if (pageIdx == activityInfo.pageCount) {
				activity_list.removeFooterView(list_foot_layout);
			}
			activity_list.removeFooterView(list_dialog_loading);
			if (pageIdx < pageCount) {
				activity_list.addFooterView(list_foot_layout);
			}
			// pageCount is updated only after the footer checks above, so those checks use the
			// count from the previous response; on the first page it is still 0.
			pageCount = activityInfo.pageCount;			
			activityInfoPage = activityInfo.activityInformationInfoLists;
			this.activityInfoAll.addAll(activityInfoPage);
			
			activityListAdapter.notifyDataSetChanged();
		} else {
			// After a first-page error no footer remains; after a later-page error the "more" footer returns.
			restoreFooterAfterFailure();
			Toast.makeText(this, activityInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void threadFinally() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// activityInfo is cleared before each later request, so this fires if the current request
		// received no response.
		if (activityInfo == null) {
			restoreFooterAfterFailure();
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}		
	}
	
	/**
	 * Stepping pageIdx back means the next tap on the restored footer asks for the failed page
	 * again; a failure on page 3 returns pageIdx to 2, and the click requests 3.
	 */
	private void restoreFooterAfterFailure() {
		activity_list.removeFooterView(list_foot_layout);
		activity_list.removeFooterView(list_dialog_loading);
		if (pageIdx > 1) {
			pageIdx -= 1;
			activity_list.addFooterView(list_foot_layout);
		}
	}
	
	/**
	 * Refreshes the list on any message from ImageThread, whatever its content, so newly fetched
	 * images appear in rows; it runs on the looper of the thread that creates the activity.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			activityListAdapter.notifyDataSetChanged();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and turned into the same "finish" broadcast as the top-bar
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent finishPage = new Intent("finish");
			sendBroadcast(finishPage);
			return true;
		}
		// Only the back key is consumed; other keys get default handling.
		return super.onKeyDown(keyCode, event);
	}
}
