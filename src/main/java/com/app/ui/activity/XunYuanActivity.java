/*
 * Home screen that first shows a map with a ripple while it locates the user, then deals suggested
 * users that are liked or passed by swiping or with two buttons. A resource flag picks either an
 * overlay card stack driven by SwipeCardCallback or a horizontal pager that only moves while a
 * button unlocks it. Both modes share mDatas, and each like or pass goes out as a singleOutUser
 * request. Every reply to this activity's requests returns through onSuccess, which dispatches on
 * URL or result type to refill cards, open match, photo-upload or voice dialogs, start a countdown
 * for members with no cards left, or drive the voice-bean icon. Location fixes, EventBus events
 * and push intents feed the same screen, and onDestroy undoes what onCreate registered.
 */
package com.app.ui.activity;

import com.app.R;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.api.RequestManager;
import com.app.dictionary.DictionaryManager;
import com.app.event.OppositePageEvent;
import com.app.event.OppositeSpaceEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.LocationInfo;
import com.app.model.MsgBox;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBTask;
import com.app.model.request.CheckPositionRequest;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.SingleOutUserRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UploadLocationRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.CheckPositionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetHomePageResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.GetSurplusTimeResponse;
import com.app.model.response.GetWelfareUserResponse;
import com.app.model.response.IsHaveAgencyResponse;
import com.app.model.response.IsHaveServiceResponse;
import com.app.model.response.SingleOutUserResponse;
import com.app.model.response.SpeedDatingDataResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UploadLocationResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.receiver.AlarmReceiver;
import com.app.service.PushIntentService;
import com.app.service.PushService;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.adapter.OppositeSpaceAdapter;
import com.yy.util.image.BitmapUtil;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.gesture.ScrollAnimator;
import com.app.util.map.MapHelper;
import com.app.util.prefs.AppSettings;
import com.app.widget.RippleBackground;
import com.app.widget.ViewPagerLayoutManager;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.mcxtzhang.SwipeCardCallback;
import com.app.widget.mcxtzhang.adapter.recyclerview.SwipeCardAdapter;
import com.app.widget.mcxtzhang.adapter.recyclerview.SwipeViewHolder;
import com.app.widget.mcxtzhang.layoutmanager.swipecard.CardCeaseListener;
import com.app.widget.mcxtzhang.layoutmanager.swipecard.CardSwipeListener;
import com.app.widget.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.app.widget.mcxtzhang.layoutmanager.swipecard.SwipeCardUtil;
import com.app.widget.sharelibrary.EasyTransitionOptions;
import com.app.widget.sharelibrary.ShareLibraryHelper;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.igexin.sdk.PushManager;
import com.wbtech.ums.UmsAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.LocalSession;
import com.yy.media.LocationListener;
import com.yy.media.ScreenEvent;
import com.yy.permission.OverlayPermissionRationale;
import com.yy.util.AppExitHelper;
import com.yy.util.AppLogger;
import com.yy.util.file.FileUtil;
import com.yy.util.http.RequestCleaner;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.util.image.ImageDisplayHelper;
import com.yy.widget.BadgeView;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 寻缘Activity
 */

