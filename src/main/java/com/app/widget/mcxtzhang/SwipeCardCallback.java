package com.app.widget.mcxtzhang;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.app.widget.mcxtzhang.layoutmanager.swipecard.CardCeaseListener;
import com.app.widget.mcxtzhang.layoutmanager.swipecard.CardSwipeListener;
import com.app.widget.mcxtzhang.layoutmanager.swipecard.SwipeCardUtil;

import java.util.List;

/**
 * Swiping of the top card (for an ItemTouchHelper over an OverLayCardLayoutManager): a card swiped
 * left or right leaves the stack, the listener is told the direction, and the cards below grow
 * into place while the top card moves.
 * Swipe mode 0 (the default) puts a swiped card back under the stack, so the cards go round;
 * swipe mode 1 takes it out of the list, and when the last card is gone the cease listener is told.
 */
public class SwipeCardCallback extends ItemTouchHelper.SimpleCallback {

    protected RecyclerView mRv;
    protected List mDatas;
    protected RecyclerView.Adapter mAdapter;

    private CardSwipeListener mSwipeListener;
    private CardCeaseListener mCeaseListener;
    private int mSwipeMode;

    public SwipeCardCallback(RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mRv = rv;
        mAdapter = adapter;
        mDatas = datas;
    }

    public void setOnCardSwipeListener(CardSwipeListener listener) {
        mSwipeListener = listener;
    }

    public void setCeaseListener(CardCeaseListener listener) {
        mCeaseListener = listener;
    }

    public void setSwipeMode(int swipeMode) {
        mSwipeMode = swipeMode;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // only the top card (the last item) can be swiped
        if (viewHolder.getAdapterPosition() != mDatas.size() - 1) {
            return 0;
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        Object item = mDatas.remove(position);
        if (mSwipeMode != 1) {
            mDatas.add(0, item);
        }
        mAdapter.notifyDataSetChanged();

        if (mSwipeListener != null) {
            if (direction == ItemTouchHelper.LEFT) {
                mSwipeListener.onCardLeft(item, position);
            } else {
                mSwipeListener.onCardRight(item, position);
            }
        }
        if (mDatas.isEmpty() && mCeaseListener != null) {
            mCeaseListener.ceasePosition();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        double fraction = Math.sqrt(dX * dX + dY * dY) / getThreshold(viewHolder);
        if (fraction > 1) {
            fraction = 1;
        }
        // the top card tilts the way it moves
        viewHolder.itemView.setRotation((float) (15 * fraction * Math.signum(dX)));
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int level = childCount - i - 1;
            if (level > 0) {
                child.setScaleX((float) (1 - SwipeCardUtil.SCALE_GAP * level + fraction * SwipeCardUtil.SCALE_GAP));
                if (level < SwipeCardUtil.MAX_SHOW_COUNT - 1) {
                    child.setScaleY((float) (1 - SwipeCardUtil.SCALE_GAP * level + fraction * SwipeCardUtil.SCALE_GAP));
                    child.setTranslationY((float) (SwipeCardUtil.TRANS_Y_GAP * level - fraction * SwipeCardUtil.TRANS_Y_GAP));
                }
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }

    private float getThreshold(RecyclerView.ViewHolder viewHolder) {
        float threshold = mRv.getWidth() * getSwipeThreshold(viewHolder);
        return threshold > 0 ? threshold : 1;
    }
}
