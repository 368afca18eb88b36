/*
 * Binds a RecyclerView of Score rows, each showing a user's circular avatar, nickname, a time
 * string and a "+count" label beside an icon. The icon depends on type: 1 picks the charm-value
 * drawable, and every other value, including the default 0, picks the rose drawable. setType and
 * setMsgType both write that same field. The Score list is the caller's own list, held without
 * copying, so changes to it show once the caller notifies the adapter.
 */
package com.app.ui.adapter;

import com.app.R;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.model.Score;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public final class VideoPalAdapter extends BaseRecyclerAdapter {

	private final List<Score> mData;

	private final Fragment mFragment;
	//1代表魅力值 2代表鲜花
	private int type;

	public VideoPalAdapter(Fragment fragment, List<? extends Score> datas) {

		mFragment = fragment;
		// Unchecked cast: a list of a Score subclass works because this adapter only reads it, as
		// long as nothing adds plain Scores through getDatas.
		mData = (List<Score>) datas;
	}

	public List<Score> getDatas() {

		return mData;
	}

	public Fragment getFragment() {

		return mFragment;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getItemCount() {

		// A null list yields zero items, so onBindViewHolder is never asked for a position.
		return mData != null ? mData.size() : 0;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		Score score = mData.get(position);
		// Only VideoPalViewHolder holders are filled here; any other holder is left untouched by
		// this method.
		if (holder instanceof VideoPalViewHolder) {
			if (type == 1) {
				ImageView rose = ((VideoPalViewHolder) holder).getRose();
				if (rose != null) {
					rose.setImageDrawable(YYApplication.getInstance().getResources().getDrawable(
							R.drawable.icon_my_space_charm_value));
				}
			} else {
				ImageView rose = ((VideoPalViewHolder) holder).getRose();
				if (rose != null) {
					rose.setImageDrawable(YYApplication.getInstance().getResources().getDrawable(
							R.drawable.icon_my_space_rose));
				}
			}
			// Walks user, image, then URL, so a missing link at any level gives null, which the
			// isEmpty check below skips.
			String image = score.getUserBase() != null && score.getUserBase
					().getImage() != null ? score.getUserBase()
					.getImage()
					.getImageUrl() : null;
			if (!TextUtils.isEmpty(image)) {
				// Glide.with(mFragment) ties the request to the fragment's lifecycle. The male
				// default icon shows while loading, and the circle crop makes the avatar round.
				Glide.with(mFragment).load(score.getUserBase().getImage().getImageUrl()).apply(RequestOptions.placeholderOf
						(R.drawable.male_user_default_icon)).apply(RequestOptions.circleCropTransform()).transition(DrawableTransitionOptions.withCrossFade
						()).into(((VideoPalViewHolder)
						holder).getHeadPortrait());
			}
			if (score.getUserBase() != null && !TextUtils.isEmpty(score.getUserBase().getNickName())) {
				TextView name = ((VideoPalViewHolder) holder).getName();
				if (name != null) {
					name.setText(score.getUserBase().getNickName());
				}
			}
			if (!TextUtils.isEmpty(score.getTime())) {
				TextView duration = ((VideoPalViewHolder) holder).getDuration();
				if (duration != null) {
					duration.setText(score.getTime());
				}
			}
			TextView roseDes = ((VideoPalViewHolder) holder).getRoseDes();
			if (roseDes != null) {
				// The count follows a plus sign, e.g. a count of 5 shows "+5".
				roseDes.setText("+" + score.getCount());
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// Inflates with the application context and passes the parent only for layout params
		// (attach is false), since RecyclerView attaches the row itself.
		final LayoutInflater inflater = LayoutInflater.from(YYApplication.getInstance());
		VideoPalViewHolder holder = new VideoPalViewHolder(inflater.inflate
				(R.layout.video_pal_item, viewGroup, false));
		return holder;
	}

	public void setMsgType(int msgType) {
		type = msgType;
	}

	public int getMsgType() {
		return type;
	}

	public static final class VideoPalViewHolder extends BaseViewHolder {
		private ImageView headPortrait;
		private TextView name;
		private TextView duration;
		private TextView roseDes;
		private ImageView rose;

		public VideoPalViewHolder(View itemView) {

			super(itemView);
			// Each lookup is guarded, so a null itemView leaves every field null; binding checks
			// rose, name, duration and roseDes for null before use.
			headPortrait = itemView != null ? (ImageView) itemView.findViewById(R.id
					.id_head_portrait) : null;
			name = itemView != null ? (TextView) itemView.findViewById(R
					.id.id_user_name) : null;
			duration = itemView != null ? (TextView) itemView.findViewById(R
					.id.id_duration) : null;
			roseDes = itemView != null ? (TextView) itemView.findViewById(R
					.id.id_rose_des) : null;
			rose = itemView != null ? (ImageView) itemView.findViewById(R.id
					.id_rose) : null;
		}

		public final ImageView getHeadPortrait() {

			return headPortrait;
		}

		public final void setHeadPortrait(ImageView headPortrait) {

			this.headPortrait = headPortrait;
		}

		public final TextView getName() {

			return name;
		}

		public final void setName(TextView name) {

			this.name = name;
		}

		public final TextView getDuration() {

			return duration;
		}

		public final void setDuration(TextView duration) {

			this.duration = duration;
		}

		public final TextView getRoseDes() {

			return roseDes;
		}

		public final void setRoseDes(TextView roseDes) {

			this.roseDes = roseDes;
		}

		public final ImageView getRose() {

			return rose;
		}

		public final void setRose(ImageView rose) {

			this.rose = rose;
		}

	}
}
