/*
 * Shows the current cinema's exchange tickets in a ListView and sends a chosen ticket on to
 * CommonTicketPayConfirmActivity. onCreate builds the menu, the title bar and a header row, then
 * getCinemaCommonList starts a CinemaCommonListThread with the cinema number and user id. The
 * thread reports back through threadFinish, which binds the returned rows to a new adapter, and
 * through threadFinally, which dismisses the progress dialog. Tapping a ticket copies its fields
 * into DataApplication and intent extras when a user id is stored, or opens login otherwise. A
 * successful login result reloads the list.
 */
package cn.ellator.imovie.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import cn.ellator.imovie.adapter.CinemaCommonTicketsAdapter;
import cn.ellator.imovie.data.CommonTicketInfo;
import cn.ellator.imovie.data.basic.CommonTicketDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.CinemaCommonListThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 影院通兑券列表
 */
public class CinemaCommonTicketsListActivity extends BaseActivity implements View.OnClickListener, ThreadFinishListener, AdapterView.OnItemClickListener {
	/**
	 * Clears commonTicketInfo before each load so threadFinally can tell whether threadFinish
	 * stored a result for this request; a value left from an earlier load would hide the network
	 * message. A stored user id of -1 is sent to the thread as an empty string.
	 */
	private void getCinemaCommonList() {
		commonTicketInfo = null;

		if (FileUtil.getUserId(CinemaCommonTicketsListActivity.this) != -1) {
			cinemaCommonListThread = new CinemaCommonListThread(DataApplication.getDataApplication().getCinemaNo(),
					String.valueOf(FileUtil.getUserId(CinemaCommonTicketsListActivity.this)), this);
		} else {
			cinemaCommonListThread = new CinemaCommonListThread(DataApplication.getDataApplication().getCinemaNo(), "",
					this);
		}

		// progressDialog is assigned before start(), so threadFinally, which dismisses it, sees
		// the dialog for this request.
		progressDialog = MobileUtil.createProgressDialog(CinemaCommonTicketsListActivity.this, this.getResources()
				.getString(LibraryLink.string.prompt()), this.getResources().getString(LibraryLink.string.loading()), cinemaCommonListThread);
		cinemaCommonListThread.start();
	}

	private ListView cinema_common_list;
	/**
	 * Ticket rows from the last successful response, indexed by list position minus one because
	 * the header takes position 0.
	 */
	private List<CommonTicketDetailInfo> commonTicketDetailInfo;

	private Button top_bar_left_button;
	private TextView top_bar_middle_text;

	private TextView intention_content;
	private TextView intention_content_2;
	private TextView intention_content_3;

	private LayoutInflater layoutInflater;
	private RelativeLayout cinema_common_tickets_list_header_layout;

	private CinemaCommonListThread cinemaCommonListThread;
	/**
	 * Last response object; it stays null until threadFinish runs for the current request.
	 */
	private CommonTicketInfo commonTicketInfo;

	private ProgressDialog progressDialog;

	private CinemaCommonTicketsAdapter cinemaCommonTicketsAdapter;

	private ActivityMenu menu;

	private RelativeLayout leftBtnLayout;

	private RelativeLayout right_up_button_layout;

	private InclinedTextView right_up_txt;

