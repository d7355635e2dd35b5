/*
 * Binds common-ticket price entries to list rows, one row per entry in the list given to the
 * constructor. getView inflates a row only when no recycled view is passed in. It keeps the row's
 * text views and buy button in a ViewHolder stored as the row's tag, then rewrites every field
 * from the entry at that position. The entry's validType chooses how the validity text is built,
 * and its status chooses the backgrounds of the button and the row.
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

import java.util.List;

/**
 * 
 * 类说明：通票详情页选择票种列表显示Adapter
 * 
 */
public class ActivityCommomDetailAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Activity activity;
	/**
	 * 布局拉伸
	 */
	private LayoutInflater layoutInflater;
	/**
	 * 通票价格列表
	 */
	private List<CommonTicketDetailInfo> list;

	/**
	 * 通票详情页选择票种列表显示Adapter
	 * 
	 * @param activity
	 *            上下文
	 * @param list
	 *            通票价格列表
	 */
	public ActivityCommomDetailAdapter(Activity activity, List<CommonTicketDetailInfo> list) {
		this.list = list;
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int positioin) {
		// Returns the position boxed as an Integer rather than the entry, so code that needs the
		// CommonTicketDetailInfo has to index the list itself.
		return positioin;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// 为每个Item引入自定义View布局文件
		if (convertView == null) {
			// 此部分是常用配置
			convertView = layoutInflater.inflate(LibraryLink.layout.activity_common_tickets_list_item(), null);
			viewHolder = new ViewHolder();
			viewHolder.common_tickets_type = (TextView) convertView.findViewById(LibraryLink.id.common_tickets_type());
			viewHolder.effective_date = (TextView) convertView.findViewById(LibraryLink.id.effective_date());
			viewHolder.single_price = (TextView) convertView.findViewById(LibraryLink.id.single_price());
			viewHolder.prePrice = (TextView) convertView.findViewById(LibraryLink.id.prePrice());
			viewHolder.buy_btn = (View) convertView.findViewById(LibraryLink.id.buy_btn());
			// 绑定数据
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.common_tickets_type.setText(list.get(position).ticketName);
		String validDateStr = list.get(position).validDate;
		// 显示有效日期（包含星期）
		if (list.get(position).validType == 2) {
			validDateStr = FormatUtil.formateValidDateStrDetail(validDateStr);
			viewHolder.effective_date.setText(validDateStr);
		} else {
			// 有效期只显示天数
			viewHolder.effective_date.setText(validDateStr + activity.getResources().getString(LibraryLink.string.day()));
		}
		viewHolder.prePrice.setText(list.get(position).oldPrice + "元");
		viewHolder.single_price.setText(list.get(position).price + "");
		// Both branches set both backgrounds because rows are recycled: leaving one out would let
		// a row keep the look of the entry it showed before. Status 1 gets the selector drawables,
		// and any other status gets the pressed drawables.
		if (list.get(position).status != 1) {
			viewHolder.buy_btn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_pressed());
			convertView.setBackgroundResource(LibraryLink.drawable.ellator_movie_group_list_bg_pressed());
		} else {
			viewHolder.buy_btn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_selector());
			convertView.setBackgroundResource(LibraryLink.drawable.ellator_movie_child_list_bg_selector());

		}
		return convertView;
	}

	private static class ViewHolder {
		/**
		 * 通票类型
		 */
		TextView common_tickets_type;
		/**
		 * 有效期
		 */
		TextView effective_date;
		/**
		 * 单价
		 */
		TextView single_price;
		/**
		 * 原价
		 */
		TextView prePrice;
		/**
		 * 购买按钮
		 */
		View buy_btn;
	}
}
