/*
 * Shows a looping, transforming list of yuanfen entries fetched from the server and lets the user
 * greet an entry or open that user's space. After the list's first layout, onViewCreated sizes
 * each row to a sixth of the list height and calls initData. initData shows the loading state,
 * records the start time, decides whether welfare users are needed, and requests the first page.
 * The result is held back until MIN_LOADING_TIME_MILLIS have passed since that start. Greeting and
 * UpdateEnterSceceBtnEvent both end in updateEnterSceneBtnStatus, and EventBus delivery is limited
 * to the span between onCreateView and onDestroyView.
 */
package com.app.ui.fragment;

import com.app.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.UpdateEnterSceceBtnEvent;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.Yuanfen;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SingleOutUserRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetWelfareUserResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SingleOutUserResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.OppositeSpaceActivity;
import com.app.ui.adapter.YuanFenNewUiAdapter;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.StatusView;
import com.app.widget.TransformLooperRecyclerView;
import com.app.widget.dialog.CustomDialog;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.file.FileUtil;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

public class YuanFenNewUiTabFragment extends BaseHomeFragment {
    /**
     * Page size of the first request: GetYuanfenRequest(1, initSize) asks page 1 for 96 entries.
     */
    public static final int initSize = 96;
    /**
     * Shortest time the loading state is shown. A response arriving after 1200 ms is applied 3800
     * ms later, and one arriving after 6000 ms is applied at once.
     */
    private static final long MIN_LOADING_TIME_MILLIS = 5000;

    private boolean isShowSpeedDialog;
    private LoadingDialog mLoadingDialog;


    private TransformLooperRecyclerView recyclerYuanfenNewUii;
    private HomeActivity mActivity;
    private ActionBarFragment bar;
    private View statusbarPlaceholderView;

    /**
     * Row height handed to the adapter, one sixth of the measured list height, so six rows fill
     * the list. For example, 1200 px gives 200.
     */
    private int itemHeight;
    private YuanFenNewUiAdapter mAdapter;
    private StatusView mStatusView;
    private View rootView;
    /**
     * Start time of the current load, set in initData and read by getHomePage's success callback
     * to work out the remaining delay.
     */
    private long timeMillisTag;


    /**
     * Welfare users from getWelfareUser's callbacks: the list on a non-empty success, null on
     * failure. While it holds entries and isNeedGetWelfareUser is true, initOrNotifyAdapter does
     * not start the loop.
     */
    private volatile List<UserBase> welfareUserList;
    /**
     * Result of performGetWelfareUser, decided once per initData before the home-page request is
     * sent.
     */
    private boolean isNeedGetWelfareUser = false;
    private String from;
    /**
     * Set when the welfare request finishes with or without users, so it means finished, not
     * found.
     */
    private volatile boolean isWelfareUserListGetComplete;


