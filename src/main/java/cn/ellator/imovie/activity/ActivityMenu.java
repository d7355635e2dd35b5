/*
 * Drives a bottom menu bar shared by several screens. initMenuBar binds its buttons, labels and
 * layouts to this one click listener. changeMenuBar matches their visibility to the expanded or
 * collapsed flag kept in DataApplication and shows the area name, while selectUp and selectDown
 * animate the bar and write that flag back. Two timers collapse the bar: a thread started in the
 * constructor asks handler to collapse after 3000 ms unless isExist was cleared, and a daemon
 * Timer posts EVENT_MENU_DOWN to handler10s 10 seconds after each expansion or changeMenuBar call.
 * initMenuBar must run before any other method touches the views.
 */
package cn.ellator.imovie.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FileUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityMenu implements View.OnClickListener{
	/**
	 * Message code that MyTimerTask sends and handler10s checks before collapsing the bar.
	 */
	private final int EVENT_MENU_DOWN=256;//十秒钟时间收起menu bar
	/**
	 * Set to true by both selectDown and selectUp; while true, the 3-second handler skips its
	 * collapse, so a bar the user has already opened or closed is left as it is.
	 */
	private boolean flag=false;
	private Activity activity;
	private Button menu_down,menu_film,menu_cinema,menu_activity,menu_more,menu_up;
	private TextView film_txt,cinema_txt,activity_txt,more_txt;
	private TextView cityName;
	private RelativeLayout layout_menu,layout_down,layout_film,layout_cinema,layout_activity,layout_more, layout_up;
	private RelativeLayout cityLayout;
	/**
	 * Cleared on each navigation click and after the 3-second handler runs; volatile because the
	 * watcher thread reads it while the UI thread writes it.
	 */
	public volatile boolean isExist =true;
	/**
	 * Created as a daemon timer so it does not keep the process alive; at most one collapse task
	 * is kept pending, held in task.
	 */
	private Timer timer;
	private TimerTask task;
	
	
	
	
	/** 
	 * 三秒后自动收起menu bar 用的Handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {

			// Collapses only if the bar has not been opened or closed yet and no navigation click
			// cleared isExist meanwhile; isExist is cleared either way, so this fires once.
			if(!flag && isExist){
				selectDown();
			}
			isExist =false;
		}
	};
	
	/** 
	 * 十秒钟消失menu bar 用的handler
	 */
	private Handler handler10s = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Any other message code is ignored; selectDown also cancels the pending task.
			if(msg.what == EVENT_MENU_DOWN){
				selectDown();
			}
		}
	};
	
	 public ActivityMenu(Activity acti){
		
		this.activity=acti;
		timer = new Timer(true);

		
		// One-shot watcher. After 3000 ms, if isExist is still true, it asks handler to collapse
		// the bar and ends the loop; handler clears isExist. Any navigation click clears isExist
		// first, so the bar is not collapsed.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (isExist) {
					try {
						Thread.sleep(3000);// 隔三秒判断一次线程状态

						if (isExist) {							
							handler.sendEmptyMessage(0);
							break;
						}						

					} catch (InterruptedException e) {						
						// On interrupt the loop goes on and, if isExist is still true, sleeps
						// another 3000 ms.
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();	
	}
	 
	public void changeMenuBar()
	{	
		
		// true means expanded: the menu shows while the collapsed handle and city block are
		// hidden, and false gives the opposite, so each screen restores the state last written by
		// selectUp or selectDown.
		if (DataApplication.getDataApplication().getMenuBarStatas()) {
			layout_menu.setVisibility(View.VISIBLE);
			layout_up.setVisibility(View.GONE);
			cityLayout.setVisibility(View.GONE);
		}
		else {
			layout_menu.setVisibility(View.GONE);
			layout_up.setVisibility(View.VISIBLE);
			cityLayout.setVisibility(View.VISIBLE);
		}	
		
		String areaName = DataApplication.getDataApplication().getAreaName();
		// A null or blank area name sends both finish broadcasts, opens MovieWelcomeActivity and
		// closes this screen; cityName is then left unchanged.
		if(areaName==null  || "".equals(areaName.trim()))
		{
			activity.sendBroadcast(new Intent("finish"));
			activity.sendBroadcast(new Intent("finishHomePage"));
			activity.startActivity(new Intent(activity,MovieWelcomeActivity.class));
			activity.finish();
		}
		else if(areaName.contains(activity.getResources().getString(LibraryLink.string.city())))
			{
			 // Removes every occurrence of the city string resource, e.g. if that resource is X,
			 // an area name AbcX is shown as Abc.
			 cityName.setText(areaName.replace(activity.getResources().getString(LibraryLink.string.city()), ""));
			}
		else
			{
			cityName.setText(areaName);
			}

		// Replaces any pending collapse so only the newest one fires; a cancelled TimerTask cannot
		// be scheduled again, hence a fresh MyTimerTask each time.
		if(timer != null)
		{
			if (task != null) {
				task.cancel();
			}
			task = new MyTimerTask();
			timer.schedule(task, 10 * 1000);
		}
	}
	
	public void initMenuBar() {
		// Views are looked up in the activity's current content, so setContentView must run first;
		// a missing id gives null and the following setOnClickListener throws.
		menu_down=(Button)activity.findViewById(LibraryLink.id.menu_down());
		menu_down.setOnClickListener(this);
		menu_film=(Button)activity.findViewById(LibraryLink.id.menu_film());
		menu_film.setOnClickListener(this);
		menu_cinema=(Button)activity.findViewById(LibraryLink.id.menu_cinema());
		menu_cinema.setOnClickListener(this);
		menu_activity=(Button)activity.findViewById(LibraryLink.id.menu_activity());
		menu_activity.setOnClickListener(this);
		menu_more=(Button)activity.findViewById(LibraryLink.id.menu_more());
		menu_more.setOnClickListener(this);
		menu_up=(Button)activity.findViewById(LibraryLink.id.menu_up());
		menu_up.setOnClickListener(this);
		
		
		
		film_txt=(TextView)activity.findViewById(LibraryLink.id.film_txt());
		film_txt.setOnClickListener(this);

		cinema_txt=(TextView)activity.findViewById(LibraryLink.id.cinema_txt());
		cinema_txt.setOnClickListener(this);

		activity_txt=(TextView)activity.findViewById(LibraryLink.id.activity_txt());
		activity_txt.setOnClickListener(this);

		more_txt=(TextView)activity.findViewById(LibraryLink.id.more_txt());
		more_txt.setOnClickListener(this);
		
		cityName =(TextView)activity.findViewById(LibraryLink.id.cityName());
		cityName.setOnClickListener(this);
		
		layout_menu=(RelativeLayout)activity.findViewById(LibraryLink.id.layout_menu());
		layout_down=(RelativeLayout)activity.findViewById(LibraryLink.id.layout_down());
		layout_down.setOnClickListener(this);
		layout_film=(RelativeLayout)activity.findViewById(LibraryLink.id.layout_film());
		layout_film.setOnClickListener(this);
		layout_cinema=(RelativeLayout)activity.findViewById(LibraryLink.id.layout_cinema());
		layout_cinema.setOnClickListener(this);
		layout_activity=(RelativeLayout)activity.findViewById(LibraryLink.id.layout_activity());
		layout_activity.setOnClickListener(this);
		layout_more=(RelativeLayout)activity.findViewById(LibraryLink.id.layout_more());
		layout_more.setOnClickListener(this);
		layout_up=(RelativeLayout)activity.findViewById(LibraryLink.id.layout_up());
		layout_up.setOnClickListener(this);

		cityLayout =(RelativeLayout)activity.findViewById(LibraryLink.id.cityLayout());
		cityLayout.setOnClickListener(this);
	}


	/**
	 * Marks the icon and its label as the current tab; no method here clears the selection.
	 */
	public void selectFilm() {
		menu_film.setSelected(true);
		film_txt.setSelected(true); 
	}

	public void selectCinema() {
		menu_cinema.setSelected(true);
		cinema_txt.setSelected(true); 
	}


	public void selectActivity() {
		menu_activity.setSelected(true);
		activity_txt.setSelected(true); 
	}

	public void selectMore() {
		menu_more.setSelected(true);
		more_txt.setSelected(true); 
	}
	
	/**
	 * Disabled views fire no clicks, so the current screen's own tab cannot reopen it.
	 */
	public void setFilmUnCheck() {
		menu_film.setEnabled(false);
		film_txt.setEnabled(false); 
		layout_film.setEnabled(false); 
	}
	
	public void setCinemaUnCheck() {
		menu_cinema.setEnabled(false);
		cinema_txt.setEnabled(false); 
		layout_cinema.setEnabled(false); 
	}
	
	public void setActivityUnCheck() {
		menu_activity.setEnabled(false);
		activity_txt.setEnabled(false); 
		layout_activity.setEnabled(false); 
	}
	
	public void setMoreUnCheck() {
		menu_more.setEnabled(false);
		more_txt.setEnabled(false); 
		layout_more.setEnabled(false); 
	}
	
	/**
	 * The city entry stays visible but no longer opens ChangeCityActivity.
	 */
	public void setCityUnCheck() {
		cityLayout.setEnabled(false);
		cityName.setEnabled(false); 
	}
	
	/**
	 * hide the menu bar
	 */
	public void selectDown() {

		// Cancels the pending 10-second collapse so a later tick does not run selectDown again on
		// a bar already closed.
		if (task != null) {
			task.cancel();
		}
		
		layout_menu.setAnimation(AnimationUtils.loadAnimation(activity, LibraryLink.anim.slide_to_down()));
		layout_menu.setVisibility(View.GONE);
		layout_up.setAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
		layout_up.setVisibility(View.VISIBLE);
		// Stored globally so changeMenuBar on the next screen starts collapsed.
		DataApplication.getDataApplication().setMenuBarStatas(false);
		
		cityLayout.setAnimation(AnimationUtils.loadAnimation(activity, LibraryLink.anim.slide_to_up()));
		cityLayout.setVisibility(View.VISIBLE);
		
		// Also blocks the one-shot 3-second collapse once the bar has been handled.
		flag=true;
	}


	/**
	 * show the menu bar
	 */
	public void selectUp() {		
		layout_menu.setAnimation(AnimationUtils.loadAnimation(activity, LibraryLink.anim.slide_to_up()));
		layout_menu.setVisibility(View.VISIBLE);
		layout_up.setAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
		layout_up.setVisibility(View.GONE);
		DataApplication.getDataApplication().setMenuBarStatas(true);
		
		cityLayout.setAnimation(AnimationUtils.loadAnimation(activity, LibraryLink.anim.slide_to_down()));
		// INVISIBLE rather than GONE keeps the city block's space in the layout while it is
		// hidden.
		cityLayout.setVisibility(View.INVISIBLE);
		
		flag=true;
		

		//每次点开menu bar，10秒后关闭	
		if(timer != null)
		{
			if (task != null) {
				task.cancel();
			}
			task = new MyTimerTask();
			timer.schedule(task, 10 * 1000);
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
	
		// Each branch matches every id that makes up one tab, since icon, label and layout all
		// share this listener.
		if(id == LibraryLink.id.layout_down() || id == LibraryLink.id.menu_down())
		{

			selectDown();
		}

		//film
		else if(id == LibraryLink.id.layout_film() || id == LibraryLink.id.menu_film() || id == LibraryLink.id.film_txt())
		{
			// Clearing isExist first stops the 3-second watcher from collapsing the bar of a
			// screen being left.
			isExist =false;

			// Stores a location flag and sends finishHomePage before the home screen starts and
			// this one finishes.
			FileUtil.storeLocationFlag(activity, true);
			activity.sendBroadcast(new Intent("finishHomePage"));
			DataApplication.getDataApplication().setFilmStatas(true);
			//按版本选择首页
			if("ellator".equals("library"))
			{
				activity.startActivity(new Intent().setClass(activity,HomeLibraryActivity.class));		 				
				activity.finish();
			}
			else
			{
				activity.startActivity(new Intent().setClass(activity,HomePageActivity.class));		 				
				activity.finish();
			}


		}

		//cinema
		else if(id == LibraryLink.id.layout_cinema() || id == LibraryLink.id.menu_cinema() || id == LibraryLink.id.cinema_txt())
		{
			isExist =false;
			DataApplication.getDataApplication().setCinemaStatas(true);
			// Without an area number the cinema list is not opened, though the status flag is
			// already set.
			if(DataApplication.getDataApplication().getAreaNo()!=null)
			activity.startActivity(new Intent().setClass(activity, CinemaListByCityAndFilmActivity.class));
		}

		//activity
		else if(id == LibraryLink.id.layout_activity() || id == LibraryLink.id.menu_activity() || id == LibraryLink.id.activity_txt())
		{
			isExist =false;
			DataApplication.getDataApplication().setActivityStatas(true);
			if(DataApplication.getDataApplication().getAreaNo()!=null)
			activity.startActivity(new Intent().setClass(activity, ActivityListActivity.class));
		}

		//more
		else if(id == LibraryLink.id.layout_more() || id == LibraryLink.id.menu_more() || id == LibraryLink.id.more_txt())
		{
			isExist =false;
			DataApplication.getDataApplication().setMoreStatas(true);
			// Unlike cinema and activity, this branch opens its page without checking for an area
			// number.
			activity.startActivity(new Intent().setClass(activity, MorePageActivity.class));
		}
		else if(id == LibraryLink.id.layout_up() || id == LibraryLink.id.menu_up())
		{
			// Expands the bar and restarts the 10-second collapse; isExist is not cleared here,
			// but flag now blocks the 3-second collapse.
			selectUp();
		}
		
		else if(id == LibraryLink.id.cityLayout() || id == LibraryLink.id.cityName())
		{

			isExist =false;
			activity.startActivity(new Intent().setClass(activity, ChangeCityActivity.class));
		}
	}
	
	
	/**
	 * 时间关闭菜单
	 */
	class MyTimerTask extends TimerTask {

		@Override																			
		public void run() {

			// Runs on the Timer's background thread, so it only posts a message; the collapse
			// itself runs on the thread handler10s was created on.
			Message msg = handler10s.obtainMessage(EVENT_MENU_DOWN);
			msg.sendToTarget();
		}

	}
}
