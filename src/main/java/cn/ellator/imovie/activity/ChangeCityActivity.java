/*
 * Lets the user choose a city, from an expandable area list, a name search, or the device
 * location. onCreate sets the content view and then builds the broadcast receiver, the menu, the
 * top bar and the page. initThisPage fills the list from a local cache when one exists and then
 * starts ChangeCityThread to refresh it. Without a usable cache, it waits on the same thread
 * behind a progress dialog. threadFinish and threadFinally receive the thread's result, and both
 * the search grid and the location dialog store the chosen area, broadcast finish intents and open
 * the home page.
 */
package cn.ellator.imovie.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.ChangeCityExpandAdapter;
import cn.ellator.imovie.data.AreaInfo;
import cn.ellator.imovie.data.basic.AreaDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.location.BaiDuLocation;
import cn.ellator.imovie.location.BaiDuLocation.LocationListener;
import cn.ellator.imovie.parse.NetWorkData;
import cn.ellator.imovie.thread.ChangeCityThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChangeCityActivity extends BaseActivity implements
		OnClickListener, ThreadFinishListener, LocationListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the init calls, because each of them looks its views up by
		// id.
		super.onCreate(savedInstanceState);

		setContentView(LibraryLink.layout.ellator_change_city());

		// Registration here is undone in onDestroy, so the two calls stay paired over the
		// activity's life.
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initThisPage();
	}

	private BroadcastControl broadcastControl;

	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
		
		// searchList is the list the SearchAdapter holds, so clearing it also empties any search
		// result still shown.
		searchList.clear();
	}

	/* 初始化main下的menu */
	private ActivityMenu menu;

	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		// The menu is created in this class, and onResume later calls changeMenuBar and selectMore
		// on it.
		menu.setCityUnCheck();
	}

	private TextView top_bar_middle_text;

	/* 初始化top_bar */
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id
				.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.change_city());
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id
				.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id
				.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	private RelativeLayout right_up_button_layout;
	private InclinedTextView right_up_txt;

	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id
				.right_up_txt());
		right_up_txt.setText(" 影院详情");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id
				.right_up_button_layout());
		// The button starts hidden, yet its click handler still opens UpcomingPageActivity if it
		// is made visible.
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}

	private ExpandableListView city_list;
	private EditText search_edit;
	private ImageView search_pic;

	private TextView positioning_city, refresh_txt;
	private LayoutInflater layoutInflater;
	private RelativeLayout change_city_header_layout;

	private void initThisPage() {
		layoutInflater = LayoutInflater.from(this);
		change_city_header_layout = (RelativeLayout) layoutInflater.inflate(
				LibraryLink.layout.change_city_header_layout(), null);
		search_edit = (EditText) change_city_header_layout
				.findViewById(LibraryLink.id.search_edit());
		search_pic = (ImageView) change_city_header_layout
				.findViewById(LibraryLink.id.search_pic());
		search_pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Earlier matches are dropped before a new search, so results never pile up across
				// clicks.
				searchList.clear();
				MobileUtil.hideSoftInput(ChangeCityActivity.this, search_pic);
				// The emptiness test uses the trimmed text, while the match below uses the raw
				// text. A query of only spaces shows the toast instead of searching.
				if (!"".equals(search_edit.getText().toString().trim())) {
					city_list.setVisibility(View.GONE);
					// The shared header leaves the city list before the search list shows it.
					city_list.removeViewInLayout(change_city_header_layout);
					search_list.setVisibility(View.VISIBLE);
					// Scans every child area of every group with a substring match. Example: the
					// query "安" matches any areaName that contains that character, in list order.
					for (int i = 0; i < groupList.size(); i++) {
						for (int j = 0; j < groupList.get(i).childAreaLists
								.size(); j++) {
							AreaDetailInfo detailInfo = groupList.get(i).childAreaLists
									.get(j);
							if (detailInfo.areaName
									.contains(search_edit.getText().toString())) {
								searchList.add(detailInfo);
							}
						}
					}
					search_list.setAdapter(new SearchAdapter(
							ChangeCityActivity.this, searchList));
				} else {
					Toast.makeText(ChangeCityActivity.this,
							LibraryLink.string.put_words(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		positioning_city = (TextView) change_city_header_layout
				.findViewById(LibraryLink.id.positioning_city());
		
		// The stored located name is read three times. It counts as a failure if it holds the
		// fail_locate text or the second marker string tested here.
		if (FileUtil.getLocateAreaName(this).contains(getResources().getString(LibraryLink.string.fail_locate()))
				|| FileUtil.getLocateAreaName(this).contains("错")) {
			positioning_city.setText(LibraryLink.string.fail_locate());
		} else {
			positioning_city.setText(getResources().getString(LibraryLink.string.locate_is())
					+ FileUtil.getLocateAreaName(this));
		}
		refresh_txt = (TextView) change_city_header_layout
				.findViewById(LibraryLink.id.refresh_txt());
		refresh_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		refresh_txt.setOnClickListener(this);
		city_list = (ExpandableListView) findViewById(LibraryLink.id
				.city_list());
		search_list = (ListView) findViewById(LibraryLink.id.search_list());
		// The same header view is attached to both lists, and the search click detaches it from
		// city_list before showing search_list.
		search_list.addHeaderView(change_city_header_layout);
		city_list.addHeaderView(change_city_header_layout);
		// A cached city file lets the list appear at once. The thread then runs without a dialog,
		// and cacheFlag tells threadFinish to update the existing adapter.
		if (FileUtil.isExistData("cityList", "cityData")) {
			cacheFlag = true;
			try {
				// groupList below becomes the list the adapter holds, so threadFinish must change
				// this object in place for the adapter to see the refresh.
				areaInfo = NetWorkData.getInstance()
						.getLocalAreaList();
				groupList = areaInfo.areaDetailInfoLists;
				adapter = new ChangeCityExpandAdapter(this, groupList);
				city_list.setAdapter(adapter);
				changeCityThread = new ChangeCityThread(this);
				changeCityThread.start();
			} catch (IOException e) {
				e.printStackTrace();
				// A cache that cannot be read or parsed falls back to the same dialog-backed load
				// as a missing cache.
				startLoadWithDialog();
			} catch (JSONException e) {
				e.printStackTrace();
				startLoadWithDialog();
			}
		} else {
			startLoadWithDialog();
		}
	}

	/** Without a usable cache, the user waits on a progress dialog until threadFinally dismisses it. */
	private void startLoadWithDialog() {
		// Clearing cacheFlag makes threadFinish build a new adapter rather than notify one that
		// was never created.
		cacheFlag = false;
		changeCityThread = new ChangeCityThread(this);
		progressDialog = MobileUtil
				.createProgressDialog(
						this,
						getResources().getString(LibraryLink.string.prompt()),
						getResources().getString(LibraryLink.string.loading()),
						changeCityThread);
		changeCityThread.start();
	}

	private ListView search_list;
	private ChangeCityThread changeCityThread;
	private AreaInfo areaInfo;
	/**
	 * True only when the list was first filled from the cache.
	 */
	private boolean cacheFlag = false;
	/**
	 * Shared by the expandable adapter and the search scan. It stays null until the cache or the
	 * thread supplies data.
	 */
	private List<AreaDetailInfo> groupList;
	private ChangeCityExpandAdapter adapter;
	/**
	 * Created only on the no-cache path, which is why threadFinally checks it for null.
	 */
	private ProgressDialog progressDialog;
	private List<AreaDetailInfo> searchList = new ArrayList<AreaDetailInfo>();

	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectMore();
	}

	private RelativeLayout leftBtnLayout;
	private Button top_bar_left_button;

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The top-bar button and its surrounding layout both close this screen.
		if (viewId == LibraryLink.id.top_bar_left_button()
				|| viewId == LibraryLink.id.leftBtnLayout()) {
			finish();
		} else if (viewId == LibraryLink.id.right_up_txt()
				|| viewId == LibraryLink.id.right_up_button_layout()) {
			startActivity(new Intent().setClass(this,
					UpcomingPageActivity.class));
		} else if (viewId == LibraryLink.id.refresh_txt()) {
			LogUtil.i("dev", "positioning_city.getText().toString()===>"+positioning_city.getText().toString());
			// A new location request is skipped while the label shows the fixed text compared
			// here, so repeated taps do not start several locators.
			if (!positioning_city.getText().toString().equals("正在定位当前城市…")) {
				getLocation();
			}
		}
	}

	private void getLocation() {
		// The label is set before the locator starts. locationFinish later replaces it with a
		// result or a failure text.
		positioning_city.setText(LibraryLink.string.locating());
		BaiDuLocation baiduLocation = new BaiDuLocation(this, this);
		baiduLocation.start();
	}

	@Override
	public void threadFinish(Object object) {
		areaInfo = (AreaInfo) object;
		// Only errorCode "0" counts as success. Any other code shows the server's errorMsg and
		// leaves the current list unchanged.
		if ("0".equals(areaInfo.headInfo.errorCode)) {
			// When the cache was loaded, the adapter already holds groupList. Clearing it and
			// adding the new items keeps that reference, where reassigning it would leave the
			// adapter on stale data.
			if (groupList == null) {
				groupList = areaInfo.areaDetailInfoLists;
			} else {
				groupList.clear();
				groupList.addAll(areaInfo.areaDetailInfoLists);
			}
			// On the cache path the adapter exists and only needs notifying. Otherwise no adapter
			// exists yet, so one is built over groupList.
			if (!cacheFlag) {
				adapter = new ChangeCityExpandAdapter(this, groupList);
				city_list.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(this, areaInfo.headInfo.errorMsg, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void threadFinally() {
		// The dialog exists only on the no-cache path, and it is dismissed only if it is still on
		// screen.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// areaInfo is still null only when neither the cache nor the thread produced a result.
		// With a cache loaded, a failed refresh shows no toast.
		if (areaInfo == null) {
			Toast.makeText(this, LibraryLink.string.network_abort(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Lays out search results three per row. Each row's buttons write the chosen area and move to
	 * the home page.
	 */
	private class SearchAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Gives the row count as the ceiling of size / 3. Example: 7 results gives 7 % 3 = 1,
			// so 7 / 3 + 1 = 3 rows, and 6 results gives exactly 2.
			int count = detailInfoLists.size() % 3 != 0 ? detailInfoLists
					.size() / 3 + 1 : detailInfoLists.size() / 3;
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class Holder {
			Button check_btn_1;
			Button check_btn_2;
			Button check_btn_3;
			TextView city_name_1;
			TextView city_name_2;
			TextView city_name_3;
			RelativeLayout btn1Layout;
			RelativeLayout btn2Layout;
			RelativeLayout btn3Layout;
		}

		/**
		 * Overwritten on each getView call. The click listeners below use position, not this
		 * field.
		 */
		private Holder holder;
		private LayoutInflater layoutInflater;
		private List<AreaDetailInfo> detailInfoLists;
		private Activity activity;

		public SearchAdapter(Activity activity,
				List<AreaDetailInfo> detailInfoLists) {
			this.activity = activity;
			this.detailInfoLists = detailInfoLists;
			layoutInflater = LayoutInflater.from(activity);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row keeps its Holder in the tag, so the view lookups run only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						LibraryLink.layout.change_city_child_item(), null);
				holder = new Holder();
				holder.check_btn_1 = (Button) convertView
						.findViewById(LibraryLink.id.check_btn_1());
				holder.check_btn_2 = (Button) convertView
						.findViewById(LibraryLink.id.check_btn_2());
				holder.check_btn_3 = (Button) convertView
						.findViewById(LibraryLink.id.check_btn_3());
				holder.btn1Layout = (RelativeLayout) convertView
						.findViewById(LibraryLink.id.btn1Layout());
				holder.btn2Layout = (RelativeLayout) convertView
						.findViewById(LibraryLink.id.btn2Layout());
				holder.btn3Layout = (RelativeLayout) convertView
						.findViewById(LibraryLink.id.btn3Layout());
				holder.city_name_1 = (TextView) convertView
						.findViewById(LibraryLink.id.city_name_1());
				holder.city_name_2 = (TextView) convertView
						.findViewById(LibraryLink.id.city_name_2());
				holder.city_name_3 = (TextView) convertView
						.findViewById(LibraryLink.id.city_name_3());
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Rows below size / 3 are full. Example: with 7 results, rows 0 and 1 show indexes
			// 0–5, and row 2 takes the one-item branch and shows only index 6.
			if (position < detailInfoLists.size() / 3) {
				holder.city_name_1.setText(detailInfoLists.get(position * 3).areaName);
				holder.city_name_2.setText(detailInfoLists.get(position * 3 + 1).areaName);
				holder.city_name_3.setText(detailInfoLists.get(position * 3 + 2).areaName);
				holder.btn1Layout.setVisibility(View.VISIBLE);
				holder.btn2Layout.setVisibility(View.VISIBLE);
				holder.btn3Layout.setVisibility(View.VISIBLE);
			} else if (position == detailInfoLists.size() / 3
					&& detailInfoLists.size() % 3 == 1) {// 最后一行剩1个
				holder.city_name_1.setText(detailInfoLists.get(position * 3).areaName);
				holder.btn1Layout.setVisibility(View.VISIBLE);
				holder.btn2Layout.setVisibility(View.GONE);
				holder.btn3Layout.setVisibility(View.GONE);
			} else if (position == detailInfoLists.size() / 3
					&& detailInfoLists.size() % 3 == 2) {// 最后一行剩2个
				holder.city_name_1.setText(detailInfoLists.get(position * 3).areaName);
				holder.city_name_2.setText(detailInfoLists.get(position * 3 + 1).areaName);
				holder.btn1Layout.setVisibility(View.VISIBLE);
				holder.btn2Layout.setVisibility(View.VISIBLE);
				holder.btn3Layout.setVisibility(View.GONE);
			} else {// 其余
				holder.btn1Layout.setVisibility(View.GONE);
				holder.btn2Layout.setVisibility(View.GONE);
				holder.btn3Layout.setVisibility(View.GONE);
			}
			// Each slot's listener reads index position * 3 + slot offset. A hidden slot also gets
			// a listener, but it cannot be clicked while it is GONE.
			OnClickListener listener1 = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Broadcasts finishHomePage before anything else, then stores the area name
					// and sets the app-wide area number and name before the new home page starts.
					activity.sendBroadcast(new Intent("finishHomePage"));
					FileUtil.storeLastAreaName(activity,
							detailInfoLists.get(position * 3).areaName);
					DataApplication.getDataApplication().setAreaNo(
							detailInfoLists.get(position * 3).areaNo);
					DataApplication.getDataApplication().setAreaName(
							detailInfoLists.get(position * 3).areaName);
					Intent intent;
					boolean isLibrary = "vendor".equals("library");
					if (isLibrary) {
						intent = new Intent();
						intent.setClass(activity, HomeLibraryActivity.class);
						activity.sendBroadcast(new Intent("finish"));
						activity.startActivity(intent);
					} else {
						intent = new Intent();
						intent.setClass(activity, HomePageActivity.class);
						// The "finish" broadcast goes out before startActivity, so the new home
						// page is not yet alive to receive it.
						activity.sendBroadcast(new Intent("finish"));
						activity.startActivity(intent);
					}
				}
			};
			// The layout, the button and the name text all share one listener, so a tap anywhere
			// in the slot picks the same area.
			holder.btn1Layout.setOnClickListener(listener1);
			holder.check_btn_1.setOnClickListener(listener1);
			holder.city_name_1.setOnClickListener(listener1);
			OnClickListener listener2 = new OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.sendBroadcast(new Intent("finishHomePage"));
					FileUtil.storeLastAreaName(activity,
							detailInfoLists.get(position * 3 + 1).areaName);
					DataApplication.getDataApplication().setAreaNo(
							detailInfoLists.get(position * 3 + 1).areaNo);
					DataApplication.getDataApplication().setAreaName(
							detailInfoLists.get(position * 3 + 1).areaName);
					Intent intent;
					boolean isLibrary = "vendor".equals("library");
					if (isLibrary) {
						intent = new Intent();
						intent.setClass(activity, HomeLibraryActivity.class);
						activity.sendBroadcast(new Intent("finish"));
						activity.startActivity(intent);
					} else {
						intent = new Intent();
						intent.setClass(activity, HomePageActivity.class);
						activity.sendBroadcast(new Intent("finish"));
						activity.startActivity(intent);
					}
				}
			};
			holder.btn2Layout.setOnClickListener(listener2);
			holder.check_btn_2.setOnClickListener(listener2);
			holder.city_name_2.setOnClickListener(listener2);
			OnClickListener listener3 = new OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.sendBroadcast(new Intent("finishHomePage"));
					FileUtil.storeLastAreaName(activity,
							detailInfoLists.get(position * 3 + 2).areaName);
					DataApplication.getDataApplication().setAreaNo(
							detailInfoLists.get(position * 3 + 2).areaNo);
					DataApplication.getDataApplication().setAreaName(
							detailInfoLists.get(position * 3 + 2).areaName);
					Intent intent;
					boolean isLibrary = "vendor".equals("library");
					if (isLibrary) {
						intent = new Intent();
						intent.setClass(activity, HomeLibraryActivity.class);
						activity.sendBroadcast(new Intent("finish"));
						activity.startActivity(intent);
					} else {
						intent = new Intent();
						intent.setClass(activity, HomePageActivity.class);
						activity.sendBroadcast(new Intent("finish"));
						activity.startActivity(intent);
					}
				}
			};
			holder.btn3Layout.setOnClickListener(listener3);
			holder.check_btn_3.setOnClickListener(listener3);
			holder.city_name_3.setOnClickListener(listener3);
			return convertView;
		}
	}

	@Override
	public void locationFinish(final String areaName) {
		// A null name leaves the label showing the locating text.
		if (areaName != null) {
			// A name holding the wrong-marker string counts as a failure. The marker itself is
			// stored, which initThisPage later tests on its next run.
			if (areaName.contains(getResources().getString(LibraryLink.string.wrong()))) {
				positioning_city.setText(LibraryLink.string.fail_locate());
				FileUtil.storeLocateAreaName(this,getResources().getString(LibraryLink.string.wrong()));
			} else {
				// The located name is stored even when the user later declines to switch, so the
				// header shows it again on the next visit.
				FileUtil.storeLocateAreaName(this, areaName);
				LogUtil.i("dev", "areaName===>"+areaName);
				LogUtil.i("dev", "FileUtil.getLastAreaName(ChangeCityActivity.this)===>"+FileUtil.getLastAreaName(this));
				// Matching the last chosen area means there is nothing to switch, so only the
				// label is updated.
				if (areaName.equals(FileUtil
						.getLastAreaName(this))) {
					positioning_city.setText(getResources().getString(LibraryLink.string.locate_is())
							+ areaName);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this)
							.setTitle(LibraryLink.string.prompt())
							.setMessage(
									getResources().getString(LibraryLink.string.locate_is())
											+ areaName
											+ getResources().getString(LibraryLink.string.change()))
							.setPositiveButton(LibraryLink.string.ok(),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											sendBroadcast(new Intent(
													"finishHomePage"));
											// The area number comes from
											// FileUtil.getLocationAreaNo using the located name,
											// not from the area list, so a switch works even
											// before any list has loaded.
											FileUtil.storeLastAreaName(ChangeCityActivity.this,areaName);
											DataApplication
													.getDataApplication()
													.setAreaNo(
															FileUtil.getLocationAreaNo(
																			ChangeCityActivity.this,areaName));
											DataApplication
													.getDataApplication()
													.setAreaName(
															areaName);
											Intent intent;
											boolean isLibrary = "vendor"
													.equals("library");
											if(isLibrary){
												intent = new Intent();
												intent.setClass(ChangeCityActivity.this,
														HomeLibraryActivity.class);
												sendBroadcast(new Intent("finish"));
												startActivity(intent);
											}else{
												intent = new Intent();
												intent.setClass(ChangeCityActivity.this,
														HomePageActivity.class);
												sendBroadcast(new Intent("finish"));
												startActivity(intent);
											}
										}
									})
							.setNegativeButton(LibraryLink.string.cancel(),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Declining keeps the current area and only shows the
											// located name.
											positioning_city.setText(
													getResources().getString(LibraryLink.string.locate_is())+ areaName);
										}
									})
							.setOnKeyListener(
									new DialogInterface.OnKeyListener() {
										@Override
										public boolean onKey(
												DialogInterface dialog,
												int keyCode, KeyEvent event) {
											if (keyCode == KeyEvent.KEYCODE_BACK) {
												positioning_city.setText(
														getResources().getString(LibraryLink.string.locate_is())+ areaName);
											}
											// Returning false leaves the key unhandled, so Back
											// still dismisses the dialog after the label is
											// restored.
											return false;
										}
									});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		}
	}
}
