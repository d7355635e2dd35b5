/*
 * Binds a list of common ticket offers into rows showing the ticket name, its validity and its
 * retail and member prices. Inflated rows are reused through a ViewHolder.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ellator.imovie.data.basic.CommonTicketDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FormatUtil;

import java.text.DecimalFormat;
import java.util.List;

public class CinemaCommonTicketsAdapter extends BaseAdapter {

	private List<CommonTicketDetailInfo> list;
	private Activity activity;

	private LayoutInflater layoutInflater;

	public CinemaCommonTicketsAdapter(Activity activity,
			List<CommonTicketDetailInfo> list) {
		this.list = list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					LibraryLink.layout.cinema_common_tickets_list_item(), null);
			holder = new ViewHolder();
			holder.common_tickets_type = (TextView) convertView
					.findViewById(LibraryLink.id.common_tickets_type());
			holder.effective_date = (TextView) convertView
					.findViewById(LibraryLink.id.effective_date());
			// The single price field is bound to the retail price view.
			holder.single_price = (TextView) convertView
					.findViewById(LibraryLink.id.retail_price_txt());
			holder.member_price = (TextView) convertView
					.findViewById(LibraryLink.id.member_price_txt());
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.common_tickets_type.setText(list.get(position).ticketName);

		String validDateStr = list.get(position).validDate;
		// For validType 2, validDate is reformatted by FormatUtil. Any other type shows validDate
		// followed by the day string resource, so 30 is shown as 30 plus that suffix.
		if (list.get(position).validType == 2) {
			validDateStr = FormatUtil.formateValidDateStr(validDateStr);
			holder.effective_date.setText(validDateStr);
		} else
			holder.effective_date.setText(new StringBuilder().append(
					validDateStr).append(
					activity.getResources().getString(LibraryLink.string.day())));

		// Prices use the #0.0 pattern, giving one decimal and at least one integer digit, behind a
		// ￥ sign: 35 shows as ￥35.0 and 12.34 as ￥12.3.
		holder.single_price
				.setText(new StringBuilder().append("￥").append(
						new DecimalFormat("#0.0").format(list.get(position).price)));
		holder.member_price.setText(new StringBuilder().append("￥").append(
				new DecimalFormat("#0.0").format(list.get(position).memberPrice)));
		return convertView;
	}

	/**
	 * Caches a row's four text views so findViewById runs only when the row is first inflated.
	 */
	private static class ViewHolder {
		TextView common_tickets_type, effective_date, single_price,
				member_price;
	}
}
