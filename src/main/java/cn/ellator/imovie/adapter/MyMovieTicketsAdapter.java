/*
 * Binds voucher records to list rows that show the voucher number, a time, a 'new' badge and an
 * icon for the voucher type. Each getView call reads the record at its position from the list
 * given to the constructor.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.imovie.data.basic.VoucherDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.LogUtil;

import java.util.List;

/**
 * 我的电影票
 */
public class MyMovieTicketsAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private List<VoucherDetailInfo> list;

	public MyMovieTicketsAdapter(Activity activity,
			List<VoucherDetailInfo> lists) {
		list = lists;
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMovieTicketsAdapter.ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					LibraryLink.layout.my_movie_tickets_list_item(), null);
			holder = new MyMovieTicketsAdapter.ViewHolder();
			holder.order_name = (TextView) convertView.findViewById(LibraryLink.id.order_name());
			holder.effective_date = (TextView) convertView.findViewById(LibraryLink.id.effective_date());
			holder.new_pic = (ImageView) convertView.findViewById(LibraryLink.id.new_pic());
			holder.saleType = (ImageView) convertView.findViewById(LibraryLink.id.saleType());
			convertView.setTag(holder);
		} else {
			holder = (MyMovieTicketsAdapter.ViewHolder) convertView.getTag();
		}
		// The date field is filled from createTime; validDate appears only in the log line below.
		holder.order_name.setText(list.get(position).voucherNo);
		LogUtil.d("zyh", "list.get(position).validDate==>" + list.get(position).validDate);
		holder.effective_date.setText(list.get(position).createTime);
		// The badge is hidden once hasShow is true and shown otherwise; both branches set it,
		// because a recycled row may carry the other state.
		if (list.get(position).hasShow) {
			holder.new_pic.setVisibility(View.GONE);
		} else {
			holder.new_pic.setVisibility(View.VISIBLE);
		}
		LogUtil.i("wqy", "voucherType===>" + list.get(position).voucherType);
		// Seat vouchers get the seat icon, and common and card vouchers share one icon. Goods
		// vouchers and any unknown type get the food icon.
		if (list.get(position).voucherType == VoucherDetailInfo.VOUCHER_TYPE_SEAT) {
			holder.saleType.setBackgroundResource(LibraryLink.drawable.ellator_movie_seat_bg());
		} else if (list.get(position).voucherType == VoucherDetailInfo.VOUCHER_TYPE_COMMON
				|| list.get(position).voucherType == VoucherDetailInfo.VOUCHER_TYPE_CARD) {
			holder.saleType.setBackgroundResource(LibraryLink.drawable.ellator_movie_common_bg());
		} else if (list.get(position).voucherType == VoucherDetailInfo.VOUCHER_TYPE_GOODS) {
			holder.saleType.setBackgroundResource(LibraryLink.drawable.ellator_movie_food_bg());
		} else {
			holder.saleType.setBackgroundResource(LibraryLink.drawable.ellator_movie_food_bg());
		}
		return convertView;
	}

	private static class ViewHolder {
		// 名称
		TextView order_name;
		// 有效期
		TextView effective_date;
		// new图标
		ImageView new_pic;
		// 票类型
		ImageView saleType;

	}
}
