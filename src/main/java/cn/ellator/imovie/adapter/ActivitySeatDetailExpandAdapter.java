/*
 * Drives a two-group expandable list on the ActivitySeatDetailActivity page: group 0 lists
 * cinemas, group 1 lists films, and each child row shows two items side by side. The chosen item
 * of each group is kept as a flat item index in currentChildPositionLists, and parentMapView maps
 * each group's flat indexes to the check buttons last inflated for them so the chosen one can be
 * highlighted. Choosing a cinema stores it in DataApplication and through FileUtil; when it
 * differs from tempCinemaNo, the film group is cleared and the activity is asked for films.
 * Choosing a film stores its show times in DataApplication and starts FilmScheduleActivity. Group
 * and child views are inflated fresh on every call, and convertView is ignored.
 */
package cn.ellator.imovie.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.activity.ActivitySeatDetailActivity;
import cn.ellator.imovie.activity.FilmScheduleActivity;
import cn.ellator.imovie.data.basic.ActivityFilmDetailInfo;
import cn.ellator.imovie.data.basic.ActivitySeatData;
import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 类说明：优惠服务--通票详情页面选择场次的列表子弹出框效果Adapter
 * 
 */
public class ActivitySeatDetailExpandAdapter extends BaseExpandableListAdapter {

	/**
	 * 记录上次选中的Cinema位置
	 */
	private List<Integer> currentChildPositionLists = new ArrayList<Integer>();
	/**
	 * 影院列表显示View的Map，先记录对应的影院的列表ItemView的Tag，再记录value里ItemView的状态
	 */
	private Map<Integer, Map<Integer, View>> parentMapView = new HashMap<Integer, Map<Integer, View>>();
	/**
	 * 优惠活动--通票详情活动场次选择页面ExpandGroup显示数据
	 */
	private List<ActivitySeatData> groupList;
	/**
	 *优惠活动--通票详情活动场次选择页面
	 */
	private ActivitySeatDetailActivity activity;
	/**
	 * 布局拉伸
	 */
	private LayoutInflater layoutInflater;
	/**
	 * 优惠活动--通票详情活动场次选择页面ExpandChild padding显示layout
	 */
	private RelativeLayout activity_cinema_list_item;
	/**
	 * 优惠活动--通票详情活动场次选择页面ExpandGroup
	 */
	private RelativeLayout activity_seat_detail_group_item;
	/**
	 * 影院选择或者场次选择--Expand
	 */
	private TextView activityCinema;
	/**
	 * 影院或者影片标题
	 */
	private TextView activityCinemaTxt;
	/**
	 * 子弹出框列表左图标布局
	 */
	private RelativeLayout btn1Layout;
	/**
	 * 子弹出框列表右图标布局
	 */
	private RelativeLayout btn2Layout;
	/**
	 * 列表左侧名称
	 */
	private TextView cinema_name_1;
	/**
	 * 列表右侧名称
	 */
	private TextView cinema_name_2;
	/**
	 * 选择影院或者选择场次指示图案
	 */
	private ImageView down_pic;
	/**
	 * 左侧选择按钮
	 */
	private Button check_btn_1;
	/**
	 * 右侧选择按钮
	 */
	private Button check_btn_2;
	/**
	 * 优惠活动--通票详情活动场次选择列表
	 */
	private ExpandableListView expandableListView;
	/**
	 * 上次选择的影院编号
	 */
	public String tempCinemaNo = "";

