/*
 * Binds order records to list rows showing the name, the order number, a date and a time taken
 * from one timestamp, a price in yuan, and a payment status text and colour. The activity is kept
 * so that each row can read strings and colours from its resources.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ellator.imovie.data.basic.OrderDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的订单页面
 */
public class MyOrdersAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private List<OrderDetailInfo> list;
	
	/**
	 * Source of the string and colour resources used in getView.
	 */
	private Activity activity;

	public MyOrdersAdapter(Activity activity, List<OrderDetailInfo> lists) {
		list = lists;
		this.activity = activity;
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
		MyOrdersAdapter.ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					LibraryLink.layout.my_orders_list_item(), null);
			holder = new ViewHolder();
			holder.order_name = (TextView) convertView.findViewById(LibraryLink.id.order_name());
			holder.order_num = (TextView) convertView.findViewById(LibraryLink.id.order_num());
			holder.order_date = (TextView) convertView.findViewById(LibraryLink.id.order_date());
			holder.order_piece = (TextView) convertView.findViewById(LibraryLink.id.order_piece());
			holder.order_price = (TextView) convertView.findViewById(LibraryLink.id.order_price());
			holder.payment_status = (TextView) convertView.findViewById(LibraryLink.id.payment_status());
			convertView.setTag(holder);
		} else {
			holder = (MyOrdersAdapter.ViewHolder) convertView.getTag();
		}
		LogUtil.i("wqy", "list.get(position).orderTime===>" + list.get(position).goodsName);
		holder.order_name.setText(list.get(position).goodsName);
		holder.order_num.setText(list.get(position).orderNo);
		// orderTime must hold a date and a time separated by a space; with no space, dateStr has
		// one element and reading dateStr[1] throws. A value shaped 'yyyy-MM-dd HH:mm' shows
		// 'yyyy.MM.dd' in the date field and 'HH:mm' in the time field.
		String[] dateStr = list.get(position).orderTime.split(" ");
		holder.order_date.setText(dateStr[0].replace("-", "."));
		holder.order_piece.setText(dateStr[1]);
		// '#0.00' keeps at least one integer digit and exactly two decimals, so 12.5 shows as
		// '12.50' and 0.5 as '0.50', followed by the yuan string.
		holder.order_price.setText((new DecimalFormat("#0.00").format(list.get(position).orderPrice)) 
				+ activity.getResources().getString(LibraryLink.string.yuan()));
		// The raw status number is shown first and stays only for codes outside 1 to 8, which the
		// switch below does not replace.
		holder.payment_status.setText(list.get(position).status + "");
		// Codes 1 to 8 each pick their own status string; only code 1 is shown in yellow, and the
		// rest in light gray.
		switch (list.get(position).status) {
		case 1:
			holder.payment_status.setText(activity.getResources().getString(LibraryLink.string.no_pay()));
			holder.payment_status.setTextColor(activity.getResources().getColor(LibraryLink.color.yellow_color()));
			break;
		case 2:
			holder.payment_status.setText(activity.getResources().getString(LibraryLink.string.some_pay()));
			holder.payment_status.setTextColor(activity.getResources().getColor(LibraryLink.color.light_gray()));
			break;
		case 3:
			holder.payment_status.setText(activity.getResources().getString(LibraryLink.string.have_pay()));
			holder.payment_status.setTextColor(activity.getResources().getColor(LibraryLink.color.light_gray()));
			break;
		case 4:
			holder.payment_status.setText(activity.getResources().getString(LibraryLink.string.some_back()));
			holder.payment_status.setTextColor(activity.getResources().getColor(LibraryLink.color.light_gray()));
			break;
		case 5:
			holder.payment_status.setText(activity.getResources().getString(LibraryLink.string.in_some_back()));
			holder.payment_status.setTextColor(activity.getResources().getColor(LibraryLink.color.light_gray()));
			break;
		case 6:
			holder.payment_status.setText(activity.getResources().getString(LibraryLink.string.in_all_back()));
			holder.payment_status.setTextColor(activity.getResources().getColor(LibraryLink.color.light_gray()));
			break;
		case 7:
			holder.payment_status.setText(activity.getResources().getString(LibraryLink.string.not_pay()));
			holder.payment_status.setTextColor(activity.getResources().getColor(LibraryLink.color.light_gray()));
			break;
		case 8:
			holder.payment_status.setText(activity.getResources().getString(LibraryLink.string.bank_all_back()));
			holder.payment_status.setTextColor(activity.getResources().getColor(LibraryLink.color.light_gray()));
			break;

		default:
			break;
		}
		return convertView;
	}

	private static class ViewHolder {
		// 名称
		TextView order_name;
		// 编号
		TextView order_num;
		// 日期时间
		TextView order_date;
		/**
		 * Shows the time part of orderTime.
		 */
		TextView order_piece;
		// 订单总额
		TextView order_price;
		/**
		 * Status text and colour, both set from the status code.
		 */
		TextView payment_status;

	}

}
