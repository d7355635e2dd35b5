/*
 * Backs a list of show times for one cinema, with sellable shows placed before unsellable ones.
 * Each row shows time, type/language, hall, price and member price. The buy button and row
 * background reflect isCanSell.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.data.basic.ShowTimeDetailInfo;
import cn.ellator.imovie.link.LibraryLink;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院场次的adapter
 * 
 * 
 */
public class CinemaScheduleAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<ShowTimeDetailInfo> list;
	/**
	 * The list is dereferenced without a null check, so null throws NullPointerException here;
	 * otherwise it is partitioned in place, stably, with isCanSell entries first.
	 */
	public CinemaScheduleAdapter(Activity activity, List<ShowTimeDetailInfo> list) {
		layoutInflater = LayoutInflater.from(activity);
		List<ShowTimeDetailInfo> list_1 = new ArrayList<ShowTimeDetailInfo>();
		List<ShowTimeDetailInfo> list_2 = new ArrayList<ShowTimeDetailInfo>();
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).isCanSell){
				list_1.add(list.get(i));
			}else{
				list_2.add(list.get(i));
			}
		}
		list.clear();
		list.addAll(list_1);
		list.addAll(list_2);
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
			view = layoutInflater.inflate(LibraryLink.layout.cinema_schedule_list_item(), null);
			viewHolder = new ViewHolder();
			viewHolder.layout = (RelativeLayout) view.findViewById(LibraryLink.id.layout());
			viewHolder.film_time = (TextView) view.findViewById(LibraryLink.id.film_time());
			viewHolder.film_type = (TextView) view.findViewById(LibraryLink.id.film_type());
			viewHolder.hall_num = (TextView) view.findViewById(LibraryLink.id.hall_num());
			viewHolder.single_price = (TextView) view.findViewById(LibraryLink.id.single_price());
			viewHolder.merber_price = (TextView) view.findViewById(LibraryLink.id.menber_price_txt());
			viewHolder.buy_btn = (RelativeLayout) view.findViewById(LibraryLink.id.buy_btn());
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.film_time.setText(list.get(position).showTime);
		viewHolder.film_type.setText(list.get(position).showType+"/"+list.get(position).lang);
		viewHolder.hall_num.setText(list.get(position).hallName);
		// Prices are concatenated as they are, with no rounding or formatting.
		viewHolder.single_price.setText("¥ "+list.get(position).price);
		viewHolder.merber_price.setText("¥ "+list.get(position).member_price);
		// An unsellable show disables the buy button and gives both the row and the button the
		// pressed look.
		if(!list.get(position).isCanSell){
			viewHolder.buy_btn.setEnabled(false);
			viewHolder.layout.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_pressed());
			viewHolder.buy_btn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_pressed());
		}else{
			// a recycled row may have been disabled for an unsellable show
			viewHolder.buy_btn.setEnabled(true);
			// Clears any selected state a recycled view carries into a sellable row.
			view.setSelected(false);
			viewHolder.layout.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_selector());
			viewHolder.buy_btn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_normal());
		}
		return view;
	}



	private static class ViewHolder {
		TextView film_time;
		TextView film_type;
		TextView hall_num;
		TextView single_price;
		TextView merber_price;
		RelativeLayout buy_btn;
		RelativeLayout layout;
	}


}