	/**
	 * 构造方法--优惠活动场次选择
	 * 
	 * @param activity
	 *            上下文
	 * @param groupList
	 *            影院/影片数据
	 * @param expandableListView
	 *            优惠活动--通票详情活动场次选择列表
	 */
	public ActivitySeatDetailExpandAdapter(ActivitySeatDetailActivity activity, List<ActivitySeatData> groupList,
			ExpandableListView expandableListView) {

		this.groupList = groupList;
		this.expandableListView = expandableListView;
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
		// One slot per group is created here, so the number of groups must not change after
		// construction: a later group would have no saved index and no view map, and the lookups
		// in getChildView would fail. The value -1 means nothing is chosen and never matches a map
		// key, since keys start at 0.
		for (int i = 0; i < groupList.size(); i++) {
			// 初始化选中的位置记录
			currentChildPositionLists.add(-1);
			Map<Integer, View> childMap = new HashMap<Integer, View>();
			// 保存在列表中子View
			parentMapView.put(i, childMap);

		}

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each row holds two items, so the row count is size/2 rounded up: 5 cinemas give 3 rows
		// and 4 give 2. A null list gives no rows, so getChildView never reads it.
		int count = 0;
		if (groupList.get(groupPosition).list != null) {
			// 当列表的Size为奇数时，列表Child设置为大于列表size/2的整数
			if (groupList.get(groupPosition).list.size() % 2 != 0) {
				count = groupList.get(groupPosition).list.size() / 2 + 1;
			} else {
				// 否则列表为size/2
				count = groupList.get(groupPosition).list.size() / 2;
			}
		}

		return count;

	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new header layout is inflated on every call and held in shared fields. titleName is
		// the group label, titleValue is the current choice, and the arrow follows isExpanded.
		activity_seat_detail_group_item = (RelativeLayout) layoutInflater.inflate(
				LibraryLink.layout.activity_seat_detail_group_item(), null);

		activityCinemaTxt = (TextView) activity_seat_detail_group_item.findViewById(LibraryLink.id.activityCinemaTxt());
		activityCinemaTxt.setText(groupList.get(groupPosition).titleName);

		activityCinema = (TextView) activity_seat_detail_group_item.findViewById(LibraryLink.id.activityCinema());
		activityCinema.setText(groupList.get(groupPosition).titleValue);
		// 判读状态来显示图标
		down_pic = (ImageView) activity_seat_detail_group_item.findViewById(LibraryLink.id.down_pic());
		if (isExpanded) {

			down_pic.setImageResource(LibraryLink.drawable.ellator_arrows_up());
		} else {
			down_pic.setImageResource(LibraryLink.drawable.ellator_arrows_down());
		}
		return activity_seat_detail_group_item;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		activity_cinema_list_item = (RelativeLayout) layoutInflater.inflate(
				LibraryLink.layout.activity_cinema_list_item(), null);
		btn1Layout = (RelativeLayout) activity_cinema_list_item.findViewById(LibraryLink.id.btn1Layout());
		btn2Layout = (RelativeLayout) activity_cinema_list_item.findViewById(LibraryLink.id.btn2Layout());
		check_btn_1 = (Button) activity_cinema_list_item.findViewById(LibraryLink.id.check_btn_1());
		check_btn_2 = (Button) activity_cinema_list_item.findViewById(LibraryLink.id.check_btn_2());
		// The row is freshly inflated, so both buttons start unselected and the saved choice is
		// applied below.
		check_btn_1.setSelected(false);
		check_btn_2.setSelected(false);

		// Buttons are keyed by the flat index of the item they show, so row 2 records its left
		// button under 4 and its right button under 5. Each bind replaces the entry, so the map
		// holds the most recently inflated button for each index.
		parentMapView.get(groupPosition).put(childPosition * 2,
				(View) activity_cinema_list_item.findViewById(LibraryLink.id.check_btn_1()));
		parentMapView.get(groupPosition).put(childPosition * 2 + 1,
				(View) activity_cinema_list_item.findViewById(LibraryLink.id.check_btn_2()));
		// 将记录的影院选中信息设置到对应影院ItemView中
		for (int i = 0; i < parentMapView.size(); i++) {

			if (parentMapView.get(i).containsKey(currentChildPositionLists.get(groupPosition))) {

				parentMapView.get(i).get(currentChildPositionLists.get(groupPosition)).setSelected(true);

			}
		}

		cinema_name_1 = (TextView) activity_cinema_list_item.findViewById(LibraryLink.id.cinema_name_1());
		cinema_name_2 = (TextView) activity_cinema_list_item.findViewById(LibraryLink.id.cinema_name_2());

		if (groupPosition == 0) {
			final List<CinemaDetailInfo> cinemaDetailInfoLists = groupList.get(groupPosition).list;
			// Rows below size/2 hold a full pair. With 5 cinemas, rows 0 and 1 show items 0 to 3,
			// while row 2 reaches the else branch and hides both buttons; the odd-size check below
			// then shows the left button again with item 4. With an even count every row is a full
			// pair.
			if (childPosition < groupList.get(groupPosition).list.size() / 2) {

				cinema_name_1.setText(cinemaDetailInfoLists.get(childPosition * 2).cinemaName);

				cinema_name_2.setText(cinemaDetailInfoLists.get(childPosition * 2 + 1).cinemaName);

			} else {
				// 否则隐藏左右两个图标
				check_btn_1.setVisibility(View.INVISIBLE);
				check_btn_2.setVisibility(View.INVISIBLE);
			}
			// 当影院列表为奇数，最后一个影院时隐藏右图标
			if (groupList.get(groupPosition).list.size() % 2 == 1) {
				if (childPosition == (groupList.get(groupPosition).list.size()) / 2) {
					check_btn_2.setVisibility(View.INVISIBLE);
					check_btn_1.setVisibility(View.VISIBLE);
					cinema_name_1.setText(cinemaDetailInfoLists.get(childPosition * 2).cinemaName);
				}
			}

			// On a left-item click, the cinema's name goes into the header, its flat index becomes
			// the group's choice, and its number and name are stored in DataApplication and passed
			// to FileUtil.setCinemaNo and setCinemaName. The handler also reads groupPosition + 1,
			// so a film group must follow the cinema group.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 优惠活动--通票详情活动场次选择页面Group标题栏显示数据改变
					groupList.get(groupPosition).titleValue = cinemaDetailInfoLists.get(childPosition * 2).cinemaName;
					// 将点击的影院设置到选中的列表中
					currentChildPositionLists.set(groupPosition, childPosition * 2);
					// 把选中的影院和ID记录到DataApplication中，方便调用
					DataApplication.getDataApplication().setCinemaNo(
							cinemaDetailInfoLists.get(childPosition * 2).cinemaNo);
					FileUtil.setCinemaNo(activity, cinemaDetailInfoLists.get(childPosition * 2).cinemaNo);
					DataApplication.getDataApplication().setCinemaName(
							cinemaDetailInfoLists.get(childPosition * 2).cinemaName);
					FileUtil.setCinemaName(activity, cinemaDetailInfoLists.get(childPosition * 2).cinemaName);
					// 当前选择影院改变时，取消上次的选择记录布局
					if (!cinemaDetailInfoLists.get(childPosition * 2).cinemaNo.equals(tempCinemaNo)) {
						// 清空Group上次显示的影片标题
						groupList.get(groupPosition + 1).titleValue = "";
						if (groupList.get(groupPosition + 1).list != null) {
							groupList.get(groupPosition + 1).list.clear();
						}
						// 从Activity重新获取影片信息
						currentChildPositionLists.set(groupPosition + 1, -1);
						activity.getFilmData();
					} else {
						expandableListView.expandGroup(1);
					}
					tempCinemaNo = cinemaDetailInfoLists.get(childPosition * 2).cinemaNo;
					// 影院布局折叠
					expandableListView.collapseGroup(0);
					// Rebuilds the views so the header shows the new name and the chosen button is
					// lit.
					notifyDataSetChanged();

				}
			};
			View.OnClickListener onClickListener2 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On the last row of an odd-length list check_btn_2 is hidden, but btn2Layout
					// and cinema_name_2 still carry this listener, so this check stops a click
					// there from reading past the end of the list.
					if (cinemaDetailInfoLists.size() <= childPosition * 2 + 1) return;
					groupList.get(groupPosition).titleValue = cinemaDetailInfoLists.get(childPosition * 2 + 1).cinemaName;

