/*
 * Shows promotion entries as list rows, each with a title, a date range passed through
 * FormatUtil.formateValidDateStr, and a picture decoded from a locally stored file. Rows are
 * reused: getView inflates the layout and looks up views only when no recycled view is given,
 * keeping them in a ViewHolder set as the row's tag.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.imovie.data.basic.ActivityDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;

import java.util.List;

/**
 * 
 * 类说明：优惠服务列表Adapter
 * 
 */
public class ActivityListAdapter extends BaseAdapter {

	/**
	 * 布局拉伸
	 */
	private LayoutInflater layoutInflater;
	/**
	 * 传入的优惠活动数据
	 */
	private List<ActivityDetailInfo> list;

	/**
	 * 传入的优惠活动数据
	 * 
	 * @param activity
	 *            上下文
	 * @param list
	 *            优惠活动数据
	 */
	public ActivityListAdapter(Activity activity, List<ActivityDetailInfo> list) {
		this.list = list;
		layoutInflater = LayoutInflater.from(activity);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the ActivityDetailInfo at it, so callers read the list
		// for the entry.
		return position;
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
			convertView = layoutInflater.inflate(LibraryLink.layout.activity_list_item(), null);
			viewHolder = new ViewHolder();
			viewHolder.privilege_detail = (TextView) convertView.findViewById(LibraryLink.id.privilege_detail());
			viewHolder.activityTime = (TextView) convertView.findViewById(LibraryLink.id.activityTime());
			viewHolder.activity_pic = (ImageView) convertView.findViewById(LibraryLink.id.activity_pic());
			// 绑定数据
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.privilege_detail.setText(list.get(position).title);
		viewHolder.activityTime.setText(FormatUtil.formateValidDateStr(list.get(position).dateRange));
		// The picture is read from a local file in the ellatorIMoviesImage folder, named by the MD5
		// of imageUrl. It is decoded synchronously on every bind. A missing or undecodable file
		// yields null.
		Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorIMoviesImage", FormatUtil
				.formatStringToMD5(list.get(position).imageUrl)));
		// The else branch matters on recycled rows: without it, a row whose file is missing would
		// keep the picture of the entry it showed before.
		if (bitmap != null) {
			viewHolder.activity_pic.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			viewHolder.activity_pic.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_activity_bg());
		}

		return convertView;
	}

	private static class ViewHolder {
		/**
		 * 优惠活动名
		 */
		TextView privilege_detail;
		/**
		 * 活动有效期
		 */
		TextView activityTime;
		/**
		 * 活动图片
		 */
		ImageView activity_pic;
	}
}