    /**
     * Set as soon as the home-page response arrives, even while the adapter setup is still waiting
     * on the delay.
     */
    private volatile boolean isGetHomeDataComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be HomeActivity. Later code relies on its tab id, its from
        // value and its dialog helpers.
        mActivity = ((HomeActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so it is inflated only once. A view cannot be added
        // to a second parent, which is why any previous parent is detached below before it is
        // returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.yuanfen_new_ui_tab_fragment, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Paired with unregister in onDestroyView, so each created view holds one registration.
        EventBus.getDefault().register(this);
        // Runs on every onCreateView, even with a cached rootView, so views are looked up again
        // and the settings reapplied each time.
        initView();
        return rootView;
    }

    private void initView() {
        statusbarPlaceholderView = rootView.findViewById(R.id.view_statusbar_placeholder);
        mStatusView = (StatusView) rootView.findViewById(R.id.status_view);
        // The action bar is a child fragment declared in the layout, found by id through the child
        // fragment manager.
        bar = (ActionBarFragment) getChildFragmentManager().findFragmentById(R.id.action_bar_fragment);
        bar.setTitle("在线约会");
        recyclerYuanfenNewUii = (TransformLooperRecyclerView) rootView.findViewById(R.id.recycler_yuanfen_new_ui);
        recyclerYuanfenNewUii.setPopupWindowCanShowCallback(new TransformLooperRecyclerView.PopupWindowCanShowCallback() {
            @Override
            public boolean canShow() {
                // The popup shows only while the yuanfen tab is selected.
                return mActivity != null && mActivity.getCurrentTabId() == HomeActivity.HOME_TAB_YUANFEN;
            }
        });
        recyclerYuanfenNewUii.setLayoutManager(new TransformLooperRecyclerView.ScrollLinearLayoutManager(mActivity));
        try {
            //反射获取mMaxFlingVelocity,设置为4000
            Field maxVelocityField = recyclerYuanfenNewUii.getClass().getSuperclass().getDeclaredField("mMaxFlingVelocity");
            // Lets the write go through even when the field is not public.
            maxVelocityField.setAccessible(true);
            maxVelocityField.set(recyclerYuanfenNewUii, 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getHeight is 0 until the first layout pass, so sizing waits for it. The listener removes
        // itself first, so initData runs once per view creation and not on every later layout.
        recyclerYuanfenNewUii.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerYuanfenNewUii.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int height = recyclerYuanfenNewUii.getHeight();
                // Truncates toward zero: a height of 1000 gives 166.67, stored as 166.
                itemHeight = (int) (height / 6.0);
                initData();
            }
        });
    }

    @Override
    public void updateTopBarPadding(boolean isHasStatusBarUp, boolean isHasStatusBarlow) {
        if (getActivity() != null) {
            if(isHasStatusBarUp){
                showTopPlaceHolderView(statusbarPlaceholderView,Color.WHITE);
            }else if(isHasStatusBarlow){
                showTopPlaceHolderView(statusbarPlaceholderView,Color.BLACK);
            }

        }
    }

    private void initData() {
        mStatusView.showLoading();
        timeMillisTag = System.currentTimeMillis();
        // Runs before the request is sent, so the welfare decision is already known when
        // initOrNotifyAdapter checks it. It also persists the checked flag.
        isNeedGetWelfareUser = performGetWelfareUser();
        getHomePage();
    }

