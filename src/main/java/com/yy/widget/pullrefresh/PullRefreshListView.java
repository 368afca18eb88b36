/*
 * Extends ListView with a header whose height follows a downward drag from the top, and a footer
 * that asks for more rows. onTouchEvent turns each move's raw Y change into header height while
 * the list sits at the top; on release it either starts a refresh, when the header is at least
 * refreshHeight tall, or collapses the header. Load-more starts from a footer tap or from
 * layoutChildren seeing the footer come into view. The refreshing and loadingMore flags are set
 * here and cleared only by stopRefresh and stopLoadMore, which callers must invoke when their work
 * ends.
 */
package com.yy.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh (drag down at the top and release) and load-more (a footer that
 * loads when it comes into view or is tapped), in the style of XListView.
 */
public class PullRefreshListView extends ListView {

	/**
	 * Each callback leaves its flag set until the matching stop method is called.
	 */
	public interface OnListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * The header grows by half the finger's travel: a 100px drag adds 50px.
	 */
	private static final float DRAG_RATE = 0.5f;

	private OnListViewListener listener;
	private final TextView headerView;
	private final LinearLayout footerLayout;
	private final TextView footerView;
	/**
	 * 50dp in pixels: the height a pull must reach to refresh, the height held while refreshing,
	 * and the footer text's height.
	 */
	private final int refreshHeight;
	private boolean pullRefreshEnable = true;
	/**
	 * Off by default: startLoadMore does nothing until this is true, even with the footer shown.
	 */
	private boolean pullLoadEnable = false;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * -1 means no gesture is being tracked; any event other than DOWN or MOVE resets it.
	 */
	private float lastY = -1;

	public PullRefreshListView(Context context) {
		this(context, null);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		// Starts at height 0, so the header is in the list but takes no space until a drag
		// stretches it.
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so taps on it are not item clicks.
		addHeaderView(headerView, null, false);

		footerLayout = new LinearLayout(context);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setText("查看更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerLayout.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
		// The footer layout stays in the list; only the text inside it is shown or hidden.
		addFooterView(footerLayout, null, false);
	}

	public void setXListViewListener(OnListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnable = enable;
		if (!enable) {
			// Collapses a partly pulled header; the refreshing flag is left as it is.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnable = enable;
	}

	/** Shows or hides the load-more footer. */
	public void setPullLoadFooterView(boolean show) {
		// layoutChildren starts a load-more only while this text is VISIBLE.
		footerView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Ends a refresh: the header closes. */
	public void stopRefresh() {
		refreshing = false;
		headerView.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/** Ends a load-more. */
	public void stopLoadMore() {
		loadingMore = false;
		footerView.setText("查看更多");
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// Clamps negative heights from an upward drag to 0.
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private boolean atTop() {
		// An empty list, or a first row whose top is not above the top padding, counts as at the
		// top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A move without a DOWN seen here starts measuring from this event, so its dy is
				// 0.
				if (lastY == -1) {
					lastY = ev.getRawY();
				}
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				int height = headerView.getLayoutParams().height;
				// Dragging up while the header is open shrinks it; once it is back to 0 an upward
				// drag falls through to normal scrolling.
				if (pullRefreshEnable && !refreshing && atTop() && (dy > 0 || height > 0)) {
					// Header at 60px with dy 30px becomes 75px.
					setHeaderHeight(height + (int) (dy * DRAG_RATE));
					headerView.setText(headerView.getLayoutParams().height >= refreshHeight ? "松开刷新" : "下拉刷新");
					// Keeps the list pinned to its top while the header grows.
					setSelection(0);
					return true;
				}
				break;
			// UP, CANCEL and any other action end the gesture.
			default:
				lastY = -1;
				if (pullRefreshEnable && !refreshing && headerView.getLayoutParams().height > 0) {
					// With refreshHeight 100px, a release at 120px snaps to 100px and refreshes; a
					// release at 80px collapses to 0.
					if (headerView.getLayoutParams().height >= refreshHeight) {
						refreshing = true;
						headerView.setText("正在刷新...");
						setHeaderHeight(refreshHeight);
						if (listener != null) {
							listener.onRefresh();
						}
					} else {
						setHeaderHeight(0);
					}
					// The release is consumed, so the list does not also handle it as a tap.
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void layoutChildren() {
		// The check below uses the positions this layout pass has just set; a first visible
		// position above 0 requires the header to have scrolled off.
		super.layoutChildren();
		// The footer came into view: load the next page.
		if (getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1
				&& getFirstVisiblePosition() > 0 && footerView.getVisibility() == View.VISIBLE) {
			// Posted so the listener runs after layout has finished; repeated layouts do not ask
			// again while loadingMore is set.
			post(new Runnable() {
				@Override
				public void run() {
					startLoadMore();
				}
			});
		}
	}

	private void startLoadMore() {
		// Refresh and load-more never overlap; without a listener loadingMore stays false, so a
		// later attempt can still start.
		if (pullLoadEnable && !loadingMore && !refreshing && listener != null) {
			loadingMore = true;
			footerView.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
