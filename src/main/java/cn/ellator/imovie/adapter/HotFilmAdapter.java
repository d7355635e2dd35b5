/*
 * Feeds a list of film images to a ListView and keeps a shared ImageSwitcher background in step
 * with the activity's current position. The constructor starts two HomeImageThread workers, one
 * over the poster URLs and one over the application's thumbnail URLs, and both report back through
 * the handler. The handler files each Bitmap by position into a full-size map or a thumbnail map
 * of soft references. Each message then refreshes the background when it matches the current
 * position and calls notifyDataSetChanged, so getView and setBitmap redraw rows from the maps or,
 * failing that, from files cached on disk under the MD5 of each URL.
 */
package cn.ellator.imovie.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.activity.CinemaScheduleActivity;
import cn.ellator.imovie.activity.HomeLibraryActivity;
import cn.ellator.imovie.activity.HomePageActivity;
import cn.ellator.imovie.activity.UpcomingPageActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.HomeImageThread;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "UseSparseArrays" })
public class HotFilmAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private Activity activity;

	// Poster URLs, one per row; its size is the row count, and the MD5 of each entry names the
	// cached file on disk.
	private List<String> pathUrls = new ArrayList<String>();

	private Bitmap backgroundBitmap;

	// Position last read from the hosting activity in the handler; it only takes a new value when
	// the activity is one of the four screens checked there.
	private int currentPosition;

	// Row drawn with a selected border, set through setSelected.
	private int mSelectedIndex;

	// Created with no Looper argument, so messages run on the thread that built the adapter, and
	// that thread must have a Looper. The fields declared below are already set when any message
	// arrives, because all field initialisers run before the constructor body starts the threads.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// arg1 carries the row position and obj the decoded Bitmap; an arg2 of 0 files the
			// image as a thumbnail and any other value as a full image. The constructor gives the
			// thumbnail thread 0 and the poster thread 1.
			if (msg.arg2 == 0) {
				thumbnailBitmaps.put(msg.arg1, new SoftReference<Bitmap>(
						(Bitmap) msg.obj));
			} else {
				bitmaps.put(msg.arg1, new SoftReference<Bitmap>(
						(Bitmap) msg.obj));
			}
			// Reads the position the activity is showing now, since it may have moved on while the
			// image loaded.
			if (activity instanceof HomePageActivity) {
				currentPosition = ((HomePageActivity) activity).getPosition();
			} else if (activity instanceof HomeLibraryActivity) {
				currentPosition = ((HomeLibraryActivity) activity).getPosition();
			} else if (activity instanceof UpcomingPageActivity) {
				currentPosition = ((UpcomingPageActivity) activity)
						.getPosition();
			} else if (activity instanceof CinemaScheduleActivity) {
				currentPosition = ((CinemaScheduleActivity) activity)
						.getPosition();
			}
			// Only a message for the current row whose full-size entry exists changes the
			// background. The fallback order is: full image in memory, full image file decoded
			// with options, thumbnail in memory, thumbnail file, then the boot screen drawable.
			// Each outcome is also stored in DataApplication.
			if (msg.arg1 == currentPosition
					&& bitmaps.get(currentPosition) != null) {
				backgroundBitmap = bitmaps.get(currentPosition).get();
				// The soft reference may have been cleared by the garbage collector, which is why
				// the disk copy is tried next.
				if (backgroundBitmap != null) {
					imageSwitcher.setImageDrawable(new BitmapDrawable(backgroundBitmap));
					DataApplication.getDataApplication().setBackgroundBitmap(backgroundBitmap);
				} else if (FileUtil.isExistData(
						"ellatorIMoviesImage",
						FormatUtil
								.formatStringToMD5(pathUrls.get(currentPosition)))) {
					backgroundBitmap = BitmapFactory
							.decodeFile(
									FileUtil.getCurrentPath(
											"ellatorIMoviesImage",
											FormatUtil
													.formatStringToMD5(pathUrls
															.get(currentPosition))), options);
					imageSwitcher.setImageDrawable(new BitmapDrawable(backgroundBitmap));

					DataApplication.getDataApplication().setBackgroundBitmap(
							backgroundBitmap);
				} else {
					// If no thumbnail entry exists either, the background is left as it was.
					if (thumbnailBitmaps.get(currentPosition) != null) {
						backgroundBitmap = thumbnailBitmaps.get(currentPosition)
								.get();
						if (backgroundBitmap != null) {
							imageSwitcher.setImageDrawable(new BitmapDrawable(backgroundBitmap));

							DataApplication.getDataApplication()
									.setBackgroundBitmap(backgroundBitmap);
						} else if (FileUtil.isExistData(
								"ellatorIMoviesImage",
								FormatUtil.formatStringToMD5(
										DataApplication.getDataApplication().getThumbnail().get(currentPosition)))) {
							backgroundBitmap = BitmapFactory.decodeFile(FileUtil.
									getCurrentPath("ellatorIMoviesImage", FormatUtil.formatStringToMD5(
											DataApplication.getDataApplication().getThumbnail().get(currentPosition))));
							imageSwitcher.setImageDrawable(new BitmapDrawable(backgroundBitmap));

							DataApplication.getDataApplication().setBackgroundBitmap(backgroundBitmap);
						} else {
							// Nothing usable in memory or on disk: show the boot screen and clear
							// the shared background.
							imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
							DataApplication.getDataApplication().setBackgroundBitmap(null);
						}
					}
				}
			}

			// Runs for every message, even ones for other rows, so the list redraws with the newly
			// stored image.
			notifyDataSetChanged();
		}
	};

	// Full-size images keyed by row position; soft references let the system reclaim them under
	// memory pressure, so a lookup can return a cleared reference.
	private Map<Integer, SoftReference<Bitmap>> bitmaps = new HashMap<Integer, SoftReference<Bitmap>>();

	// Thumbnails keyed by their position in DataApplication's thumbnail list.
	private Map<Integer, SoftReference<Bitmap>> thumbnailBitmaps = new HashMap<Integer, SoftReference<Bitmap>>();

	private boolean isHomePage = false;

	private ImageSwitcher imageSwitcher;

	// Decode settings for full-size files, built in the constructor.
	BitmapFactory.Options options;

	public HotFilmAdapter(Activity activity, List<String> pathUrls,
			ImageSwitcher imageSwitcher) {
		super();
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
		this.pathUrls = pathUrls;
		this.imageSwitcher = imageSwitcher;
		options=new BitmapFactory.Options();
		options.inInputShareable=true;
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and a sample size of 3
		// decodes a reduced image; the purgeable flags let the decoder drop pixel data and decode
		// it again later.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inSampleSize=3;
		
		HomeImageThread homeImageThread = new HomeImageThread(pathUrls,
				handler, 1);
		homeImageThread.start();

		List<String> thumbnails = DataApplication.getDataApplication()
				.getThumbnail();
		HomeImageThread thumbnailImageThread = new HomeImageThread(thumbnails,
				handler, 0);
		thumbnailImageThread.start();
	}

	public Handler getHandler() {
		return handler;
	}

	public Bitmap getCurrentPositionBitmap(int currentPositon) {
		// The size check treats the map as filled from position 0 upward: if only key 5 is stored,
		// size is 1 and a request for 5 returns null. A cleared soft reference also yields null.
		if (bitmaps != null && bitmaps.size() > currentPositon
				&& bitmaps.get(currentPositon) != null) {
			return bitmaps.get(currentPositon).get();
		}
		return null;
	}

	public Bitmap getCurrentPositionthumbnailBitmap(int currentPositon) {
		if (thumbnailBitmaps != null && thumbnailBitmaps.size() > currentPositon
				&& thumbnailBitmaps.get(currentPositon) != null) {
			return thumbnailBitmaps.get(currentPositon).get();
		}
		return null;
	}

	// Returns the live map, so callers see the same entries the handler fills.
	public Map<Integer, SoftReference<Bitmap>> getBitmaps() {
		return bitmaps;
	}

	public Map<Integer, SoftReference<Bitmap>> getThumbnailBitmaps() {
		return thumbnailBitmaps;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					LibraryLink.layout.picture_item(), null);
			holder = new ViewHolder();
			holder.picture_item_pic = (ImageView) convertView
					.findViewById(LibraryLink.id.picture_item_pic());
			holder.imageProbar = (ProgressBar) convertView
					.findViewById(LibraryLink.id.imageProbar());
			holder.picture_item_border = (RelativeLayout) convertView
					.findViewById(LibraryLink.id.film_img_border());

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image and the border are both set on every call, so a recycled row is reset for its
		// new position.
		setBitmap(position, holder);
		// On the home page no row shows the selected border.
		if (mSelectedIndex == position && !isHomePage) {
			holder.picture_item_border.setSelected(true);
		} else {
			holder.picture_item_border.setSelected(false);
		}
		return convertView;
	}

	private static class ViewHolder {
		private ImageView picture_item_pic;
		private RelativeLayout picture_item_border;
		private ProgressBar imageProbar;
	}

	@Override
	public int getCount() {
		return pathUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 更新当前选择项
	public void setSelected(int mediaSelectedIndex, ListView listView,
			boolean isHomePage) {
		// Outside the home page the list is redrawn so the border moves; on the home page only the
		// scroll position changes.
		mSelectedIndex = mediaSelectedIndex;
		this.isHomePage = isHomePage;
		if (!isHomePage) {
			notifyDataSetChanged();
		}
		// Scrolls the list to the chosen row in both cases.
		listView.setSelection(mSelectedIndex);
	}

	public void setBitmap(int position, ViewHolder holder) {
		// A thumbnail in memory is used first and hides the progress bar. Otherwise the thumbnail
		// file on disk is decoded at full size, then the full image file is decoded with the
		// sampled options. If neither file exists, the default background shows with the progress
		// bar visible until a later handler message redraws the row.
		if (position < thumbnailBitmaps.size()
				&& thumbnailBitmaps.get(position) != null
				&& thumbnailBitmaps.get(position).get() != null) {
			holder.picture_item_pic.setBackgroundDrawable(new BitmapDrawable(
					thumbnailBitmaps.get(position).get()));
			holder.imageProbar.setVisibility(View.GONE);
		} else {
			try {
				if (position < DataApplication.getDataApplication()
						.getThumbnail().size()
						&& FileUtil.isExistData("ellatorIMoviesImage",
								FormatUtil.formatStringToMD5(DataApplication
										.getDataApplication().getThumbnail()
										.get(position)))) {

					// OutOfMemoryError is not an Exception, so it needs its own catch here; the
					// outer catch would not stop it.
					try {
						Bitmap bitmap = BitmapFactory.decodeFile(FileUtil
								.getCurrentPath(
										"ellatorIMoviesImage",
										FormatUtil
												.formatStringToMD5(DataApplication
														.getDataApplication()
														.getThumbnail()
														.get(position))));
						if (bitmap != null) {
							holder.picture_item_pic
									.setBackgroundDrawable(new BitmapDrawable(bitmap));
						} else {
							holder.picture_item_pic
									.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_film_bg());
						}
					} catch (OutOfMemoryError ex) {
						holder.picture_item_pic
								.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_film_bg());
					}
					// The progress bar is hidden on this path even when the default background was
					// used.
					holder.imageProbar.setVisibility(View.GONE);
				} else {

					if (position < pathUrls.size()
							&& FileUtil.isExistData("ellatorIMoviesImage",
									FormatUtil
											.formatStringToMD5(pathUrls
													.get(position)))) {

						Bitmap bitmap = null;
						try {
							bitmap = BitmapFactory.decodeFile(FileUtil
									.getCurrentPath(
											"ellatorIMoviesImage",
											FormatUtil
													.formatStringToMD5(pathUrls
															.get(position))),
									options);
						} catch (OutOfMemoryError ex) {
							// fall back to the default image below
						}
						// A failed or out-of-memory decode leaves bitmap null, which shows the
						// default background and keeps the progress bar visible.
						if (bitmap != null) {
							holder.picture_item_pic
									.setBackgroundDrawable(new BitmapDrawable(
											bitmap));
							holder.imageProbar.setVisibility(View.GONE);
						} else {
							holder.picture_item_pic
									.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_film_bg());
							holder.imageProbar.setVisibility(View.VISIBLE);
						}
					} else {
						holder.picture_item_pic
								.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_film_bg());
						holder.imageProbar.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				// Any other exception is only logged; the row keeps whatever image and progress
				// state it already had.
				e.printStackTrace();
			}

		}
	}

}
