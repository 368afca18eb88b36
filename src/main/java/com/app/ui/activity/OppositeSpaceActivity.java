/*
 * Shows another user's profile: a swipeable pager of their photos with an icon indicator, a
 * horizontal thumbnail row, profile fields turned into text through dictionary lookups, and
 * follow, block and report actions. initData reads the intent extras. If a full User came in,
 * initView draws it at once. In every case where an intent exists, a UserInfoRequest is sent, and
 * its result in onSuccess replaces mUser and runs initView again. Every request passes this
 * activity as the callback, and onSuccess routes each result by its URL path, updating flags on
 * mUser and posting EventBus events. When the opener is XunYuanActivity, the like and weed-out
 * buttons slide in and out, and isRunning blocks the back key while they enter.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.dictionary.DictionaryManager;
import com.app.event.AttentionNumberEvent;
import com.app.event.AttentionStatus;
import com.app.event.OppositePageEvent;
import com.app.event.OppositeSpaceEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.OtherCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsHaveAgencyResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.UserInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.LabelAdapter;
import com.app.ui.adapter.MessageChatAdapter;
import com.app.ui.adapter.SpacePhotoListAdapter;
import de.greenrobot.event.EventBus;
import com.app.util.MoreMenuUtil;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.autoscrollviewpage.NoScrollViewPager;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.indicator.IconPageIndicator;
import com.app.widget.indicator.IconPageProvider;
import com.app.widget.sharelibrary.ShareLibraryHelper;
import com.floaticon.FloatIconManager;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.util.image.ImageDisplayHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对方空间 用户照片信息
 */
public class OppositeSpaceActivity extends YYBaseActivity implements ResponseCallback {

    /**
     * Profile being shown; set from the intent, replaced by the server's user info, and its follow
     * and blacklist flags are rewritten by onSuccess so the next action takes the opposite
     * direction.
     */
    private User mUser;
    /**
     * Images shared by the pager, the thumbnail row and the page-selected event; when the user has
     * no image list it holds just the main image.
     */
    private List<Image> listImage;

    /**
     * Used to push the bottom buttons half a screen off each side, e.g. 1080 gives offsets of -540
     * and +540.
     */
    private int screenWidth;

    //淘汰按钮
    private View weedOutView;
    //喜欢按钮
    private View likeView;

    //是否正在执行动画
    private boolean isRunning;
    //来源页面
    private String from;
    //初始显示的图片位置
    private int selectPosition;

    /**
     * Top menu container; it is only looked up and set up when the opener is not
     * MessageChatAdapter.
     */
    private LinearLayout topHeadMenu;
    //获取屏幕的宽和高
    private int screenHeight;
    /**
     * Sign icon, looked up lazily in showVoiceBeanPay; the isHaveAgency result hides it or shows
     * it with a click action.
     */
    private ImageView imSignIcon;
    /**
     * Copy of the config switch from OtherCfg; only 1 leads to the agency request.
     */
    private int isSpaceSign;

    /**
     * The layout must be set before initData, because initData and initView look up views in it;
     * FloatIconManager is set up here before onResume shows the icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opposite_space_activity);
        UmsAgent.onEvent(mContext,"userinfo");
        FloatIconManager.init(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the opener, the start page and the user from the intent, then always asks the server
     * for fresh user info keyed by the id it found.
     */
    private void initData() {
        Intent it = getIntent();
        String userId = "";
        if (it != null) {
            from = it.getStringExtra("from");
            selectPosition = it.getIntExtra("position", 0);
            Serializable sia = it.getSerializableExtra("user");
            // A full User can be drawn at once; a UserBase only supplies an id, so nothing is
            // drawn until the UserInfoResponse arrives.
            if (sia instanceof User) {
                mUser = (User) sia;
                userId = mUser.getId();
                initView();
            } else if (sia instanceof UserBase) {
                UserBase userBase = (UserBase) sia;
                userId = userBase.getId();
            }
            // The response lands in the last else branch of onSuccess, which replaces mUser and
            // calls initView again.
            RequestManager.getInstance().sendRequest(new UserInfoRequest(userId, 0, 0),
                    UserInfoResponse.class, this);
        }
        screenWidth = AppSettings.getInstance().getScreenWidth();
        //获取屏幕的宽和高
        screenHeight = AppSettings.getInstance().getScreenHeight();
        // From a chat the head menu is skipped, matching canShowHeadMenu, which returns false for
        // the same opener.
        if (!MessageChatAdapter.class.getSimpleName().equals(from)) {
            topHeadMenu = (LinearLayout) findViewById(R.id.top_menu_view);
            setHeadMenuLinear(topHeadMenu);
            initTopMenuHeight(topHeadMenu);
        }
    }