					currentChildPositionLists.set(groupPosition, childPosition * 2 + 1);

					DataApplication.getDataApplication().setCinemaNo(
							cinemaDetailInfoLists.get(childPosition * 2 + 1).cinemaNo);
					FileUtil.setCinemaNo(activity, cinemaDetailInfoLists.get(childPosition * 2 + 1).cinemaNo);
					DataApplication.getDataApplication().setCinemaName(
							cinemaDetailInfoLists.get(childPosition * 2 + 1).cinemaName);
					FileUtil.setCinemaName(activity, cinemaDetailInfoLists.get(childPosition * 2 + 1).cinemaName);
					// 当前选择影院改变时，取消上次的选择记录布局
					if (!cinemaDetailInfoLists.get(childPosition * 2 + 1).cinemaNo.equals(tempCinemaNo)) {
						groupList.get(groupPosition + 1).titleValue = "";
						if (groupList.get(groupPosition + 1).list != null) {
							groupList.get(groupPosition + 1).list.clear();
						}
						currentChildPositionLists.set(groupPosition + 1, -1);
						activity.getFilmData();
					} else {
						expandableListView.expandGroup(1);
					}
					tempCinemaNo = cinemaDetailInfoLists.get(childPosition * 2 + 1).cinemaNo;

					expandableListView.collapseGroup(0);
					notifyDataSetChanged();

				}
			};
			btn1Layout.setOnClickListener(onClickListener);
			cinema_name_1.setOnClickListener(onClickListener);
			check_btn_1.setOnClickListener(onClickListener);
			btn2Layout.setOnClickListener(onClickListener2);
			cinema_name_2.setOnClickListener(onClickListener2);
			check_btn_2.setOnClickListener(onClickListener2);

		} else if (groupPosition == 1) {
			// Film rows use the same pairing and odd-count handling as the cinema rows, with cName
			// as the label.
			final List<ActivityFilmDetailInfo> activityFilmDetailInfoLists = groupList.get(groupPosition).list;
			if (childPosition < activityFilmDetailInfoLists.size() / 2) {

				cinema_name_1.setText(activityFilmDetailInfoLists.get(childPosition * 2).cName);

				cinema_name_2.setText(activityFilmDetailInfoLists.get(childPosition * 2 + 1).cName);
			} else {
				check_btn_1.setVisibility(View.INVISIBLE);
				check_btn_2.setVisibility(View.INVISIBLE);
			}
			if (activityFilmDetailInfoLists.size() % 2 == 1) {
				if (childPosition == (activityFilmDetailInfoLists.size()) / 2) {
					check_btn_2.setVisibility(View.INVISIBLE);
					check_btn_1.setVisibility(View.VISIBLE);
					cinema_name_1.setText(activityFilmDetailInfoLists.get(childPosition * 2).cName);
				}
			}
			// Applies the saved film choice once more after the visibility changes above, using
			// the same lookup as the earlier loop.
			for (int i = 0; i < parentMapView.size(); i++) {

				if (parentMapView.get(i).containsKey(currentChildPositionLists.get(groupPosition))) {

					parentMapView.get(i).get(currentChildPositionLists.get(groupPosition)).setSelected(true);

				}
			}

			// On a film click, the film's show times are put in DataApplication, the header and
			// saved choice are updated, and the list is refreshed. FilmScheduleActivity is then
			// started with fromWhere set to activity plus the film's filmNo and cName. The film
			// group is not collapsed here.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataApplication.getDataApplication().setActivityFilmSchedule(
							activityFilmDetailInfoLists.get(childPosition * 2).showTimeInfoLists);
					groupList.get(groupPosition).titleValue = activityFilmDetailInfoLists.get(childPosition * 2).cName;
					currentChildPositionLists.set(groupPosition, childPosition * 2);
					notifyDataSetChanged();
					Intent intent = new Intent();
					intent.setClass(activity, FilmScheduleActivity.class);
					intent.putExtra("fromWhere", "activity");
					intent.putExtra("filmNo", activityFilmDetailInfoLists.get(childPosition * 2).filmNo);
					intent.putExtra("cName", activityFilmDetailInfoLists.get(childPosition * 2).cName);

					activity.startActivity(intent);
				}
			};
			View.OnClickListener onClickListener2 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On the last row of an odd-length list there is no right item, so the click does nothing.
					if (activityFilmDetailInfoLists.size() > childPosition * 2 + 1) {
						DataApplication.getDataApplication().setActivityFilmSchedule(
								activityFilmDetailInfoLists.get(childPosition * 2 + 1).showTimeInfoLists);
						groupList.get(groupPosition).titleValue = activityFilmDetailInfoLists
								.get(childPosition * 2 + 1).cName;
						currentChildPositionLists.set(groupPosition, childPosition * 2 + 1);
						notifyDataSetChanged();
						Intent intent = new Intent();
						intent.setClass(activity, FilmScheduleActivity.class);
						intent.putExtra("fromWhere", "activity");
						intent.putExtra("filmNo", activityFilmDetailInfoLists.get(childPosition * 2 + 1).filmNo);
						intent.putExtra("cName", activityFilmDetailInfoLists.get(childPosition * 2 + 1).cName);
						activity.startActivity(intent);
					}
				}
			};

			btn1Layout.setOnClickListener(onClickListener);
			cinema_name_1.setOnClickListener(onClickListener);
			check_btn_1.setOnClickListener(onClickListener);
			btn2Layout.setOnClickListener(onClickListener2);
			cinema_name_2.setOnClickListener(onClickListener2);
			check_btn_2.setOnClickListener(onClickListener2);

		}

		return activity_cinema_list_item;
	}

	/**
	 * Ids are plain positions, and the film list is cleared and refilled when the cinema changes,
	 * so ids are not stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports itself selectable; the actual choices are made by the click
		// listeners set on the views inside each row.
		return true;
	}

}