public class XunYuanActivity extends MediaPlayerActivity
        implements MapHelper.Callback, LocationListener, ResponseCallback, CustomAdapt {

    /**
     * Shows the suggested users; its layout manager and adapter depend on honePageSwitch, and it
     * stays hidden until showCard runs.
     */
    private RecyclerView mRv;
    /**
     * Searching view (map plus ripple) shown while no cards are loaded; showCard hides it for
     * good.
     */
    private View mXunYuanView;

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private RippleBackground mRippleView;
    private ImageView photoView;

    /**
     * Shared, in-place list of suggested users: the card adapter, SwipeCardCallback and the pager
     * release callback all hold this same reference. onSuccess therefore refills it with clear and
     * addAll instead of assigning a new list.
     */
    List<User> mDatas = new ArrayList<>();

    /**
     * Only created in pager mode (honePageSwitch true); it stays null in card-stack mode.
     */
    private ViewPagerLayoutManager viewPagerLayoutManager;
    private OppositeSpaceAdapter oppositeSpaceAdapter;
    /**
     * Only created in card-stack mode (honePageSwitch false); showCard picks it or
     * oppositeSpaceAdapter by the same flag.
     */
    SwipeCardAdapter<User> mAdapter;

    /**
     * Points at the image view of whichever card convert bound most recently; the
     * OppositePageEvent handler loads a new picture into it.
     */
    private ImageView userHeadPhoto;//当前在展示的用户头像
    /**
     * Picture position reported by OppositePageEvent and passed on to OppositeSpaceActivity; every
     * swipe, toLeft and toRight puts it back to 0.
     */
    private int oppositeSpacePosition;
    /**
     * User of the most recent like or pass; the voice-recording dialog in onSuccess is opened for
     * this user.
     */
    private User user;

    private View selectView;
    //首页顶部菜单导航
    private LinearLayout topHeadMenu;

    private View msgView;
    private View msgBgView;
    /**
     * Unread badge on the message entry, created on the first UpdateMsgCountEvent and reused after
     * that.
     */
    private BadgeView badge;

    private SwipeCardCallback callback;

    private int mScreenWidth;
    private int mScreenHeight;

    private View hintLayoutView;
    TextView hintTextView;
    private View hintBtView;
    /**
     * Countdown that fills hintTextView for members who have run out of cards; it is cancelled
     * when cards arrive again and in onDestroy.
     */
    CountDownTimer surplusCountDownTimer;
    TextView operationHintView;

    private String from;
    /**
     * Non-null exactly while the message entry is blinking; the blink runnable keeps re-posting
     * itself only as long as this is set.
     */
    private Handler mMsgHandler;

    /**
     * Read from a boolean resource in initConfig before initView; false builds the swipe card
     * stack, true builds the button-driven pager.
     */
    private boolean honePageSwitch = false;//默认为左右滑动模式

    /**
     * Lets only the first location fix recenter the map; later fixes just move the location
     * marker.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private LatLng llPublic;

    ///////////////////////////IM 支付相关功能 needs start ///////////////////////////
    private ImageView imSignIcon;
    /**
     * Flags copied from OtherCfg in showVoiceBeanPay; the isHaveAgency and isHaveService replies
     * and the icon click read them to pick the icon and the page it opens.
     */
    private int isLotSign;
    private int isLotTelephoneBill;
    private int isLotEntrance;
    //////////////////////////// IM 支付相关功能 need end //////////////////////////

    private Class userPushService = PushService.class;
    /**
     * Created lazily by preLoadMsgBox to delay preload; onDestroy removes the pending runnable and
     * drops it.
     */
    private Handler mHandler = null;
    private final static int REQUEST_PERMISSION = 0;//请求授权码
    /**
     * Request code for the system permission-settings screen; onActivityResult re-checks
     * permissions when this code comes back.
     */
    private static final int REQUEST_CODE_SETTING = 1;
    /**
     * Like flag for pager mode: the buttons store 0 (pass) or 1 (like) here before unlocking the
     * pager, and onPageRelease sends it with the released user's id.
     */
    private int HORIZONTAL_STATE = 0;//默认为左滑不喜欢

    /**
     * Runtime permissions asked for in onCreate and again after the user returns from the settings
     * screen.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * Toggles the message entry background between fully visible and invisible, so it blinks with
     * a 500 ms step and a full cycle every second.
     */
    private Runnable msgTabRunnable = new Runnable() {

        public void run() {
            // Checked on every run so that clearing mMsgHandler (no unread messages, or onDestroy)
            // ends the loop after the current step.
            if (mMsgHandler != null) {
                msgBgView.setAlpha(msgBgView.getAlpha() == 1 ? 0 : 1);
                mMsgHandler.postDelayed(msgTabRunnable, 500);
            }
        }
    };

    /**
     * Runs preload once the delay posted by preLoadMsgBox has passed.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            preload();
        }
    };

    /**
     * Lets other screens close this one by broadcasting the close-home action; registered in
     * initConfig only when the app did not crash.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.renmevo.CLOSE_HOME_ACTIVITY".equals(intent.getAction())) {
                //  关闭首页
                finish();
            }
        }

    };

    /**
     * Order matters: permissions are asked first, initConfig may end the activity through exit
     * after a crash, and initView must run before initData so showCard later finds the views and
     * the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xun_yuan_activity);
        // Called by hand with the bundle handed to onCreate, which is null on a first start.
        onRestoreInstanceState(savedInstanceState);

        requestPermission(permissions);

        initConfig();
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新语音豆图标显示
        if (ToastUtil.isMember() && YYApplication.getInstance().getVoiceBeanPayState() == 1) {
            showVoiceBeanPay();
            // Resetting the application flag makes the icon refresh only once per time the flag is
            // set to 1.
            YYApplication.getInstance().setVoiceBeanPayState(0);
        }
    }

    private void initConfig() {
        // Registered before the crash check, so the unregister in onDestroy always matches, even
        // when exit ends the activity at once.
        EventBus.getDefault().register(this);

        honePageSwitch = getResources().getBoolean(R.bool.hone_page_switch);
        Log.e("TAG", " honePageSwitch " + honePageSwitch);
        AppSettings settings = AppSettings.getInstance();
        boolean isAppCrash = settings.isAppCrash();
        // After a forced close the flag is cleared and the app exits at once; none of the setup
        // below runs, which is why onDestroy unregisters the receiver inside a try.
        if (isAppCrash) {
            //  由于某些原因App强制关闭时重置
            settings.setAppCrash(false);
            exit();

        } else {
            // Marks the home screen as alive; onDestroy sets the same key back to true.
            settings.putBoolean("homeActivityOnDestroy", false);

            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("com.renmevo.CLOSE_HOME_ACTIVITY");
            // From Android 14 on, an app targeting it must say whether the receiver is exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, mFilter);
            }

            // Source of the launch intent; isPush routes push launches, and only a non-push launch
            // from ask4info can ask for welfare users.
            from = getIntent().getStringExtra("from");
            if (AppLogger.debugMode) {
                AppLogger.error("from ============>" + from + ", isShowAsk4Info " + settings.isShowAsk4Info() + ", isAppCrash " + settings.isAppCrash());
            }
            if (!isPush(from, getIntent())) {
                if ("ask4info".equals(from)) {
                    // The ask4info setting is flipped before the request, so the welfare request
                    // goes out at most once, and only for a current user whose gender is 0.
                    if (!settings.isShowAsk4Info()) {
                        settings.setShowAsk4Info(true);
                        if (AppSettings.getInstance().getGender() == 0) {
                            //  请求福利用户列表
                            RequestManager.getInstance().request(GetWelfareUserResponse.class, this);

                        }

                    }

                }
            }
            sendBroadcast(new Intent("com.renmevo.yyhl.start.fork"));

            YYApplication application = YYApplication.getInstance();
            // The callback removes itself on its first call, so it logs the first login time once
            // and is then dropped.
            application.addLoginTimeCallback(new DbManager.Callback<String>() {

                @Override
                public void callBack(String time) {
                    if (AppLogger.debugMode) {
                        AppLogger.error("HomeActivity首次登录时间：" + time);
                    }
                    application.removeLoginTimeCallback(this);
                }

            });
            // Unread count from the local database is posted as an event; the badge handler
            // ignores it while msgView is still null, and initView asks again.
            DbManager.getInstance().getUnreadCount(new DbManager.Callback<Integer>() {

                @Override
                public void callBack(Integer result) {
                    EventBus.getDefault().post(new UpdateMsgCountEvent(result));
                }

            });

            // With a cached location the upload and the position check go out now; without one
            // this activity waits for update, which sends the same two requests when a fix
            // arrives.
            LocationInfo locationInfo = application.getLocationInfo();
            if (locationInfo != null) {
                //  上传用户的位置信息
                RequestManager.getInstance().sendRequest(new UploadLocationRequest(locationInfo), UploadLocationResponse.class);
                //获取缘分信息
                CheckPositionRequest request = new CheckPositionRequest(locationInfo);
                RequestManager.getInstance().sendRequest(request, CheckPositionResponse.class, this);

            } else {
                //  定位监听
                application.addLocationListener(this);
                //  开始定位
                startLocation();
            }


            // Runs last, after the location requests, and only when the app did not crash.
            preLoadMsgBox();

        }
    }

    /**
     * Starts the push SDK with PushService and registers PushIntentService; initPermission calls
     * it only after the permissions are granted or were already held.
     */
    private void initPushCfg() {
        // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
        PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);

    }

    /**
     * Builds the searching map, the user's own photo, the entry buttons and, by honePageSwitch,
     * either the card stack or the pager. It also wires the pass and like buttons and the
     * out-of-cards hint.
     */
    private void initView() {
        topHeadMenu = (LinearLayout) findViewById(R.id.top_menu_view);
        setHeadMenuLinear(topHeadMenu);

        initTopMenuHeight(topHeadMenu);

        mXunYuanView = findViewById(R.id.id_xun_yuan);

        mMapView = (MapView) findViewById(R.id.id_map);
        mMapView.setClickable(true);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        mBaiduMap = mMapView.getMap();
        // Fixed zoom level 15; combined with the gestures switched off below, the map serves as a
        // still backdrop the user cannot move.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);

        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);// 禁止俯视手势
        mUiSettings.setRotateGesturesEnabled(false);// 禁止俯仰（旋转）手势
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setScrollGesturesEnabled(false);
        // The map view's built-in zoom buttons are found by scanning its direct children for a
        // ZoomControls and hidden if one is present.
        int childCount = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        if (zoom != null) {
            zoom.setVisibility(View.GONE);
        }

        // MapHelper gets the application context and this activity as callback; onMapLoaded then
        // tells it when the map tiles are ready.
        MapHelper.getInstance().init(YYApplication.getInstance());
        MapHelper.getInstance().setCallback(this);
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                MapHelper.getInstance().notifyMapLoaded(YYApplication.getInstance());
            }
        });

        mRippleView = (RippleBackground) findViewById(R.id.id_ripple);
        // The ripple runs while searching and is stopped by showCard.
        mRippleView.startRipple();

        photoView = (ImageView) findViewById(R.id.id_photo);
        // The current user's own picture is loaded at 100 by 100 dp only when a user, an image and
        // a non-empty URL all exist; otherwise the layout's default image stays.
        User me = YYApplication.getInstance().getCurrentUser();
        if (me != null) {
            Image image = me.getImage();
            if (image != null) {
                String imageUrl = image.getImageUrl();
                if (!StringUtils.isEmpty(imageUrl)) {
                    YYApplication.getInstance().getImageLoader()
                            .loadImage(imageUrl, ImageDisplayHelper.getImageListener(photoView),
                                    ToastUtil.dp2px(100), ToastUtil.dp2px(100), true);
                }
            }
        }

        selectView = findViewById(R.id.id_select);
        findViewById(R.id.id_entrance_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进入我的空间界面
                toMySpaceActivity();
            }
        });
        msgView = findViewById(R.id.id_entrance_msg);
        msgBgView = findViewById(R.id.id_entrance_msg_bg);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 前往PersonalLetterActivity
                toPersonalLetterActivity();
            }
        });
        // Second unread-count query, made after msgView and msgBgView are set, so the badge can be
        // drawn even if the query in initConfig finished first.
        DbManager.getInstance().getUnreadCount(new DbManager.Callback<Integer>() {

            @Override
            public void callBack(Integer result) {
                EventBus.getDefault().post(new UpdateMsgCountEvent(result));
            }

        });

        mRv = (RecyclerView) findViewById(R.id.rv);
        // Card-stack mode: an overlay layout manager stacks the cards and SwipeCardCallback turns
        // swipes into like or pass.
        if (!honePageSwitch) {
            OverLayCardLayoutManager overLayCardLayoutManager = new OverLayCardLayoutManager();
            mAdapter = new SwipeCardAdapter<User>(this, mDatas, R.layout.item_swipe_card) {
                @Override
                public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Both overrides only call the parent; the card content is filled in convert.
                    return super.onCreateViewHolder(parent, viewType);
                }

                @Override
                public void onBindViewHolder(SwipeViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                }

                @Override
                public void convert(SwipeViewHolder holder, final User item) {
                    // A null user leaves the recycled card as it was.
                    if (item == null) {
                        return;
                    }

                    View cardView = holder.getView(R.id.id_card);
                    // The user travels as the card's tag, so the click listener reads the user of
                    // the card that was tapped, not the one bound last.
                    cardView.setTag(item);
                    cardView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // 前往用户个人空间
                            Intent intent = new Intent(YYApplication.getInstance(), OppositeSpaceActivity.class);
                            intent.putExtra("user", (User) view.getTag());
                            intent.putExtra("from", XunYuanActivity.class.getSimpleName());
                            intent.putExtra("position", oppositeSpacePosition);
                            // The activity is only started inside this check: the shared-element
                            // transition needs the id_image view found inside the card.
                            if (view instanceof ViewGroup) {
                                ImageView imageView = (ImageView) view.findViewById(R.id.id_image);
                                ShareLibraryHelper.start(intent,
                                        EasyTransitionOptions.makeTransitionOptions(XunYuanActivity.this, imageView));
                            }
                        }

                    });

                    TextView pic_icon = (TextView) holder.getView(R.id.id_pic_icon);
                    View pic_icon_bg = holder.getView(R.id.id_pic_icon_bg);

                    List<Image> listImage = item.getListImage();
                    // The picture-count badge appears only when a user has more than one picture;
                    // for example 3 pictures show "3", while 0 or 1 hide it.
                    if (listImage != null && listImage.size() > 1) {
                        pic_icon_bg.setVisibility(View.VISIBLE);
                        pic_icon.setText(String.valueOf(listImage.size()));
                    } else {
                        pic_icon_bg.setVisibility(View.GONE);
                    }

                    Image image = item.getImage();
                    if (image != null) {
                        userHeadPhoto = (ImageView) holder.getView(R.id.id_image);
                        // The answers draw into this card's own view, whichever card is bound last.
                        final ImageView cardPhoto = userHeadPhoto;

                        String url = image.getImageUrl();

                        // The URL is stored as the view's tag before the request, so a reply for
                        // an older URL can be told apart once the view has been recycled for
                        // another card.
                        userHeadPhoto.setTag(url);

                        if (!StringUtils.isEmpty(url)) {
                            // Decodes at 325 by 325 dp; replies come back through the Volley
                            // ImageLoader listener below.
                            YYApplication.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
                                @Override
                                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                    // With Volley's ImageLoader the first call can come at once
                                    // with a null bitmap while the download runs, so the default
                                    // head serves as a placeholder until the real bitmap arrives.
                                    if (response != null) {
                                        Bitmap bitmap = response.getBitmap();
                                        if (bitmap != null) {
                                            String tag = (String) cardPhoto.getTag();
                                            // The bitmap is drawn only if the view's tag still
                                            // names the URL of this reply; a view already rebound
                                            // to another user keeps its own picture.
                                            if (!StringUtils.isEmpty(tag) && ImageDisplayHelper.isSameRequestUrl(tag, response.getRequestUrl())) {
                                                // Corners are rounded with a radius of 6 dp before
                                                // display.
                                                Bitmap newbitmap = BitmapUtil.roundCorners(547120,
                                                        bitmap, ToastUtil.dp2px(6));
                                                cardPhoto.setImageBitmap(newbitmap);
                                            }
                                        } else {
                                            cardPhoto.setImageResource(R.drawable.default_head);
                                        }
                                    } else {
                                        cardPhoto.setImageResource(R.drawable.default_head);
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError arg0) {
                                    cardPhoto.setImageResource(R.drawable.default_head);
                                }
                            }, ToastUtil.dp2px(325), ToastUtil.dp2px(325));
                        } else {
                            userHeadPhoto.setImageResource(R.drawable.default_head);
                        }
                    }

                    TextView tv_name = (TextView) holder.getView(R.id.id_tv_name);
                    String nickName = item.getNickName();
                    if (!StringUtils.isEmpty(nickName)) {
                        tv_name.setText(nickName);
                    }

                    TextView user_age = (TextView) holder.getView(R.id.id_user_age);
                    int age = item.getAge();
                    // Age is written only when it is positive; a zero or negative age leaves the
                    // text view untouched.
                    if (age > 0) {
                        user_age.setText(String.valueOf(age));
                    }

                    //用户性别
                    Drawable sexDrawable = null;
                    Drawable sexBgdrawable = null;

                    // Gender 0 gets the man icon and boy background; any other value gets the
                    // woman icon and girl background.
                    if (item.getGender() == 0) {
                        sexDrawable = getResources().getDrawable(R.drawable.sex_man_icon);
                        sexBgdrawable = getResources().getDrawable(R.drawable.user_boy_agr_shape);
                    } else {
                        sexDrawable = getResources().getDrawable(R.drawable.sex_woman_icon);
                        sexBgdrawable = getResources().getDrawable(R.drawable.user_girl_agr_shape);
                    }

                    user_age.setCompoundDrawablesWithIntrinsicBounds(sexDrawable, null, null, null);
                    user_age.setBackgroundDrawable(sexBgdrawable);

                    TextView user_territory = (TextView) holder.getView(R.id.id_user_territory);
                    Area area = item.getArea();
                    if (area != null) {
                        String provinceName = area.getProvinceName();
                        if (!StringUtils.isEmpty(provinceName)) {
                            user_territory.setText(provinceName);
                        }
                    }

                    DictionaryManager dictionaryManager = DictionaryManager.getInstance(YYApplication.getInstance());
                    TextView user_constellation = (TextView) holder.getView(R.id.id_user_constellation);
                    // Constellation and work ids are turned into names through the dictionary; an
                    // empty constellation name leaves the text as it was, while an empty work name
                    // hides the occupation line.
                    String constellation = dictionaryManager.getNameById(dictionaryManager.getConstellationList(),
                            item.getConstellation());
                    if (!StringUtils.isEmpty(constellation)) {
                        user_constellation.setText(constellation);
                    }

                    TextView user_occupation = (TextView) holder.getView(R.id.id_user_occupation);
                    String work = dictionaryManager.getNameById(dictionaryManager.getWorkList(),
                            item.getWork());
                    if (!StringUtils.isEmpty(work)) {
                        user_occupation.setVisibility(View.VISIBLE);
                        user_occupation.setText(work);
                    } else {
                        user_occupation.setVisibility(View.GONE);
                    }

                    //是否实名认证
                    TextView auth_identity = (TextView) holder.getView(R.id.id_auth_identity);
                    int isVerifyIdentity = item.getIsVerifyIdentity();
                    Drawable drawable = getResources().getDrawable(R.drawable.auth_identity_bg);
                    // The verification icons get explicit 25 dp bounds, since setCompoundDrawables
                    // draws a drawable only at the bounds it was given.
                    drawable.setBounds(0, 0, ToastUtil.dp2px(25), ToastUtil.dp2px(25));
                    auth_identity.setCompoundDrawables(drawable, null, null, null);


                    // Each verification badge shows only for the value 1; any other value hides
                    // it.
                    auth_identity.setVisibility(isVerifyIdentity == 1 ? View.VISIBLE : View.GONE);

                    //是否手机认证
                    TextView auth_number = (TextView) holder.getView(R.id.id_auth_number);
                    int isVerifyMobile = item.getIsVerifyMobile();
                    Drawable drawable2 = getResources().getDrawable(R.drawable.auth_number_bg);
                    drawable2.setBounds(0, 0, ToastUtil.dp2px(25), ToastUtil.dp2px(25));
                    auth_number.setCompoundDrawables(drawable2, null, null, null);

                    auth_number.setVisibility(isVerifyMobile == 1 ? View.VISIBLE : View.GONE);

                }
            };

            mRv.setLayoutManager(overLayCardLayoutManager);
            mRv.setAdapter(mAdapter);

            // SwipeCardUtil is set up with this activity before the callback is built.
            SwipeCardUtil.init(this);
            // The callback works on the same mDatas list as the adapter, so swiped cards and
            // reloaded data stay in step.
            callback = new SwipeCardCallback(mRv, mAdapter, mDatas);
            // Left swipes send isLike 0 and right swipes send 1 for the swiped user; toLeft and
            // toRight only animate a drag, so button presses end up here as well.
            callback.setOnCardSwipeListener(new CardSwipeListener() {
                @Override
                public void onCardLeft(Object object, int finalPosition) {
                    // 左滑是不喜欢, 每滑动一个层叠卡片后, 将这个属性置为初始值
                    oppositeSpacePosition = 0;
                    // 找到不喜欢的人
                    if (object instanceof User) {
                        user = (User) object;
                        singleOutUser(0, user.getId());
                    }
                }

                @Override
                public void onCardRight(Object object, int finalPosition) {
                    // 右滑是喜欢, 每滑动一个层叠卡片后,将这个属性置为初始值
                    oppositeSpacePosition = 0;
                    // 找到喜欢的人
                    if (object instanceof User) {
                        user = (User) object;
                        // 1表示喜欢对方
                        singleOutUser(1, user.getId());
                    }
                }

            });

            // Members get swipe mode 1 and a listener that reloads the home page when swiping
            // stops, but only while the out-of-cards hint is hidden.
            if (ToastUtil.isMember()) {
                callback.setSwipeMode(1);

                // 初始化卡片滑动停止监听
                callback.setCeaseListener(new CardCeaseListener() {
                    @Override
                    public void ceasePosition() {
                        if (hintLayoutView != null && hintLayoutView.getVisibility() == View.GONE) {
                            // 重新加载数据
                            initData();
                        }
                    }
                });
            }
            // ItemTouchHelper attaches the swipe callback to the card list.
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRv);

        } else {
            // Pager mode: the pager is locked, and only the pass and like buttons unlock it for
            // one page move.
            viewPagerLayoutManager = new ViewPagerLayoutManager(YYApplication.getInstance(), LinearLayoutManager.HORIZONTAL);
            viewPagerLayoutManager.setCanScroll(false);
            viewPagerLayoutManager.setOnViewPagerListener(new ViewPagerLayoutManager.ViewPagerListener() {

                @Override
                public void onInitComplete() {
                }

                // When a page leaves, the pager locks again and the user at that position is sent
                // with the like flag the button stored; position indexes mDatas directly.
                @Override
                public void onPageRelease(boolean isNext, int position) {
                    viewPagerLayoutManager.setCanScroll(false);
                    user = mDatas.get(position);
                    if (user != null) {
                        singleOutUser(HORIZONTAL_STATE, user.getId());

                    }

                }

                @Override
                public void onPageSelected(int position, boolean isBottom) {
                }

            });

            mRv.setLayoutManager(viewPagerLayoutManager);
            oppositeSpaceAdapter = new OppositeSpaceAdapter();
            // The adapter gets the shared mDatas list, so showCard only needs to call
            // notifyDataSetChanged after a refill.
            oppositeSpaceAdapter.setData(mDatas);
            mRv.setAdapter(oppositeSpaceAdapter);

        }
        // Pass button: clicks that isFastClick(500) flags are dropped. In card mode it animates a
        // left drag; in pager mode it stores 0 in HORIZONTAL_STATE and unlocks the pager before
        // the drag.
        findViewById(R.id.id_weed_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //快速点击不响应
                if (ToastUtil.isFastClick(500)) {
                    return;
                } else {
                    if (!honePageSwitch) {
                        toLeft();
                    } else {
                        HORIZONTAL_STATE = 0;
                        viewPagerLayoutManager.setCanScroll(true);
                        toLeft();
                    }
                }
            }
        });

        // Like button: in card mode it animates a right drag. In pager mode it stores 1 but still
        // drags left, since the pager only moves forward and the like flag travels in
        // HORIZONTAL_STATE.
        findViewById(R.id.id_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //快速点击不响应
                if (ToastUtil.isFastClick(500)) {
                    return;
                } else {
                    if (!honePageSwitch) {
                        toRight();

                    } else {
                        HORIZONTAL_STATE = 1;
                        viewPagerLayoutManager.setCanScroll(true);
                        toLeft();

                    }
                }
            }
        });

        hintLayoutView = findViewById(R.id.id_hint_layout);
        hintTextView = (TextView) findViewById(R.id.id_hint_text);
        hintBtView = findViewById(R.id.id_hint_bt);
        // Opens the monthly letter page only when both the config response and its pay URL config
        // exist; otherwise the tap does nothing.
        hintBtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开写信包月页面
                GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
                if (response != null) {
                    PayUrlCfg cfg = response.getPayUrlCfg();
                    if (cfg != null) {
                        showWebViewActivity(cfg.getBuyMonthlyUrl(), "写信包月");
                    }
                }
            }
        });
        operationHintView = (TextView) findViewById(R.id.id_operation_hint);

    }

    /**
     * Sends one like (1) or pass (0) for a user id; the reply reaches onSuccess under the
     * singleOutUser URL.
     */
    private void singleOutUser(int isLike, String userId) {
        SingleOutUserRequest singleOutUserRequest = new SingleOutUserRequest();
        singleOutUserRequest.setIsLike(isLike);
        singleOutUserRequest.setUserId(userId);
        RequestManager.getInstance().sendRequest(singleOutUserRequest, SingleOutUserResponse.class, this);

    }

    /**
     * Moves from the searching view to the cards: hides the map and ripple, clears map overlays
     * and refreshes the adapter of the active mode. It also plays the swipe tutorial once.
     */
    private void showCard() {
        mXunYuanView.setVisibility(View.GONE);
        mRippleView.stopRipple();
        mBaiduMap.clear();

        mRv.setVisibility(View.VISIBLE);
        selectView.setVisibility(View.VISIBLE);
        if (!honePageSwitch) {
            mAdapter.notifyDataSetChanged();
        } else {
            oppositeSpaceAdapter.notifyDataSetChanged();

        }

        // The zzSlideHint flag is set before the tutorial starts, so it plays only on the first
        // showCard ever, even if the screen closes mid-way.
        if (!AppSettings.getInstance().getBoolean("zzSlideHint", false)) {
            AppSettings.getInstance().putBoolean("zzSlideHint", true);
            operationHintView.setVisibility(View.VISIBLE);
            // Tutorial timing: after 3 s a grey "swipe left" hint and a drag demo from 20 dp right
            // of centre to 120 dp left of it, 2 s later the pink hint with the mirror drag, and 2
            // s after that the hint hides. The total is about 7 s.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    operationHintView.setText("向左滑动不约");
                    operationHintView.setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.operation_hint_gray_shape));
                    ScrollAnimator.startAnimation(XunYuanActivity.this,
                            mScreenWidth / 2 + ToastUtil.dp2px(20), mScreenHeight / 2,
                            mScreenWidth / 2 - ToastUtil.dp2px(120), mScreenHeight / 2,
                            60, ScrollAnimator.DEFAULT_INTERPOLATOR, 120);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String sexStr = "他";
                            // For a current user whose gender is 0 the hint says 她, for any other
                            // value 他.
                            if (AppSettings.getInstance().getGender() == 0) {
                                sexStr = "她";
                            }
                            String content = "向右滑约"+sexStr+"聊天";
                            operationHintView.setText(content);
                            operationHintView.setBackgroundDrawable(getResources().
                                    getDrawable(R.drawable.operation_hint_pink_shape));
                            ScrollAnimator.startAnimation(XunYuanActivity.this,
                                    mScreenWidth / 2 - ToastUtil.dp2px(20), mScreenHeight / 2,
                                    mScreenWidth / 2 + ToastUtil.dp2px(120), mScreenHeight / 2,
                                    60, ScrollAnimator.DEFAULT_INTERPOLATOR, 120);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    operationHintView.setVisibility(View.GONE);

                                }
                            }, 2000);
                        }
                    }, 2000);

                }
            }, 3000);

        }

    }

    /**
     * Simulates a drag at half screen height from a third of the width to the right edge; on a
     * 1080 by 1920 screen that is x 360 to 1080 at y 960.
     */
    private void toRight() {
        ScrollAnimator.startAnimation(this, mScreenWidth / 3, mScreenHeight / 2,
                mScreenWidth, mScreenHeight / 2, 60, ScrollAnimator.DEFAULT_INTERPOLATOR);

        oppositeSpacePosition = 0;

    }

    /**
     * Simulates a drag from two thirds of the width to the left edge; on a 1080 wide screen x goes
     * from 720 to 0 at half height.
     */
    private void toLeft() {
        ScrollAnimator.startAnimation(this, mScreenWidth / 3 * 2, mScreenHeight / 2,
                0, mScreenHeight / 2, 60, ScrollAnimator.DEFAULT_INTERPOLATOR);

        oppositeSpacePosition = 0;

    }

    /**
     * Asks for the home page cards; the reply refills mDatas in onSuccess. It also fills the
     * screen size that toLeft, toRight and the tutorial use for their drag points.
     */
    private void initData() {
        // 加载寻缘数据
        RequestManager.getInstance().request(GetHomePageResponse.class, this);

        //寻缘本质上就是滑动，所以 在此处先获取屏幕的宽高
        WindowManager wm = getWindowManager();
        // The stored screen size wins; if it is zero or less the display size is read and stored,
        // but only when positive, so a bad reading is tried again next time.
        mScreenWidth = AppSettings.getInstance().getScreenWidth();
        if (mScreenWidth <= 0) {
            mScreenWidth = wm.getDefaultDisplay().getWidth();
            if (mScreenWidth > 0) {
                AppSettings.getInstance().setScreenWidth(mScreenWidth);

            }

        }

        mScreenHeight = AppSettings.getInstance().getScreenHeight();
        if (mScreenHeight <= 0) {
            mScreenHeight = wm.getDefaultDisplay().getHeight();
            if (mScreenHeight > 0) {
                AppSettings.getInstance().setScreenHeight(mScreenHeight);

            }

        }

    }

    /**
     * Swipe request from the profile screen: after 500 ms tag 1 drags right (like) and tag 2 drags
     * left (pass); any other tag does nothing.
     */
    public void onEventMainThread(final OppositeSpaceEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    if (event.getTag() == 1) {
                        //  喜欢
                        toRight();

                    } else if (event.getTag() == 2) {
                        //  不喜欢
                        toLeft();

                    }

                }

            }
        }, 500);

    }

    /**
     * Screen on: the alarm is cancelled, location restarts and the session id is set from
     * UmsAgent.g() when that is not empty. Screen off: the alarm restarts and the session calls
     * below run.
     */
    public void onEventMainThread(ScreenEvent event) {
        if (event != null) {
            if (event.isScreenOn()) {
                AlarmReceiver.cancelAlarm();
                startLocation();
                if (!StringUtils.isEmpty(UmsAgent.g())) {
                    LocalSession.getInstance().setSessionId(UmsAgent.g());
                }
            } else {
                AlarmReceiver.restartAlarm();
                LocalSession.getInstance().setSessionId(UmsAgent.g());
                UmsAgent.g(com.wbtech.ums.a.a_2.a());
                UmsAgent.b(mContext);
            }
        }
    }

    /**
     * Picture change from the profile screen: the position is kept for the next profile launch,
     * and the new URL is loaded into the last bound card's image view.
     */
    public void onEventMainThread(OppositePageEvent event) {
        if (event != null) {
            String url = event.getUrl();
            oppositeSpacePosition = event.getPostion();

            // 展示用户头像
            if (userHeadPhoto != null) {
                // Same stale-reply guard as in convert: the URL goes into the tag and a bitmap is
                // drawn only if the tag still matches.
                userHeadPhoto.setTag(url);

                if (!StringUtils.isEmpty(url)) {
                    YYApplication.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            if (response != null) {
                                Bitmap bitmap = response.getBitmap();
                                if (bitmap != null) {
                                    // The listener reads the field, so the check and the drawing
                                    // use whichever view userHeadPhoto points at when the reply
                                    // arrives.
                                    String tag = (String) userHeadPhoto.getTag();
                                    if (!StringUtils.isEmpty(tag) && ImageDisplayHelper.isSameRequestUrl(tag, response.getRequestUrl())) {
                                        Bitmap newbitmap = BitmapUtil.roundCorners(547120,
                                                bitmap, ToastUtil.dp2px(6));
                                        userHeadPhoto.setImageBitmap(newbitmap);
                                    }
                                } else {
                                    userHeadPhoto.setImageResource(R.drawable.default_head);
                                }
                            } else {
                                userHeadPhoto.setImageResource(R.drawable.default_head);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            userHeadPhoto.setImageResource(R.drawable.default_head);
                        }
                    }, ToastUtil.dp2px(325), ToastUtil.dp2px(325));
                } else {
                    userHeadPhoto.setImageResource(R.drawable.default_head);
                }
            }
        }
    }

    /**
     * Undoes onCreate in reverse: the home-destroyed flag, EventBus, the preload and blink
     * handlers, the location listener, the receiver, the countdown and all pending requests.
     */
    @Override
    protected void onDestroy() {
        // Written before super.onDestroy, so the flag reads true from this point on.
        AppSettings.getInstance().putBoolean("homeActivityOnDestroy", true);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            mHandler = null;

        }
        // The unread entry's blink stops with the screen.
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacks(msgTabRunnable);
            mMsgHandler = null;
        }

        YYApplication.getInstance().removeLocationListener(this);
        if (mReceiver != null) {
            // The receiver was never registered when initConfig took the crash branch, and
            // unregistering a receiver that was never registered throws, so the error is swallowed
            // here.
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            mReceiver = null;
        }
        if (surplusCountDownTimer != null) {
            surplusCountDownTimer.cancel();
        }
        // Both request layers are cancelled so no reply reaches this activity after it is gone.
        RequestCleaner.cancelAll();
        RequestManager.getInstance().cancelAll();
    }

    /**
     * Only the avatar upload shows a loading dialog; it is closed by the upload reply or by
     * onFailure.
     */
    @Override
    public void onResponeStart(String url) {
        if ("/photo/uploadImg".equals(url)) {
            showLoadingDialog("正在上传头像...");
        }

    }

    @Override
    public void onLoading(String url, long progress, long length) {
    }

    /**
     * Single entry point for replies sent with this activity as callback. The first chain matches
     * the home-page and singleOutUser URLs, then result types; a second, separate chain then
     * checks the speed-dating and voice-bean URLs.
     */
    @Override
    public void onSuccess(String url, Object result) {
        if ("/zz/getHomePage".equals(url)) {
            if (result instanceof GetHomePageResponse) {
                GetHomePageResponse response = (GetHomePageResponse) result;
                ArrayList<User> listUser = response.getListUser();
                // A non-empty list refills the cards; an empty or null list shows the empty card
                // view to non-members and asks members for their remaining wait time.
                if (listUser != null && listUser.size() > 0) {
                    // 有数据时隐藏提示
                    if (ToastUtil.isMember() && listUser.size() > 1 && hintLayoutView != null) {
                        if (hintLayoutView.getVisibility() == View.VISIBLE) {
                            hintLayoutView.setVisibility(View.GONE);
                            if (surplusCountDownTimer != null) {
                                surplusCountDownTimer.cancel();
                            }
                        }
                    }
                    mDatas.clear();
                    mDatas.addAll(listUser);

                    // The order is flipped before display: a reply of users A, B, C is shown from
                    // the list C, B, A.
                    Collections.reverse(mDatas);

                    showCard();

                    //展示语音豆余额
                    if (ToastUtil.isMember()) {
                        showVoiceBeanPay();

                    }

                } else {
                    if (!ToastUtil.isMember()) {
                        //  初始化视图
                        showCard();

                    } else {
                        RequestManager.getInstance().request(GetSurplusTimeResponse.class, this);
                    }

                }

            }

        } else if ("/zz/singleOutUser".equals(url)) {
            if (result instanceof SingleOutUserResponse) {
                SingleOutUserResponse songleOutUserResponse = (SingleOutUserResponse) result;
                // The checks are exclusive in this order: match dialog, then photo-upload prompt,
                // then voice prompt. The server message below is shown as a toast whatever branch
                // ran.
                if (songleOutUserResponse.getIsMatching() == 1) {
                    // 1表示匹配成功
                    CustomDialog.newInstanceWithArgs(1, songleOutUserResponse.getUser())
                            .showIfNotAdded(getSupportFragmentManager());

                } else if (songleOutUserResponse.getIsInterception() == 1) {
                    // 没头像纯文本拦截弹上传头像框
                    showNewUiInsertPictureDialog(R.layout.insert_picture_new_ui, new InsertPictureDialog.OnAddImageFinishListener() {
                        @Override
                        public void onAddImageFinish(String path, Bitmap bitmap) {
                            // A picked picture is streamed from its path and uploaded with its
                            // file name; if the file cannot be opened the exception is printed and
                            // nothing is sent.
                            if (!StringUtils.isEmpty(path)) {
                                String sourceName = FileUtil.getFileName(path);

                                try {
                                    FileInputStream content = new FileInputStream(new File(path));
                                    RequestManager.getInstance().sendRequest(new UploadImgRequest(1, content, sourceName), UploadImgResponse.class, XunYuanActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }, "上传头像会有异性主动找你聊天哟~", new InsertPictureDialog.CancelListener() {

                        @Override
                        public void onCancel() {

                        }
                    });

                } else if (songleOutUserResponse.getIsShowVoice() == 1) {
                    //引导录制语音
                    CustomDialog.newInstanceWithArgs(11, user).showIfNotAdded(getSupportFragmentManager());

                }

                String msg = songleOutUserResponse.getMsg();
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);

                }

            }

        } else if (result instanceof UploadImgResponse) {
            // 上传图片
            UploadImgResponse uploadImgResponse = (UploadImgResponse) result;
            // The new image becomes the current user's picture, and its thumbnail URL is stored in
            // settings.
            if (uploadImgResponse.getImage() != null) {
                Image image = uploadImgResponse.getImage();
                if (image != null) {
                    ToastUtil.showToast("头像审核中，请耐心等待!");
                    // 缓存缩略图地址信息
                    AppSettings.getInstance().setHeadThumbUrl(image.getThumbnailUrl());
                    YYApplication yyApplication = YYApplication.getInstance();
                    if (yyApplication.getCurrentUser() != null) {
                        // 更新当前用户头像
                        yyApplication.getCurrentUser().setImage(image);
                    }

                }

            }

            // Closes the dialog opened in onResponeStart for the upload.
            dismissLoadingDialog();

        } else if (result instanceof CheckPositionResponse) {
            //  切换区域的回复响应
            CheckPositionResponse response = (CheckPositionResponse) result;
            Area areaTemp = response.getArea();
            // The area-change dialog is offered only if it was not declined earlier, the reply's
            // province id is positive and it differs from the current user's province.
            if (areaTemp != null && !YYApplication.getInstance().isLocationPrompted()) {
                int id = areaTemp.getProvinceId();

                Area area = getMemberArea();
                if (area != null && id != area.getProvinceId() && id > 0) {
                    locationChanged(areaTemp);

                }

            }

        } else if (result instanceof UploadMyInfoResponse) {//上传资料
            AppLogger.debug("上传资料成功");
            UploadMyInfoResponse response = (UploadMyInfoResponse) result;
            // Only a failed profile upload (isSucceed 0) shows the server message; the loading
            // dialog from locationChanged is closed either way.
            if (response.getIsSucceed() == 0) {
                ToastUtil.showToast(response.getMsg());
            }

            dismissLoadingDialog();

        } else if (result instanceof GetSurplusTimeResponse) {
            GetSurplusTimeResponse response = (GetSurplusTimeResponse) result;
            // The hint shows only when the request succeeded and some wait time is left; if
            // ToastUtil.isAllTimeUsed reports true, the buy button hides and a fixed text replaces
            // the countdown.
            if (response.getIsSucceed() == 1) {
                long surplusTime = response.getSurplusTime();
                if (surplusTime > 0) {
                    hintLayoutView.setVisibility(View.VISIBLE);
                    if (ToastUtil.isAllTimeUsed()) {
                        hintBtView.setVisibility(View.GONE);
                        hintTextView.setText("今天机会已用完 明天再来吧");
                    } else {
                        // 显示剩余时间倒计时
                        startSurplusTime(surplusTime);
                    }
                }

            }

        } else if (result instanceof GetWelfareUserResponse) {
            GetWelfareUserResponse response = (GetWelfareUserResponse) result;
            List<UserBase> listUser = response.getListUser();
            if (listUser != null && listUser.size() > 0) {
                showSpeedDatingDialog(listUser, 0);
            }
        }

        //查询速配助手接口返回数据
        if ("/speedDating/getSpeedDatingData".equals(url)) {
            if (result instanceof SpeedDatingDataResponse) {
                SpeedDatingDataResponse response = (SpeedDatingDataResponse) result;
                List<User> speedUserList = response.getSpeedUsers();
                if (speedUserList != null && speedUserList.size() > 0) {
                }
            }
        }
        //查询语音豆协议狀態
        else if ("/pay/isHaveAgency".equals(url)) {
            if (result instanceof IsHaveAgencyResponse) {
                IsHaveAgencyResponse cmd = (IsHaveAgencyResponse) result;
                int flag = cmd.getStatus();
                // Decision table: agency status 1 with the bill flag 1 goes on to ask
                // isHaveService; status 1 without it hides the icon; any other status shows the
                // unsigned icon if the sign flag is 1 and hides it otherwise.
                if (flag == 1) {
                    //查询协议是否已包月
                    if (isLotTelephoneBill == 1) {
                        RequestManager.getInstance().request(IsHaveServiceResponse.class, this);
                    } else {
                        imSignIcon.setVisibility(View.GONE);
                    }

                } else if (isLotSign == 1) {
                    showUnsignedIcon();
                } else {
                    imSignIcon.setVisibility(View.GONE);
                }
            }
        }
        //查询语音豆协议是否已包月
        else if ("/pay/isHaveService".equals(url)) {
            if (result instanceof IsHaveServiceResponse) {
                IsHaveServiceResponse cmd = (IsHaveServiceResponse) result;
                int flag = cmd.getStatus();
                // Service status 1 hides the icon; any other status shows the signed-unpaid icon.
                if (flag == 1) {
                    //已签约 已付费
                    imSignIcon.setVisibility(View.GONE);
                } else {
                    //已签约 未付费
                    showSignedUnpaidIcon();
                }
            }
        }
    }

    /**
     * The wait time arrives in seconds and is counted down in milliseconds with one tick per
     * second.
     */
    private void startSurplusTime(long value) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Formatting the remaining milliseconds as a time in GMT turns a duration into a clock
        // string: 3725 s becomes 3,725,000 ms and shows as 01:02:05.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        surplusCountDownTimer = new CountDownTimer(value * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                String surplusTime = sdf.format(millisUntilFinished);
                hintTextView.setText(String.format(getResources().
                        getString(R.string.hint_text), surplusTime));
            }

            // At zero the home page is asked for again, unless the activity is already finishing.
            public void onFinish() {
                if (!XunYuanActivity.this.isFinishing()) {
                    // 倒计时结束后重新加载数据
                    initData();
                }
            }

        };

        surplusCountDownTimer.start();

    }

    /**
     * Every failed request closes any loading dialog and toasts the error text.
     */
    @Override
    public void onFailure(String url, Throwable throwable, int errorNo, String strMsg) {
        dismissLoadingDialog();
        ToastUtil.showToast(strMsg);

    }

    /**
     * Asks whether to switch the profile to the province the server found; OK uploads the new area
     * and reloads cards, while Cancel marks the prompt as shown so CheckPositionResponse stops
     * offering it.
     */
    public void locationChanged(final Area areaTemp) {
        // 缘分切换提醒
        String title = mContext.getResources().getString(R.string.setting_userinfo_renmevo_hint);
        String registText = mContext.getResources().getString(R.string.str_location_changed_tips);
        String provinceName;
        int provinceId;
        Area area = getMemberArea();
        if (area != null) {
            provinceName = area.getProvinceName();
            provinceId = area.getProvinceId();
        } else {
            provinceId = 0;
            provinceName = "";
        }
        // A missing name with a positive id is looked up in the province dictionary by id as text;
        // for id 11 the pair whose id is "11" supplies the name.
        if (StringUtils.isEmpty(provinceName) && provinceId > 0) {
            // 地区信息为空
            ArrayList<IdNamePair> listPair = DictionaryManager.getInstance(mContext).getProvinces();
            if (listPair != null && listPair.size() > 0) {
                for (IdNamePair idNamePair : listPair) {
                    if (!StringUtils.isEmpty(idNamePair.getId())
                            && idNamePair.getId().equals(String.valueOf(provinceId))) {
                        provinceName = idNamePair.getName();
                        AppLogger.debug("for() ======provinceName=== " + provinceName);
                        break;

                    }

                }

            }

        }

        // With a name the message becomes the tip followed by the name in quotes; with no name it
        // is the bare tip text.
        String info = StringUtils.isEmpty(provinceName) ? registText :
                registText + "\" " + provinceName + " \"";

        // The OK label names the new province taken from the server reply.
        String Ok = mContext.getResources().getString(R.string.str_location_changed_is_ok)
                + "\" " + areaTemp.getProvinceName() + " \"";

        String[] strings = {title, info, Ok};
        CommonDiaLog cmd = CommonDiaLog.newInstance(1, strings,
                new CommonDiaLog.OnDialogClickListener() {

                    @Override
                    public void onClickOk() {
                        //  显示等待框
                        showLoadingDialog("获取缘分信息中...");
                        //  上传用户修改后的地区
                        uploadMyInfo(areaTemp);

                        // Cards are asked for again right after the area upload is sent, without
                        // waiting for its reply.
                        initData();

                    }

                    @Override
                    public void onClickCancal() {
                        //  标记已提示过位置变化
                        YYApplication.getInstance().setLocationPrompted(true);

                    }

                });

        // The dialog is shown only while the activity is not finishing, since adding a fragment to
        // a closing activity can fail.
        if (!isFinishing()) {
            cmd.show(getSupportFragmentManager(), "dialog");

        }

    }

    /**
     * The local user's area is changed before the request is sent, so getMemberArea already
     * returns the new area while the upload is in flight.
     */
    private void uploadMyInfo(Area area) {
        UploadMyInfoRequest request = new UploadMyInfoRequest();
        YYApplication yyApplication = YYApplication.getInstance();
        if (yyApplication != null) {
            User user = yyApplication.getCurrentUser();
            if (user != null) {
                // 更新本地用户的地区信息
                user.setArea(area);

            }

        }

        //  当前区域
        request.setArea(area);

        RequestManager.getInstance().sendRequest(request, UploadMyInfoResponse.class, this);

    }

    /**
     * Returns the current user's area, or null when there is no current user or it has no area.
     */
    private static Area getMemberArea() {
        Area area = null;
        YYApplication yyApplication = YYApplication.getInstance();
        User user = yyApplication.getCurrentUser();
        if (user != null) {
            area = user.getArea();

        }
        return area;

    }

    @Override
    public void onLocationCallBack(BDLocation location) {
        locationCallBack(location);
    }

    /**
     * Each fix moves the location marker on the map; the first one also centres the map on it. A
     * null location or map view does nothing, and any error from the map is only printed.
     */
    private void locationCallBack(BDLocation location) {
        try {
            MyLocationData locData = null;
            if (location != null && mMapView != null) {
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                // The flag is cleared before centring, so the map centres once per activity even
                // if centring fails.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    llPublic = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    setMapLocation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the map to llPublic, first with an animation and then by setting the status directly;
     * a failure is logged and ignored.
     */
    private void setMapLocation() {
        try {
            MapStatusUpdate status = MapStatusUpdateFactory
                    .newLatLng(llPublic);
            mBaiduMap.animateMapStatus(status);
            mBaiduMap.setMapStatus(status);
        } catch (Exception e) {
            AppLogger.warnTag("Test", e.toString());
        }

    }

    /**
     * 退出程序
     */
    private void exit() {
        // Pending requests are cancelled and the current member cleared before the activity
        // finishes.
        RequestManager.getInstance().cancelAll();
        clearCurrentMember();
        finish();
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        // The process is killed only on API level 8 or lower; on newer systems exit just finishes
        // this activity.
        if (apiLevel <= Build.VERSION_CODES.FROYO) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Location stops before the null check, so even an empty fix ends it. A real fix is stored in
     * the application, the listener is removed, and the location upload and position check go out.
     */
    @Override
    public void update(BDLocation location) {
        stopLocation();
        if (location != null) {
            LocationInfo locationInfo = new LocationInfo(location.getAddrStr(),
                    location.getProvince(), location.getCity(), location.getCityCode(),
                    location.getDistrict(), location.getStreet(), location.getStreetNumber(),
                    location.getLatitude(), location.getLongitude(), location.getRadius(),
                    location.getOperators(), location.getLocType(), location.getNetworkLocationType());

            YYApplication application = YYApplication.getInstance();

            application.setLocationInfo(locationInfo);

            application.removeLocationListener(this);

            RequestManager.getInstance().sendRequest(new UploadLocationRequest(locationInfo), UploadLocationResponse.class);

            //获取缘分信息
            CheckPositionRequest request = new CheckPositionRequest(application.getLocationInfo());
            RequestManager.getInstance().sendRequest(request, CheckPositionResponse.class, this);
        }

    }

    /**
     * Stores the unread count, then updates the message entry: a positive count starts the blink
     * once and shows the badge, while zero or less stops it and hides the badge.
     */
    public void onEventMainThread(UpdateMsgCountEvent event) {
        if (event != null) {
            int count = event.getMsgCount();
            ToastUtil.setUnreadCount(count);
            if (msgView != null) {
                // Badge style (top left, 11 sp white-space padding of 5 dp, centred text) is set
                // only once, when the badge is first made.
                if (badge == null) {
                    badge = new BadgeView(YYApplication.getInstance(), msgView);
                    badge.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
                    badge.setTextSize(11.0F);
                    int color = this.getResources().getColor(R.color.new_msg_num_text_color);
                    badge.setTextColor(color);
                    badge.setBadgeMargin(0);
                    badge.setGravity(Gravity.CENTER);
                    badge.setPadding(ToastUtil.dp2px(5), ToastUtil.dp2px(5), ToastUtil.dp2px(5), ToastUtil.dp2px(5));
                }
                if (count > 0) {
                    // 有新消息时消息入口闪烁
                    if (mMsgHandler == null) {
                        mMsgHandler = new Handler();
                        mMsgHandler.post(msgTabRunnable);

                    }

                    // 显示新消息数目
                    if (count > 99) {
                        badge.setText("99+");
                        badge.setBackgroundResource(R.drawable.new_msg_num_bg_shape);
                    } else {
                        badge.setText(String.valueOf(count));
                        badge.setBackgroundResource(R.drawable.new_msg_num_bg_shape);
                    }

                    badge.show();

                    // 设置角标偏移
                    badge.setOffset(ToastUtil.dp2px(8),
                            ToastUtil.dp2px(10), 0, 0);

                } else {
                    if (mMsgHandler != null) {
                        mMsgHandler.removeCallbacks(msgTabRunnable);
                    }
                    // Full alpha is restored so the entry is not left invisible when the blink
                    // stops mid-cycle.
                    msgBgView.setAlpha(1);
                    badge.hide();
                    // Clearing the handler lets the next positive count start a new blink loop.
                    mMsgHandler = null;

                }

            }

        }

    }

    /**
     * Back does not close the screen directly; it opens the exit confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        exitApp();

    }

    private void exitApp() {
        // 弹出退出应用提示框
        CommonDiaLog.newInstance(5,
                new String[]{"提示", "确认退出应用吗？", "", "确定", "取消"},
                new CommonDiaLog.OnDialogClickListener() {

                    @Override
                    public void onClickOk() {
                        // On OK the stored exit counter goes up by one, when a task record exists,
                        // before the app is closed through AppExitHelper.
                        DbManager mDbManager = DbManager.getInstance(mContext);
                        DBTask dbTask = mDbManager.getDbTask();
                        if (dbTask != null) {
                            dbTask.setExitTimes(dbTask.getExitTimes() + 1);
                            //  修改退出次数
                            mDbManager.updateDbTask(dbTask);
                        }

                        setExit(true);
                        new AppExitHelper(mContext).exitApp(getLocalClassName());

                    }

                    @Override
                    public void onClickCancal() {

                    }

                }).show(getSupportFragmentManager(), "dialog");

    }

    /**
     * Preloads the message list once: if the database has not been filled yet, preload runs after
     * 1 s; otherwise the alarm is cancelled.
     */
    private void preLoadMsgBox() {
        DbManager.getInstance().isMsgBoxPreloaded(new DbManager.Callback<Boolean>() {

            @Override
            public void callBack(Boolean gotMsgBox) {
                if (!gotMsgBox) {
                    // 加载以前的消息并保存到数据库
                    if (mHandler == null) {
                        // The handler is reused if one exists, so onDestroy can remove the pending
                        // runnable through it.
                        mHandler = new Handler();

                    }
                    mHandler.postDelayed(mRunnable, 1000);
                } else {
                    AlarmReceiver.cancelAlarm();
                }

            }
        });

    }

    /**
     * Fetches the message list with its own callback, so its replies skip this activity's
     * onSuccess and any failure is ignored.
     */
    private void preload() {
        RequestManager.getInstance().sendRequest(new GetMsgBoxListRequest(1, 200),
                GetMsgBoxListResponse.class, new ResponseCallback() {

                    @Override
                    public void onSuccess(String url, Object result) {
                        if ("/msg/getMsgBoxList".equals(url)) {
                            if (result instanceof GetMsgBoxListResponse) {
                                GetMsgBoxListResponse response = (GetMsgBoxListResponse) result;
                                AppSettings setting = AppSettings.getInstance();
                                // The last time and last message box id are stored even when the
                                // list comes back empty.
                                setting.setLastTime(response.getLastTime());
                                setting.setLastMsgBoxId(response.getLastMsgBoxId());
                                ArrayList<MsgBox> listMsgBox = response.getListMsgBox();
                                if (listMsgBox != null && listMsgBox.size() > 0) {
                                    // After the list is saved the unread count is read again and
                                    // posted, so the badge reflects the new messages.
                                    DbManager.getInstance().saveMsgBoxList(listMsgBox, new DbManager.SaveCallback() {

                                        @Override
                                        public void onSaveOk() {
                                            // 刷新未读消息数目
                                            DbManager.getInstance().getUnreadCount(new DbManager.Callback<Integer>() {

                                                @Override
                                                public void callBack(final Integer result) {
                                                    EventBus.getDefault().post(new UpdateMsgCountEvent(result));

                                                }

                                            });

                                            // The head menu refreshes only when the gender is not
                                            // 1, matching canShowHeadMenu, which hides the menu
                                            // for gender 1.
                                            if (AppSettings.getInstance().getGender() != 1)
                                                refreshHeadMenu();
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponeStart(String url) {

                    }

                    @Override
                    public void onLoading(String url, long progress, long length) {

                    }

                    @Override
                    public void onFailure(String url, Throwable throwable, int errorNo, String strMsg) {

                    }

                });

    }

    /**
     * A re-delivered intent can close the app: exit_flag 1, or a crash flag left in settings, both
     * end in exit. Any other intent is routed through isPush.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        int exitFlag = intent.getIntExtra("exit_flag", 0);
        if (AppLogger.debugMode) {
            AppLogger.error("onNewIntent退出应用" + exitFlag);
        }
        if (1 == exitFlag) {
            setExit(true);
            exit();
        } else {
            AppSettings settings = AppSettings.getInstance();
            if (settings.isAppCrash()) {
                //  由于某些原因App强制关闭时重置
                settings.setAppCrash(false);
                setExit(true);
                exit();
                // The early return skips super.onNewIntent for the crash case.
                return;
            }

            String from = intent.getStringExtra("from");
            if (AppLogger.debugMode) {
                AppLogger.error("onNewIntent from " + from);

            }
            isPush(from, intent);

        }
        super.onNewIntent(intent);

    }

    /**
     * Opens the screen a push launch points at and returns true; an unknown source, or pushRecall
     * with a code other than 3 or 4, returns false. The whole notification tray is cleared in
     * every case.
     */
    private boolean isPush(String from, Intent intent) {
        boolean result = true;
        // Chat pushes open the letter screen for the user carried in the intent, with this
        // activity's simple name as the source.
        if ("pushNotice".equals(from) ||
                "pushMsgBox".equals(from)) {
            // 聊天信息
            toPersonalLetterActivity(XunYuanActivity.class.getSimpleName(), intent.getSerializableExtra("user"));

        } else if ("showMsgTab".equals(from)) {
            // 打开消息页
            toPersonalLetterActivity();

        } else if ("pushWapUrl".equals(from)) {
            // 点击召回
            String recallClickUrl = AppSettings.getInstance().getRecallClickUrl();
            // Each recall URL is reported once and then blanked in settings, so a second tap does
            // not report it again.
            if (!StringUtils.isEmpty(recallClickUrl)) {
                if (AppLogger.debugMode) {
                    AppLogger.infoTag("Test", "点击召回:" + recallClickUrl);
                }
                RequestManager.getInstance().reportClick(recallClickUrl);

                AppSettings.getInstance().setRecallClickUrl("");

            } else {
                if (AppLogger.debugMode) {
                    AppLogger.infoTag("Test", "点击召回recallClickUrl==" + null);
                }
            }

            String recallLoadUrl = AppSettings.getInstance().getRecallLoadUrl();
            if (!StringUtils.isEmpty(recallLoadUrl)) {
                RequestManager.getInstance().reportClick(recallLoadUrl);

                AppSettings.getInstance().setRecallLoadUrl("");

            } else {
                if (AppLogger.debugMode) {
                    AppLogger.infoTag("Test", "加载召回recallLoadUrl==" + null);
                }
            }

            //打开H5界面
            Intent intentAc = new Intent(mContext, WebViewActivity.class);
            intentAc.putExtra("url", intent.getSerializableExtra("url"));
            startActivity(intentAc);

        } else if ("pushRecall".equals(from)) {
            // A missing code defaults to 1 and counts as not handled; 3 opens the letter screen
            // and 4 the user's own space.
            int code = intent.getIntExtra("code", 1);
            if (code == 3) {
                // 前往PersonalLetterActivity
                toPersonalLetterActivity();

            } else if (code == 4) {
                // 进入我的空间界面
                toMySpaceActivity();

            } else {
                result = false;
            }

        } else {
            result = false;
        }

        //清除通知栏
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancelAll();
        return result;

    }

    private void toPersonalLetterActivity() {
        toPersonalLetterActivity(null, null);

    }

    /**
     * The source and user extras are added only when a source is given, so the no-argument call
     * opens the plain letter screen.
     */
    private void toPersonalLetterActivity(String from, Serializable serializables) {
        // The alarm is cancelled whenever the user moves on to the letter screen or their own
        // space.
        AlarmReceiver.cancelAlarm();
        Intent intent = new Intent(YYApplication.getInstance(), PersonalLetterActivity.class);
        if (!StringUtils.isEmpty(from)) {
            intent.putExtra("from", from);
            intent.putExtra("user", serializables);

        }

        startActivity(intent);

    }

    /**
     * Opens the user's own space with slide-in and slide-out animation ids passed as extras.
     */
    private void toMySpaceActivity() {
        AlarmReceiver.cancelAlarm();
        Intent intent = new Intent(YYApplication.getInstance(), MySpaceActivity.class);
        intent.putExtra("extra_open_anim_in", R.anim.slide_in_right);
        intent.putExtra("extra_close_anim_out", R.anim.slide_out_left);
        startActivity(intent);

    }

    private void showSpeedDatingDialog(List<UserBase> userList, int from) {

    }

    /**
     * Already granted permissions go straight to initPermission; otherwise the runtime request
     * runs, and a grant leads to the same place.
     */
    private void requestPermission(String... permissions) {
        final int sdkVersion = getApplicationInfo().targetSdkVersion;
        if (AppLogger.debugMode) {
            AppLogger.warn("授权sdkVersion＝" + sdkVersion
                    + ", hasPermissions " + (AndPermission.hasPermissions(this, permissions)));
        }

        if (AndPermission.hasPermissions(this, permissions)) {
            initPermission(sdkVersion);

        } else {
            AndPermission.with(this).runtime().permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AppLogger.debugMode && permissions != null) {
                                //  权限名称
                                AppLogger.warnTag("授权成功＝", TextUtils.join("\n", permissions));

                            }
                            initPermission(sdkVersion);

                        }

                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    if (AppLogger.debugMode && permissions != null) {
                        //  权限名称
                        AppLogger.errorTag("授权失败＝", TextUtils.join("\n", permissions));

                    }
                    //判断用户是否彻底拒绝了该权限的申请
                    if (sdkVersion >= Build.VERSION_CODES.O) {
                        if (AndPermission.hasAlwaysDeniedPermission(XunYuanActivity.this, permissions)) {
                            showSettingDialog(XunYuanActivity.this, permissions);

                        }

                    }

                }

            }).start();

        }

    }

    /**
     * Work that needs the permissions: device info, the UmsAgent setup and push. Location starts
     * when no location or no province is known yet.
     */
    private void initPermission(int sdkVersion) {
        YYApplication.getInstance().initDeviceInfo();
        UmsAgent.a(mContext);
        initPushCfg();

        LocationInfo locationInfo = YYApplication.getInstance().getLocationInfo();
        if (AppLogger.debugMode && locationInfo != null) {
            AppLogger.warn("授权定位11111111＝");
        }

        if (locationInfo == null
                || StringUtils.isEmpty(locationInfo.getProvince())) {
            if (AppLogger.debugMode) {
                AppLogger.warn("授权定位");
            }
            startLocation();
        }
        // Apps targeting API 26 or higher also ask for the overlay permission here.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            requestPermissionForAlertWindow();
        }

    }

    /**
     * Screen-adaptation settings for this activity: 0 is reported as the design size and false
     * means sizing does not follow the screen width.
     */
    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Lists the denied permissions by readable name and offers the system settings screen; the
     * dialog cannot be dismissed without a button.
     */
    public void showSettingDialog(final Context context, final List<String> permissions) {
        final List<String> permissionNames = new ArrayList<>();
        // Only four permissions have a readable name; fine location and external-storage reading
        // are skipped, so a denial of just those shows the message with an empty list.
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    permissionNames.add(YYApplication.getInstance().getString(R.string.str_read_phone_state));
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    permissionNames.add(YYApplication.getInstance().getString(R.string.str_access_coarse_location));
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionNames.add(YYApplication.getInstance().getString(R.string.str_write_external_storage));
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionNames.add(YYApplication.getInstance().getString(R.string.str_record_audio));
                    break;
                default:
                    break;
            }
        }
        final String message = YYApplication.getInstance().getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_yy_hint);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.str_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                setPermission();
            }
        });
        builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }

    /**
     * Opens the app's permission settings; returning from it arrives in onActivityResult with
     * REQUEST_CODE_SETTING.
     */
    private void setPermission() {
        AndPermission.with(this).runtime().setting().start(REQUEST_CODE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picture dialog's album and crop results reach it through the support library.
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen re-runs the whole permission check, so permissions
        // granted there lead to initPermission.
        switch (requestCode) {
            case REQUEST_CODE_SETTING: {
                //  更新权限状态
                requestPermission(permissions);
                if (AppLogger.debugMode) {
                    AppLogger.warn("用户从授权设置页面返回");
                }
                break;
            }
        }
    }

    /**
     * Asks for the overlay permission with OverlayPermissionRationale explaining it first; the
     * result is only logged in debug mode.
     */
    private void requestPermissionForAlertWindow() {
        //  申请悬浮窗权限
        AndPermission.with(this).overlay().rationale(new OverlayPermissionRationale())
                .onGranted(new Action<Void>() {

                    @Override
                    public void onAction(Void permission) {
                        if (AppLogger.debugMode) {
                            AppLogger.warn("授权悬浮窗权限成功");
                        }
                    }

                }).onDenied(new Action<Void>() {

            @Override
            public void onAction(Void permission) {
                if (AppLogger.debugMode) {
                    AppLogger.warn("授权悬浮窗权限失败");
                }
            }

        }).start();

    }

    /**
     * 首页默认不隐藏标头菜单
     */
    @Override
    protected boolean canShowHeadMenu() {
        boolean isShow = true;
        // A current user whose gender is 1 gets no head menu; any other value shows it.
        if (AppSettings.getInstance().getGender() == 1) {
            isShow = false;
        }
        return isShow;
    }

    /**
     * Reads the three voice-bean flags from the config; if either the sign or the bill flag is 1
     * the agency status is asked for, otherwise the icon is hidden. No config or no OtherCfg
     * leaves the icon as it is.
     */
    private void showVoiceBeanPay() {
        // The icon view is looked up lazily because only members reach this code.
        if (imSignIcon == null) {
            imSignIcon = (ImageView) findViewById(R.id.im_yuanfen_sign_icon);
        }
        GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
        if (response != null) {
            OtherCfg otherCfg = response.getOtherCfg();
            if (otherCfg != null) {

                isLotSign = otherCfg.getIsLotSign();
                isLotTelephoneBill = otherCfg.getIsLotTelephoneBill();
                isLotEntrance = otherCfg.getIsLotEntrance();

                if (AppLogger.debugMode) {
                    AppLogger.errorTag("TAG", "isLotSign " + isLotSign + " isLotTelephoneBill " + isLotTelephoneBill + " isLotEntrance " + isLotEntrance);
                }

                if (isLotSign == 1 || isLotTelephoneBill == 1) {

                    //查询协议狀態
                    RequestManager.getInstance().request(IsHaveAgencyResponse.class, this);

                } else {

                    imSignIcon.setVisibility(View.GONE);
                }

            }

        }


    }


    /**
     * Unsigned state: shows the unsigned icon, whose tap logs an event and opens the signing
     * pop-up page.
     */
    private void showUnsignedIcon() {
        if (imSignIcon == null) {
            imSignIcon = (ImageView) findViewById(R.id.im_yuanfen_sign_icon);
        }
        imSignIcon.setBackgroundResource(R.drawable.yuanfen_unsign_icon);
        imSignIcon.setVisibility(View.VISIBLE);
        imSignIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //未签约 未付费
                UmsAgent.onEvent(mContext, "ubt_yuanfen_package_icon");
                showWebViewDialogActivity2("/pay/getPaySigningPop.gy", "语音豆复购", "webview_flag_yuanfen");
            }

        });
    }


    /**
     * Signed but unpaid state: shows the signed icon; a tap logs the same event and opens one of
     * two pay pages chosen by isLotEntrance.
     */
    private void showSignedUnpaidIcon() {
        if (imSignIcon == null) {
            imSignIcon = (ImageView) findViewById(R.id.im_yuanfen_sign_icon);
        }
        imSignIcon.setBackgroundResource(R.drawable.yuanfen_sign_icon);
        imSignIcon.setVisibility(View.VISIBLE);
        imSignIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An isLotEntrance of 1 opens the no-fee message page; any other value opens the
                // pay guide page.
                if (isLotEntrance == 1) {
                    UmsAgent.onEvent(mContext, "ubt_phone_fee_icon");
                    showWebViewDialogActivity2("/pay/getNofeeMessage.gy", "语音豆复购", "webview_flag_yuanfen");
                } else {
                    UmsAgent.onEvent(mContext, "ubt_phone_fee_icon");
                    showWebViewDialogActivity2("/pay/getPayGuide.gy", "语音豆复购", "webview_flag_yuanfen");
                }
            }

        });
    }


}
