/*
 * Pairs a LinearLayoutManager with a PagerSnapHelper, and attaches that helper and a child-attach
 * listener when the manager joins a RecyclerView. Each scroll step stores its signed distance in
 * mDrift. The detach callback uses it to say whether the released page left towards the next page
 * or the previous one. When scrolling goes idle, the view chosen by the snap helper gives the
 * selected position. mCanScroll gates both axis checks, so a locked list cannot be dragged.
 */
package com.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that moves one whole page at a time (PagerSnapHelper) and tells its
 * listener when the first page is laid out, when a page has left the screen and when a page
 * settled. Scrolling can be locked (setCanScroll(false)): then only code moves the pages.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public interface ViewPagerListener {

        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);
    }

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private ViewPagerListener mOnViewPagerListener;
    private boolean mCanScroll = true;
    /** The direction of the last scroll step: >= 0 towards the next page. */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Reported only when the manager holds exactly one child at attach time, as
                    // for the first page of an empty list.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        // The sign of the last scroll step decides the direction. A zero step also
                        // counts as towards the next page.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setOnViewPagerListener(ViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Returning false stops RecyclerView from starting a drag scroll. When unlocked, the
        // orientation still decides which axis can scroll.
        return mCanScroll && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return mCanScroll && super.canScrollVertically();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The sign is recorded before scrolling. For example, 12 means forward and −12 means back.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state reports a page. Example: with 5 items, settling on position 4
        // reports isBottom as true.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }
}
