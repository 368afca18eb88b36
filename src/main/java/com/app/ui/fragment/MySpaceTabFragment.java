/*
 * Shows the signed-in user's own profile tab: avatar, nickname, like count, two counters, photo
 * strip, ads and a stream of hearts flying off the heart icon. onCreateView renders from the
 * application's cached user, and onResume and onVisible then request MyInfoResponse with this
 * fragment as the callback; onSuccess swaps in the fresh user, redraws, and fills the ad views.
 * Tapping the avatar or camera icon uploads a cropped picture through the same callback, and the
 * result is prepended to the photo list. The hearts run as a self-rescheduling loop that starts
 * after the first layout and is gated by mHeartAnimStop, which onPause, onResume and onDestroyView
 * toggle. A stored gender setting chooses both the colour scheme and which counters are shown.
 */
package com.app.ui.fragment;

import com.app.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.dictionary.DictionaryManager;
import com.app.event.ChangeInfoEvent;
import com.app.event.NearbyMenuClose;
import com.app.model.Advert;
import com.app.model.Image;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.VideoPalActivity;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.MyspaceImageListAdapter;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.ScrollViewExtend;
import com.app.widget.viewflow.AdLayout;
import com.app.widget.viewflow.AdGridLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.yy.util.StatusBarUtil;
import com.yy.util.file.FileUtil;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MySpaceTabFragment extends BaseHomeFragment implements
		View.OnClickListener, ScrollViewExtend.OnScrollListener, ResponseCallback {
	/**
	 * Filled from the my-info response in setAd and exposed as a public field; this class never
	 * reads it.
	 */
	public Advert advCenterMigu;
	private YYBaseActivity mActivity;
	private User user;
	private DictionaryManager pool;
	private AdLayout adLayout;
	private AdGridLayout layout58;
	private RecyclerView.Adapter<?> adapter;
	private RelativeLayout mHeaderLayout1;
	private RelativeLayout noImageGuideLayout;

	private ScrollViewExtend scrollView;
	private LinearLayout topDynamicMenu;
	private RelativeLayout rel_my_space_header_root;
	private Drawable checkImgCircle = null;
	private ViewGroup cardView_header;

	private FrameLayout fra_heart_container; // 飞心容器
	private ImageView headerView; // 头像
	private ImageView iconsPhotoView;
	private ImageView img_heart_like; // 爱心
	private ImageView img_setting;
	private TextView txt_heart_like_num;
	private ImageView img_voice_bean;// 语音豆图片
	private TextView txt_voice_bean;// 语音豆
	private TextView txt_voice_bean_value;// 语音豆数量
	private ImageView img_vip;// vip图片
	private TextView txt_vip;// vip
	private TextView txt_vip_value;// vip数量
	private RelativeLayout rel_voice_bean;// 语音豆
	private RelativeLayout rel_vip;// 写信包月
	private RelativeLayout rel_recording_voice;// 录制语音
	private RelativeLayout rel_perfect_information;// 完善资料
	private RelativeLayout rel_identity_auth;// 身份认证
	private static final int REQUESTCODE_IMAGE_PREVIEW = 300;
	private View rootView;
	/**
	 * Set when an avatar upload is sent, so onSuccess also replaces the header image, not only the
	 * photo list.
	 */
	private boolean isUploadHead;

	private int defaultWidth = 0;
	private int defaultHeight = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// HomeActivity and MySpaceActivity both host this fragment.
		mActivity = (YYBaseActivity) activity;
		pool = DictionaryManager.getInstance(mActivity);
		checkImgCircle = mActivity.getResources().getDrawable(
				R.drawable.check_head_big_g);
		defaultWidth = (int) mActivity.getResources().getDimension(
				R.dimen.member_space_list_image_item_width);
		defaultHeight = (int) mActivity.getResources().getDimension(
				R.dimen.member_space_list_image_item_height);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is needed for the onEventMainThread handlers to receive events; onDestroy
		// undoes it.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_space_new_layout, container,
				false);
		// The view is inflated with attachToRoot false, so the parent is normally null; if a
		// parent exists, the view is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Renders from the application's cached user first; the my-info request sent on resume or
		// visibility replaces it later.
		user = YYApplication.getInstance().getCurrentUser();
		initView();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setChangeTab();

	}

	@Override
	public void updateTopBarPadding(boolean isVisibleToUser, boolean isInit) {
		// Resizes only on the initial call. The header gets 275 dp plus the status bar height, and
		// that same height is added as top padding so content sits below the bar; e.g. if
		// dp2px(275) is 825 px and the bar is 72 px, the header is 897 px with 72 px padding.
		if (getActivity() == null || !isInit) {
			return;
		}
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
		ViewGroup.LayoutParams layoutParams = rel_my_space_header_root
				.getLayoutParams();
		layoutParams.height = ToastUtil.dp2px(275) + statusBarHeight;
		rel_my_space_header_root.setLayoutParams(layoutParams);
		rel_my_space_header_root.setPadding(rel_my_space_header_root.getPaddingLeft(),
				statusBarHeight, rel_my_space_header_root.getPaddingRight(),
				rel_my_space_header_root.getPaddingBottom());
	}

	public void onEventMainThread(NearbyMenuClose event) {
		// A close request from the event bus is passed to the host activity, which owns the head
		// menu.
		if(null!=event&&event.isClose()){
			mActivity.closeHeadMenuHome();
		}
	}

	@Override
	public void onScrollChanged(
			com.app.widget.ScrollViewExtend scrollViewExtend, int l, int t,
			int oldl, int oldt) {

	}

	private void initView() {
		// The order matters: the common views must be bound first, because the heart setup and the
		// info rendering both use fields that initCommonResource assigns.
		if (rootView != null) {
			initCommonResource();
			initHeartAnim();
			initPersonalInfo();
			mBodyLayout = (LinearLayout) rootView
					.findViewById(R.id.my_space_body_layout);
		}

	}

	private void initCommonResource() {
		scrollView = (ScrollViewExtend) rootView
				.findViewById(R.id.scrollView);
		topDynamicMenu = (LinearLayout) rootView
				.findViewById(R.id.top_dynamic_menu_view);
		rel_my_space_header_root = (RelativeLayout) rootView
				.findViewById(R.id.rel_my_space_header_root);
		cardView_header = (ViewGroup) rootView
				.findViewById(R.id.cardView_header);

		fra_heart_container = (FrameLayout) rootView
				.findViewById(R.id.fra_heart_container);
		headerView = (ImageView) rootView.findViewById(R.id.header_view);
		img_heart_like = (ImageView) rootView.findViewById(R.id.img_heart_like);

		img_setting = (ImageView) rootView.findViewById(R.id.img_setting);
		iconsPhotoView = (ImageView) rootView.findViewById(R.id.icons_photo);
		txt_heart_like_num = (TextView) rootView
				.findViewById(R.id.txt_heart_like_num);

		img_voice_bean = (ImageView) rootView.findViewById(R.id.img_voice_bean);
		txt_voice_bean = (TextView) rootView.findViewById(R.id.txt_voice_bean);
		txt_voice_bean_value = (TextView) rootView
				.findViewById(R.id.txt_voice_bean_value);
		img_vip = (ImageView) rootView.findViewById(R.id.img_vip);
		txt_vip = (TextView) rootView.findViewById(R.id.txt_vip);
		txt_vip_value = (TextView) rootView.findViewById(R.id.txt_vip_value);

		rel_voice_bean = (RelativeLayout) rootView
				.findViewById(R.id.rel_voice_bean);
		rel_vip = (RelativeLayout) rootView.findViewById(R.id.rel_vip);
		rel_recording_voice = (RelativeLayout) rootView
				.findViewById(R.id.rel_recording_voice);
		rel_perfect_information = (RelativeLayout) rootView
				.findViewById(R.id.rel_perfect_information);
		rel_identity_auth = (RelativeLayout) rootView
				.findViewById(R.id.rel_identity_auth);

		img_setting.setOnClickListener(this);
		headerView.setOnClickListener(this);
		iconsPhotoView.setOnClickListener(this);
		rel_voice_bean.setOnClickListener(this);
		rel_vip.setOnClickListener(this);
		rel_recording_voice.setOnClickListener(this);
		rel_perfect_information.setOnClickListener(this);
		rel_identity_auth.setOnClickListener(this);
		rootView.findViewById(R.id.rel_member_center).setOnClickListener(this);

		// Styling runs 200 ms later on a Handler created on the main thread. Gender 0 with a boy
		// user gets the blue theme and a visible card. Gender 0 without a boy user only hides the
		// card. Any other gender gets the pink theme (roses and charm value) and a hidden card.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (AppSettings.getInstance().getGender()==0) {
					if (YYApplication.getInstance().isBoy()) {
						img_setting
								.setImageResource(R.drawable.icon_my_space_setting_boy);
						rel_my_space_header_root
								.setBackgroundResource(R.drawable.gradient_my_space_top_boy);
						cardView_header.setBackgroundResource(R.drawable.icon_my_space_head_bg_boy);
						iconsPhotoView
								.setImageResource(R.drawable.icon_my_space_take_photos_boy);
						img_heart_like
								.setImageResource(R.drawable.icon_my_space_heart_boy);
						txt_heart_like_num
								.setBackgroundResource(R.drawable.gradient_my_space_like_num_boy);
						img_voice_bean
								.setImageResource(R.drawable.icon_my_space_voice_bean);
						txt_voice_bean.setText("语音豆");
						img_vip.setImageResource(R.drawable.icon_my_space_vip);
						txt_vip.setText("写信包月vip");
						txt_voice_bean_value.setTextColor(Color.parseColor("#6191ff"));
						txt_vip_value.setTextColor(Color.parseColor("#6191ff"));
						txt_vip_value.setTextSize(16);
						ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams) txt_vip_value.getLayoutParams();
						layoutParams.topMargin=ToastUtil.dp2px(4);
						txt_vip_value.setLayoutParams(layoutParams);

						rootView.findViewById(R.id.cardView).setVisibility(
								View.VISIBLE);
					}else{
						rootView.findViewById(R.id.cardView).setVisibility(
								View.GONE);
					}
				} else {
					rootView.findViewById(R.id.cardView).setVisibility(
							View.GONE);
					img_setting
							.setImageResource(R.drawable.icon_my_space_setting_girl);
					rel_my_space_header_root
							.setBackgroundResource(R.drawable.gradient_my_space_top_girl);
					cardView_header.setBackgroundResource(R.drawable.icon_my_space_head_bg_girl);
					iconsPhotoView
							.setImageResource(R.drawable.icon_my_space_take_photos_girl);
					img_heart_like
							.setImageResource(R.drawable.icon_my_space_heart_girl);
					txt_heart_like_num
							.setBackgroundResource(R.drawable.gradient_my_space_like_num_girl);
					img_voice_bean
							.setImageResource(R.drawable.icon_my_space_rose);
					txt_voice_bean.setText("玫瑰");
					img_vip.setImageResource(R.drawable.icon_my_space_charm_value);
					txt_vip.setText("魅力值");
					txt_voice_bean_value.setTextColor(Color
							.parseColor("#FF3D70"));
					txt_vip_value.setTextColor(Color.parseColor("#FF3D70"));
					txt_vip_value.setTextSize(23);
					ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams) txt_vip_value.getLayoutParams();
					layoutParams.topMargin=0;
					txt_vip_value.setLayoutParams(layoutParams);
				}
			}
		}, 200);
		// Ad grid clicks pass the clicked view to execAdvert only when the host is HomeActivity;
		// other hosts use the overload that takes just the activity.
		layout58 = (AdGridLayout) rootView
				.findViewById(R.id.layout_58);
		layout58.setOnItemClickListener(new AdGridLayout.OnItemClickListener<Advert>() {

			@Override
			public void onItemClick(Advert t, View v) {
				if (t != null) {
					if (getActivity() instanceof HomeActivity) {
						Advert.Tool.execAdvert(t, v,
								(HomeActivity) MySpaceTabFragment.this.getActivity());
					} else {
						// MySpaceActivity hosts this fragment too
						Advert.Tool.execAdvert(t, mActivity);
					}
				}

			}
		});


		adLayout=(AdLayout) rootView.findViewById(R.id.ad_header);
	}

	private void initHeartAnim() {
		// Clearing the flag here lets the loop spawn hearts as soon as the first layout supplies
		// the start and end points.
		mHeartAnimStop = false;

		final RelativeLayout rel_heart_container = (RelativeLayout) rootView
				.findViewById(R.id.rel_heart_container);
		img_heart_like.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removing the listener makes this run once; later layouts do not
						// recompute points or start a second loop.
						img_heart_like.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						int left = img_heart_like.getLeft();
						int top = img_heart_like.getTop();
						// The icon's top is relative to its container, so the container's top
						// margin is added to get the start y in the heart layer's frame.
						top += ((ViewGroup.MarginLayoutParams) rel_heart_container
								.getLayoutParams()).topMargin;
						// Points are kept once set, so a rebuilt view reuses the first
						// measurement. The end point is the icon's right edge plus its right
						// margin, at y 0 (the top).
						if (mStartPoint == null) {
							mStartPoint = new PointF(left, top);
						}
						if (mEndPoint == null) {
							mEndPoint = new PointF(
									img_heart_like.getRight()
											+ ((ViewGroup.MarginLayoutParams) img_heart_like
													.getLayoutParams()).rightMargin,
									0);
						}
						// Posting defers the first spawn until after the current layout pass has
						// finished.
						img_heart_like.post(new Runnable() {
							@Override
							public void run() {
								performStartHeartAnim();
							}
						});
					}
				});
	}

	private void performStartHeartAnim() {
		// Spawns one heart and re-posts itself 400 to 499 ms later (nextInt(100) gives 0 to 99).
		// Only removeCallbacks in onDestroyView ends the chain; while the stop flag is set, each
		// pass spawns nothing but still reschedules.
		startHeartAnim();
		fra_heart_container.postDelayed(animRunnable,
				random.nextInt(100) + 400);
	}

	private void startHeartAnim() {
		if (mHeartAnimStop) { // 如果关闭了动画
			return;
		}
		final ImageView imageView = getTargetImageView();
		fra_heart_container.addView(imageView);
		// Random.nextInt needs a positive bound, so these lines rely on the end x lying at least 2
		// px right of the start and the start y being at least 2. With start (100,300) and end x
		// 300, control 1 is x 100 to 199, y 0 to 149, and control 2 is x 100 to 299, y 0 to 299.
		int controlX1 = (int) mStartPoint.x
				+ random.nextInt((int) (mEndPoint.x - mStartPoint.x) / 2);
		int controlY1 = random.nextInt((int) mStartPoint.y / 2);

		int controlX2 = (int) mStartPoint.x
				+ random.nextInt((int) (mEndPoint.x - mStartPoint.x));
		int controlY2 = random.nextInt((int) mStartPoint.y);

		PointF control1 = new PointF(controlX1, controlY1);
		PointF control2 = new PointF(controlX2, controlY2);

		// The cast happens before the halving. With start x 100 and end x 300, endX is 100 + (0 to
		// 99) + 100, i.e. 200 to 299, so each heart lands in the right half of the span, at the
		// top.
		int endX = (int) mStartPoint.x
				+ random.nextInt((int) (mEndPoint.x - mStartPoint.x) / 2)
				+ (int) (mEndPoint.x - mStartPoint.x) / 2;
		PointF endPoint = new PointF(endX, mEndPoint.y);

		final ValueAnimator valueAnimator = ValueAnimator.ofObject(
				new BezierTypeEvaluator(mStartPoint, control1, control2),
				mStartPoint, endPoint);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Cancelling from inside the update still fires onAnimationEnd, so the heart is
				// detached and returns to the pool.
				if (mHeartAnimStop) { // 如果关闭了动画
					valueAnimator.cancel();
					return;
				}

				PointF pointF = (PointF) animation.getAnimatedValue();
				imageView.setX(pointF.x);
				imageView.setY(pointF.y);
				// Scale and alpha drop linearly from 1 to 0 over the flight; at fraction 0.25 the
				// heart is at 75% size and opacity.
				imageView.setScaleX(1 - animation.getAnimatedFraction());
				imageView.setScaleY(1 - animation.getAnimatedFraction());
				imageView.setAlpha(1 - animation.getAnimatedFraction());
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Detaching marks the view as free, because getTargetImageView reuses only views
				// with no parent.
				fra_heart_container.removeView(imageView);
			}
		});
		// Each flight lasts 1 s while a new heart spawns about every 450 ms, so two or three are
		// in the air at once.
		valueAnimator.setDuration(1000);
		valueAnimator.start();
	}

	/**
	 * Cubic Bézier evaluator: the fixed start and the two control points are kept, and only the
	 * end comes from the animator.
	 */
	private class BezierTypeEvaluator implements TypeEvaluator<PointF> {
		private PointF mStartPoint;
		private PointF mControlPoint1;
		private PointF mControlPoint2;

		private BezierTypeEvaluator(PointF startPoint, PointF controlPoint1,
				PointF controlPoint2) {
			mStartPoint = startPoint;
			mControlPoint1 = controlPoint1;
			mControlPoint2 = controlPoint2;
		}

		@Override
		public PointF evaluate(float fraction, PointF startValue,
				PointF endValue) {
			PointF pointF = new PointF();
			// B(t) = (1-t)^3 P0 + 3t(1-t)^2 P1 + 3t^2(1-t) P2 + t^3 P3. At t 0.5 the weights are
			// 0.125, 0.375, 0.375, 0.125; with x values 100, 150, 200, 250 that gives 12.5 + 56.25
			// + 75 + 31.25 = 175. startValue is ignored in favour of the stored start.
			pointF.x = (mStartPoint.x * (1 - fraction) * (1 - fraction) * (1 - fraction)) +
					(mControlPoint1.x * 3 * fraction * (1 - fraction) * (1 - fraction)) +
					(mControlPoint2.x * 3 * (1 - fraction) * fraction * fraction) +
					(endValue.x * fraction * fraction * fraction);
			pointF.y = (mStartPoint.y * (1 - fraction) * (1 - fraction) * (1 - fraction)) +
					(mControlPoint1.y * 3 * fraction * (1 - fraction) * (1 - fraction)) +
					(mControlPoint2.y * 3 * (1 - fraction) * fraction * fraction) +
					(endValue.y * fraction * fraction * fraction);
			return pointF;
		}
	}

	/**
	 * Recycles heart views: the first pooled view with no parent is reset to the start point and
	 * returned. Otherwise a new view copying the heart icon's drawable is created and added, so
	 * the pool grows to the largest number of hearts in flight at once.
	 */
	private synchronized ImageView getTargetImageView() {
		if (imageViewPool == null) {
			imageViewPool = new ArrayList<>();
		}
		for (ImageView imageView : imageViewPool) {
			if (imageView != null && imageView.getParent() == null) {
				imageView.setX(mStartPoint.x);
				imageView.setY(mStartPoint.y);
				return imageView;
			}
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		ImageView imageView = new ImageView(mActivity);
		imageView.setImageDrawable(img_heart_like.getDrawable());
		imageView.setLayoutParams(layoutParams);
		imageView.setX(mStartPoint.x);
		imageView.setY(mStartPoint.y);
		imageViewPool.add(imageView);
		return imageView;
	}

	// 我的个人信息
	private void initPersonalInfo() {
		// With no user nothing is drawn; onSuccess calls this again once the server returns one.
		if (user == null) {
			return;
		}
		setHeaderImage();
		setNickName();
		setLikeCountAndCharmValue();
		setImageList();
		GetConfigInfoResponse config = YYApplication.getInstance().getConfigInfo();
		// The member-centre row shows only when the config exists, has otherCfg, and its flag
		// equals 1; a missing config hides it.
		boolean memberCenter = config != null && config.getOtherCfg() != null && config.getOtherCfg().getIsShowMemberCenter() == 1;
		rootView.findViewById(R.id.rel_member_center).setVisibility(memberCenter ? View.VISIBLE : View.GONE);
	}

	// 我的相册
	private void setImageList() {
		RecyclerView imageList = (RecyclerView) rootView.findViewById(R.id.my_space_image_list);
		// The horizontal layout manager is set only on the first call; later calls just swap in a
		// new adapter over the user's list, or over an empty list when it is null.
		if (imageList.getLayoutManager() == null) {
			imageList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
		}
		List<Image> listImage = user.getListImage();
		adapter = new MyspaceImageListAdapter(listImage != null ? listImage : new ArrayList<Image>(), mActivity);
		imageList.setAdapter(adapter);
	}

	// 头像展示
	private void setHeaderImage() {
		FrameLayout headerChecking = (FrameLayout) rootView
				.findViewById(R.id.fra_header_checking);
		Image headerImage = user.getImage();
		String url = null;
		// The thumbnail is preferred, with the full URL as fallback. With no header image, url
		// stays null, Glide shows the gender placeholder, and the checking overlay keeps its
		// previous visibility.
		if (headerImage != null) {
			url = headerImage.getThumbnailUrl();
			if (StringUtils.isEmpty(url)) {
				url = headerImage.getImageUrl();
			}
			int isMain = headerImage.getIsMain();
			// isMain 10 shows the under-review overlay; if the URL points at a headcheck.jpg or
			// checking.jpg image, the configured default head URL is loaded instead.
			if (isMain == 10) {
				if (url != null
						&& (url.contains("headcheck.jpg") || url
						.contains("checking.jpg"))) {
					url = AppSettings.getInstance().getDefaultHeadUrl();
				}
				headerChecking.setVisibility(View.VISIBLE);
			} else {
				headerChecking.setVisibility(View.GONE);
			}
		}
		Glide.with(this)
				.load(url)
				.apply(RequestOptions.placeholderOf(
						user.isGirl() ? R.drawable.female_user_default_icon
								: R.drawable.male_user_default_icon))
				.apply(RequestOptions.circleCropTransform())
				.transition(DrawableTransitionOptions.withCrossFade()).into(headerView);
	}

	private void setNickName() {
		TextView txtNickName = (TextView) rootView
				.findViewById(R.id.nick_name);
		// 昵称
		if (StringUtils.isEmpty(user.getNameState())) {
			txtNickName.setText(getNickName(user.getNickName()));
			rootView.findViewById(R.id.txt_nickname_reviewing).setVisibility(View.GONE);
		} else {
			txtNickName.setText(getNickName(user.getNameState()));
			rootView.findViewById(R.id.txt_nickname_reviewing).setVisibility(View.VISIBLE);
		}
	}

	private String getNickName(String nickName) {
		String result = "";
		if (nickName == null) {
			return result;
		}
		// Names longer than 6 chars keep their first 6 chars plus "...". "abcdefg" becomes
		// "abcdef...". Null gives "".
		if (nickName.length() > 6) {
			return nickName.substring(0, 6) + "...";
		} else {
			return nickName;
		}
	}

	// 设置点赞人数、vip、魅力值等信息
	private void setLikeCountAndCharmValue() {
		// The counters follow the same gender switch as the delayed styling. Gender 0 shows video
		// diamonds and monthly status (isMonthly 1 shows the opened text); any other gender shows
		// roses and charm value.
		txt_heart_like_num.setText(String.format("已有%d人想和你约会",
				user.getLikesCount()));

		if (AppSettings.getInstance().getGender()==0) {
			txt_voice_bean_value.setText(user.getVideoDiamondCount() + "");
			txt_vip_value.setText(user.getIsMonthly() == 1 ? "已开通" : "未开通");
		} else {
			txt_voice_bean_value.setText(user.getRoseCount() + "");
			txt_vip_value.setText(user.getCharmValue() + "");
		}

	}

	private void setChangeTab() {
		// Both views come from findViewById and may be null. The top menu is handed to the host,
		// which sets up and measures it, and the scroll view returns to the top.
		if (topDynamicMenu != null) {
			mActivity.setHeadMenuLinear(topDynamicMenu);
			mActivity.initTopMenuHeight(topDynamicMenu);
		}

		if (scrollView != null) {
			scrollView.smoothScrollTo(0, 0);
		}


	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.header_view || viewId == R.id.icons_photo) {
			mActivity
					.showInsertCropHeadImageDialog(new InsertPictureDialog.OnAddImageFinishListener() {
						@Override
						public void onAddImageFinish(String imageUrl, Bitmap bitmap) {
							UmsAgent.onEvent(mActivity,"userImageClick");
							// Uploads only a non-empty path when a user is loaded. The open stream
							// goes into the request with type 1 and this fragment as callback, and
							// the flag tells onSuccess to replace the avatar. If the file cannot
							// be opened, the exception shows the failure toast instead.
							if (!StringUtils.isEmpty(imageUrl)
									&& user != null) {
								String uploadImage = FileUtil
										.getFileName(imageUrl);
								try {
									FileInputStream fis = new FileInputStream(
											new File(imageUrl));
									RequestManager rm = RequestManager
											.getInstance();
									rm.sendRequest(new UploadImgRequest(1, fis,
											uploadImage),
											UploadImgResponse.class,
											MySpaceTabFragment.this);
									isUploadHead = true;
								} catch (Exception ex) {
									ex.printStackTrace();
									ToastUtil.showToast("上传头像失败！");
								}
							}
						}

					});
		} else if (viewId == R.id.img_setting) {
			Intent intent = new Intent(mActivity, SettingActivity.class);
			startActivity(intent);
		} else if (viewId == R.id.rel_voice_bean) {
			// Members open the bean purchase page from the config's pay URLs, and nothing happens
			// if the config or pay config is missing. Non-members go to VideoPalActivity with type
			// 0; the VIP branch below uses type 1.
			if (ToastUtil.isMember()) {
				UmsAgent.onEvent(mActivity, "doubiRechargeClick");
				GetConfigInfoResponse infoResponse = YYApplication.getInstance().getConfigInfo();
				if(infoResponse!=null){
					PayUrlCfg payUrlCfg=infoResponse.getPayUrlCfg();
					if(payUrlCfg!=null){
						mActivity.showWebViewActivity(payUrlCfg.getBuyBeanUrl(), "购买豆币");
					}
				}
			} else {
				Intent intent = new Intent(
						YYApplication.getInstance(),
						VideoPalActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}

		} else if (viewId == R.id.rel_vip) {
			if (ToastUtil.isMember()) {
				UmsAgent.onEvent(mActivity, "writeLettersRechargeClick");
				GetConfigInfoResponse infoResponse = YYApplication.getInstance().getConfigInfo();
				if(infoResponse!=null){
					PayUrlCfg payUrlCfg=infoResponse.getPayUrlCfg();
					if(payUrlCfg!=null){
						mActivity.showWebViewActivity(payUrlCfg.getBuyMonthlyUrl(), "写信包月");
					}
				}
			} else {
				Intent intent1 = new Intent(
						YYApplication.getInstance(),
						VideoPalActivity.class);
				intent1.putExtra("type", 1);
				startActivity(intent1);
			}
		} else if (viewId == R.id.rel_recording_voice) {
			Intent intent =  new Intent(mActivity, TranscribeVoiceActivity.class);
			intent.putExtra("from","mySpaceVoice");
			startActivity(intent);
		} else if (viewId == R.id.rel_perfect_information) {
			Intent intent2 =  new Intent(mActivity, CompleteInfoActivity.class);
			intent2.putExtra("user",user);
			startActivity(intent2);
		} else if (viewId == R.id.rel_identity_auth) {
			UmsAgent.onEvent(mActivity, "integrityUpgradeClick");
			Intent intent2 = new Intent(getActivity(),
					IntegrityAuthActivity.class);
			intent2.putExtra("from","mySpace");
			startActivity(intent2);
		} else if (viewId == R.id.rel_member_center) {
			startActivity(new Intent(mActivity, MemberCenterActivity.class));
		}
	}

	@Override
	public void onResponeStart(String url) {
		// Chooses the dialog text by request path; other paths start without a dialog.
		if ("/space/myInfo".equals(url)) {
			mActivity.showLoadingDialog("正在加载...");
		} else if ("/photo/uploadImg".equals(url)) {
			mActivity.showLoadingDialog("正在上传...");
		}

	}

	@Override
	public void onLoading(String url, long total, long current) {
	}

	@Override
	public void onSuccess(String url, Object result) {
		// Returns before dismissing the dialog if the host is gone or finishing, so no late
		// response touches the UI.
		if (getActivity() == null||getActivity().isFinishing()) {
			return;
		}
		mActivity.dismissLoadingDialog();
		if ("/space/myInfo".equals(url)) {
			if (result instanceof MyInfoResponse) {// 我的空间
				MyInfoResponse response = (MyInfoResponse) result;
				// The server user replaces the local one entirely, and all profile views and both
				// ad views are redrawn from it.
				user = response.getUser();
				initPersonalInfo();
				setAd(response);
			}
		} else if ("/photo/uploadImg".equals(url)) {// 上传图片
			if (result instanceof UploadImgResponse) {
				UploadImgResponse response = (UploadImgResponse) result;
				if (response == null || response.getImage() == null) {
					return;
				}
				Image temp = response.getImage();
				if (temp != null) {
					if (isUploadHead) {// 更换头像
						user.setImage(temp);
						setHeaderImage();
					}
					List<Image> listImage = user.getListImage();
					if (listImage == null) {
						listImage = new ArrayList<Image>();
					}
					// The new image goes to the front of the photo list, and its thumbnail URL is
					// saved as the head thumbnail. The list is written back to both the local user
					// and the application's current user, and any exception from the latter is
					// only logged.
					listImage.add(0, temp);
					AppSettings.getInstance().setHeadThumbUrl(temp.getThumbnailUrl());
					ToastUtil.showToast("上传成功");
					if (user != null) {
						user.setListImage(listImage);
						try {
							YYApplication.getInstance().getCurrentUser().setListImage(listImage);
						} catch (Exception e) {
							e.printStackTrace();
						}
						setImageList();
					}
				}
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable error, int errorNo,
						  String strMsg) {
		if (getActivity() == null||getActivity().isFinishing()) {
			return;
		}
		mActivity.dismissLoadingDialog();
		// Dismisses the loading dialog and shows the server message; the failure is not retried.
		ToastUtil.showToast(strMsg);
	}

	/**
	 * EventBus dispatches to onEventMainThread methods by name on the main thread; this handler
	 * for info changes has an empty body.
	 */
	public void onEventMainThread(ChangeInfoEvent event) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Setting the flag cancels hearts in flight on their next frame, and removing the posted
		// runnable ends the reschedule chain.
		mHeartAnimStop = true;
		fra_heart_container.removeCallbacks(animRunnable);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the flag is set here: the loop keeps posting but spawns nothing until onResume
		// clears it.
		mHeartAnimStop = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Heart spawning resumes on every resume. On the home screen the info request is only
		// sent while the my-space tab is selected.
		mHeartAnimStop = false;
		if(mActivity != null && (!(mActivity instanceof HomeActivity) || ((HomeActivity) mActivity).getCurrentTabId() == HomeActivity.HOME_TAB_MY_SPACE)){
			RequestManager.getInstance().request(MyInfoResponse.class, this);
		}
	}


	@Override
	protected void onVisible(boolean isFirstVisible) {
		super.onVisible(isFirstVisible);
		// Refreshes on every visibility change, without the tab check that onResume applies.
		RequestManager.getInstance().request(MyInfoResponse.class, this);

	}
	/**
	 * A single Random supplies both the spawn delays and the heart path points.
	 */
	private Random random = new Random();
	private PointF mStartPoint;
	private PointF mEndPoint;
	private List<ImageView> imageViewPool;
	private LinearLayout mBodyLayout;
	private volatile boolean mHeartAnimStop;
	/**
	 * One shared runnable instance, so removeCallbacks in onDestroyView can match what
	 * performStartHeartAnim posts.
	 */
	private Runnable animRunnable = new Runnable() {
		@Override
		public void run() {
			performStartHeartAnim();
		}
	};


	/**
	 * Fills the banner and the ad grid only when their views were found, and keeps the migu advert
	 * in the public field.
	 */
	private void setAd(MyInfoResponse bean){
		if(adLayout!=null){
			adLayout.setData(bean.getInfoAdv());
		}
		if(layout58!=null){
			layout58.setData(bean.getSpAdList());
		}
		advCenterMigu=bean.getAdvCenterMigu();
	}
}
