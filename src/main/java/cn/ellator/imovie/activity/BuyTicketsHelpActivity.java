/*
 * Help page for buying tickets, with a back button in the top bar and the bottom menu showing the
 * "more" tab. The top-right layout is hidden, but its click handler still opens the upcoming-films
 * page. initThisPage adds nothing beyond the layout.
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

/**
 * 购票帮助页
 */
public class BuyTicketsHelpActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Built in initMenuBar during onCreate, before onResume first uses it.
	 */
	private ActivityMenu menu;
	private TextView top_bar_middle_text;
	private RelativeLayout leftBtnLayout;
	private Button top_bar_left_button;
	private RelativeLayout right_up_button_layout;
	private InclinedTextView right_up_txt;
	//广播
	private BroadcastControl broadcastControl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LibraryLink.layout.ellator_buy_tickets_help());
		initBroadcast();
		initMenuBar();
		initRightUpBtn();
		initTopBar();
		initThisPage();
	}
	
	/**
	 * 初始化广播
	 */
	private void initBroadcast(){
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroad in initBroadcast.
		broadcastControl.unRegisterBroad();
	}

	/**
	 * 初始化菜单栏
	 */
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The menu is refreshed, then "more" is selected, then marked unchecked, in that order on
		// every resume.
		menu.changeMenuBar();
		menu.selectMore();
		menu.setMoreUnCheck();
	}

	/**
	 * 初始化topBar
	 */
	private void initTopBar(){
		top_bar_middle_text = (TextView)findViewById(LibraryLink.id.top_bar_middle_text());
		// Sets the title from a string resource ID rather than from a literal string.
		top_bar_middle_text.setText(LibraryLink.string.ticket_help());
		
		leftBtnLayout = (RelativeLayout)findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button)findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	/**
	 * 初始化右上角按钮
	 */
	private void initRightUpBtn(){
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 即将上映");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout)findViewById(LibraryLink.id.right_up_button_layout());
		// The layout is hidden, but listeners are still attached to it and to the text, so both go
		// to UpcomingPageActivity if they are shown.
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}
	
	/**
	 * 初始化购票帮助页
	 */
	private void initThisPage(){
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()){
			this.finish();
		}
		else if(id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()){
			// The help page isn't finished, so Back from the upcoming page returns here.
			startActivity(new Intent().setClass(BuyTicketsHelpActivity.this, UpcomingPageActivity.class));
		}
	}

}
