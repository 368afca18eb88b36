/*
 * Shows the message-box list and, under a short list, a footer of recommended users and an advert.
 * List rows always reach the screen through a database read: getMsgBoxList passes them to
 * onSuccess under the same path string the server reply uses. So onSuccess handles both cases: it
 * saves a server reply and then rereads the database, and it fills the adapter from local rows.
 * Pull-to-refresh asks the server again, load-more only reads the next local page, and a
 * read-state RefreshMsgBoxEvent rereads the whole depth shown and restores the scroll position.
 * Fields such as pageNum, lastLoadCount and isAutoRefresh carry state between these asynchronous
 * callbacks, so the order in which they are set matters.
 */
package com.app.ui.fragment;

import com.app.R;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.api.RequestManager;
import com.app.event.EventSendHandwritingLetter;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.Advert;
import com.app.model.MsgBox;
import com.app.model.Search;
import com.app.model.UserBase;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.GetMsgCommonResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.adapter.PersonalLetterListV2Adapter;
import com.app.util.prefs.AppSettings;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.wbtech.ums.UmsAgent;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own network callback and pull-list listener, so requests it sends report back to
 * onResponeStart, onSuccess and onFailure, which branch on the request path.
 */
public class PersonalLetterListV2Fragment extends BaseHomeFragment implements ResponseCallback, PullRefreshListView.OnListViewListener {
    private PersonalLetterListV2Adapter adapter;
    private View rootView;
    private View statusbarPlaceholderView;
    private TextView titleView;
    private PullRefreshListView listView;
    private YYBaseActivity mActivity;
    private TextView emptyView;
    /**
     * Reset to 1 by the first load and by each refresh, raised by one per load-more, and restored
     * from lastLoadPageNum after an auto refresh.
     */
    private int pageNum = 1;
    /**
     * Rows per ordinary local read; an auto refresh uses lastLoadCount instead, so one read covers
     * everything already shown.
     */
    private int localPageSize = 20; //from 本地数据库
    /**
     * Row total in the local database, set in getMsgBoxList and compared with the adapter count to
     * switch load-more on or off.
     */
    private int totalCount = 0;
    /**
     * -1 means no idle scroll has been recorded yet, and getMsgBoxList then skips restoring the
     * position.
     */
    private int scrollPos = -1; //滚动位置
    private int scrollTop = -1; //position 项滚动偏移
    private int lastLoadCount = 0; //上次数据源加载的数量,刷新或者是切换信箱首页时(进入信箱首页时),记住上次加载的总的数量
    private int lastLoadPageNum = 1;
    /**
     * Set by a read-state refresh event; while true, the next local read clears the list, fetches
     * lastLoadCount rows as one page and restores the scroll, after which getMsgBoxList clears it.
     */
    private boolean isAutoRefresh = false;
    /**
     * Set just before a pull-to-refresh request so that onResponeStart does not open the loading
     * dialog for it; onResponeStart clears it again.
     */
    private boolean isRefresh = false; //下拉刷新加载数据
    /**
     * 接口请求每页大小
     */
    public static final int pageSize = 200;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (YYBaseActivity) getActivity();
        // Registered for the fragment's life, not the view's, because unregister happens in
        // onDestroy; events can therefore arrive while listView is null, which onRefreshData
        // tolerates.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so the adapter and list position
        // survive leaving and returning.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.personal_letter_list_layout, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // initView runs on every onCreateView and sets the listeners again; the null checks keep
        // it from building a second adapter.
        initView();
        return rootView;
    }

    private void initView() {
        statusbarPlaceholderView = rootView.findViewById(R.id.view_statusbar_placeholder);
        titleView = (TextView) rootView.findViewById(R.id.id_title);
        if (listView == null) {
            listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
        }
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setPullLoadFooterView(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);

        //上次浏览位置
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On each idle scroll, the first visible position and that row's top offset are
                // stored for setSelectionFromTop during a later auto refresh.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPos = listView.getFirstVisiblePosition();
                    if (adapter != null) {
                        lastLoadPageNum = pageNum;
                        if (adapter.getCount() > 0) {
                            View v = listView.getChildAt(0);
                            // getTop is negative for a partly hidden row, e.g. -30 when 30 pixels
                            // are scrolled off; 0 is used when no child exists.
                            scrollTop = (v == null) ? 0 : v.getTop();
                        }
                    }
                    if (AppLogger.debugMode){
                        AppLogger.error("scrollPos === "+scrollPos+" scrollTop === "+scrollTop);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        /**
         * 点击进入聊天界面
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Anything that is not a MsgBox, including null, is ignored.
                Object object = parent.getItemAtPosition(position);
                if (object instanceof MsgBox) {
                    final MsgBox msgBox = (MsgBox) object;
                    // Only rows whose item type is 2 and that carry a user open the chat screen;
                    // other rows do nothing on tap.
                    if (msgBox != null && msgBox.getItemType() == 2) {
                        UserBase user = msgBox.getUserBase();
                        if (user != null) {
                            Intent i = new Intent(YYApplication.getInstance(),
                                    MessageContentActivity.class);
                            i.putExtra("user", user);
                            i.putExtra("msgBox", msgBox);
                            i.putExtra("isShowMsgGuide", msgBox.getIsShowMsgGuide());
                            startActivity(i);
                        }
                    }
                }
            }

        });

        emptyView = (TextView) rootView.findViewById(R.id.msg_empty);

        // Created once, so later view recreations keep the same adapter and its rows.
        if (adapter == null) {
            adapter = new PersonalLetterListV2Adapter();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog opened here is closed by onLoad at the end of the list load.
        if (mActivity != null) {
            mActivity.showLoadingDialog("获取信箱数据中...");
        }

        // loadData fetches recommendations and adverts separately from the letter list that
        // initData loads.
        loadData();
        initData();
    }

    /**
     * 设置状态栏高度
     */
    @Override
    public void updateTopBarPadding(boolean isFullScreenWhite, boolean isFullScreenBlack) {
        if (getActivity() != null) {
            // When neither flag is set, the placeholder is left unchanged.
            if (isFullScreenWhite) {
                showTopPlaceHolderView(statusbarPlaceholderView, Color.WHITE);
            } else if (isFullScreenBlack) {
                showTopPlaceHolderView(statusbarPlaceholderView, Color.BLACK);
            }
        }
    }

    private void initData() {
        DbManager localMsgBoxManager = DbManager.getInstance();

        localMsgBoxManager.isMsgBoxPreloaded(new DbManager.Callback<Boolean>() {

            @Override
            public void callBack(Boolean aBoolean) {
                if (AppLogger.debugMode) {
                    AppLogger.error("isInitMsgBox初始化信箱状态： " + aBoolean);
                }

                // The first visit fills the database from the server with up to 200 rows per
                // request; later visits read straight from the database.
                pageNum = 1;
                if (!aBoolean) {
                    //没有保存过，去请求
                    RequestManager.getInstance().sendRequest(
                            new GetMsgBoxListRequest(pageNum, pageSize),
                            GetMsgBoxListResponse.class, PersonalLetterListV2Fragment.this);
                } else {
                    getMsgBoxList();
                }
            }
        });

    }

    /**
     * 刷新信箱列表
     */
    public void onEventMainThread(RefreshMsgBoxEvent event) {
        if (AppLogger.debugMode) {
            AppLogger.error("刷新信箱列表onRefreshData");
        }
        // Only read-state events switch to auto refresh, which keeps depth and scroll; other
        // refresh events reload just the first 20 rows.
        if (event.isSetRead()) {
            this.isAutoRefresh = true;
        }
        onRefreshData();
    }

    /**
     * 发送手写信件
     */
    public void onEventMainThread(EventSendHandwritingLetter event) {
        AppLogger.debugTag("test", "onEventMainThread(EventSendHandwritingLetter event)");
        // Sending a letter causes a full server refresh through the pull-to-refresh path,
        // including its fast-click guard and analytics event.
        onRefresh();
    }

    /**
     * 刷新信箱列表数据
     */
    public void onRefreshData() {
        // The adapter and list binding are restored in case the event arrives while the view is
        // not set up.
        if (adapter == null && mActivity != null) {
            adapter = new PersonalLetterListV2Adapter();
        }
        if (listView != null) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
        }
        // Reads only from the local database; no server request is sent.
        pageNum = 1;
        getMsgBoxList();
    }


    public void onRefresh(boolean showLoadingDialog) {
        // A second refresh within one second sends no request; onLoad just stops the pull
        // indicator and closes the dialog.
        if (ToastUtil.isFastClick(1000L)) {
            onLoad();
            return;
        }
        if (showLoadingDialog && mActivity != null) {
            mActivity.showLoadingDialog("获取信箱数据中...");
        }
        if (adapter == null && mActivity != null) {
            adapter = new PersonalLetterListV2Adapter();
        }
        if (listView != null) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
        }
        // isRefresh has to be set before sendRequest, because onResponeStart reads it when the
        // request starts.
        isRefresh = true;
        this.pageNum = 1;
        RequestManager.getInstance().sendRequest(
                new GetMsgBoxListRequest(pageNum, pageSize),
                GetMsgBoxListResponse.class, PersonalLetterListV2Fragment.this);
    }

    @Override
    public void onRefresh() {
        UmsAgent.onEvent(mActivity, "msgBoxRefresh");
        onRefresh(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onLoad() {
        if (listView != null) {
            // Ends a load, whether it succeeded or failed: both pull indicators stop, the dialog
            // closes and the empty view is updated.
            listView.stopRefresh();
            listView.stopLoadMore();
        }

        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        setEmtyView();
    }

    public void listTopAction() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more uses a 1.5 second guard; pageNum is raised only when the read proceeds, so a
        // blocked attempt does not skip a page.
        if (ToastUtil.isFastClick(1500L)) {
            onLoad();
            return;
        }
        this.pageNum++;
        // Load-more reads page pageNum of 20 rows from the local database, not from the server.
        getMsgBoxList();
    }

    @Override
    public void onResponeStart(String path) {
        if (mActivity == null) {
            return;
        }
        // Only the message-box request opens the dialog; the recommendation request shows none.
        if ("/msg/getMsgBoxList".equals(path)) {
            if (!isRefresh) {
                mActivity.showLoadingDialog("获取信箱数据中...");
            } else {
                isRefresh = false;
            }
        }
    }

    @Override
    public void onLoading(String path, long count, long current) {
    }

    @Override
    public void onSuccess(String path, Object result) {
        // Results arriving after the activity is gone are dropped, including local reads routed
        // here.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if ("/msg/getMsgBoxList".equals(path)) {
            // A GetMsgBoxListResponse is the server reply; an ArrayList is the local read that
            // getMsgBoxList forwards under the same path.
            if (result instanceof GetMsgBoxListResponse) {
                GetMsgBoxListResponse msgBoxListResponse = (GetMsgBoxListResponse) result;
                AppSettings appSettings = AppSettings.getInstance();
                // Stored before the list is checked, so they are saved even when the reply holds
                // no rows.
                appSettings.setLastTime(msgBoxListResponse.getLastTime());
                appSettings.setLastMsgBoxId(msgBoxListResponse.getLastMsgBoxId());

                final ArrayList<MsgBox> data = msgBoxListResponse.getListMsgBox();
                if (data != null && data.size() > 0) {
                    // Rows are shown only after saving, by rereading page pageNum from the
                    // database, so what appears comes from the database rather than from the raw
                    // reply.
                    DbManager.getInstance().saveMsgBoxList(data, new DbManager.SaveCallback() {
                        @Override
                        public void onSaveOk() {
                            //保存完成后重新加载
                            getMsgBoxList();
                        }
                    });
                } else {
                    onLoad();
                }
            } else if (result instanceof ArrayList) {
                ArrayList<MsgBox> msgBoxList = (ArrayList) result;
                if (adapter == null) {
                    adapter = new PersonalLetterListV2Adapter();
                }
                // Page 1 and auto refresh empty the adapter first; other pages are passed to
                // setData without clearing.
                if (pageNum == 1 || isAutoRefresh) {
                    lastLoadCount = 0;
                    adapter.clearData();
                }
                // E.g. three reads of 20 give 60; the next auto refresh requests those 60 as one
                // page, and the sum then restarts at 0 and becomes 60 again.
                lastLoadCount += msgBoxList.size(); //最终是累计的数量
                if (!isAutoRefresh) {
                    // The depth goes with the count loaded, whether or not the list was scrolled since.
                    lastLoadPageNum = pageNum;
                }
                adapter.setData(msgBoxList);
                adapter.notifyDataSetChanged();

                // The unread count is read from the database asynchronously and sets the title
                // and, through UpdateMsgCountEvent, informs other listeners.
                DbManager.getInstance().getUnreadCount(new DbManager.Callback<Integer>() {
                    @Override
                    public void callBack(Integer integer) {
                        titleView.setText(String.format(getResources().getString(R.string.title_content), String.valueOf(integer)));
                        EventBus.getDefault().post(new UpdateMsgCountEvent(integer));
                    }
                });

                //设置没数据元素
                int msgBoxCount = setEmtyView();
                // Load-more stays on while the database holds more rows than are shown: 20 shown
                // of 45 enables it, 45 of 45 disables it.
                if (totalCount > msgBoxCount) {
                    listView.setPullLoadEnable(true);
                    listView.setPullLoadFooterView(true);
                } else {
                    listView.setPullLoadEnable(false);
                    listView.setPullLoadFooterView(false);
                }
                onLoad();

            } else {
                onLoad();
            }
            // With the recommend state at 0 and more than three rows, the footer is dropped;
            // setRecommendList uses the same four-row threshold.
            if (AppSettings.getInstance().getRecommendState() == 0 && adapter.getCount() > 3) {
                clearRecommendList();
            }

        } else if ("/msg/getMsgCommon".equals(path)) {
            if (result instanceof GetMsgCommonResponse) {
                GetMsgCommonResponse response = (GetMsgCommonResponse) result;

                ArrayList<Search> listUser = response.getListUser();
                // A missing user list clears the footer; an empty one is still passed to
                // setRecommendList.
                if (listUser != null) {
                    setRecommendList(listUser);
                } else {
                    clearRecommendList();
                }

                ArrayList<Advert> adverts = response.getListAdvert();
                if (adverts != null && adverts.size() > 0) {
                    // The bound advert is kept in the advert field; the cast requires the host to
                    // be HomeActivity.
                    advert = Advert.Tool.bindAdView(adverts, null, (int) mActivity.getResources().getDimension(R.dimen.yf_advertise_img_height), (HomeActivity) getActivity());
                }
            }
        }

        // The request for this path is cancelled after its result is handled, also when the result
        // came from a local read.
        RequestManager.getInstance().cancelRequest(this, path);
    }

    /**
     * 根据列表数量切换空视图
     *
     * @return 列表项数量
     */
    private int setEmtyView() {
        int msgBoxCount = 0;
        if (adapter != null) {
            msgBoxCount = adapter.getCount();
            if (AppLogger.debugMode) {
                AppLogger.debug("adapterCount " + msgBoxCount + ", totalCount " + totalCount);
            }
            // With zero rows, the list is hidden and the empty text shown, so the list cannot be
            // pulled until rows exist.
            if (msgBoxCount <= 0) {
                listView.setVisibility(View.GONE);
                emptyView.setText(getResources().getString(R.string.str_no_personal));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        return msgBoxCount;
    }

    /**
     * 获取信箱列表 ，数据源
     */
    private void getMsgBoxList() {
        final DbManager localMsgBoxManager = DbManager.getInstance();
        // Two chained database calls: first the row total, then the page itself.
        localMsgBoxManager.getMsgBoxTotalCount(new DbManager.Callback<Integer>() {
            @Override
            public void callBack(Integer integer) {
                // A null or zero total ends the load without touching the adapter, so rows already
                // shown stay on screen.
                if (integer != null) {
                    totalCount = integer;
                    if (AppLogger.debugMode) {
                        AppLogger.debug("getMsgBoxList 1 getMsgBoxTotalCount "
                                + totalCount + ", pageNum " + pageNum + ", lastLoadCount " + lastLoadCount + ", localPageSize " + localPageSize
                                + ", isAutoRefresh " + isAutoRefresh);
                    }
                    if (totalCount > 0) {
                        // An auto refresh reads page 1 with lastLoadCount rows, e.g. page 1 of 60
                        // after three loads, refilling everything shown in one call.
                        localMsgBoxManager.getMsgBoxList(pageNum,
                                isAutoRefresh ? lastLoadCount : localPageSize,
                                new DbManager.Callback<List<MsgBox>>() {
                            @Override
                            public void callBack(List<MsgBox> msgBoxList) {
                                // Local rows go through onSuccess, which handles the adapter
                                // update, unread count and load-more state.
                                PersonalLetterListV2Fragment.this.onSuccess("/msg/getMsgBoxList", msgBoxList);

                                //上次浏览,位置设置
                                if (isAutoRefresh) {
                                    if (scrollPos != -1 && scrollTop != -1 && listView != null) {
                                        listView.setSelectionFromTop(scrollPos, scrollTop);
                                    }
                                    pageNum = lastLoadPageNum;
                                    isAutoRefresh = false;
                                }
                            }
                        });
                    } else {
                        onLoad();
                    }
                } else {
                    onLoad();
                }
            }
        });

    }


    @Override
    public void onFailure(String path, Throwable error, int errorNo, String strMsg) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Shows the server's message and then ends the load as on success.
        ToastUtil.showToast(strMsg);
        onLoad();
        RequestManager.getInstance().cancelRequest(this, path);
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Asks for GetMsgCommonResponse, whose result onSuccess handles in its getMsgCommon
        // branch.
        RequestManager.getInstance().request(GetMsgCommonResponse.class, this);
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);

        // Recommendations and adverts are fetched again when the fragment stops being visible,
        // besides the first fetch in onViewCreated.
        if (!visible) {
            loadData();
        }
    }

    /**
     * Attached as a list footer only while the list is short; null means no footer is attached.
     */
    private RecommendDataLinearLayout footerView; // 可能你喜欢底部小窗口
    private Advert advert; // 广告
    private RelativeLayout relative;

    /**
     * 设置可能你喜欢账号数据及显示
     */
    public void setRecommendList(ArrayList<Search> listUser) {
        // State 1 means the user closed recommendations, so no footer is built.
        if (AppSettings.getInstance().getRecommendState() == 1) { // 已经关闭，不继续加载
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (rootView == null) {
            rootView = getView();
        }
        if (rootView != null) {
            if (relative == null) {
                relative = (RelativeLayout) rootView.findViewById(R.id.relative);
            }
            if (relative != null) {
                if (listView == null) {
                    listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
                }
                if (listView != null) {
                    // When the adapter exists and holds four or more rows, or there are no users,
                    // no footer is added and the background is white. Otherwise, e.g. two rows and
                    // five users, the grey background and footer apply and load-more is switched
                    // off.
                    if (adapter != null && (adapter.getCount() >= 4 || (listUser == null || listUser.size() <= 0))) {
                        relative.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                        adapter.notifyDataSetChanged();
                    } else {
                        relative.setBackgroundColor(getActivity().getResources().getColor(R.color.color_f2efef));
                        listView.setPullLoadEnable(false);
                        listView.setPullLoadFooterView(false);
                        // The footer is created and attached once; later calls only rebind the new
                        // users to it.
                        if (footerView == null) {
                            footerView = new RecommendDataLinearLayout(getActivity().getApplicationContext());
                            footerView.setListUser(listUser);
                            footerView.bindData();
                            listView.addFooterView(footerView);
                        } else {
                            footerView.setListUser(listUser);
                            footerView.bindData();
                        }
                        adapter.notifyDataSetChanged();
                        if (getActivity() instanceof YYBaseActivity) {
                            footerView.setYYActivity((YYBaseActivity) getActivity());
                        }
                    }
                }
            }
        }
    }

    /**
     * 清楚可能你喜欢数据
     */
    public void clearRecommendList() {
        //删除之前的数据
        if (footerView != null) {
            if (adapter != null) {
            }
            // Runs only when a footer exists: it is emptied, detached and set to null so that
            // setRecommendList can attach a fresh one later.
            footerView.clearListUser();
            listView.removeFooterView(footerView);
            footerView = null;
            relative.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            if (AppLogger.debugMode) {
                AppLogger.debug("clearRecommendList 清除猜你喜欢数据");
            }
        }
    }

}
