/*
 * Shows the help centre page: it inflates the layout, sets up the shared bottom menu and a
 * broadcast receiver, sets the top-bar title, and sends every clickable view on the page to one
 * click handler. onCreate runs the setup steps once. onResume brings the menu state back in line
 * each time the page returns to the front. onDestroy unregisters the receiver that onCreate
 * registered. onClick maps each tapped view id to a target screen, and the three info entries all
 * open the same web-view screen with a different "flag" extra.
 */
package cn.ellator.imovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.view.InclinedTextView;

public class HelpDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView top_bar_middle_text;
	

	private Button top_bar_left_button;
	private 	RelativeLayout problemLayout;
	private 	RelativeLayout ServiceLayout;
	private 	RelativeLayout aboutUsLayout;
	
	private ImageView buyTicketHelpPic;
	private ImageView problemPic;
	private ImageView ServicePic;
	private ImageView aboutUsPic;	
	
	private TextView buyTicketHelp;
	private TextView problem;
	private  TextView Service;
	private  TextView aboutUs;
	
	private 	ActivityMenu menu;
	
	private RelativeLayout right_up_button_layout;

	
	private InclinedTextView right_up_txt;

	
	private RelativeLayout buyTicketHelp_layout;

	
	//动態註冊Broadcast Receiver   
	private BroadcastControl broadcastControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init calls below, because each of them finds its views
		// with findViewById, which returns null for ids that are not in the content view.
		setContentView(LibraryLink.layout.ellator_help_detail_page());
		initBroadcast();
		initMenuBar();
		initRightUpBtn();
		initTopBar();
		initThisPage();
	}
	
	/**
	 * The receiver registered here is released in onDestroy, so the two calls must stay paired;
	 * moving one without the other leaves the receiver registered after the page is gone, or
	 * unregisters one that was never registered.
	 */
	private	void  initBroadcast(){
		broadcastControl=new BroadcastControl(this);
		broadcastControl.registerBroad();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}
	private	void initMenuBar(){
		menu=new ActivityMenu(this);
		menu.initMenuBar();
		menu.setMoreUnCheck();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Unlike initMenuBar, this runs on every return to the foreground; menu is already set
		// because onCreate always runs before the first onResume.
		menu.changeMenuBar();
		menu.selectMore();
		menu.setMoreUnCheck();
	}
	private void initTopBar(){
		
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.help_center());
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
	
		top_bar_left_button.setOnClickListener(this);
	}
	/** 初始化顶部的按钮 */
	private void initRightUpBtn() {
		right_up_txt=(InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		
		right_up_button_layout=(RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		// The right-hand button area is hidden on this page, but it still gets the listener, so
		// the feedback branch in onClick works if the area is shown again.
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}
	private  void  initThisPage(){
		// Each help entry registers its row layout, icon and label separately, so a tap on any of
		// the three reaches onClick; any new view id added here must also be listed in the
		// matching onClick branch.
		buyTicketHelp_layout=(RelativeLayout) findViewById(LibraryLink.id.buyTicketHelp_layout());
		buyTicketHelp_layout.setOnClickListener(this);
		
		problemLayout=(RelativeLayout) findViewById(LibraryLink.id.problemLayout());
		problemLayout.setOnClickListener(this);
		ServiceLayout=(RelativeLayout) findViewById(LibraryLink.id.service_layout());
		ServiceLayout.setOnClickListener(this);
		aboutUsLayout=(RelativeLayout) findViewById(LibraryLink.id.about_us_layout());
		aboutUsLayout.setOnClickListener(this);
		buyTicketHelpPic=(ImageView) findViewById(LibraryLink.id.buyTicketHelpPic());
		buyTicketHelpPic.setOnClickListener(this);
		problemPic=(ImageView) findViewById(LibraryLink.id.problemPic());
		problemPic.setOnClickListener(this);
		ServicePic=(ImageView) findViewById(LibraryLink.id.service_pic());
		ServicePic.setOnClickListener(this);
		aboutUsPic=(ImageView) findViewById(LibraryLink.id.about_us_pic());
		aboutUsPic.setOnClickListener(this);
		buyTicketHelp=(TextView) findViewById(LibraryLink.id.buyTicketHelp());
			buyTicketHelp.setOnClickListener(this);
		problem=(TextView) findViewById(LibraryLink.id.problem());
			problem.setOnClickListener(this);
		Service=(TextView) findViewById(LibraryLink.id.service());
			Service.setOnClickListener(this);
		aboutUs=(TextView) findViewById(LibraryLink.id.about_us());
			aboutUs.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
			// The branch is chosen by comparing the tapped view's id with the LibraryLink ids; the
			// first match wins, and an id that matches nothing does nothing.
			if (v.getId() == LibraryLink.id.top_bar_left_button()
					|| v.getId() == LibraryLink.id.leftBtnLayout()) { //左上角按钮
				finish();
			}
			else if( v.getId()==LibraryLink.id.right_up_txt()||v.getId()==LibraryLink.id.right_up_button_layout()
					 ) {  
				//意见反馈
				startActivity(new Intent().setClass(HelpDetailActivity.this, FeedbackPageActivity.class));
			}
			else if( v.getId()==LibraryLink.id.buyTicketHelp_layout()||
					 v.getId()==LibraryLink.id.buyTicketHelpPic()	||
					 v.getId()==LibraryLink.id.buyTicketHelp()	
					 ) {  //购票教程
				startActivity(new Intent().setClass(HelpDetailActivity.this, BuyTicketsHelpActivity.class));
			}
			else if( v.getId()==LibraryLink.id.problemLayout()||
					 v.getId()==LibraryLink.id.problemPic()	||
					 v.getId()==LibraryLink.id.problem()	) {
				//常见问题
				Intent intent=new Intent();
				// The three info branches start the same activity and differ only in the "flag"
				// string extra ("problem", "service" or "about").
				intent.setClass(HelpDetailActivity.this, EllatorWebViewActivity.class);
				intent.putExtra("flag", "problem");
				startActivity(intent);
			}
			else if( v.getId()==LibraryLink.id.service_layout()||
					 v.getId()==LibraryLink.id.service_pic()	||
					 v.getId()==LibraryLink.id.service()
					 ) {
				//服务条款
				Intent intent=new Intent();
				intent.setClass(HelpDetailActivity.this, EllatorWebViewActivity.class);
				intent.putExtra("flag", "service");
				startActivity(intent);
				
			}
			else if( v.getId()==LibraryLink.id.about_us_layout()||
					 v.getId()==LibraryLink.id.about_us_pic()	||
					 v.getId()==LibraryLink.id.about_us()		) {
				//關於我们
				Intent intent=new Intent();
				intent.setClass(HelpDetailActivity.this, EllatorWebViewActivity.class);
				intent.putExtra("flag", "about");
				startActivity(intent);
			}
			
		}
	}
