/*
 * Feeds a gallery of full-screen ad images from a list of image sources. A background ImageThread
 * loads the images, and its results arrive through a Handler and are cached by position. Each bind
 * paints either the cached bitmap or a boot-screen placeholder, then rebuilds a row of indicator
 * dots in the host activity with the bound position highlighted. Every arriving bitmap triggers
 * notifyDataSetChanged, so the gallery rebinds and swaps placeholders for images as they load.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ImageThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsAdapter extends BaseAdapter {

	private List<String> list;
	private Activity activity;
	/**
	 * Loaded images keyed by list position; a missing key means that image has not arrived yet, so
	 * getView shows the placeholder.
	 */
	private Map<Integer, Bitmap> bitmaps;
	private int width, height;

	private LayoutInflater layoutInflater;

	// 广点
	private LinearLayout pointView;
	private ImageView pointImg;

	public AdsAdapter(Activity activity, List<String> list) {
		this.activity = activity;
		this.list = list;
		layoutInflater = LayoutInflater.from(activity);
		bitmaps = new HashMap<Integer, Bitmap>();

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		// The handler field initialiser runs before this constructor body, so the thread receives
		// a ready Handler and loading starts as soon as the adapter exists.
		new ImageThread(list, handler).start();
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
			convertView = layoutInflater.inflate(LibraryLink.layout.ads_item(),
					null);
			holder = new ViewHolder();
			holder.adsPicItem = (LinearLayout) convertView
					.findViewById(LibraryLink.id.adsPicItem());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (null != bitmaps.get(position)) {
			// Sizes the item to the full screen width and height read in the constructor.
			Gallery.LayoutParams mGLP = new Gallery.LayoutParams(width, height);
			holder.adsPicItem.setLayoutParams(mGLP);
			holder.adsPicItem.setBackgroundDrawable(new BitmapDrawable(bitmaps
					.get(position)));
		} else
			holder.adsPicItem.setBackgroundResource(LibraryLink.drawable.ellator_movie_boot_screen());

		pointView = (LinearLayout) activity
				.findViewById(LibraryLink.id.pointView());
		// The dots are rebuilt from scratch on every bind, one per list entry, so their count
		// tracks list.size() and only the dot for the bound position is selected.
		pointView.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			RelativeLayout point_item = (RelativeLayout) layoutInflater.inflate(
					LibraryLink.layout.point_item(), null);
			pointView.addView(point_item);

			pointImg = (ImageView) point_item
					.findViewById(LibraryLink.id.pointImg());

			if (i == position) {
				pointImg.setSelected(true);
			} else
				pointImg.setSelected(false);
		}

		return convertView;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the adapter; arg1 is taken as the list position and
			// obj as the image for it.
			bitmaps.put(msg.arg1, (Bitmap) msg.obj);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			notifyDataSetChanged();
		}
	};

	private static class ViewHolder {
		LinearLayout adsPicItem;
	}

}
