/*
 * Shows an activity plan page: the text from the launching Intent's activityText extra, a top bar
 * titled from a string resource, and the shared ActivityMenu at the bottom. onCreate sets the
 * layout first, then registers broadcasts, builds the menu with its activity tab disabled, and
 * sets up the top bar and corner label. onResume re-syncs the menu and marks the activity tab, and
 * onDestroy unregisters the broadcasts.
 */
package cn.ellator.imovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.view.InclinedTextView;

public class ActivityPlanActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Registered in onCreate and unregistered in onDestroy, so its lifetime matches this screen.
	 */
	private BroadcastControl broadcastControl;
	//菜单
	private ActivityMenu menu;
	 private RelativeLayout right_up_button_layout;  
	private InclinedTextView right_up_txt;
	
//	私有元素
	private Button top_bar_left_button;
	private TextView activityText;
	
	private TextView top_bar_middle_text;
	private RelativeLayout leftBtnLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the init calls, which look up views in this layout.
		setContentView(LibraryLink.layout.ellator_activity_plan());
		//注册广播
		initBroadcast();
		//初始化菜单栏
		initMenuBar();
		//初始化右上角按钮
		initRightUpBtn();
		//初始化上方栏目
		initTopBar();
		//初始化本页面
		initThisPage();
	}

	//初始化广播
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
	 * 初始化菜单
	 */
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		// Disables the activity tab so tapping it on this page does nothing.
		menu.setActivityUnCheck();
	}

	/**
	 * 重载自resume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the page so the bar matches the global expanded state and
		// restarts its 10-second collapse; it may finish this page if no area name is stored.
		menu.changeMenuBar();
		menu.selectActivity();
	}
	
	/**
	 * 初始化上方栏目
	 */
	private void initTopBar() {
		top_bar_middle_text =(TextView)findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.activity_plan());
		top_bar_left_button =(Button)findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setVisibility(View.GONE);
		top_bar_left_button.setOnClickListener(this);
		
	}
	
	private void initRightUpBtn() {
		right_up_txt =(InclinedTextView)findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 活动详情");
		right_up_txt.setOnClickListener(this);

		right_up_button_layout =(RelativeLayout)findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);//监听
	}

	private void initThisPage() {
		Intent intent=getIntent();
		activityText=(TextView) findViewById(LibraryLink.id.activityText());
		// A missing extra gives null, which TextView shows as empty text.
		activityText.setText(intent.getStringExtra("activityText"));
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Every branch here finishes the page, returning to the screen below it in the back stack.
		if(id==LibraryLink.id.top_bar_left_button() ||id==LibraryLink.id.leftBtnLayout() )
		{
			finish();
		}
		//右按钮区域
		else if((id == LibraryLink.id.right_up_txt() ||id == LibraryLink.id.right_up_button_layout()  ))
		{
			finish();
		         }
	}
	}
