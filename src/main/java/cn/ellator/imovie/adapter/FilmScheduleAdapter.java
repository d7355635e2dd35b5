/*
 * Backs a list of show times for one film, ordered sellable first by the same in-place stable
 * partition as the cinema schedule. Rows show time, type/language and hall, and disable the buy
 * button for unsellable shows. The price pair depends on the launch intent's "fromWhere" extra.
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
 * 影片场次的adapter
 * 
 * 
 */
public class FilmScheduleAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater layoutInflater;
	private List<ShowTimeDetailInfo> list;
	public FilmScheduleAdapter(Activity activity, List<ShowTimeDetailInfo> list) {
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
		List<ShowTimeDetailInfo> list_1 = new ArrayList<ShowTimeDetailInfo>();
		List<ShowTimeDetailInfo> list_2 = new ArrayList<ShowTimeDetailInfo>();
		// Unlike the cinema schedule, a null list is accepted and left null.
		if(list != null){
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
		}
		
		this.list = list;
	}

	/**
	 * A null list reports zero rows, so getView is never asked to read it.
	 */
	public int getCount() {
		int count = 0;
		if(list != null){
			count = list.size();
		}
		
		return count;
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
			view = layoutInflater.inflate(LibraryLink.layout.film_schedule_list_item(), null);
			viewHolder = new ViewHolder();
			viewHolder.layout = (RelativeLayout) view.findViewById(LibraryLink.id.layout());
			viewHolder.film_time = (TextView) view.findViewById(LibraryLink.id.film_time());
			viewHolder.film_type = (TextView) view.findViewById(LibraryLink.id.film_type());
			viewHolder.hall_num = (TextView) view.findViewById(LibraryLink.id.hall_num());
			viewHolder.single_price = (TextView) view.findViewById(LibraryLink.id.single_price());
			viewHolder.member_price = (TextView) view.findViewById(LibraryLink.id.member_price_txt());
			viewHolder.standard_price = (TextView) view.findViewById(LibraryLink.id.standard_price());
			viewHolder.buy_btn = (RelativeLayout) view.findViewById(LibraryLink.id.buy_btn());
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.film_time.setText(list.get(position).showTime);
		viewHolder.film_type.setText(list.get(position).showType+"/"+list.get(position).lang);
		viewHolder.hall_num.setText(list.get(position).hallName);
		
		if(!list.get(position).isCanSell){
			viewHolder.buy_btn.setEnabled(false);
			viewHolder.layout.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_pressed());
			viewHolder.buy_btn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_pressed());
		}else{
			// a recycled row may have been disabled for an unsellable show
			viewHolder.buy_btn.setEnabled(true);
			view.setSelected(false);
			viewHolder.layout.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_selector());
			viewHolder.buy_btn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_normal());
		}

		// When fromWhere is "activity", single_price shows standard followed by "/" and
		// member_price shows price and is made visible. Otherwise single_price shows price, and
		// member_price and standard_price are hidden.
		if("activity".equals(activity.getIntent().getStringExtra("fromWhere"))){

			viewHolder.single_price.setText("￥"+list.get(position).standard+"/");
			viewHolder.member_price.setText("￥"+list.get(position).price);

			viewHolder.member_price.setVisibility(View.VISIBLE);
		}else{
			viewHolder.single_price.setText("￥"+list.get(position).price);
			viewHolder.member_price.setText("￥"+list.get(position).member_price);

			viewHolder.member_price.setVisibility(View.GONE);
			viewHolder.standard_price.setVisibility(View.GONE);
		}

		return view;
	}



	private static class ViewHolder {
		TextView film_time;
		TextView film_type;
		TextView hall_num;
		TextView single_price;
		TextView member_price;
		TextView standard_price;
		RelativeLayout buy_btn;
		RelativeLayout layout;
	}


}
