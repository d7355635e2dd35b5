/*
 * Backs a flat cinema list that shows each cinema's name and its sorce score, with sellFlag 4
 * entries moved to the end. It uses the same in-place stable partition as the distance list. It
 * uses the same row layout but binds no address, and it writes the score into the distance text
 * view.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.imovie.data.basic.CinemaDetailInfo;
import cn.ellator.imovie.link.LibraryLink;

import java.util.ArrayList;
import java.util.List;

/**
 * 以星级查询影院的adapter
 * 
 * 
 */
public class CinemaListByGradeAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater layoutInflater;

	private List<CinemaDetailInfo> list;

	/**
	 * Reorders the caller's list in place so every sellFlag 4 entry follows the rest, keeping
	 * relative order; a null list is stored unchanged and getCount would then throw.
	 */
	public CinemaListByGradeAdapter(Activity activity,
			List<CinemaDetailInfo> list) {

		this.activity = activity;

		layoutInflater = LayoutInflater.from(activity);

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
			viewHolder.cinema_distance = (TextView) view
					.findViewById(LibraryLink.id.cinema_distance());
			viewHolder.sale_pic = (ImageView) view
					.findViewById(LibraryLink.id.sale_pic());

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The address view in this layout is left untouched by this adapter.
		viewHolder.cinema_name.setText(list.get(position).cinemaName);
		// The score goes into the distance view with the fen label after a space, e.g. 8.5 gives
		// "8.5 " plus that label.
		viewHolder.cinema_distance.setText(list.get(position).sorce + " " + activity
				.getResources().getString(LibraryLink.string.fen()));

		// The badge and background rules match the distance adapter: 2 is common, 3 or 1 is seat,
		// anything else is hidden with the pressed background.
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
		TextView cinema_distance;
		ImageView sale_pic;
	}

}
