/*
 * Backs a flat cinema list ordered so that entries with sellFlag 4 come last. Each row shows the
 * name, the address and a distance with two decimals. The distance runs from the application-wide
 * position held by DataApplication to the cinema's parsed coordinates. sellFlag picks the badge
 * image and row background.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.MobileUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 以距离查询影院的adapter
 * 
 * 
 */
public class CinemaListByDistanceAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<CinemaDetailInfo> list;

	public CinemaListByDistanceAdapter(Activity context,
			List<CinemaDetailInfo> list) {
		layoutInflater = LayoutInflater.from(context);

		// Stable partition done in place on the caller's list: flags [4, 2, 4, 1] become [2, 1, 4,
		// 4], and each group keeps its original order.
		List<CinemaDetailInfo> list_1 = new ArrayList<CinemaDetailInfo>();
		List<CinemaDetailInfo> list_2 = new ArrayList<CinemaDetailInfo>();

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).sellFlag != 4) {
					list_1.add(list.get(i));
				} else {
					list_2.add(list.get(i));
				}
			}
			list.clear();
			list.addAll(list_1);
			list.addAll(list_2);
		}

		// A null list is stored as is, so getCount would then throw NullPointerException.
		this.list = list;

	}

	public int getCount() {

		return list.size();
	}

	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = layoutInflater.inflate(LibraryLink.layout.cinema_list_by_city_item(),
					null);

			viewHolder = new ViewHolder();

			viewHolder.cinema_name = (TextView) view
					.findViewById(LibraryLink.id.cinema_name());
			viewHolder.cinema_addr = (TextView) view
					.findViewById(LibraryLink.id.cinema_addr());
			viewHolder.cinema_distance = (TextView) view
					.findViewById(LibraryLink.id.cinema_distance());
			viewHolder.sale_pic = (ImageView) view
					.findViewById(LibraryLink.id.sale_pic());

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.cinema_name.setText(list.get(position).cinemaName);
		viewHolder.cinema_addr.setText(list.get(position).address);
		
		// Fallback coordinates used when a cinema's lat or lng fails to parse.
		double lat = 22.5240041;
		double lng = 114.0359677;
		
		// Each coordinate is parsed in its own try, so one bad value still lets the other one be
		// used.
		try {
			double temp_lat = Double.valueOf(list.get(position).lat);
			lat = Double.valueOf(temp_lat);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		try {
			lng = Double.valueOf(list.get(position).lng);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Two-decimal formatting turns a distance of 3.456 into "3.46" followed by 公里.
		double distance  = MobileUtil.getDistance(DataApplication.getDataApplication().getLat(), DataApplication.getDataApplication().getLng(), lat, lng);
		viewHolder.cinema_distance.setText(new DecimalFormat("#0.00").format(distance)+"公里");
		

		// Flag 2 gets the common badge, 3 or 1 the seat badge, both with the selector background;
		// any other value hides the badge and uses the pressed background.
		if (list.get(position).sellFlag == 2) {
			viewHolder.sale_pic
					.setBackgroundResource(LibraryLink.drawable.ellator_movie_common_bg());
			viewHolder.sale_pic.setVisibility(View.VISIBLE);
			view.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_selector());
		} else if (list.get(position).sellFlag == 3
				|| list.get(position).sellFlag == 1) {
			viewHolder.sale_pic
					.setBackgroundResource(LibraryLink.drawable.ellator_movie_seat_bg());
			viewHolder.sale_pic.setVisibility(View.VISIBLE);
			view.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_selector());
		} else {
			viewHolder.sale_pic.setVisibility(View.INVISIBLE);
			view.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_pressed());
		}

		return view;
	}

	private static class ViewHolder {
		TextView cinema_name;
		TextView cinema_addr;
		TextView cinema_distance;
		ImageView sale_pic;
	}

}
