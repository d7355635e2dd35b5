/*
 * Feeds an expandable list with one group per area entry in the supplied list and one child per
 * cinema in that entry's cinemaDetailInfoLists. Group rows show the area name and two ticket
 * counts, each followed by a localized label, and switch the arrow image by expansion state. Child
 * rows show the cinema name plus a lowest price or a remaining-schedule count. Which of the two
 * appears depends on sellFlag and on whether the hosting activity's intent carries a non-blank
 * "filmNo" extra. Both row kinds reuse recycled views through holder objects stored as the view
 * tag.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.data.basic.CinemaAreaDetailInfo;
import cn.ellator.imovie.link.LibraryLink;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 分组、孩子视图
 * 
 * 
 */
public class CinemaListByAreaAdapter extends BaseExpandableListAdapter {

	/**
	 * Kept so each render can read string resources and the launch intent's "filmNo" extra.
	 */
	private Activity activity;

	private LayoutInflater layoutInflater;

	/**
	 * Held by reference, not copied, so every count and row reads the caller's current list
	 * contents.
	 */
	private List<CinemaAreaDetailInfo> groupList;

	

	public CinemaListByAreaAdapter(Activity activity, List<CinemaAreaDetailInfo> groupList) {
		this.groupList = groupList;
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
	}

	/**
	 * Returns the boxed child position, not a cinema object; code that needs the cinema must index
	 * groupList itself.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	/**
	 * A group whose cinemaDetailInfoLists is null makes this throw NullPointerException.
	 */
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).cinemaDetailInfoLists.size();
	}

	/**
	 * Like getChild, returns the boxed position rather than the area entry.
	 */
	public Object getGroup(int groupPosition) {

		return groupPosition;
	}

	public int getGroupCount() {

		return groupList.size();
	}

	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	/**
	 * Ids are plain positions, which change whenever the list changes, so they are reported as
	 * unstable.
	 */
	public boolean hasStableIds() {

		return false;
	}

	private boolean flag;

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and their children looked up only once; later calls fetch the cached
		// ViewHolder from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(LibraryLink.layout.group_list_item(),null);
			viewHolder = new ViewHolder();
			viewHolder.area = (TextView) convertView.findViewById(LibraryLink.id.area());
			viewHolder.cinema_count = (TextView) convertView.findViewById(LibraryLink.id.cinema_count());
			viewHolder.common_count = (TextView) convertView.findViewById(LibraryLink.id.common_count());
			viewHolder.group_list_pic = (ImageView) convertView.findViewById(LibraryLink.id.group_list_pic());
			viewHolder.layout_1 = (RelativeLayout) convertView.findViewById(LibraryLink.id.layout_1());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.area.setText(groupList.get(groupPosition).areaName);
		// The count is concatenated before the label, so a seatTicketsNumber of 5 renders as "5"
		// followed by the can_cinema text; the trailing "" adds nothing.
		viewHolder.cinema_count.setText(groupList.get(groupPosition).seatTicketsNumber+activity.getResources().getString(LibraryLink.string.can_cinema())+"");
		viewHolder.common_count.setText(groupList.get(groupPosition).commTicketsNumber+activity.getResources().getString(LibraryLink.string.can_common_num())+"");

		// The arrow must be reset in both branches because a recycled view keeps the image of the
		// group it last showed.
		if (isExpanded) {
			viewHolder.group_list_pic.setImageResource(LibraryLink.drawable.ellator_arrows_down());
			flag = true;
		} else {
			viewHolder.group_list_pic.setImageResource(LibraryLink.drawable.ellator_movie_group_list());
			flag = false;
		}
		
		// The first group hides layout_1 and every other group shows it; both branches are needed
		// because recycled views keep their old visibility.
		if(groupPosition == 0){
			viewHolder.layout_1.setVisibility(View.GONE);
		}else{
			viewHolder.layout_1.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(LibraryLink.layout.child_list_item(),null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.cinema_name = (TextView) convertView.findViewById(LibraryLink.id.cinema_name());
			childViewHolder.min_price = (TextView) convertView.findViewById(LibraryLink.id.min_price());
			childViewHolder.sale_type = (ImageView) convertView.findViewById(LibraryLink.id.sale_type());
			childViewHolder.child_list_pic = (ImageView) convertView.findViewById(LibraryLink.id.child_list_pic());
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		
		// Read from the activity's launch intent on every child render; null or whitespace-only
		// counts as no film chosen.
		String filmNo = activity.getIntent().getStringExtra("filmNo");
		childViewHolder.cinema_name.setText(groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).cinemaName);
		// Flag 2 shows the common image and the lowest price with two decimals, e.g. 35.5 becomes
		// "35.50" followed by 元.
		if(groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).sellFlag==2){
			childViewHolder.sale_type.setVisibility(View.VISIBLE);
			childViewHolder.sale_type.setImageResource(LibraryLink.drawable.ellator_movie_common_bg());
			childViewHolder.min_price.setText(activity.getResources().getString(LibraryLink.string.lowest_price())+new DecimalFormat("#0.00").format(groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).lowestPrice)+"元");
			convertView.setBackgroundResource(LibraryLink.drawable.ellator_movie_child_list_bg_selector());
		}else if(groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).sellFlag==3){
			childViewHolder.sale_type.setVisibility(View.VISIBLE);
			childViewHolder.sale_type.setImageResource(LibraryLink.drawable.ellator_movie_seat_bg());
			if(filmNo == null || "".equals(filmNo.trim())){
				childViewHolder.min_price.setText(activity.getResources().getString(LibraryLink.string.lowest_price())+new DecimalFormat("#0.00").format(groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).lowestPrice)+"元");
			}else{
				childViewHolder.min_price.setText(activity.getResources().getString(LibraryLink.string.remain_schedule())+groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).remainCount+activity.getResources().getString(LibraryLink.string.chang()));
			}
			convertView.setBackgroundResource(LibraryLink.drawable.ellator_movie_child_list_bg_selector());
		}else if(groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).sellFlag==1){
			childViewHolder.sale_type.setVisibility(View.VISIBLE);
			childViewHolder.sale_type.setImageResource(LibraryLink.drawable.ellator_movie_seat_bg());
			if(filmNo == null || "".equals(filmNo.trim())){
				childViewHolder.min_price.setText(activity.getResources().getString(LibraryLink.string.lowest_price())+new DecimalFormat("#0.00").format(groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).lowestPrice)+"元");
			}else{
				childViewHolder.min_price.setText(activity.getResources().getString(LibraryLink.string.remain_schedule())+groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).remainCount+activity.getResources().getString(LibraryLink.string.chang()));
			}
			convertView.setBackgroundResource(LibraryLink.drawable.ellator_movie_child_list_bg_selector());
		}else{
			childViewHolder.sale_type.setVisibility(View.INVISIBLE);
			childViewHolder.min_price.setText(activity.getResources().getString(LibraryLink.string.lowest_price())+new DecimalFormat("#0.00").format(groupList.get(groupPosition).cinemaDetailInfoLists.get(childPosition).lowestPrice)+"元");
			convertView.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_pressed());
		}
	
		return convertView;
	}
	

	/**
	 * Caches the group row's child views so findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder {
		TextView area;
		TextView cinema_count;
		TextView common_count;
		ImageView group_list_pic;
		RelativeLayout layout_1;
	}

	/**
	 * Caches the child row's views; child_list_pic is looked up but not set in getChildView.
	 */
	private static class ChildViewHolder {
		TextView cinema_name;
		TextView min_price;
		ImageView sale_type;
		ImageView child_list_pic;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
