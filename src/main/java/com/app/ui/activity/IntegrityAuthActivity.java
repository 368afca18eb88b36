/*
 * Shows how far the current user has got with four account checks: identity, phone, photos and
 * profile info. Each row draws its own stars and button text, and a summary row shows five stars
 * built from the same four results. init binds every view and wires each row to its follow-up page
 * or, for photos, to a picker that uploads the chosen file. The page is refreshed either by
 * calling init again after an upload or through EventBus events for phone, identity and profile
 * changes. Every init* method assumes init has already bound the views.
 */
package com.app.ui.activity;

import com.app.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.ChangeInfoEvent;
import com.app.event.EventIdentityAuth;
import com.app.event.EventPhoneAuth;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.file.FileUtil;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class IntegrityAuthActivity extends YYBaseActivity {
	private TextView uploadPhotoCount,nowInformationPercent;
	private LinearLayout intergrityLevelStar,identityAuthStar,phoneAuthStar,uploadPhotoStar,informationStar;
	private TextView uploadPhotoTv,informationTv,phoneAuthTv,identityAuthTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integrity_auth_layout);
		// The activity is registered here and unregistered in onDestroy, and the onEventMainThread
		// methods below receive events only while it is registered.
		EventBus.getDefault().register(this);
		final ActionBarFragment act = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		act.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
		// Only a from extra equal to mySpace gets the account-level title; every other caller gets
		// the string resource title.
		if("mySpace".equals(getIntent().getStringExtra("from"))){
			act.setTitle("账号等级");
		}else{
			act.setTitle(R.string.setting_integity_auth);
		}
		init();
	}
	/**
	 * Rebuilds the summary from scratch, clearing it first so repeated refreshes don't append
	 * stars. Each row's init* redraws that row and returns whether it counts as done. Example:
	 * phone and info done, identity and photos not, gives two filled stars, then three empty ones
	 * (two for identity, one for photos).
	 */
	private void initIntergrityLevel(){
		intergrityLevelStar.removeAllViews();
		boolean idAuth = initIdentityAuth();
		boolean phoneAuth = initPhoneAuth();
		boolean uploadAuth= initUploadPhoto();
		boolean infoAuth = initInformation();
		// 先排已完成的星，再排未完成的星；身份认证占两颗
		if(idAuth)
			for(int i = 0;i < 2;i++)
			addStar(intergrityLevelStar, 1, true);
		if(phoneAuth)
			addStar(intergrityLevelStar, 1, true);
		if(uploadAuth)
			addStar(intergrityLevelStar, 1, true);
		if(infoAuth)
			addStar(intergrityLevelStar, 1, true);
		if(!idAuth)
			for(int i = 0;i < 2;i++)
			addStar(intergrityLevelStar, 1, false);
		if(!phoneAuth)
			addStar(intergrityLevelStar, 1, false);
		if(!uploadAuth)
			addStar(intergrityLevelStar, 1, false);
		if(!infoAuth)
			addStar(intergrityLevelStar, 1, false);
	}
	/**
	 * The row counts as done only when a current user exists and getIsVerifyIdentity() is 1. With
	 * no user it falls into the not-done branch: two empty small stars and grey text.
	 */
	private boolean initIdentityAuth(){
		boolean hasAuth = true;
		identityAuthStar.removeAllViews();
		User user =  YYApplication.getInstance().getCurrentUser();
		if(user != null && user.getIsVerifyIdentity() == 1){
			for(int i = 0;i < 2;i++)
				addStar(identityAuthStar, 0, true);
			identityAuthTv.setText(getResources().getString(R.string.setting_identity_re_go_to_the_certification));
			identityAuthTv.setTextColor(Color.BLACK);		
		}else{
			hasAuth = false;
			for(int i = 0;i < 2;i++)
				addStar(identityAuthStar, 0, false);
			identityAuthTv.setText(getResources().getString(R.string.setting_identity_go_to_the_certification));
			identityAuthTv.setTextColor(Color.parseColor("#8D8D8D"));
		}
		return hasAuth;
	}
	/**
	 * The row is done when the user has a non-empty mobile number. One small star is drawn either
	 * way, filled or empty.
	 */
	private boolean initPhoneAuth(){
		boolean hasAuth = true;
		phoneAuthStar.removeAllViews();
		User user =  YYApplication.getInstance().getCurrentUser();
		if(user != null && !StringUtils.isEmpty(user.getMobile())){
			addStar(phoneAuthStar, 0, true);
			phoneAuthTv.setText(getResources().getString(R.string.setting_identity_re_go_to_the_certification));
			phoneAuthTv.setTextColor(Color.BLACK);		
		}else{
			hasAuth = false;
			addStar(phoneAuthStar, 0, false);
			phoneAuthTv.setText(getResources().getString(R.string.setting_identity_go_to_the_certification));
			phoneAuthTv.setTextColor(Color.parseColor("#8D8D8D"));
		}
		return hasAuth;
	}
	/**
	 * Starts as not done and becomes done only in the three-or-more branch. With no current user,
	 * nothing is drawn and false is returned. A null image list is replaced with an empty one on
	 * the shared user object, so later calls always see a list.
	 */
	private boolean initUploadPhoto(){
		boolean hasAuth = false;
		uploadPhotoStar.removeAllViews();
		User user =  YYApplication.getInstance().getCurrentUser();
		if(user != null){
			if(user.getListImage() == null){
				user.setListImage(new ArrayList<Image>());
			}
			if(user.getListImage().size() < 3){
				addStar(uploadPhotoStar, 0, false);
				uploadPhotoTv.setText(getResources().getString(R.string.setting_identity_go_to_update));
				uploadPhotoTv.setTextColor(Color.parseColor("#8D8D8D"));	
				int count = user.getListImage().size();
				int res = getResources().getColor(R.color.color_fd3d70);
				// The count is wrapped in a font tag carrying the resource color as an int, which
				// Html.fromHtml renders.
				uploadPhotoCount.setText(Html.fromHtml("(当前已有<font color="+res+">"+
							count+"张</font>)"));
			}else{
				// 只统计非封面且非空的图片
				int i = 0;
				for (Image image : user.getListImage()) {
					if(image.getIsMain() == 10 || "empty".equals(image.getThumbnailUrl())) continue;
					i++;
				}
				// Example: five images, where one has isMain 10 and one has the thumbnail empty,
				// leave 3, which is enough. The count shown below still uses the full list size,
				// 5.
				if(i >= 3){
					hasAuth = true;
					addStar(uploadPhotoStar, 0, true);
					uploadPhotoTv.setText(getResources().getString(R.string.setting_identity_upload_continue));
					uploadPhotoTv.setTextColor(Color.BLACK);		
				}else{
					addStar(uploadPhotoStar, 0, false);
					uploadPhotoTv.setText(getResources().getString(R.string.setting_identity_go_to_update));
					uploadPhotoTv.setTextColor(Color.parseColor("#8D8D8D"));
				}
					
				int count = user.getListImage().size();
				int res = getResources().getColor(R.color.color_fd3d70);
				uploadPhotoCount.setText(Html.fromHtml("(当前已有<font color="+res+">"+
							count+"张</font>)"));
			}
		}
		return hasAuth;
	}
	
	/**
	 * A flag of 0 draws a 12dp star with 2dp side margins for the per-row strips; any other flag
	 * draws a 15dp star with 4dp margins for the summary row. type picks star_02 for done and
	 * star_01 for not done. A null container is ignored.
	 */
	private void addStar(LinearLayout star,int flag,boolean type){
		if(star != null){
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = null;
			if(flag == 0){
				params = new LinearLayout.LayoutParams(ToastUtil.dp2px(12.0F),ToastUtil.dp2px(12.0F));
				params.setMargins(ToastUtil.dp2px(2.0F), 0, ToastUtil.dp2px(2.0F), 0);
			}else{
				params = new LinearLayout.LayoutParams(ToastUtil.dp2px(15.0F),ToastUtil.dp2px(15.0F));
				params.setMargins(ToastUtil.dp2px(4.0F), 0, ToastUtil.dp2px(4.0F), 0);
			}
			imageView.setImageResource(type ? R.drawable.star_02 : R.drawable.star_01);
			star.addView(imageView,params);  
		}
	}
	/**
	 * Thresholds on getInfoLevel(): 100 or more shows the finished text, and 90 to 99 still counts
	 * as done but asks to continue. Below 90, or with no user, the row is not done. Example: level
	 * 95 returns true with a filled star.
	 */
	public boolean initInformation(){
		boolean hasAuth = true;
		informationStar.removeAllViews();
		User user =  YYApplication.getInstance().getCurrentUser();
		if(user != null && user.getInfoLevel() >= 100){
			addStar(informationStar, 0, true);
			informationTv.setText(getResources().getString(R.string.setting_identity_finished));
			informationTv.setTextColor(Color.BLACK);
		}else if(user != null && user.getInfoLevel() >= 90){
			addStar(informationStar, 0, true);
			informationTv.setText(getResources().getString(R.string.setting_identity_perfect_continue));
			informationTv.setTextColor(Color.BLACK);
		}else{
			hasAuth = false;
			addStar(informationStar, 0, false);
			informationTv.setText(getResources().getString(R.string.setting_identity_go_to_perfect));
			informationTv.setTextColor(Color.parseColor("#8D8D8D"));
		}
		return hasAuth;
	}

	/**
	 * Returns before binding anything when there is no current user. Otherwise it binds the views,
	 * draws all rows through initIntergrityLevel, shows the info percentage and sets the click
	 * listeners. Calling it again rebinds the views and replaces the listeners.
	 */
	private void init() {
		final User user = YYApplication.getInstance().getCurrentUser();
		if(user == null) return;
		nowInformationPercent = (TextView) findViewById(R.id.now_information_percent);
		uploadPhotoCount = (TextView) findViewById(R.id.upload_photo_count);
		intergrityLevelStar = (LinearLayout) findViewById(R.id.intergrity_level_star);
		identityAuthStar = (LinearLayout) findViewById(R.id.identity_auth_star);
		phoneAuthStar = (LinearLayout) findViewById(R.id.phone_auth_star);
		uploadPhotoStar = (LinearLayout) findViewById(R.id.upload_photo_star);
		informationStar = (LinearLayout) findViewById(R.id.information_star);
		uploadPhotoTv = (TextView) findViewById(R.id.upload_photo_button);
		informationTv = (TextView) findViewById(R.id.information_button);
		phoneAuthTv = (TextView) findViewById(R.id.phone_auth_button);
		identityAuthTv = (TextView) findViewById(R.id.identity_auth_button);
	
		RelativeLayout identityAuthRl = (RelativeLayout) findViewById(R.id.identity_auth_layout);
		RelativeLayout phoneAuthRl = (RelativeLayout) findViewById(R.id.phone_auth_layout);
		RelativeLayout uploadPhotoRl = (RelativeLayout) findViewById(R.id.upload_photo_layout);
		RelativeLayout informationRl = (RelativeLayout) findViewById(R.id.information_layout);
		initIntergrityLevel();
		int number = user.getInfoLevel();
		int res = getResources().getColor(R.color.color_fd3d70);
		nowInformationPercent.setText(Html.fromHtml("(已完成<font color="+res+">"+ number +"%</font>)"));
		identityAuthRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "dentityAuthenticationClick");
				Intent intent=new Intent(mContext, IdentityAuthActivity.class);
				IntegrityAuthActivity.this.startActivity(intent);
			}
		});
		phoneAuthRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(), PhoneVerificationDialogActivity.class);
				IntegrityAuthActivity.this.startActivity(intent);
			}
		});
		uploadPhotoRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker hands back a local path, and the file is streamed into the upload
				// request. An empty path or a missing user stops before any request is sent.
				showInsertSinglePictureDialog(new InsertPictureDialog.OnAddImageFinishListener() {
					
					@Override
					public void onAddImageFinish(String path,Bitmap bitmap) {
						final User user = YYApplication.getInstance().getCurrentUser();
						if(StringUtils.isEmpty(path) || user == null)
							return;
						String fileName = FileUtil.getFileName(path);
						try {
							// A missing file throws FileNotFoundException before any request is
							// sent. It is only printed, so the user sees no message.
							final FileInputStream fileInputStream = new FileInputStream(new File(path));
							RequestManager.getInstance().sendRequest(new UploadImgRequest(2, fileInputStream, fileName),UploadImgResponse.class, new ResponseCallback() {

								@Override
								public void onSuccess(String url, Object object) {
									if(object != null){
										if(object instanceof UploadImgResponse){
											UploadImgResponse response=(UploadImgResponse) object;
											if(response!=null&&response.getImage() != null ){
												Image image = response.getImage();
												User user = YYApplication.getInstance().getCurrentUser();
												if(user != null){
													// 刷新用户对象
												List<Image> mImageList = user.getListImage();
														if(mImageList != null){
															// The new image goes in at index 0 so it heads the
															// list. The user is then stored back, and init()
															// runs again to redraw every row and the summary
															// with the new count.
															mImageList.add(0,image);
															user.setListImage(mImageList);
														}else{
															ArrayList<Image> newList = new ArrayList<Image>();
															newList.add(0,image);
															user.setListImage(newList);
														}
														ToastUtil.showToast("上传成功");
														YYApplication.getInstance().setCurrentUser(user);
														init();
												}
											}else{
												ToastUtil.showToast("上传失败");
											}
											// Posted for every UploadImgResponse, with or without
											// an image, so other registered listeners learn of the
											// change.
											EventBus.getDefault().post(new ChangeInfoEvent(true, true));
									}else{
										ToastUtil.showToast("上传失败");
									}
								}
								// Closes the loading dialog opened in onResponeStart on every
								// success path, including a null or unexpected response object.
								dismissLoadingDialog();
								}

								@Override
								public void onResponeStart(String url) {
									showLoadingDialog("正在加载中...");
								}

								@Override
								public void onLoading(String url, long bytesWritten, long totalSize) {

								}

								@Override
								public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
									// Shows the server's message when there is one, otherwise a
									// generic failure text, and then closes the loading dialog.
									if(StringUtils.isEmpty(strMsg))
										ToastUtil.showToast("加载失败");
									else
										ToastUtil.showToast(strMsg);
									dismissLoadingDialog();
								}
							});
							
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		informationRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				User user = YYApplication.getInstance().getCurrentUser();
				if(user != null){
					// The user object is passed as an extra so the completion page starts from the
					// current data.
					Intent intent=new Intent(mContext, CompleteInfoActivity.class);
					intent.putExtra("user",  user);
					IntegrityAuthActivity.this.startActivity(intent);
				}
			}
		});
	}
	/**
	 * EventBus delivers this on the main thread. A non-empty phone number redraws the phone row
	 * and the summary. The redraw reads the mobile number from the current user, so the stars
	 * change only if that user already holds the number.
	 */
	public void onEventMainThread(EventPhoneAuth event){
		if(event.phoneNumber != null && !"".equals(event.phoneNumber)){
			initPhoneAuth();
			initIntergrityLevel();
			phoneAuthTv.setText(getResources().getString(R.string.setting_identity_re_go_to_the_certification));
		}
	}
	/**
	 * Needs both a non-empty real name and a non-empty card number before it redraws the identity
	 * row and the summary. As with the phone handler, the stars come from the current user's
	 * verify flag, not from the event.
	 */
	public void onEventMainThread(EventIdentityAuth event){
		if((event.realName  != null && !"".equals(event.realName)) && 
				  (event.cardNo != null && !"".equals(event.cardNo))){
			initIdentityAuth();
			initIntergrityLevel();
			identityAuthTv.setText(getResources().getString(R.string.setting_identity_re_go_to_the_certification));
		}
	}
	@SuppressLint("StringFormatMatches")
	public void onEventMainThread(ChangeInfoEvent event){
		if(event.getIsChange()){
			User user =  YYApplication.getInstance().getCurrentUser();
			if(user != null){
				int res = getResources().getColor(R.color.color_fd3d70);
				nowInformationPercent.setText(Html.fromHtml("(已完成<font color="+res+">"+user.getInfoLevel() +"%</font>)"));
				initInformation();
				initIntergrityLevel();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected boolean canShowHeadMenu() {
		int testType = AppSettings.getInstance().getTestType();
		if (testType == 1) {
			return false;
		}
		return true;
	}
}
