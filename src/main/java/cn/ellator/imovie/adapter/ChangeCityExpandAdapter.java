/*
 * Shows a two-level list of areas with their cities laid out three to a row, each city in its own
 * clickable slot. Group rows show the area name and an arrow that follows the expanded state.
 * Child rows map row r to cities 3r, 3r+1 and 3r+2, hiding empty slots in a short last row.
 * Tapping a city persists it through FileUtil and copies its number and name into the shared
 * DataApplication. It then clears the cinema schedule flag, sends the finishHomePage and finish
 * broadcasts and opens a home activity.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.activity.HomeLibraryActivity;
import cn.ellator.imovie.activity.HomePageActivity;
import cn.ellator.imovie.data.basic.AreaDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;

import java.util.List;

public class ChangeCityExpandAdapter extends BaseExpandableListAdapter {

	/**
	 * Top-level areas; each one's childAreaLists holds the cities shown beneath it and may be
	 * null.
	 */
	private List<AreaDetailInfo> groupList;
	private Activity activity;
	private LayoutInflater layoutInflater;

	public ChangeCityExpandAdapter(Activity activity,
			List<AreaDetailInfo> groupList) {
		this.groupList = groupList;
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// each child row holds up to three cities
		int count = 0;
		// Rounds up so a partial last row still gets a row: 7 cities give 7/3+1 = 3 rows and 6
		// give exactly 2. A null list yields 0, so no child rows are requested for that group.
		if (null != groupList.get(groupPosition).childAreaLists) {
			if (groupList.get(groupPosition).childAreaLists.size() % 3 != 0) {
				count = groupList.get(groupPosition).childAreaLists.size() / 3 + 1;
			} else
				count = groupList.get(groupPosition).childAreaLists.size() / 3;
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Groups, children and their ids are plain positions, which is why hasStableIds reports
		// false.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					LibraryLink.layout.change_city_group_item(), null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(LibraryLink.id.province_name());
			holder.down_pic = (ImageView) convertView
					.findViewById(LibraryLink.id.down_pic());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(groupList.get(groupPosition).areaName);
		// The arrow is set on every bind because a recycled view may come from a group in the
		// other expanded state.
		if (isExpanded)
			holder.down_pic.setImageResource(LibraryLink.drawable.ellator_arrows_up());
		else
			holder.down_pic.setImageResource(LibraryLink.drawable.ellator_arrows_down());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder2 holder2;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					LibraryLink.layout.change_city_child_item(), null);
			holder2 = new ViewHolder2();
			holder2.check_btn_1 = (Button) convertView
					.findViewById(LibraryLink.id.check_btn_1());
			holder2.check_btn_2 = (Button) convertView
					.findViewById(LibraryLink.id.check_btn_2());
			holder2.check_btn_3 = (Button) convertView
					.findViewById(LibraryLink.id.check_btn_3());
			holder2.btn1Layout = (RelativeLayout) convertView
					.findViewById(LibraryLink.id.btn1Layout());
			holder2.btn2Layout = (RelativeLayout) convertView
					.findViewById(LibraryLink.id.btn2Layout());
			holder2.btn3Layout = (RelativeLayout) convertView
					.findViewById(LibraryLink.id.btn3Layout());
			holder2.city_name_1 = (TextView) convertView
					.findViewById(LibraryLink.id.city_name_1());
			holder2.city_name_2 = (TextView) convertView
					.findViewById(LibraryLink.id.city_name_2());
			holder2.city_name_3 = (TextView) convertView
					.findViewById(LibraryLink.id.city_name_3());
			convertView.setTag(holder2);
		} else {
			holder2 = (ViewHolder2) convertView.getTag();
		}

		// Rows below size/3 are full: with 7 cities, rows 0 and 1 show indexes 0 to 5 and all
		// three slots are visible.
		if (childPosition < groupList.get(groupPosition).childAreaLists.size() / 3) {
			holder2.city_name_1.setText(groupList.get(groupPosition).childAreaLists
					.get(childPosition * 3).areaName);
			holder2.city_name_2.setText(groupList.get(groupPosition).childAreaLists
					.get(childPosition * 3 + 1).areaName);
			holder2.city_name_3.setText(groupList.get(groupPosition).childAreaLists
					.get(childPosition * 3 + 2).areaName);
			holder2.btn1Layout.setVisibility(View.VISIBLE);
			holder2.btn2Layout.setVisibility(View.VISIBLE);
			holder2.btn3Layout.setVisibility(View.VISIBLE);
		} else if (groupList.get(groupPosition).childAreaLists.size() % 3 == 1) {
			// Only the last row gets here, since getChildrenCount stops at that row; with 7
			// cities, row 2 shows index 6 and hides the other two slots.
			holder2.city_name_1.setText(groupList.get(groupPosition).childAreaLists
					.get(childPosition * 3).areaName);
			holder2.btn1Layout.setVisibility(View.VISIBLE);
			holder2.btn2Layout.setVisibility(View.GONE);
			holder2.btn3Layout.setVisibility(View.GONE);
		} else if (childPosition == groupList.get(groupPosition).childAreaLists.size() / 3
				&& groupList.get(groupPosition).childAreaLists.size() % 3 == 2) {
			// A last row with two cities left over: with 8 cities, row 2 shows indexes 6 and 7 and
			// hides the third slot.
			holder2.city_name_1.setText(groupList.get(groupPosition).childAreaLists
					.get(childPosition * 3).areaName);
			holder2.city_name_2.setText(groupList.get(groupPosition).childAreaLists
					.get(childPosition * 3 + 1).areaName);
			holder2.btn1Layout.setVisibility(View.VISIBLE);
			holder2.btn2Layout.setVisibility(View.VISIBLE);
			holder2.btn3Layout.setVisibility(View.GONE);
		} else {
			// Hides every slot when no branch above matched the row.
			holder2.btn1Layout.setVisibility(View.GONE);
			holder2.btn2Layout.setVisibility(View.GONE);
			holder2.btn3Layout.setVisibility(View.GONE);
		}

		// Listeners are rebuilt on each bind because they capture the final groupPosition and
		// childPosition, so a recycled row acts on the cities it now displays. Each click resolves
		// its city as childPosition*3 plus the slot offset 0, 1 or 2.
		View.OnClickListener listener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Persists the choice through FileUtil, then writes the area number and name to
				// the shared DataApplication so later screens read the new city, and clears the
				// cinema schedule flag.
				FileUtil.storeLocationFlag(activity, true);
				activity.sendBroadcast(new Intent("finishHomePage"));
				LogUtil.i(
						"dev",
						"groupList.get(groupPosition).childAreaLists.get(childPosition * 3).areaNo"
								+ groupList.get(groupPosition).childAreaLists
										.get(childPosition * 3).areaNo);
				FileUtil.storeLastAreaName(
						activity,
						groupList.get(groupPosition).childAreaLists.get(
								childPosition * 3).areaName);
				DataApplication
						.getDataApplication()
						.setAreaNo(
								groupList.get(groupPosition).childAreaLists
										.get(childPosition * 3).areaNo);
				DataApplication
						.getDataApplication()
						.setAreaName(
								groupList.get(groupPosition).childAreaLists
										.get(childPosition * 3).areaName);
				DataApplication.getDataApplication().setCinemaScheduleFlag(
						false);
				if ("ellator".equals("library")) {
					Intent intent = new Intent();
					intent.setClass(activity, HomeLibraryActivity.class);
					activity.sendBroadcast(new Intent("finish"));
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, HomePageActivity.class);
					activity.sendBroadcast(new Intent("finish"));
					activity.startActivity(intent);
				}
			}
		};
		// The whole cell, its check button and its name text all trigger the same selection, so a
		// tap anywhere in the first slot picks city 3r.
		holder2.btn1Layout.setOnClickListener(listener1);
		holder2.check_btn_1.setOnClickListener(listener1);
		holder2.city_name_1.setOnClickListener(listener1);

		View.OnClickListener listener2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same sequence as the first slot, but for the middle city at index
				// childPosition*3+1.
				FileUtil.storeLocationFlag(activity, true);
				activity.sendBroadcast(new Intent("finishHomePage"));
				FileUtil.storeLastAreaName(
						activity,
						groupList.get(groupPosition).childAreaLists.get(
								childPosition * 3 + 1).areaName);
				DataApplication
						.getDataApplication()
						.setAreaNo(
								groupList.get(groupPosition).childAreaLists
										.get(childPosition * 3 + 1).areaNo);
				DataApplication
						.getDataApplication()
						.setAreaName(
								groupList.get(groupPosition).childAreaLists
										.get(childPosition * 3 + 1).areaName);
				DataApplication.getDataApplication().setCinemaScheduleFlag(
						false);
				if ("ellator".equals("library")) {
					Intent intent = new Intent();
					intent.setClass(activity, HomeLibraryActivity.class);
					activity.sendBroadcast(new Intent("finish"));
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, HomePageActivity.class);
					activity.sendBroadcast(new Intent("finish"));
					activity.startActivity(intent);
				}
			}
		};
		// All three views of the middle slot share one listener, as in the first slot.
		holder2.btn2Layout.setOnClickListener(listener2);
		holder2.check_btn_2.setOnClickListener(listener2);
		holder2.city_name_2.setOnClickListener(listener2);

		View.OnClickListener listener3 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Third-slot variant resolving the city at childPosition*3+2; the binding above
				// makes this slot visible only on full rows.
				FileUtil.storeLocationFlag(activity, true);
				activity.sendBroadcast(new Intent("finishHomePage"));
				FileUtil.storeLastAreaName(
						activity,
						groupList.get(groupPosition).childAreaLists.get(
								childPosition * 3 + 2).areaName);
				DataApplication
						.getDataApplication()
						.setAreaNo(
								groupList.get(groupPosition).childAreaLists
										.get(childPosition * 3 + 2).areaNo);
				DataApplication
						.getDataApplication()
						.setAreaName(
								groupList.get(groupPosition).childAreaLists
										.get(childPosition * 3 + 2).areaName);
				DataApplication.getDataApplication().setCinemaScheduleFlag(
						false);
				if ("ellator".equals("library")) {
					Intent intent = new Intent();
					intent.setClass(activity, HomeLibraryActivity.class);
					activity.sendBroadcast(new Intent("finish"));
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, HomePageActivity.class);
					activity.sendBroadcast(new Intent("finish"));
					activity.startActivity(intent);
				}
			}
		};
		// The third slot's cell, button and text share this listener, matching the other two
		// slots.
		holder2.btn3Layout.setOnClickListener(listener3);
		holder2.check_btn_3.setOnClickListener(listener3);
		holder2.city_name_3.setOnClickListener(listener3);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows report selectable, while the actual choice is made by the per-slot click
		// listeners.
		return true;
	}

	/**
	 * Holds the area title and arrow of a group row.
	 */
	private static class ViewHolder {
		TextView text;
		ImageView down_pic;
	}

	/**
	 * Holds the three slot cells of a child row: a layout, a button and a name text for each
	 * column.
	 */
	private static class ViewHolder2 {
		Button check_btn_1, check_btn_2, check_btn_3;
		TextView city_name_1, city_name_2, city_name_3;
		RelativeLayout btn1Layout, btn2Layout, btn3Layout;
	}

}
