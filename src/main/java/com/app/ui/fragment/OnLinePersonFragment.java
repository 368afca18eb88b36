/*
 * Shows nearby users as a paged two-column staggered grid. Pull-to-refresh resets the page to 1
 * and clears the list, while load-more moves to the next page. Both, and the network-error reload,
 * send the same request for the current page through RequestManager, with this fragment as the
 * callback. Successful responses for the nearby-user path are appended to mUserDatas. Both success
 * and failure then end the list's loading state and redraw it. Tapping a loaded item opens
 * OppositeSpaceActivity with that user.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.YYApplication;
import com.app.model.NearbyUser;
import com.app.model.UserBase;
import com.app.model.request.GetNearbyUserRequest;
import com.app.model.response.GetNearbyUserResponse;
import com.app.ui.activity.OppositeSpaceActivity;
import com.app.ui.adapter.OnLinePersonFragmentAdapter;
import com.app.util.ToastUtil;
import com.app.api.RequestManager;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.http.ResponseCallback;

import java.util.ArrayList;

public final class OnLinePersonFragment extends MyFragment implements ResponseCallback {

    private View mRootView;
    private LRecyclerView mLRecyclerView;
    private OnLinePersonFragmentAdapter mOnLinePersonFragmentAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Starts at 1 and is reset to 1 on refresh, raised before each load-more request, and reused
     * unchanged by the network-error reload.
     */
    private int loadPageNum = 1;
    /**
     * Grows only through onSuccess appends; it is handed to the adapter when the view is set up.
     */
    private final ArrayList<NearbyUser> mUserDatas = new ArrayList();

    @Override
    protected void onVisible(boolean visible) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view, so no parent layout params are applied to the root.
        return inflater.inflate(R.layout.online_person_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRootView = view;
        initView();
    }

    private void initView() {
        mLRecyclerView = (LRecyclerView) mRootView.findViewById(R.id.id_lr_list);
        mOnLinePersonFragmentAdapter = new OnLinePersonFragmentAdapter(getContext());
        mOnLinePersonFragmentAdapter.setData(mUserDatas);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mOnLinePersonFragmentAdapter);

        // Two vertical columns; GAP_HANDLING_NONE keeps the manager from moving items between
        // spans to close gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);

        mLRecyclerView.setLayoutManager(manager);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        mLRecyclerView.setRefreshProgressStyle(16);
        mLRecyclerView.setLoadingMoreProgressStyle(0);

        // Even positions get a 12dp left inset, and positions above 2 (the refresh header is 0, the
        // first row 1 and 2) get a 12dp top inset. For example, position 4 gets both insets.
        mLRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                if (position % 2 == 0) {
                    outRect.left = ToastUtil.dp2px(12.0F);
                }
                if (position > 2) {
                    outRect.top = ToastUtil.dp2px(12.0F);
                }

            }
        });
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The page is reset and the adapter cleared and redrawn before the request, so
                // page 1 fills an empty list.
                loadPageNum = 1;
                mOnLinePersonFragmentAdapter.clearData();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                loadYuanFenData();
            }
        });
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // The counter goes up first, so after pages 1 and 2 a load-more asks for page 3.
                loadPageNum++;
                loadYuanFenData();
            }
        });

        mLRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public final void reload() {
                loadYuanFenData();
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                // Skips any position past the loaded users, such as a footer row.
                if (position < mUserDatas.size()) {
                    UserBase user = mUserDatas.get(position).getUserBase();
                    Intent intent = new Intent(YYApplication.getInstance(), OppositeSpaceActivity.class);
                    // The chosen UserBase goes in the "user" extra and this class's simple name in
                    // "from"; the intent is built on the application context.
                    intent.putExtra("user", user);
                    intent.putExtra("from", OnLinePersonFragment.this.getClass().getSimpleName());
               startActivity(intent);
                }
            }
        });
        // Runs only after every listener above is attached.
        mLRecyclerView.refresh();
    }

    /**
     * Static, so it is shared by all instances; it is read through Companion.getInitSize.
     */
    private static int initSize = 100;

    private void loadYuanFenData() {
        // The location comes from the application and the page from loadPageNum; every response
        // is appended to the list.
        GetNearbyUserRequest request = new GetNearbyUserRequest(YYApplication.getInstance().getLocationInfo(), loadPageNum);
        RequestManager.getInstance().sendRequest(request, GetNearbyUserResponse.class, this);
    }

    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    public void onLoading(String apiName, long value, long max) {

    }

    @Override
    public void onSuccess(String apiName, Object response) {

        // Only responses for the nearby-user path are handled, and callbacks for any other api are
        // ignored.
        if ("/nearby/getNearbyUser".equals(apiName)) {
            if (response instanceof GetNearbyUserResponse) {
                ArrayList<NearbyUser> users = ((GetNearbyUserResponse) response).getListUser();
                // A null or empty list adds nothing, but the loading state below still ends.
                if (users != null && users.size() > 0)
                    mUserDatas.addAll(users);
            }

            // Passes the current page number and then redraws, whether or not any users were
            // added.
            mLRecyclerView.refreshComplete(loadPageNum);

            mLRecyclerViewAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // A failure adds no data but still ends the loading state and redraws the list.
        if ("/nearby/getNearbyUser".equals(apiName)) {
            mLRecyclerView.refreshComplete(loadPageNum);

            mLRecyclerViewAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Single holder that gives static-style access to initSize.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final int getInitSize() {
            return initSize;
        }
    }
}