    /**
     * Pager pages hold full-size photos; tapping any page acts as the back key, and every
     * indicator icon uses the same drawable.
     */
    class OppositePageAdapter extends PagerAdapter implements IconPageProvider {

        private List<Image> arrayListImage;

        /**
         * Keeps the caller's list itself, so the pager reads the same list instance that initView
         * passes to the thumbnail adapter.
         */
        public void setData(List<Image> arrayalList) {
            this.arrayListImage = arrayalList;
        }

        public Image getItem(int position) {
            // Returns null when there is no list or the position is past its end, rather than
            // throwing.
            return arrayListImage != null && position < arrayListImage.size() ? arrayListImage.get(position) : null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The inflated page view is itself the key returned by instantiateItem, so removing
            // that object removes the page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return arrayListImage != null ? arrayListImage.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fallback list may hold a null main image; the page is then added with an empty
            // ImageView.
            Image image = arrayListImage.get(position);
            View view = View.inflate(YYApplication.getInstance(), R.layout.opposite_image_item, null);
            ImageView imgView = (ImageView) view.findViewById(R.id.id_image);
            if (image != null) {
                String url = image.getImageUrl();
                if (!StringUtils.isEmpty(url)) {
                    YYApplication.getInstance().getImageLoader().loadImage(url,
                            ImageDisplayHelper.getImageListener(imgView, null, null), imgView.getMeasuredWidth(), imgView.getMeasuredHeight(), false);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the key, since instantiateItem returns the page
            // view.
            return view.equals(object);
        }

        @Override
        public int getIconResId(int index) {
            return R.drawable.opposite_indicator;
        }
    }

    /**
     * Runs up to twice, once with the intent's user and again with the server's, so each run
     * rebinds adapters and listeners and resets every field; fields hidden in the first run stay
     * hidden.
     */
    private void initView() {
        if (mUser != null) {
            listImage = mUser.getListImage();
            // A user with no image list still gets one page and one thumbnail from the main image.
            if (listImage == null || listImage.size() == 0) {
                listImage = new ArrayList<Image>();
                listImage.add(mUser.getImage());
            }
        }
        NoScrollViewPager mNsPager = (NoScrollViewPager) findViewById(R.id.pager);
        OppositePageAdapter adapter = new OppositePageAdapter();
        adapter.setData(listImage);
        mNsPager.setAdapter(adapter);
        // The user's photos also show as a row of thumbnails; tapping one shows it full screen.
        final RecyclerView photoList = (RecyclerView) findViewById(R.id.id_photo_list);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SpacePhotoListAdapter photoAdapter = new SpacePhotoListAdapter();
        photoAdapter.setData(listImage);
        photoList.setAdapter(photoAdapter);
        // Clears listeners from an earlier run so a second initView does not stack another click
        // setter on each child.
        photoList.clearOnChildAttachStateChangeListeners();
        photoList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position of the tapped child indexes listImage directly,
                        // because the thumbnail adapter was given that same list.
                        Image image = listImage.get(photoList.getChildAdapterPosition(v));
                        if (image != null && !StringUtils.isEmpty(image.getImageUrl())) {
                            ImageShowerActivity.openActivty(mContext, image.getImageUrl());
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        IconPageIndicator pageIndicator = (IconPageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(mNsPager);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Only when opened from XunYuanActivity are page changes posted, carrying the url
                // and index so the opener can follow the page; pages without a url are not posted.
                if (listImage != null && listImage.size() > 0
                        && arg0 >= 0) {
                    if (XunYuanActivity.class.getSimpleName().equals(from)) {
                        Image image = listImage.get(arg0);
                        String url = image.getImageUrl();
                        if (!StringUtils.isEmpty(url)) {
                            OppositePageEvent event = new OppositePageEvent();
                            event.setUrl(url);
                            event.setPostion(arg0);
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Moves pager and indicator to the "position" extra, which defaults to 0.
        pageIndicator.setCurrentItem(selectPosition);
        findViewById(R.id.opposite_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.opposite_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreMenuUtil.showMoreMenu(OppositeSpaceActivity.this, v, mUser);
            }
        });
        DictionaryManager dcm = DictionaryManager.getInstance(YYApplication.getInstance());
        TextView nameTv = (TextView) findViewById(R.id.id_tv_name);
        // Empty values leave the layout's default text in place; the same holds for age,
        // constellation and hometown.
        String name = mUser.getNickName();
        if (!StringUtils.isEmpty(name)) {
            nameTv.setText(name);
        }
        TextView ageTv = (TextView) findViewById(R.id.id_user_age);
        int age = mUser.getAge();
        if (age > 0) {
            ageTv.setText(String.valueOf(age));
        }
        Drawable drawable;
        Drawable background;
        // Gender 0 gets the male icon and background; any other value gets the female ones.
        if (mUser.getGender() == 0) {
            drawable = getResources().getDrawable(R.drawable.sex_man_icon);
            background = getResources().getDrawable(R.drawable.user_boy_agr_shape);
        } else {
            drawable = getResources().getDrawable(R.drawable.sex_woman_icon);
            background = getResources().getDrawable(R.drawable.user_girl_agr_shape);
        }
        ageTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ageTv.setBackgroundDrawable(background);
        TextView constTv = (TextView) findViewById(R.id.id_user_constellation);
        // The stored constellation is an id, turned into a display name through the dictionary
        // list.
        String constellation = dcm.getNameById(dcm.getConstellationList(), mUser.getConstellation());
        if (!StringUtils.isEmpty(constellation)) {
            constTv.setText(constellation);
        }
        TextView idTv = (TextView) findViewById(R.id.id_user_id);
        idTv.setText(mUser.getId());
        TextView homeTv = (TextView) findViewById(R.id.id_user_hometown);
        Area area = mUser.getArea();
        if (area != null) {
            String homeName = area.getProvinceName();
            if (!StringUtils.isEmpty(homeName)) {
                homeTv.setText(homeName);
            }
        }
        TextView workTv = (TextView) findViewById(R.id.id_user_occupation);
        List<IdNamePair> list = dcm.getWorkList();
        String work = mUser.getWork();
        String workName = dcm.getNameById(list, work);
        // An id with no dictionary match falls back to "保密"; income below does the same.
        if (StringUtils.isEmpty(workName)) {
            workName = "保密";
        }
        workTv.setText(workName);
        TextView incomeTv = (TextView) findViewById(R.id.id_user_income);
        List<IdNamePair> incomeList = dcm.getIncomeList();
        String income = mUser.getIncome();
        String incomeName = dcm.getNameById(incomeList, income);
        if (StringUtils.isEmpty(incomeName)) {
            incomeName = "保密";
        }
        incomeTv.setText(incomeName);
        TextView heightTv = (TextView) findViewById(R.id.id_user_stature);
        String height = mUser.getHeight();
        if (!StringUtils.isEmpty(height)) {
            // The height string is parsed as a number, e.g. "175" shows as "175cm" while "0" or an
            // empty value shows "保密".
            Integer heightVal = Integer.valueOf(height);
            if (heightVal > 0) {
                heightTv.setText(new StringBuffer().append(height).append("cm"));
            } else {
                heightTv.setText("保密");
            }
        } else {
            heightTv.setText("保密");
        }
        TextView weightTv = (TextView) findViewById(R.id.id_user_weight);
        String weight = mUser.getWeight();
        if (!StringUtils.isEmpty(weight)) {
            // Same rule as height with the unit "斤", e.g. "110" shows as "110斤".
            Integer weightVal = Integer.valueOf(weight);
            if (weightVal > 0) {
                weightTv.setText(new StringBuffer().append(weight).append("斤"));
            } else {
                weightTv.setText("保密");
            }
        } else {
            weightTv.setText("保密");
        }
        //认证身份
        TextView identifyTv = (TextView) findViewById(R.id.id_auth_identity);
        int isVerifyId = mUser.getIsVerifyIdentity();
        // Only the value 1 counts as verified; any other value shows "未认证".
        String identityStr = isVerifyId == 1 ? "已认证" : "未认证";
        identifyTv.setText(identityStr);
        TextView forteTv = (TextView) findViewById(R.id.id_user_forte);
        ArrayList<String> listDisposition = mUser.getListDisposition();
        HotFixRecyclerView recyclerView = (HotFixRecyclerView) findViewById(R.id.id_user_forte_data);
        // Each disposition id is looked up in the dictionary and the first matching name is kept;
        // ids with no match are dropped, e.g. ids "3" and "9" with only "3" in the dictionary give
        // one label. If no label remains, the title and the list are hidden.
        if (listDisposition != null && listDisposition.size() > 0) {
            ArrayList<IdNamePair> dcList = DictionaryManager.getInstance().getDispositionList();
            ArrayList<String> listStringValue = new ArrayList<String>();
            if (dcList != null && dcList.size() > 0) {
                for (int i = 0; i < listDisposition.size(); i++) {
                    String dispositionId = listDisposition.get(i);
                    for (int j = 0; j < dcList.size(); j++) {
                        IdNamePair pair = dcList.get(j);
                        if (dispositionId.equals(pair.getId())) {
                            listStringValue.add(pair.getName());
                            break;
                        }
                    }
                }
            }
            if (listStringValue.size() > 0) {
                // Labels are laid out in three staggered columns.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                        OrientationHelper.VERTICAL));
                LabelAdapter labelAdapter = new LabelAdapter();
                labelAdapter.setData(listStringValue);
                recyclerView.setAdapter(labelAdapter);
            } else {
                forteTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            forteTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        //认证电话
        TextView numberTv = (TextView) findViewById(R.id.id_auth_number);
        int isVerifyMobile = mUser.getIsVerifyMobile();
        String verifyMobileStr = isVerifyMobile == 1 ? "已认证" : "未认证";
        numberTv.setText(verifyMobileStr);

        TextView studyTv = (TextView) findViewById(R.id.id_user_study);
        HotFixRecyclerView otherRecyclerView = (HotFixRecyclerView) findViewById(R.id.id_user_study_data);
        ArrayList<String> listHobby = mUser.getListHobby();
        // Hobbies follow the same id-to-name matching and hiding rules as dispositions, using the
        // hobby dictionary.
        if (listHobby != null && listHobby.size() > 0) {
            ArrayList<IdNamePair> dcList = dcm.getHobbyList();
            ArrayList<String> listStringValue = new ArrayList<String>();
            if (dcList != null && dcList.size() > 0) {
                for (int i = 0; i < listHobby.size(); i++) {
                    String hobbyId = listHobby.get(i);
                    for (int j = 0; j < dcList.size(); j++) {
                        IdNamePair pair = dcList.get(j);
                        if (hobbyId.equals(pair.getId())) {
                            listStringValue.add(pair.getName());
                            break;
                        }
                    }
                }
            }
            if (listStringValue.size() > 0) {
                otherRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                        OrientationHelper.VERTICAL));
                LabelAdapter otherAdapter = new LabelAdapter();
                otherAdapter.setData(listStringValue);
                otherRecyclerView.setAdapter(otherAdapter);
            } else {
                studyTv.setVisibility(View.GONE);
                otherRecyclerView.setVisibility(View.GONE);
            }
        } else {
            studyTv.setVisibility(View.GONE);
            otherRecyclerView.setVisibility(View.GONE);
        }
        weedOutView = findViewById(R.id.id_weed_out);
        // Both buttons start the exit first and then post OppositeSpaceEvent with 2 for weed-out
        // or 1 for like, for the opening screen to act on.
        weedOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                EventBus.getDefault().post(new OppositeSpaceEvent(2));
            }
        });
        likeView = findViewById(R.id.id_like);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                EventBus.getDefault().post(new OppositeSpaceEvent(1));
            }
        });
        // From XunYuanActivity the buttons begin half a screen off each side. post defers
        // runAnimator until the view is attached, so the slide starts from those offsets.
        if (XunYuanActivity.class.getSimpleName().equals(from)) {
            findViewById(R.id.id_bottom_btn_layout).setVisibility(View.VISIBLE);
            weedOutView.setTranslationX(-(screenWidth / 2));
            likeView.setTranslationX(screenWidth / 2);

            weedOutView.post(new Runnable() {
                @Override
                public void run() {
                    runAnimator();
                }
            });
        } else {
            // No entry animation runs here, so back must not be blocked.
            isRunning = false;
            findViewById(R.id.id_bottom_btn_layout).setVisibility(View.GONE);
            // From a chat a reply button appears. It opens the intent's "url" in WebViewActivity,
            // or else the monthly purchase url from the config, and does nothing if neither is
            // set.
            if (MessageChatAdapter.class.getSimpleName().equals(from)) {
                TextView replyTv = (TextView) findViewById(R.id.reply_ask_contact_tv);
                replyTv.setVisibility(View.VISIBLE);
                replyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        String url = intent.getStringExtra("url");
                        if (StringUtils.isEmpty(url)) {
                            GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                            if (configInfoResponse != null && configInfoResponse.getPayUrlCfg() != null
                                    && !TextUtils.isEmpty(configInfoResponse.getPayUrlCfg().getBuyMonthlyUrl())) {
                                // 开通会员
                                url = configInfoResponse.getPayUrlCfg().getBuyMonthlyUrl();
                            }
                        }
                        if (!StringUtils.isEmpty(url)) {
                            Intent it = new Intent(mContext, WebViewActivity.class);
                            it.putExtra("url",url);
                            it.putExtra("title","购买服务");
                            it.putExtra("sourceURL","noFeeMessage");
                            startActivity(it);
                        }
                    }
                });
            }
        }
        // Runs the shared enter transition with a 100 ms value.
        ShareLibraryHelper.runEnterAnimation(this, 100L, null);
        if(ToastUtil.isVoiceBeanPayEnabled()){
            showVoiceBeanPay();
        }
    }

    /**
     * While the buttons slide in, back is ignored. From XunYuanActivity the buttons slide out
     * before leaving, and other openers finish at once.
     */
    @Override
    public void onBackPressed() {
        if (!isRunning) {
            if (XunYuanActivity.class.getSimpleName().equals(from)) {
                exitAnimator();
            } else {
                finish();
            }
        }
    }

    /**
     * Two stages: a 1000 ms accelerate-decelerate slide of both buttons to 0, then a 50 ms nudge
     * from +20 and -20 back to 0. isRunning is only cleared when the second stage ends, so back is
     * blocked for about 1050 ms.
     */
    private void runAnimator() {
        isRunning = true;
        ObjectAnimator oaLeft = ObjectAnimator.ofFloat(weedOutView, "translationX", new float[]{0});
        ObjectAnimator oaElse = ObjectAnimator.ofFloat(likeView, "translationX", new float[]{0});
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(1000);
        set.playTogether(oaLeft, oaElse);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator oaLeft = ObjectAnimator.ofFloat(weedOutView, "translationX", new float[]{20, 0});
                ObjectAnimator oaElse = ObjectAnimator.ofFloat(likeView, "translationX", new float[]{-20, 0});
                AnimatorSet set = new AnimatorSet();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        isRunning = false;
                    }
                });
                set.setDuration(50);
                set.playTogether(oaLeft, oaElse);
                set.start();
            }
        });
        set.start();
    }

    private void exitAnimator() {
        // Reverses the entry offsets over 600 ms, then hands off to the shared exit transition.
        ObjectAnimator oaLeft = ObjectAnimator.ofFloat(weedOutView, "translationX", new float[]{-(screenWidth / 2)});//向左退
        ObjectAnimator oaElse = ObjectAnimator.ofFloat(likeView, "translationX", new float[]{screenWidth / 2});//向右退1/2
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.playTogether(oaLeft, oaElse);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                super.onAnimationEnd(animation);
                exitActivity();
            }
        });
        set.start();
    }

    /**
     * Leaving from XunYuanActivity goes through the shared exit transition with a 100 ms value
     * instead of a direct finish.
     */
    private void exitActivity() {
        ShareLibraryHelper.runExitAnimation(this, 100L, null);
    }

    /**
     * 设置关注信息
     */
    public void setAttentionRequest() {
        // A follow flag of 1 sends CanFollowRequest to undo the follow, and any other value sends
        // FollowRequest; the result updates the flag in onSuccess, and nothing is sent without a
        // user.
        if (mUser != null) {
            if (mUser.getIsFollow() == 1) {
                //关注->取消关注
                UmsAgent.onEvent(YYApplication.getInstance(), "unAttentionOppositeSideClick");
                RequestManager.getInstance().sendRequest(new CanFollowRequest(mUser.getId()),
                        CanFollowResponse.class, this);
            } else {
                //未关注->关注
                UmsAgent.onEvent(YYApplication.getInstance(), "attentionOppositeSideClick");
                RequestManager.getInstance().sendRequest(new FollowRequest(mUser.getId()),
                        FollowResponse.class, this);
            }
        }
    }

    /**
     * 拉黑
     */
    public void getDragBlackList() {
        // A blacklist flag of 1 offers unblocking, and anything else, including no user, offers
        // blocking; the dialog's confirm button checks for a user before sending.
        if (mUser != null && mUser.getIsBlackList() == 1) {
            //取消拉黑
            UmsAgent.onEvent(YYApplication.getInstance(), "unDragBlackBtnClick");
            showUnBlackDialog();
        } else {
            //立即拉黑
            UmsAgent.onEvent(YYApplication.getInstance(), "dragBlackBtnClick");
            showBlackDialog();
        }
    }

    /**
     * 取消拉黑
     */
    private void showUnBlackDialog() {
        // Dialog type 2 with title, message and confirm text; only confirm sends
        // CancelBlackListRequest, and cancel does nothing.
        CommonDiaLog.newInstance(2, new String[]{getString
                        (R.string.str_pull_black_cancel_dialog_title),
                getString(R.string.str_pull_black_cancel_dialog_message),
                getString(R.string.str_pull_black_cancel_dilaog_suer)},
                new CommonDiaLog.OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        if (mUser != null) {
                            RequestManager.getInstance().sendRequest(new CancelBlackListRequest(mUser.getId()),
                                    CancelBlackListResponse.class, OppositeSpaceActivity.this);
                        }
                    }

                    @Override
                    public void onClickCancal() {
                    }
                }).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 拉黑提示
     */
    private void showBlackDialog() {
        // Same dialog shape as the unblock prompt, but confirm sends DragBlackListRequest.
        CommonDiaLog.newInstance(2, new String[]{getString
                        (R.string.str_pull_black_dialog_title),
                getString(R.string.str_pull_black_dialog_message),
                getString(R.string.str_pull_black_dilaog_suer)},
                new CommonDiaLog.OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        if (mUser != null) {
                            RequestManager.getInstance().sendRequest(new DragBlackListRequest(mUser.getId()),
                                    DragBlackListResponse.class, OppositeSpaceActivity.this);
                        }
                    }

                    @Override
                    public void onClickCancal() {
                    }
                }).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 举报
     */
    public void getReport(int reportType, String desc) {
        // Type and description are passed to the server unchanged; a ReportResponse result opens
        // ReportPromptDialog in onSuccess.
        if (mUser != null) {
            RequestManager.getInstance().sendRequest(new ReportRequest(mUser.getId(),
                    reportType, desc), ReportResponse.class, OppositeSpaceActivity.this);
        }
    }

    @Override
    public void onResponeStart(String url) {

    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    /**
     * Routes each result by URL path. Follow changes post AttentionStatus and
     * AttentionNumberEvent, and blacklist results set the flag to match success or failure. A URL
     * that matches no path falls to user info first and then to the agency check.
     */
    @Override
    public void onSuccess(String url, Object object) {
        if ("/space/canFollow".equals(url)) {
            if (object != null) {
                if (object instanceof CanFollowResponse) {
                    CanFollowResponse canFollowResponse = (CanFollowResponse) object;
                    // Only a success of 1 clears the follow flag and posts the unfollow events,
                    // but the server message is shown as a toast either way.
                    if (canFollowResponse.getIsSucceed() == 1) {
                        if (mUser != null) {
                            mUser.setIsFollow(0);
                        }
                        EventBus.getDefault()
                                .post(new AttentionNumberEvent(0));
                        EventBus.getDefault()
                                .post(new AttentionStatus(mUser.getId(), false));
                    }
                    ToastUtil.showToast(canFollowResponse.getMsg());
                }
            }
        } else if ("/space/follow".equals(url)) {
            if (object instanceof FollowResponse) {
                FollowResponse followResponse = (FollowResponse) object;
                // Success sets the follow flag to 1 and posts AttentionStatus true and
                // AttentionNumberEvent(1); the server message is shown in every case.
                if (followResponse.getIsSucceed() == 1) {
                    if (mUser != null) {
                        mUser.setIsFollow(1);
                        EventBus.getDefault()
                                .post(new AttentionStatus(mUser.getId(), true));
                    }
                    EventBus.getDefault()
                            .post(new AttentionNumberEvent(1));
                }
                ToastUtil.showToast(followResponse.getMsg());
            }
        } else if ("/space/dragBlackList".equals(url)) {
            if (object instanceof DragBlackListResponse) {
                DragBlackListResponse mDragBlackListResponse = (DragBlackListResponse) object;

                ToastUtil.showToast(mDragBlackListResponse.getIsSucceed() == 1 ? "拉黑成功" : "拉黑失败");
                int isSucceed = mDragBlackListResponse.getIsSucceed();
                // The flag follows the result: 1 after a successful block, 0 after a failed one.
                if (isSucceed == 1) {
                    mUser.setIsBlackList(1);
                } else {
                    mUser.setIsBlackList(0);
                }
            }
        } else if ("/space/cancelBlackList".equals(url)) {
            CancelBlackListResponse cancelBlackListResponse = (CancelBlackListResponse) object;
            ToastUtil.showToast(cancelBlackListResponse.getIsSucceed() == 1 ? "取消拉黑成功" : "取消拉黑失败");
            // The reverse of blocking: 0 after a successful unblock, 1 after a failed one.
            if (cancelBlackListResponse.getIsSucceed() == 1) {
                mUser.setIsBlackList(0);
            } else {
                mUser.setIsBlackList(1);
            }
        } else if ("/space/report".equals(url)) {
            if (object instanceof ReportResponse) {
                ReportPromptDialog prompt = new ReportPromptDialog();
                prompt.show(getSupportFragmentManager(), "dialog");
            }
        } else {
            if (object instanceof UserInfoResponse) {
                // 用户信息
                UserInfoResponse userInfoRsp = (UserInfoResponse) object;
                if (userInfoRsp != null) {
                    User userInfo = userInfoRsp.getUser();
                    if (userInfo != null) {
                        // The server's user replaces the intent's copy, and initView redraws
                        // everything from it.
                        mUser = userInfo;
                        initView();
                    }
                }
            } else if ("/pay/isHaveAgency".equals(url)) {
                if (object instanceof IsHaveAgencyResponse) {
                    IsHaveAgencyResponse isHaveAgencyResponse = (IsHaveAgencyResponse) object;
                    int status = isHaveAgencyResponse.getStatus();
                    // A status of 1 hides the sign icon; any other value shows it with its pay
                    // action.
                    if (status == 1) {
                        imSignIcon.setVisibility(View.GONE);
                    }else {
                        showUnsignedIcon();
                    }
                }
            }
        }
    }

    /**
     * Failures give no feedback, and mUser flags keep their last values.
     */
    @Override
    public void onFailure(String url, Throwable error, int status, String msg) {
    }

    /**
     * 是否需要头部浮标
     */
    @Override
    protected boolean canShowHeadMenu() {
        // The head menu shows unless the saved head menu flag is 1 or the opener is
        // MessageChatAdapter.
        return AppSettings.getInstance().getHeadMenuFlag() == 1 || MessageChatAdapter.class.getSimpleName().equals(from) ? false : true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the floating icon set up in onCreate each time the screen comes back.
        FloatIconManager.show(this,"p6t");
        // 是否开启支付流程
        if (ToastUtil.isVoiceBeanPayEnabled()) {
            // 获取状态
            int isOpenVoiceBeanPay = YYApplication.getInstance().getIsOpenVoiceBeanPay();
            // The app-wide flag triggers one refresh of the sign icon and is then reset to 0, so
            // later resumes skip it until it is set again.
            if (isOpenVoiceBeanPay == 1) {
                // 获取支付状态
                showVoiceBeanPay();
                YYApplication.getInstance().setIsOpenVoiceBeanPay(0);
            }
        }
    }


    /**
     * Looks up the icon once, then only requests the agency status when the config switch is 1;
     * with no config or no OtherCfg, the icon is left as it is.
     */
    private void showVoiceBeanPay() {
        if (imSignIcon == null) {
            imSignIcon = (ImageView) findViewById(R.id.im_memberspace_sign_icon);
        }
        GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
        if (configInfoResponse != null) {
            // 开关
            OtherCfg otherCfg = configInfoResponse.getOtherCfg();
            if (otherCfg != null){
                isSpaceSign = otherCfg.getIsSpaceSign();
                // 开启流程走下去,否则隐藏签约图标
                if (isSpaceSign == 1) {
                    //拉取接口是否签约
                    RequestManager.getInstance().request(IsHaveAgencyResponse.class, this);
                } else {
                    imSignIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shown when the agency status is not 1; a tap logs the event and opens the signing pop-up
     * page in a web view dialog.
     */
    private void showUnsignedIcon(){
        imSignIcon.setVisibility(View.VISIBLE);
        imSignIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onEvent(mContext, "ubt_memberspace_get_vip");
               showWebViewDialogActivity2("/pay/getPaySigningPop.gy", "语音豆复购", "webview_flag_memberspace");
            }
        });
    }
}