	// 广播
	private BroadcastControl broadcastControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_cinema_common_tickets_list());
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initThisPage();
	}

	// 初始化广播
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		// Registered here and unregistered in onDestroy, so each activity instance holds one
		// registration for its lifetime.
		broadcastControl.registerBroad();
	}

	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	};

	// 初始化menu
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		menu.setCinemaUnCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the shared menu bar every time the screen returns to the foreground, not only
		// on creation.
		menu.changeMenuBar();
		menu.selectCinema();
	}

	// 初始化标题栏
	private void initTopBar() {

		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		// The title is the cinema name from DataApplication, the same source whose cinema number
		// drives the ticket request.
		top_bar_middle_text.setText(DataApplication.getDataApplication().getCinemaName());

		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	// 初始化标题栏右上角按钮
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 影院详情");
		right_up_txt.setOnClickListener(this);

		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initThisPage() {
		layoutInflater = LayoutInflater.from(this);
		// Inflated with a null parent so it can be handed to addHeaderView, where it becomes list
		// position 0.
		cinema_common_tickets_list_header_layout = (RelativeLayout) layoutInflater
				.inflate(LibraryLink.layout.cinema_common_tickets_list_header_layout(), null);

		intention_content = (TextView) cinema_common_tickets_list_header_layout.findViewById(LibraryLink.id.intention_content());
		intention_content.setText(LibraryLink.string.no_seat_ticket());
		intention_content_2 = (TextView) cinema_common_tickets_list_header_layout.findViewById(LibraryLink.id.intention_content_2());
		intention_content_2.setText(LibraryLink.string.common());
		intention_content_2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		intention_content_2.setVisibility(View.VISIBLE);
		// Only this middle text is clickable; onClick routes it to the explanation dialog in
		// showCommon.
		intention_content_2.setOnClickListener(this);
		intention_content_3 = (TextView) cinema_common_tickets_list_header_layout.findViewById(LibraryLink.id.intention_content_3());
		intention_content_3.setText(LibraryLink.string.see_film());
		intention_content_3.setVisibility(View.VISIBLE);

		cinema_common_list = (ListView) findViewById(LibraryLink.id.cinema_common_list());
		// The header is added before any adapter is set, which older ListView versions require;
		// the adapter is set later in threadFinish.
		cinema_common_list.addHeaderView(cinema_common_tickets_list_header_layout);

		getCinemaCommonList();

		cinema_common_list.setOnItemClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		// Either the button or its enclosing layout finishes the activity.
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			CinemaCommonTicketsListActivity.this.finish();
		} else if (id == LibraryLink.id.intention_content_2()) {
			showCommon();
		} else if (id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) {
			Intent intent = new Intent();
			intent.setClass(this, CinemaDetailActivity.class);
			startActivity(intent);

		}
	}

	/**
	 * 通兑券说明弹出层
	 */
	private void showCommon() {

		new AlertDialog.Builder(this).setTitle(LibraryLink.string.common()).setMessage(LibraryLink.string.common_detail())
				.setPositiveButton(LibraryLink.string.ok(), new DialogInterface.OnClickListener() {
					// No action: the positive button only closes the dialog.
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create().show();

	}

	@Override
	public void threadFinish(Object object) {
		commonTicketInfo = (CommonTicketInfo) object;
		// An errorCode of "0" marks success; any other code shows the server's errorMsg and leaves
		// the current list as it was.
		if ("0".equals(commonTicketInfo.headInfo.errorCode)) {
			commonTicketDetailInfo = commonTicketInfo.commonTicketDetailInfoLists;
			// A new adapter is built for each response, so a reload after login replaces the rows
			// instead of appending to them.
			cinemaCommonTicketsAdapter = new CinemaCommonTicketsAdapter(CinemaCommonTicketsListActivity.this,
					commonTicketDetailInfo);
			cinema_common_list.setAdapter(cinemaCommonTicketsAdapter);

		} else {
			Toast.makeText(CinemaCommonTicketsListActivity.this, commonTicketInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void threadFinally() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// A null result here means threadFinish did not store a response for this request, so a
		// generic network message is shown.
		if (commonTicketInfo == null) {
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a stored user id the tap opens login instead, using request code 2, which
		// onActivityResult answers.
		if (FileUtil.getUserId(CinemaCommonTicketsListActivity.this) != -1) {
			Intent intent = null;
			LogUtil.d("zyh", "position===>" + position);
			// 列表第一项为头部视图
			if (position - 1 >= 0) {
				intent = new Intent();
				// The selected ticket's price, member price and name go into DataApplication for
				// later screens; for example, tapping the first ticket gives position 1 and index
				// 0.
				DataApplication.getDataApplication().setPrice(commonTicketDetailInfo.get(position - 1).price);
				DataApplication.getDataApplication().setMemberPrice(commonTicketDetailInfo.get(position - 1).memberPrice);
				DataApplication.getDataApplication().setTicketName(commonTicketDetailInfo.get(position - 1).ticketName);
				String validDateStr = commonTicketDetailInfo.get(position - 1).validDate;
				// validType 2 means validDate is a date string reformatted by FormatUtil; any
				// other type treats it as a count of days, so "30" becomes "30天".
				if (commonTicketDetailInfo.get(position - 1).validType == 2) {// 固定日期
					validDateStr = FormatUtil.formateValidDateStr(validDateStr);
				} else {// 动态日期
					validDateStr = validDateStr + "天";
				}
				DataApplication.getDataApplication().setValiDate(validDateStr);

				DataApplication.getDataApplication().setTicketNo(commonTicketDetailInfo.get(position - 1).ticketNo);
				DataApplication.getDataApplication().setTicketType(commonTicketDetailInfo.get(position - 1).ticketType);
				intent.setClass(CinemaCommonTicketsListActivity.this, CommonTicketPayConfirmActivity.class);
				intent.putExtra("range", commonTicketDetailInfo.get(position - 1).range);
				// rangeList is cast to Serializable for this extra, so the list instance must be
				// of a serializable type such as ArrayList, or the cast throws.
				intent.putExtra("rangeList", (Serializable) commonTicketDetailInfo.get(position - 1).rangeList);

				ArrayList<String> tempList = new ArrayList<String>();

				List<String> tempList2 = commonTicketDetailInfo.get(position - 1).rangeList;
				// These lines only log; nothing here changes what the intent carries.
				LogUtil.i("wqy", "rangeList.size()===>" + tempList2.size());
				for (int i = 0; i < tempList2.size(); i++) {
					LogUtil.i("wqy", "rangeList===>" + tempList2.get(i));
				}

				intent.putExtra("actNo", "");
				intent.putExtra("orderType", 1);// 通兑券
				intent.putExtra("commonTitle", DataApplication.getDataApplication().getCinemaName());
				intent.putExtra("memo", commonTicketDetailInfo.get(position - 1).memo);
				startActivity(intent);
			}
		} else {
			// This compares two different literals, so the result is false and LoginPageActivity
			// is the screen started.
			if ("ellator".equals("library")) {
				startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 2);
			} else {
				startActivityForResult(new Intent().setClass(this, LoginPageActivity.class), 2);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, such as a cancelled login, leaves the list unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				// After login a user id is stored, so the reload passes it to the thread.
				getCinemaCommonList();
				break;
			}
		} else {
			return;
		}
	}
}
