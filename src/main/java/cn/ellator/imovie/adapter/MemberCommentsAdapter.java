/*
 * Binds a list of member reviews to rows showing a name, a score, an avatar and a comment that
 * switches between short and long text views on tap; a null list counts as zero rows.
 */
package cn.ellator.imovie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.imovie.activity.PersonalInfoMaintainActivity;
import cn.ellator.imovie.data.basic.ReviewDetailInfo;
import cn.ellator.imovie.link.LibraryLink;

import java.util.List;

public class MemberCommentsAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private List<ReviewDetailInfo> list;

	public MemberCommentsAdapter(Activity activity,
			List<ReviewDetailInfo> data) {
		list = data;
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					LibraryLink.layout.member_comments_item(), null);
			holder = new ViewHolder();
			holder.memberName = (TextView) convertView
					.findViewById(LibraryLink.id.memberName());
			holder.grade = (TextView) convertView
					.findViewById(LibraryLink.id.grade());
			holder.commentsContent = (TextView) convertView
					.findViewById(LibraryLink.id.commentsContent());
			holder.commentsContentLong = (TextView) convertView
					.findViewById(LibraryLink.id.commentsContentLong());
			holder.avatarPic = (ImageView) convertView
					.findViewById(LibraryLink.id.avatarPic());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Masks the phone number by keeping the first three characters and everything from index 7
		// on, so '12345678901' becomes '123****8901'. A null value throws, which is caught and
		// leaves both parts empty. A value shorter than seven characters keeps only its prefix,
		// and one shorter than three keeps nothing.
		String mobile = list.get(position).mobile;
		String mobilePrefix = "";
		String mobileSuffix = "";
		try {
			mobilePrefix = mobile.substring(0, 3);
			mobileSuffix = mobile.substring(7);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Only a null or blank user name falls back to the masked number.
		if (list.get(position).userName == null
				|| "".equals(list.get(position).userName.trim())) {
			holder.memberName.setText(mobilePrefix + "****" + mobileSuffix);
		} else {
			holder.memberName.setText(list.get(position).userName);
		}
		holder.grade.setText(String.valueOf(list.get(position).score));
		holder.commentsContent.setText(list.get(position).content);
		// A final copy so the click listeners can reach this row's views.
		final ViewHolder finalHolder = holder;
		// Tapping either text view hides it and shows the other, switching between the short and
		// long display of the same content.
		holder.commentsContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finalHolder.commentsContent.setVisibility(View.GONE);
				finalHolder.commentsContentLong.setVisibility(View.VISIBLE);
			}
		});
		holder.commentsContentLong.setText(list.get(position).content);
		holder.commentsContentLong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finalHolder.commentsContentLong.setVisibility(View.GONE);
				finalHolder.commentsContent.setVisibility(View.VISIBLE);
			}
		});

		// Avatar codes 1 to 24 map to drawableIds indexes 0 to 23, and codes 204 to 224 map to
		// indexes 24 to 44, since 204 - 1 - 179 is 24. Any other code gets the default avatar.
		if (list.get(position).imageNo >= 1
				&& list.get(position).imageNo <= 24) {
			holder.avatarPic
					.setImageResource(PersonalInfoMaintainActivity.drawableIds[list
							.get(position).imageNo - 1]);
		} else if (list.get(position).imageNo >= 204
				&& list.get(position).imageNo <= 224) {
			holder.avatarPic
					.setImageResource(PersonalInfoMaintainActivity.drawableIds[list
							.get(position).imageNo - 1 - 179]);
		} else {
			holder.avatarPic
					.setImageResource(LibraryLink.drawable.ellator_movie_default_personal_bg());
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView memberName;
		TextView grade;
		TextView commentsContent;
		TextView commentsContentLong;
		ImageView avatarPic;
	}
}