    private void getHomePage() {
        RequestManager.getInstance().sendRequest(new GetYuanfenRequest(1, initSize), GetYuanfenResponse.class, false, new ResponseCallback() {
            @Override
            public void onResponeStart(String tag) {

            }

            @Override
            public void onLoading(String tag, long count, long current) {

            }

            @Override
            public void onSuccess(String tag, Object data) {
                // Drops callbacks that arrive after the host activity is gone or finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (data instanceof GetYuanfenResponse) {
                    final GetYuanfenResponse response = (GetYuanfenResponse) data;
                    long elapsed = System.currentTimeMillis() - timeMillisTag;
                    // Example: elapsed 7000 applies the response now. Elapsed 2000 posts it with a
                    // delay of 3000, so content appears 5000 ms after initData.
                    if (elapsed >= MIN_LOADING_TIME_MILLIS) {
                        initOrNotifyAdapter(response);
                    } else {
                        // postDelayed on the list view runs the runnable on the main thread. The
                        // final response reference carries the data into it.
                        recyclerYuanfenNewUii.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initOrNotifyAdapter(response);
                            }
                        }, MIN_LOADING_TIME_MILLIS - elapsed);

                    }
                    isGetHomeDataComplete = true;
                }
            }

            @Override
            public void onFailure(String tag, Throwable e, int errno, String errmsg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // showErrorView switches the status view to content and toasts the message, rather
                // than showing a separate error state. The request is then cancelled by callback
                // and tag.
                showErrorView(errno, errmsg);
                RequestManager.getInstance().cancelRequest(this, tag);
            }
        });
    }

    private void initOrNotifyAdapter(final GetYuanfenResponse response) {
        // A null or empty list shows the empty state and leaves any existing adapter and its data
        // untouched.
        if (response.getListYuanfen() == null || response.getListYuanfen().size() == 0) {
            showEmptyView();
            return;
        }
        mStatusView.showContent();
        // The first non-empty response builds the adapter and wires both click listeners. Later
        // responses only swap the list.
        if (mAdapter == null) {
            mAdapter = new YuanFenNewUiAdapter(
                    mActivity,
                    response.getListYuanfen(),
                    itemHeight
            );
            mAdapter.setOnEnterSceneClickListener(new YuanFenNewUiAdapter.OnEnterSceneClickListener() {
                @Override
                public void onClick(View view, int position, Yuanfen yuanfen) {
                    //点击复位
                    recyclerYuanfenNewUii.reset();
                    // The reset above runs before this check, so even a dropped rapid tap still
                    // resets the list. When isFastClick(1000) is true the handler ends and no
                    // greeting is sent.
                    if (ToastUtil.isFastClick(1000)) {
                        return;
                    }
                    sayHello(yuanfen, position);
                }
            });
            mAdapter.setOnEnterSpaceClickListener(new YuanFenNewUiAdapter.OnEnterSpaceClickListener() {
                @Override
                public void onClick(View view, int position, UserBase userBase) {
                    if (ToastUtil.isFastClick(1000)) {
                        return;
                    }
                    // The row's enter-scene button is reached through the clicked view's parent.
                    // The space screen opens only while that button is visible.
                    if (view.getParent() == null) {
                        return;
                    }
                    View enterSceneBtn = ((View) view.getParent()).findViewById(R.id.img_enter_scene);
                    if (enterSceneBtn.getVisibility() == View.VISIBLE) {
                        // The target activity receives the tapped user, the adapter position and
                        // this class's simple name under the keys user, position and from.
                        Intent intent = new Intent(YYApplication.getInstance(), OppositeSpaceActivity.class);
                        intent.putExtra("user", userBase);
                        intent.putExtra("position", position);
                        intent.putExtra("from", YuanFenNewUiTabFragment.class.getSimpleName());
                        startActivity(intent);
                    }
                }
            });
            recyclerYuanfenNewUii.setAdapter(mAdapter);
            // With isNeedGetWelfareUser false, the loop always starts. It is skipped only when
            // welfare users are needed and a non-empty list has already arrived.
            if (!isNeedGetWelfareUser
                    || welfareUserList == null
                    || welfareUserList.size() <= 0) {
                recyclerYuanfenNewUii.startLoop();
            }
        } else {
            // Replaces the data and rebinds every visible row.
            mAdapter.setList(response.getListYuanfen());
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns true only when the host's from value is ask4info, the persisted check flag is unset,
     * and the stored welfare count is 0. The flag is set on the first matching call even when the
     * count is nonzero. For example, from ask4info, unchecked, count 3 sets the flag and returns
     * false, and every later call returns false.
     */
    private boolean performGetWelfareUser() {
        from = mActivity.getFrom();
        AppSettings appSettings = AppSettings.getInstance();

        // Constant-first equals makes a null from value simply fail the test.
        if ("ask4info".equals(from) && !AppSettings.getInstance().isWelfareUserChecked()) {
            appSettings.setWelfareUserChecked(true);
            if (AppSettings.getInstance().getWelfareUserCount() == 0) {
                return true;
            }
        }
        return false;
    }

    private void getWelfareUser() {
        // The request is built from the response class alone, with no request object. Success and
        // failure both end by marking completion, except when the activity is finishing, in which
        // case the flag stays false.
        RequestManager.getInstance().request(GetWelfareUserResponse.class, new ResponseCallback() {
            @Override
            public void onResponeStart(String tag) {

            }

            @Override
            public void onLoading(String tag, long count, long current) {

            }

            @Override
            public void onSuccess(String tag, Object data) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (data instanceof GetWelfareUserResponse) {
                    GetWelfareUserResponse response = (GetWelfareUserResponse) data;
                    List<UserBase> list = response.getListUser();
                    if (list != null && list.size() > 0) {
                        welfareUserList = list;
                        if (isGetHomeDataComplete) {
                        }
                    }
                }
                // Reached even for an empty list or an unexpected data type, since it sits outside
                // both checks.
                isWelfareUserListGetComplete = true;
            }

            @Override
            public void onFailure(String tag, Throwable e, int errno, String errmsg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                welfareUserList = null;
                isWelfareUserListGetComplete = true;
            }
        });
    }

    private void showSpeedDatingDialog(List<UserBase> listUser, int speedDatingType) {
    }

    /**
     * The response handling tries matching, then interception, then voice, and only the first with
     * value 1 acts. Matching opens CustomDialog type 1 with the returned user, interception opens
     * the avatar picker, and voice opens type 11 with the user passed in.
     */
    private void singleOutUser(final int isLike, int speedDatingType, final User user) {
        SingleOutUserRequest singleOutUserRequest = new SingleOutUserRequest();
        singleOutUserRequest.setIsLike(isLike);
        singleOutUserRequest.setUserId(user.getId());
        RequestManager.getInstance().sendRequest(singleOutUserRequest, SingleOutUserResponse.class, new ResponseCallback() {
            @Override
            public void onResponeStart(String tag) {

            }

            @Override
            public void onLoading(String tag, long count, long current) {

            }

            @Override
            public void onSuccess(String tag, Object data) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                if (data instanceof SingleOutUserResponse) {
                    SingleOutUserResponse response = (SingleOutUserResponse) data;
                    if (response.getIsMatching() == 1) { // 匹配
                        CustomDialog.newInstanceWithArgs(1, response.getUser()).showIfNotAdded(getChildFragmentManager());
                    } else if (response.getIsInterception() == 1) { //拦截
                        mActivity.showNewUiInsertPictureDialog(
                                R.layout.insert_picture_new_ui,
                                new InsertPictureDialog.OnAddImageFinishListener() {
                                    @Override
                                    public void onAddImageFinish(String picPath, Bitmap bitmap) {
                                        // An empty path means nothing was picked, so no upload is
                                        // attempted.
                                        if (StringUtils.isEmpty(picPath)) {
                                            return;
                                        }
                                        String fileName = FileUtil.getFileName(picPath);
                                        InputStream is = null;
                                        // The open stream goes to the request for sending. If
                                        // opening fails, for example because the file is missing,
                                        // the error is printed and no upload is sent.
                                        try {
                                            is = new FileInputStream(new File(picPath));
                                            uploadImg(new UploadImgRequest(1, is, fileName));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                "上传头像会有异性主动找你聊天哟~",
                                new InsertPictureDialog.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }
                        );
                    } else if (response.getIsShowVoice() == 1) { //语音匹配
                        CustomDialog.newInstanceWithArgs(11, user).showIfNotAdded(getChildFragmentManager());
                    }
                    // Checked after whichever branch ran, so one response can show a dialog, open
                    // the web view and toast all at once.
                    String interceptUrl = response.getInterceptUrl();
                    if (!StringUtils.isEmpty(interceptUrl)) {
                        mActivity.showWebViewDialogActivity2(interceptUrl, "语音豆复购", "webview_flag_yuanfen");
                    }
                    String msg = response.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtil.showLongToast(msg);
                    }
                }
            }

            @Override
            public void onFailure(final String tag, Throwable e, int status, String msg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                // Failure toasts the server message and closes any loading dialog left open.
                ToastUtil.showToast(msg);
                dismissLoadingDialog();
            }
        });
    }

    private void sayHello(final Yuanfen yuanfen, final int position) {
        UserBase userBase = yuanfen.getUserBase();
        // A null user base sends nothing.
        if (userBase != null) {
            RequestManager.getInstance().sendRequest(new SayHelloRequest(userBase.getId(), 1), SayHelloResponse.class, new ResponseCallback() {
                @Override
                public void onSuccess(String tag, Object responseData) {
                    // Only a response tagged with the say-hello path is handled. isSucceed 1 marks
                    // the entry greeted and disables its button, while the message is toasted
                    // whatever the result.
                    if ("/msg/sayHello".equals(tag) && responseData instanceof SayHelloResponse) {
                        SayHelloResponse response = (SayHelloResponse) responseData;
                        if (response.getIsSucceed() == 1) {
                            updateEnterSceneBtnStatus(position, yuanfen);
                        }
                        String msg = response.getMsg();
                        if (!StringUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg);
                        }
                    }
                }

                @Override
                public void onResponeStart(String tag) {

                }

                @Override
                public void onLoading(String tag, long count, long current) {

                }

                @Override
                public void onFailure(String tag, Throwable e, int errno, String errmsg) {
                    // Toasts the error, closes any loading dialog, then cancels this request by
                    // callback and tag.
                    ToastUtil.showToast(errmsg);
                    dismissLoadingDialog();
                    RequestManager.getInstance().cancelRequest(this, tag);
                }
            });
        }
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread. A null entry
     * makes updateEnterSceneBtnStatus look the item up by position.
     */
    public void onEventMainThread(UpdateEnterSceceBtnEvent event) {
        updateEnterSceneBtnStatus(event.getPosition(), null);
    }

    private void updateEnterSceneBtnStatus(int position, Yuanfen yuanfen) {
        // findViewByPosition returns null for rows not currently laid out. In that case neither
        // the entry's flag nor any button is changed.
        View view = recyclerYuanfenNewUii.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            if (yuanfen == null) {
                if (mAdapter == null || mAdapter.getList() == null) {
                    return;
                }
                // Looping adapter positions run past the data, so the modulo maps them back. With
                // a raw count of 96, position 200 becomes 8.
                position %= mAdapter.getItemRawCount();
                // Guards the case where the adapter's raw count is larger than its current list.
                if (position >= mAdapter.getList().size()) {
                    return;
                }
                yuanfen = mAdapter.getList().get(position);
            }
            // The entry's greeted flag is set together with disabling the button in the row's
            // view.
            yuanfen.setIsSayHello(1);
            View enterSceneBtn = view.findViewById(R.id.img_enter_scene);
            if (enterSceneBtn != null) {
                enterSceneBtn.setEnabled(false);
            }
        }
    }

    // 上传头像
    private void uploadImg(UploadImgRequest request) {
        // The loading dialog opens when the request starts. Success and failure both close it, but
        // each returns early, leaving it open, when the activity is finishing.
        RequestManager.getInstance().sendRequest(request, UploadImgResponse.class,
                new ResponseCallback() {

                    @Override
                    public void onResponeStart(String tag) {
                        showLoadingDialog("正在上传头像...");
                    }

                    @Override
                    public void onLoading(String tag, long count, long current) {

                    }

                    @Override
                    public void onSuccess(String tag, Object data) {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        UploadImgResponse uploadImgResponse = (UploadImgResponse) data;
                        if (uploadImgResponse.getImage() != null) {
                            Image img = uploadImgResponse.getImage();
                            if (img != null) {
                                ToastUtil.showToast("头像审核中，请耐心等待!");
                                // The new thumbnail URL is persisted in settings, and the
                                // in-memory current user, when present, takes the new image.
                                AppSettings.getInstance().setHeadThumbUrl(img.getThumbnailUrl());
                                YYApplication application = YYApplication.getInstance();
                                if (application.getCurrentUser() != null) {
                                    application.getCurrentUser().setImage(img);
                                }
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(final String tag, Throwable e, int errno, String errmsg) {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(errmsg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Closes any previous dialog first, so only the newest one stays referenced. With no activity,
     * nothing is shown.
     */
    private void showLoadingDialog(String msg) {
        if (mActivity != null) {
            try {
                dismissLoadingDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setMessage(msg);
            mLoadingDialog.show();
        }
    }

    /**
     * Keeps the reference after dismissing, so repeated calls reach the same dialog.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void showErrorView(int errno, String errmsg) {
        mStatusView.showContent();
        ToastUtil.showToast(errmsg);
    }

    private void showEmptyView() {
        mStatusView.showEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends event delivery when the view goes, matching the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
