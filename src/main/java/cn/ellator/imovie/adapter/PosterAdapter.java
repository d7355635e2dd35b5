/*
 * Shows one poster image per string in the given list, with the images loaded in the background.
 * The constructor starts an ImageThread over the same list and passes it the handler. Each message
 * the handler gets carries a position in arg1 and a Bitmap in obj; the handler stores the bitmap
 * under that position and asks the view to redraw. getView then shows the stored bitmap for a
 * position, or the default film background until one arrives.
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
import android.widget.ImageView;

import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ImageThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class PosterAdapter extends BaseAdapter
{

	private Activity activity;

	private List<String> list;

	private LayoutInflater layoutInflater;

	private ImageThread imageThread;

	private Map<Integer, Bitmap> bitmaps;

	private int positionNumber = -1;

	public PosterAdapter(Activity activity, List<String> list)
	{
		super();
		this.activity = activity;
		this.list = list;
		this.bitmaps = new HashMap<Integer, Bitmap>();
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		layoutInflater = LayoutInflater.from(activity);
		// The handler field is already set here, even though it is declared below, because field
		// initializers run before the constructor body.
		ImageThread imageThread = new ImageThread(list, handler);
		imageThread.start();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, boxed as an Integer, rather than the list entry.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered; the ViewHolder kept in the
		// tag spares the findViewById lookup on reuse.
		if (convertView == null)
		{
			convertView = layoutInflater.inflate(LibraryLink.layout
					.big_picture_item(), null);
			viewHolder = new ViewHolder();
			viewHolder.big_picture_item = (ImageView) convertView
					.findViewById(LibraryLink.id.big_picture_item());
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// For example, once a message with arg1 = 3 arrives, position 3 finds its bitmap here;
		// positions with no message yet fall through to the default background.
		if (bitmaps.get(position) != null)
		{
			viewHolder.big_picture_item.setBackgroundDrawable(new BitmapDrawable(
					bitmaps.get(position)));
		} else
		{
			viewHolder.big_picture_item.setBackgroundResource(LibraryLink.drawable
					.ellator_movie_default_film_bg());
		}
		return convertView;
	}

	private static class ViewHolder
	{
		private ImageView big_picture_item;
	}

	// Receives loaded posters from ImageThread, keyed by position in arg1
	private Handler handler = new Handler()
	{
		// Runs on the thread whose Looper was current when the adapter was built, so the map write
		// and notifyDataSetChanged both happen there.
		public void handleMessage(Message msg)
		{
			bitmaps.put(msg.arg1, (Bitmap) msg.obj);
			notifyDataSetChanged();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
		};
	};

}
