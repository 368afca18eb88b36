/*
 * Binds each User into a full-page profile row: a photo pager with an icon indicator and an "n/N"
 * counter, then profile fields whose stored ids are turned into names through DictionaryManager.
 * onCreateViewHolder makes holders that are never recycled. onBindViewHolder builds a fresh
 * OppositePageAdapter for every bind and wires it to the pager, the indicator and the counter. It
 * then fills the text fields and the two label grids, and ends with the base class's bind. setData
 * swaps the list without notifying the adapter.
 */
package com.app.ui.adapter;

import com.app.R;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.dictionary.DictionaryManager;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.User;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.autoscrollviewpage.NoScrollViewPager;
import com.app.widget.indicator.IconPageIndicator;
import com.app.widget.indicator.IconPageProvider;
import com.yy.util.text.StringUtils;
import com.yy.util.image.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class OppositeSpaceAdapter extends BaseRecyclerAdapter {
	/**
	 * Held by reference; null means no rows, and the list must be non-null whenever rows are
	 * bound.
	 */
	private List<User> mDatas;

	@Override
	public int getItemCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		OppositeSpaceViewHolder holder = new OppositeSpaceViewHolder(LayoutInflater.from(YYApplication.getInstance()).inflate(
				R.layout.opposite_space_activity, viewGroup, false));
		// Turns recycling off for every holder, so each holder shows one user only. That matters
		// because many fields below are written only when a value exists, and hidden label
		// sections are never made visible again.
		holder.setIsRecyclable(false);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		if (viewHolder instanceof OppositeSpaceViewHolder) {
			User user = mDatas.get(i);

			final OppositeSpaceViewHolder oppositeSpaceViewHolder = (OppositeSpaceViewHolder) viewHolder;

			List<Image> imgs = null;
			if (user != null) {
				imgs = user.getListImage();
				// With no image list, the pager gets one page built from the main image, which may
				// itself be null; a user with only a main image gets one page and a counter of
				// "1/1".
				if (imgs == null || imgs.size() == 0) {
					imgs = new ArrayList<>();
					Image image = user.getImage();
					imgs.add(image);
				}
			}
			// A new page adapter on each bind, so the pages always match this user's images.
			final OppositePageAdapter oppositePageAdapter = new OppositePageAdapter();
			oppositePageAdapter.setData(imgs);

			oppositeSpaceViewHolder.pagerView.setAdapter(oppositePageAdapter);
			// Bind the indicator to the pager
			oppositeSpaceViewHolder.indicatorView.setViewPager(oppositeSpaceViewHolder.pagerView);

			// 监听页面滑动
			oppositeSpaceViewHolder.indicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					Log.e("TAG", "position " + position);
					// The counter shows a 1-based page over the total: the third of five pages
					// reads "3/5".
					oppositeSpaceViewHolder.pagerCountView.setText(new StringBuffer().append(String.valueOf(position + 1)).append("/").append(oppositePageAdapter.getCount()));
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			oppositePageAdapter.notifyDataSetChanged();

			// Sets the starting counter before any swipe, since onPageSelected fires only when the
			// page changes.
			oppositeSpaceViewHolder.pagerCountView.setText(new StringBuffer().append(String.valueOf(1)).append("/").append(oppositePageAdapter.getCount()));


			// A null user gets no pages and leaves the fields as inflated.
			if (user == null) {
				// The base bind still runs on this early exit, as it does at the end of the
				// method.
				super.onBindViewHolder(viewHolder, i);
				return;
			}
			String userName = user.getNickName();
			if (!StringUtils.isEmpty(userName)) {
				oppositeSpaceViewHolder.userName.setText(userName);
			}

			int age = user.getAge();
			if (age > 0) {
				oppositeSpaceViewHolder.userAge.setText(String.valueOf(age));
			}

			Drawable drawable = null;
			Drawable bgDraw = null;
			// Only gender 0 takes the first branch; any other value gets the second icon and
			// background.
			if (user.getGender() == 0) { // 男
				drawable = YYApplication.getInstance().getResources().getDrawable(R.drawable.sex_man_icon);
				bgDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.user_boy_agr_shape);
			} else { // 女
				drawable = YYApplication.getInstance().getResources().getDrawable(R.drawable.sex_woman_icon);
				bgDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.user_girl_agr_shape);
			}
			// The icon goes to the left of the age text at its own size, and the background is
			// replaced.
			oppositeSpaceViewHolder.userAge.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			oppositeSpaceViewHolder.userAge.setBackgroundDrawable(bgDraw);

			DictionaryManager dm = DictionaryManager.getInstance(YYApplication.getInstance());
			String constellation = dm.getNameById(dm.getConstellationList(), user.getConstellation());
			// The constellation text is set only when the id maps to a non-empty name.
			if (!StringUtils.isEmpty(constellation)) {
				oppositeSpaceViewHolder.userConstellation.setText(constellation);
			}

			oppositeSpaceViewHolder.idView.setText(user.getId());

			Area area = user.getArea();
			if (area != null) {
				String provinceName = area.getProvinceName();
				if (!StringUtils.isEmpty(provinceName)) {
					oppositeSpaceViewHolder.hometownView.setText(provinceName);
				}
			}

			// Work and income hold dictionary ids; when the lookup gives an empty name, the 保密
			// text is shown instead.
			String work = user.getWork();
			work = dm.getNameById(dm.getWorkList(), work);
			if (StringUtils.isEmpty(work)) {
				work = "保密";
			}
			oppositeSpaceViewHolder.occupationView.setText(work);

			String income = user.getIncome();
			income = dm.getNameById(dm.getIncomeList(), income);
			if (StringUtils.isEmpty(income)) {
				income = "保密";
			}
			oppositeSpaceViewHolder.incomeView.setText(income);

			// A non-empty height must be a decimal integer, or Integer.valueOf throws
			// NumberFormatException. "170" becomes "170cm", and "0" or a negative value shows the
			// 保密 text.
			String height = user.getHeight();
			if (!StringUtils.isEmpty(height)) {
				if (Integer.valueOf(height) > 0) {
					height = new StringBuffer().append(height).append("cm").toString();
				} else {
					height = "保密";
				}
				oppositeSpaceViewHolder.statureView.setText(height);
			} else {
				oppositeSpaceViewHolder.statureView.setText("保密");
			}

			String weight = user.getWeight();
			if (!StringUtils.isEmpty(weight)) {
				// Same rule as height: "120" becomes "120斤", and a value of zero or less shows the
				// 保密 text.
				if (Integer.valueOf(weight) > 0) {
					weight = new StringBuffer().append(weight).append("斤").toString();
				} else {
					weight = "保密";
				}
				oppositeSpaceViewHolder.weightView.setText(weight);
			} else {
				oppositeSpaceViewHolder.weightView.setText("保密");
			}

			ArrayList<String> forteIds = user.getListDisposition(); // 特长
			if (forteIds != null && forteIds.size() > 0) {
				ArrayList<IdNamePair> allIdNamePairs = DictionaryManager.getInstance().getDispositionList();
				ArrayList<String> forteNames = new ArrayList<>();
				if (allIdNamePairs != null && allIdNamePairs.size() > 0) {
					// For each of the user's ids, the first dictionary pair with an equal id adds
					// its name. Ids with no match are dropped, and names keep the user's id order.
					for (int j = 0; j < forteIds.size(); j++) {
						String forteId = forteIds.get(j);
						for (int k = 0; k < allIdNamePairs.size(); k++) {
							IdNamePair namePair = allIdNamePairs.get(k);
							if (forteId.equals(namePair.getId())) {
								forteNames.add(namePair.getName());
								break;
							}
						}
					}
				}

				// Names are laid out in a vertical staggered grid of three columns. When no id
				// matched, the grid and its title are hidden just as for an empty id list.
				if (forteNames.size() > 0) {
					oppositeSpaceViewHolder.forteView.setLayoutManager(new StaggeredGridLayoutManager(
							3, StaggeredGridLayoutManager.VERTICAL));
					LabelAdapter labelAdapter = new LabelAdapter();
					labelAdapter.setData(forteNames);
					oppositeSpaceViewHolder.forteView.setAdapter(labelAdapter);
				} else {
					oppositeSpaceViewHolder.forteView.setVisibility(View.GONE);
					oppositeSpaceViewHolder.forteTitleView.setVisibility(View.GONE);
				}
			} else {
				oppositeSpaceViewHolder.forteView.setVisibility(View.GONE);
				oppositeSpaceViewHolder.forteTitleView.setVisibility(View.GONE);
			}

			ArrayList<String> studys = user.getListHobby(); // 爱好
			if (studys != null && studys.size() > 0) {
				// Same lookup as above, against the hobby dictionary through dm.
				ArrayList<IdNamePair> allIdNamePairs = dm.getHobbyList();
				ArrayList<String> studyNames = new ArrayList<>();
				if (allIdNamePairs != null && allIdNamePairs.size() > 0) {
					for (int j = 0; j < studys.size(); j++) {
						String studyId = studys.get(j);
						for (int k = 0; k < allIdNamePairs.size(); k++) {
							IdNamePair namePair = allIdNamePairs.get(k);
							if (studyId.equals(namePair.getId())) {
								studyNames.add(namePair.getName());
								break;
							}
						}
					}
				}

				if (studyNames.size() > 0) {
					oppositeSpaceViewHolder.studyView.setLayoutManager(new StaggeredGridLayoutManager(
							3, StaggeredGridLayoutManager.VERTICAL));
					LabelAdapter labelAdapter = new LabelAdapter();
					labelAdapter.setData(studyNames);
					oppositeSpaceViewHolder.studyView.setAdapter(labelAdapter);
				} else {
					oppositeSpaceViewHolder.studyView.setVisibility(View.GONE);
					oppositeSpaceViewHolder.studyTitleView.setVisibility(View.GONE);
				}
			} else {
				oppositeSpaceViewHolder.studyView.setVisibility(View.GONE);
				oppositeSpaceViewHolder.studyTitleView.setVisibility(View.GONE);
			}

			int isVerifyIdentity = user.getIsVerifyIdentity(); // 身份认证
			// Exactly 1 selects the first label; any other value, 0 included, selects the second.
			oppositeSpaceViewHolder.authIdentityView.setText(isVerifyIdentity == 1 ? "已认证" : "未认证");

			int isVerifyMobile = user.getIsVerifyMobile(); // 手机认证
			oppositeSpaceViewHolder.authNumberView.setText(isVerifyMobile == 1 ? "已认证" : "未认证");
		}

		// Runs for every holder type, after this class's own binding.
		super.onBindViewHolder(viewHolder, i);
	}

	/**
	 * Does not notify; the caller must refresh the adapter after swapping the list.
	 */
	public void setData(List<User> aDatas) {
		this.mDatas = aDatas;
	}

	/**
	 * Pages one user's images and gives the indicator the same icon for every index. Each page's
	 * view is also its key object.
	 */
	class OppositePageAdapter extends PagerAdapter implements IconPageProvider {
		private List<Image> arrayListImage;

		@Override
		public int getCount() {
			return arrayListImage != null ? arrayListImage.size() : 0;
		}
		
		/**
		 * Returns null when there is no list or the position is at or past its end.
		 */
		public Image getItem(int position){
			if(arrayListImage != null && position < arrayListImage.size()){
				return arrayListImage.get(position);
			}
			return null;
		}
		@Override
		public int getIconResId(int index) {
			return R.drawable.opposite_indicator;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The Image may be null, as from the main-image fallback; the page then stays empty,
			// as it does for an empty URL.
			Image images = arrayListImage.get(position);

			View mView = View.inflate(YYApplication.getInstance(), R.layout.opposite_image_item, null);
			ImageView mImageIV = (ImageView) mView.findViewById(R.id.id_image);

			if (images != null) {
				String headUrl = images.getImageUrl();
				if (!StringUtils.isEmpty(headUrl)) {
					// mImageIV has just been inflated and not yet measured, so both size arguments
					// are 0 here.
					YYApplication.getInstance().getImageLoader().loadImage(headUrl, ImageDisplayHelper.getImageListener(mImageIV, null, null), mImageIV.getMeasuredWidth(), mImageIV.getMeasuredHeight(), false);
				}
			}
			container.addView(mView);

			return mView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so a plain equality test
			// matches a view to its page.
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added, since that view was the key
			// object.
			container.removeView((View) object);
		}

		public void setData(List<Image> list) {
			this.arrayListImage = list;
		}
	}


	/**
	 * Looks up every field view once. It also sets the visibility of three controls the same way
	 * in every row.
	 */
	class OppositeSpaceViewHolder extends BaseViewHolder {

		public NoScrollViewPager pagerView;
		public IconPageIndicator indicatorView;
		public TextView authIdentityView;
		public TextView authNumberView;
		public TextView userName;
		public TextView userAge;
		public TextView userConstellation;
		public TextView idView;
		public TextView hometownView;
		public TextView occupationView;
		public TextView incomeView;
		public TextView statureView;
		public TextView weightView;
		public TextView forteTitleView;
		public TextView studyTitleView;
		public HotFixRecyclerView forteView;
		public HotFixRecyclerView studyView;
		public TextView pagerCountView;

		public OppositeSpaceViewHolder(View v) {
			super(v);

			pagerView = (NoScrollViewPager) v.findViewById(R.id.pager);
			indicatorView = (IconPageIndicator) v.findViewById(R.id.indicator);

			userName = (TextView) v.findViewById(R.id.id_tv_name);
			userAge = (TextView) v.findViewById(R.id.id_user_age);
			userConstellation = (TextView) v.findViewById(R.id.id_user_constellation);
			idView = (TextView) v.findViewById(R.id.id_user_id);
			hometownView = (TextView) v.findViewById(R.id.id_user_hometown);
			occupationView = (TextView) v.findViewById(R.id.id_user_occupation);
			incomeView = (TextView) v.findViewById(R.id.id_user_income);
			statureView = (TextView) v.findViewById(R.id.id_user_stature);
			weightView = (TextView) v.findViewById(R.id.id_user_weight);
			forteView = (HotFixRecyclerView) v.findViewById(R.id.id_user_forte_data);
			studyView = (HotFixRecyclerView) v.findViewById(R.id.id_user_study_data);
			forteTitleView = (TextView) v.findViewById(R.id.id_user_forte);
			studyTitleView = (TextView) v.findViewById(R.id.id_user_study);
			pagerCountView=(TextView) v.findViewById(R.id.id_pager_count);
			// The page counter is forced visible, while the back and more controls are hidden
			// below.
			pagerCountView.setVisibility(View.VISIBLE);
			authNumberView = (TextView) v.findViewById(R.id.id_auth_number);
			authIdentityView = (TextView) v.findViewById(R.id.id_auth_identity);
			View backViews=v.findViewById(R.id.opposite_back);
			backViews.setVisibility(View.GONE);
			View moreViews=v.findViewById(R.id.opposite_more);
			moreViews.setVisibility(View.GONE);
		}
	}
}
