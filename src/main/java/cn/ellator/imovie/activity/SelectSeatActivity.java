/*
 * Shows the seat map for one cinema show and turns the seats the user picks into an order. Show
 * details come from the launching intent, and the seat layout is fetched by a SelectSeatThread. A
 * strip of buttons for the sellable show times lets the user switch shows, which refetches the
 * layout. SeatView touch callbacks keep the parallel seat lists and the running total. Both worker
 * threads report back through threadFinish and then threadFinally, which share the
 * responseReceived flag and the current progressDialog.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.SeatInfo;
import cn.ellator.imovie.data.SeatTicketOrderInfo;
import cn.ellator.imovie.data.basic.SeatInfoColumn;
import cn.ellator.imovie.data.basic.ShowTimeDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.GenerateSeatOrderThread;
import cn.ellator.imovie.thread.SelectSeatThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;
import cn.ellator.imovie.view.SeatView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for both worker threads, for its own buttons and for SeatView seat taps, so
 * every result and click returns to this one object.
 */
public class SelectSeatActivity extends BaseActivity implements ThreadFinishListener, View.OnClickListener, SeatView.OnTouchFinishListener {
	private BroadcastControl broadcastControl;
	private SelectSeatThread		  selectSeatThread;				//座位信息接口线程
	/**
	 * Each entry is "sectionNo|rowNo|colName", for example "01|5|8", and this list is what
	 * GenerateSeatOrderThread sends; it is kept in step with showSeats.
	 */
	private List<String>			  seats						  = new ArrayList<String>();						//需要勾选座位的位置的list
	/**
	 * Readable seat labels; their count gives the ticket number and the total price, and an empty
	 * list blocks order creation.
	 */
	private List<String>			  showSeats					  = new ArrayList<String>();						//需要显示的勾选座位信息（名字）
	private LinearLayout			  seatViewLayout;										//座位的那一坨layout
	private SeatView				  seatView; 											//座位view
	private SeatInfo				  seatInfo;												//座位相关信息
	private String					  seatLink;												//信息上行的那个座位字符串
	private ProgressDialog			  progressDialog;										//进度条
	private GenerateSeatOrderThread	  generateSeatOrderThread;								//生成选座订单线程
	private TextView				  haveSelected;											//已选座位
	private TextView				  allMoney;												//需要支付的金额
	private Button					  nextBtn;												//下一步（确认购票按钮）
	/**
	 * Index into showTimeList of the preselected show, from the intent; it is -1 when the extra is
	 * absent.
	 */
	private int					      position;
	private HorizontalScrollView      seatScheduleGallery;
	private TextView                  filmName;
	private TextView                  filmTime;
	private TextView                  filmType;
	private TextView                  hallName;
	private TextView                  filmMoney;											//票单价
	/**
	 * Unit price used for the total and for the order; it starts as the intent value and is
	 * replaced when another show is chosen.
	 */
	private float					  price;
	/**
	 * Rebuilt from showSeats on every seat tap and passed on as "seatAdr", so it always matches
	 * the current selection.
	 */
	private StringBuilder			  sb= new StringBuilder();								//已选座位的显示StringBuilder
	private LayoutInflater			  layoutInflater;
	private List<ShowTimeDetailInfo>  showTimeList			  = new ArrayList<ShowTimeDetailInfo>();			//场次时间list
	private String					  date;													//播放时间的date
	private String					  showTime;												//影片播放的准确时间（时：分）
	private String					  hallNameStr;
	private String					  fromWhere;											//从哪添加的（影片、活动）
	private String					  showNo;												//放映编号
	private String					  hallNo;												//影厅编号
	private String					  cName;												//影片cName
	private String					  showType;												//影片类型
	private String					  actNo;												//活动id
	private String					  seatText;												//座位显示字符串
	private ActivityMenu			  menu;
	/**
	 * Set only when the strip was scrolled at start-up, so the first touch on the gallery undoes
	 * that scroll once.
	 */
	private boolean					  btnFlag				  = false;
	private LinearLayout			  hsview;
 	private RelativeLayout			  selectSeatLayout;										//放背景图的layout
	private Button top_bar_left_button;//后退按钮
	private RelativeLayout leftBtnLayout;  //左上角按钮
	private TextView top_bar_middle_text;//中间显示文字
	private InclinedTextView right_up_txt;//右上角按钮
	private RelativeLayout right_up_button_layout;  //右上角按钮layout	
	private Bitmap bitmap; 
	private SeatTicketOrderInfo seatTicketOrderInfo;//确认返回数据
	MotionEvent event;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initThisPage runs last because it starts the seat request, which needs the views that
		// the earlier steps and it set up.
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_select_seat());
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initThisPage();
	}
	
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	/**
	 * Unregisters the receiver that was registered in onCreate and drops the background drawable,
	 * so the layout no longer refers to the shared bitmap.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (seatViewLayout != null) {
			seatViewLayout.removeAllViews();
			seatView = null;
		}
		broadcastControl.unRegisterBroad();
		selectSeatLayout.setBackgroundDrawable(null);
	}

	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		menu.setFilmUnCheck();
	}	
	
	/**
	 * The menu state is refreshed on every return to this screen, not only on creation.
	 */
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectFilm();
	}
	
	private void initTopBar() {
		//设置标题内容
		top_bar_middle_text = (TextView)findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.select_seat());
		
		leftBtnLayout = (RelativeLayout)findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		// The top-right button starts hidden, yet its listeners are still set, so onClick handles
		// it if it is ever shown.
		right_up_button_layout.setVisibility(View.GONE); 
		right_up_button_layout.setOnClickListener(this);
	}
	
	/**
	 * Reads the show from the intent, fills the header views, starts the first seat request and
	 * builds the show-time strip.
	 */
	private void initThisPage() {
		layoutInflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		actNo	      = intent.getStringExtra("actNo");
		showNo		  = intent.getStringExtra("showNo");
		hallNo		  = intent.getStringExtra("hallNo");
		fromWhere	  = intent.getStringExtra("fromWhere");
		// A missing "price" extra gives 0, which then shows as the unit price and makes every
		// total 0.
		price		  = intent.getFloatExtra("price", 0);
		date		  = intent.getStringExtra("date");
		position      = intent.getIntExtra("position", -1);
		
		filmName      = (TextView) findViewById(LibraryLink.id.filmName());
		cName         = getIntent().getStringExtra("cName");
		filmName.setText(cName);
		
		filmTime      = (TextView) findViewById(LibraryLink.id.filmTime());
		showTime	  = intent.getStringExtra("showTime");
		filmTime.setText(showTime);
		
		filmType      = (TextView) findViewById(LibraryLink.id.filmType());
		showType      = intent.getStringExtra("showType");
		filmType.setText(showType + "/" + intent.getStringExtra("lang"));
		
		hallName      = (TextView) findViewById(LibraryLink.id.hallName());
		hallNameStr	  = intent.getStringExtra("hallName");
		hallName.setText(hallNameStr);
		
		filmMoney     = (TextView) findViewById(LibraryLink.id.filmMoney());
		filmMoney.setText("¥" + price + getResources().getString(LibraryLink.string.piece()));
		
		seatViewLayout = (LinearLayout) findViewById(LibraryLink.id.seatViewLayout());
		
		haveSelected = (TextView)findViewById(LibraryLink.id.haveSelected());
		allMoney	 = (TextView)findViewById(LibraryLink.id.allMoney());
		
		nextBtn      = (Button) findViewById(LibraryLink.id.nextBtn());
		nextBtn.setOnClickListener(this);
		
		selectSeatLayout = (RelativeLayout) findViewById(LibraryLink.id.selectSeatLayout());
		// Only a "film" launch uses the bitmap cached in DataApplication; otherwise, or when no
		// bitmap is cached, the default boot-screen drawable is used.
		if (getIntent().getStringExtra("filmType").equals("film")) {
			bitmap = DataApplication.getDataApplication().getBackgroundBitmap();
			if (bitmap != null) {
				selectSeatLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			else {
				selectSeatLayout.setBackgroundResource(LibraryLink.drawable.ellator_movie_boot_screen());
			}
		}
		else {
			selectSeatLayout.setBackgroundResource(LibraryLink.drawable.ellator_movie_boot_screen());
		}
		
		showTimeList	 = DataApplication.getDataApplication().getShowTimeDetailInfo();
		selectSeatThread = new SelectSeatThread(DataApplication.getDataApplication()
										 	  .getCinemaNo(), hallNo, showNo, this);
		// The dialog is built around the thread before the thread starts, so threadFinally always
		// has a dialog to dismiss.
		progressDialog   = MobileUtil.createProgressDialog(this,
				 getResources().getString(LibraryLink.string.prompt()), 
				 getResources().getString(LibraryLink.string.loading()), selectSeatThread); 		//创建进度条
		
		selectSeatThread.start();
		
		
		hsview = (LinearLayout) findViewById(LibraryLink.id.hsview());
		seatScheduleGallery = (HorizontalScrollView) findViewById(LibraryLink.id.seatScheduleGallery());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The button count and the preselected button's place only include sellable shows, as only
		// those are added below.
		final int btnCount = countSellable(showTimeList.size());// 总按钮个数
		// position + 1 counts the preselected show itself; a position of -1 gives
		// countSellable(0), which is 0.
		final int sellablePos = countSellable(position + 1);
		final int btnWidth = MobileUtil.dip2px(this, 73);		// 按钮宽度
		final int phoneWidth = dm.widthPixels;					// 手机像素宽度
		final int moveWidth = btnCount*btnWidth - phoneWidth;	// 移动像素距离
		
		// Only sellable shows get a button, so button order skips the unsold entries while each
		// tag keeps the show's real index in showTimeList.
		for (int i = 0; i < showTimeList.size(); i++) {
			if (showTimeList.get(i).isCanSell) {
				final RelativeLayout seat_schedule_btn_item = (RelativeLayout) layoutInflater
						.inflate(LibraryLink.layout.seat_schedule_btn_item(), null);
				TextView schedulTxt = (TextView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulTxt());
				schedulTxt.setText(showTimeList.get(i).showTime);
				// The right-hand image is hidden only when the last list entry is sellable, which
				// makes it the last button.
				if (i == showTimeList.size() - 1) {
					ImageView schedulBtnRight = (ImageView) seat_schedule_btn_item
							.findViewById(LibraryLink.id.schedulBtnRight());
					schedulBtnRight.setVisibility(View.GONE);
				}
				final ImageView schedulBtn = (ImageView) seat_schedule_btn_item
						.findViewById(LibraryLink.id.schedulBtn());
				seat_schedule_btn_item.setTag(i);
				schedulBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Scans all buttons: the clicked item matches its own tag and switches the
						// show, and every other item has its first child deselected.
						for (int j = 0; j < hsview.getChildCount(); j++) {
							RelativeLayout temp = (RelativeLayout) hsview.getChildAt(j);
							if (seat_schedule_btn_item.getTag() == hsview.getChildAt(j).getTag()) {
								// Clicking the show that is already selected does nothing, so no
								// refetch happens.
								if (!temp.getChildAt(0).isSelected()) {
									int i = (Integer) temp.getTag();	// 该场次在showTimeList中的下标
									schedulBtn.setSelected(true);
									// Seats picked for the previous show are dropped, because
									// their section, row and column refer to the old hall.
									haveSelected.setText("");
									seats.clear();
									showSeats.clear();
									allMoney.setText("");
	
									filmTime.setText(showTimeList.get(i).showTime);		//影片播放时间
									filmType.setText(showTimeList.get(i).showType + "/"
											+ showTimeList.get(i).lang);			//影片类型显示变化
									showType     = showTimeList.get(i).showType;
									hallName.setText(showTimeList.get(i).hallName);		//影厅名称改变
									hallNameStr  = showTimeList.get(i).hallName;
	
									showNo		 = showTimeList.get(i).showNo; 
									hallNo		 = showTimeList.get(i).hallNo;
	
									// An "activity" launch keeps the intent price; otherwise a
									// user level of 0 pays price and any other level pays
									// member_price.
									if (null != fromWhere && fromWhere.equals("activity")) 
										price = getIntent().getFloatExtra("price", 0);
									else 
									if (FileUtil.getUserLevel(SelectSeatActivity.this) == 0) 
										price = showTimeList.get(i).price;
									else 
										price = showTimeList.get(i).member_price;		//票价显示改变
	
									showTime = showTimeList.get(i).showTime;
	
									// The field is replaced by a new request for the newly chosen
									// show, with its own dialog, so threadFinally dismisses this
									// latest dialog.
									selectSeatThread = new SelectSeatThread(DataApplication
											.getDataApplication().getCinemaNo(),
											hallNo, showNo, SelectSeatActivity.this);
									progressDialog = MobileUtil.createProgressDialog(SelectSeatActivity.this,
													 getResources().getString(LibraryLink.string.prompt()),
													 getResources().getString(LibraryLink.string.loading()),
													 selectSeatThread);				//创建进度条
									selectSeatThread.start();
								}
							}
							else {
								temp.getChildAt(0).setSelected(false);
							}
						}
					}
				});
	
				hsview.addView(seat_schedule_btn_item);
			}
		}
		// position from the intent is the index in showTimeList, which each button's tag holds.
		hsview.findViewWithTag(position).setSelected(true);
		
		// Returning false lets the HorizontalScrollView handle the touch normally after the
		// one-time undo of the start-up offset.
		seatScheduleGallery.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (sellablePos*btnWidth > phoneWidth && btnFlag) {
					hsview.scrollBy(-moveWidth, 0);	
					btnFlag = false;
				}
				return false;
			}
		});

		// If the buttons up to the preselected one are wider than the screen, the strip is shifted
		// by the whole overflow. For example, with 110 px buttons and 720 px, the 7th sellable
		// button gives 770 > 720, so it shifts.
		if (sellablePos*btnWidth > phoneWidth) {
			btnFlag = true;
			hsview.scrollBy(moveWidth, 0);	
		}
	}
	
	/**
	 * Counts sellable shows among the first end entries, capped at the list size, so any end of 0
	 * or less returns 0.
	 */
	private int countSellable(int end) {
		int n = 0;
		for (int k = 0; k < end && k < showTimeList.size(); k++) {
			if (showTimeList.get(k).isCanSell) n++;
		}
		return n;
	}

	/**
	 * Set by threadFinish and read then cleared by threadFinally, so the network toast depends on
	 * whether the request that just ended produced a result.
	 */
	private boolean responseReceived = false;

	@Override
	public void threadFinish(Object object) {
		responseReceived = true;
		if (object instanceof SeatTicketOrderInfo) {
			seatTicketOrderInfo = (SeatTicketOrderInfo)object;
			// An errorCode of "0" is the only case treated as success; any other code shows
			// errorMsg and stays on this screen.
			if("0".equals(seatTicketOrderInfo.headInfo.errorCode))
			{
				(DataApplication.getDataApplication()).setOrderNo(seatTicketOrderInfo.orderNo);
				
				Intent intent = new Intent();
				intent.setClass(this, OrderConfirmationActivity.class);
				intent.putExtra("type", "seat");
				intent.putExtra("ticketNum", showSeats.size());
				intent.putExtra("orderNo", seatTicketOrderInfo.orderNo);
				intent.putExtra("hallName", hallNameStr);
				intent.putExtra("time", date+" "+showTime);
				// The total is the unit price times the seat count, for example 35.0 × 2 = 70.0.
				intent.putExtra("price", price*showSeats.size());
				intent.putExtra("seatAdr", sb.toString());
				intent.putExtra("cName", cName);
				intent.putExtra("filmType", showType);
				StringBuilder goods = new StringBuilder();
				if(seatTicketOrderInfo.hasGoods)
				{
					for(int i=0; i<seatTicketOrderInfo.goodsLists.size(); i++)
					{
						goods.append(seatTicketOrderInfo.goodsLists.get(i).goodsName).append(",");
					}
					// Joins the goods names with commas and cuts the text after the last comma, so
					// "A,B," becomes "A,B".
					intent.putExtra("goods", goods.substring(0,goods.lastIndexOf(",")));
				}
				else
				{
					intent.putExtra("goods", "");
				}
				startActivity(intent);
				// Finishing here means going back from the confirmation screen does not return to
				// this seat map.
				this.finish();
			}
			else
			{
				Toast.makeText(this, seatTicketOrderInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		} else if (object instanceof SeatInfo) {
			seatInfo = (SeatInfo)object;
			if ("0".equals(seatInfo.headInfo.errorCode)) {
				LogUtil.i("wqy", "seatInfo===>" + seatInfo);
				// A new SeatView replaces any earlier one, with this activity receiving its touch
				// callbacks.
				seatView = new SeatView(this, seatInfo.sectionsInfoLists, this);
				seatViewLayout.removeAllViews();
				seatViewLayout.addView(seatView);
			}
			else {
				seatViewLayout.removeAllViews();
				// Clearing seatView makes onActivityResult skip the enlarge step when no map is
				// shown.
				seatView = null;
				Toast.makeText(this, seatInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}

	}
	

	
	@Override
	public void threadFinally() {
		// Closes whichever dialog was created last; it runs after threadFinish, so a toast from a
		// result is shown with the dialog gone.
		if (null != progressDialog) {
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		
		// This network toast appears when the request that just ended delivered no response.
		if(!responseReceived)
		{
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}
		responseReceived = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The two top-left views close the screen, the top-right views open
		// FilmDetailContentActivity with isHide set to false, and the next button creates the
		// order.
		if(id==LibraryLink.id.top_bar_left_button()||id==LibraryLink.id.leftBtnLayout())
		{
			finish();
		}
		else if(id==LibraryLink.id.right_up_txt()||id==LibraryLink.id.right_up_button_layout())
		{
			Intent intent = new Intent().setClass(this, FilmDetailContentActivity.class);
			intent.putExtra("isHide",false);
			startActivity(intent);
		}
		else if (id == LibraryLink.id.nextBtn()) {	// 生成订单，跳转到订单确认页面
			generateOrder();
		} 
	}
	
	private void generateOrder() {		//生成订单
		// At least one seat must be chosen before any request is sent.
		if(showSeats.size() <= 0)
		{
			Toast.makeText(this, LibraryLink.string.put_seat(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A blank or missing actNo sends 1 with an empty string; otherwise 2 and actNo are sent.
		// All other arguments are the same in both branches.
		if (actNo == null || "".equals(actNo.trim())) {
			generateSeatOrderThread = new GenerateSeatOrderThread(FileUtil.getUserId(this),
					FileUtil.getPhoneNum(this), 0, 1, "",
					DataApplication.getDataApplication().getCinemaNo(),
					DataApplication.getDataApplication().getAreaNo(),
					DataApplication.getDataApplication().getFilmNo(),
					showNo, hallNo, price, seats, this);
			progressDialog = MobileUtil.createProgressDialog(this,
					 getResources().getString(LibraryLink.string.prompt()), 
					 getResources().getString(LibraryLink.string.loading()), generateSeatOrderThread);
			generateSeatOrderThread.start();			
		} else {
			generateSeatOrderThread = new GenerateSeatOrderThread(FileUtil.getUserId(this),
					FileUtil.getPhoneNum(this), 0, 2, actNo,
					DataApplication.getDataApplication().getCinemaNo(),
					DataApplication.getDataApplication().getAreaNo(),
					DataApplication.getDataApplication().getFilmNo(),
					showNo, hallNo, price, seats, this);
			progressDialog = MobileUtil.createProgressDialog(this,
					 getResources().getString(LibraryLink.string.prompt()), 
					 getResources().getString(LibraryLink.string.loading()), generateSeatOrderThread);
			generateSeatOrderThread.start();
		}		
	}

	@Override
	public void onTouchFinish(boolean isSelect, int[] positions) {
		// positions holds the section, row and column indexes of the tapped seat, which are used
		// to look up its names in seatInfo.
		sb.delete(0, sb.length());
		
		// With more than one section, the label is prefixed with the section name and "区" so that
		// seats in different sections can be told apart.
		if (seatInfo.sectionsInfoLists.size() > 1) {		//若该影厅存在大区情况，座位字符串的方式为：（大区号区）（第N排）座位名号
			seatText = seatInfo.sectionsInfoLists.get(positions[0]).sectionName + "区" + seatInfo.sectionsInfoLists.get(positions[0]).rowLists.get(positions[1]).rowName + getResources().getString(LibraryLink.string.row())
					   + ((SeatInfoColumn) seatInfo.sectionsInfoLists.get(positions[0]).rowLists.get(positions[1]).columnLists.get(positions[2])).colName + getResources().getString(LibraryLink.string.hao());
		} else {											//一般影厅，座位字符串的方式为：（第N排）座位名号
			seatText = seatInfo.sectionsInfoLists.get(positions[0]).rowLists.get(positions[1]).rowName + getResources().getString(LibraryLink.string.row())
					   + ((SeatInfoColumn) seatInfo.sectionsInfoLists.get(positions[0]).rowLists.get(positions[1]).columnLists.get(positions[2])).colName + getResources().getString(LibraryLink.string.hao());
		}
		
		// This link uses sectionNo and rowNo rather than the display names, with colName last, for
		// example "01|5|8".
		seatLink = seatInfo.sectionsInfoLists.get(positions[0]).sectionNo + "|" + seatInfo.sectionsInfoLists.get(positions[0]).rowLists.get(positions[1]).rowNo + "|"
				   + ((SeatInfoColumn) seatInfo.sectionsInfoLists.get(positions[0]).rowLists.get(positions[1]).columnLists.get(positions[2])).colName;
		
		if (isSelect) {			//为true则添加信息
			showSeats.add(seatText);
			seats.add(seatLink);
			LogUtil.i("wqy","seats===>"+seats);
		} else {
			// Removal matches by string equality, so deselecting removes the first equal label and
			// the first equal link.
			showSeats.remove(seatText);
			seats.remove(seatLink);
		}
		
		for (int i = 0; i < showSeats.size(); i++) {
			sb.append(showSeats.get(i)).append("/");			//进行已选座位的字符拼接
		}
		
		// Strips the trailing separator, so "A/B/" becomes "A/B"; an empty selection leaves the
		// text empty.
		if (sb.lastIndexOf("/") != -1) {
			sb.deleteCharAt(sb.lastIndexOf("/"));
		}
		
		haveSelected.setText(sb.toString());
		allMoney.setText(price*showSeats.size() + getResources().getString(LibraryLink.string.yuan()));
	}
	@Override
	public boolean isLogin(){
		Log.d("zyh", "isLogin");
		boolean res = false;
		// A stored user id of -1 counts as not logged in. A login screen is started with request
		// code 1 and false is returned.
		if(-1==FileUtil.getUserId(this)){//未登陆
			// The two literals differ, so this test is false and LoginPageActivity is the one
			// started.
			if("ellator".equals("library")){
				Intent intent = new Intent().setClass(this, LoginLibraryActivity.class);
				startActivityForResult(intent, 1);
			}else{
				Intent intent = new Intent().setClass(this, LoginPageActivity.class);
				startActivityForResult(intent, 1);
			}
		}else {
			res = true;
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {	
		// Only a successful return from the request-1 login screen enlarges the current seat map,
		// and only when a map exists.
		if(RESULT_OK==resultCode&&1==requestCode){
			if(null!=seatView)
			{
				seatView.largeSeat();
			}
		}
	}
}
