/*
 * Stacks the last MAX_SHOW_COUNT items centred over one another, with the last item on top. Each
 * onLayoutChildren pass scraps every view, then adds views from the deepest shown position upward
 * so that later views draw above earlier ones. It sets each card's scale and vertical offset from
 * its depth. SwipeCardCallback's onChildDraw changes these same properties during a drag, and the
 * next layout pass resets them.
 */
package com.app.widget.mcxtzhang.layoutmanager.swipecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the cards on top of each other, centred: the last item of the list is the top card, and
 * the cards below it are drawn smaller and lower (see SwipeCardUtil).
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        // Guards against MAX_SHOW_COUNT still being 0 before SwipeCardUtil.init runs, so at least
        // the top card is laid out.
        int maxShow = SwipeCardUtil.MAX_SHOW_COUNT > 0 ? SwipeCardUtil.MAX_SHOW_COUNT : 1;
        // With 10 items and maxShow 4, positions 6 to 9 are laid out; with 2 items, positions 0 to
        // 1.
        int bottomPosition = itemCount < maxShow ? 0 : itemCount - maxShow;
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            // Centres the card: in a 1080 px wide parent, a 900 px card leaves widthSpace 180 and
            // spans 90 to 990.
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));

            // level 0 is the top card
            int level = itemCount - position - 1;
            // Clears the rotation and X offset a drag may have left on a reused view.
            view.setRotation(0);
            view.setTranslationX(0);
            if (level > 0) {
                view.setScaleX(1 - SwipeCardUtil.SCALE_GAP * level);
                // The deepest shown card (level maxShow-1) takes the Y scale and offset of the
                // level above, so it sits hidden under that card. Only its X scale shrinks a
                // further step. With maxShow 4 and SCALE_GAP 0.05, level 3 gets scaleX 0.85,
                // scaleY 0.90 and translationY of 2 × TRANS_Y_GAP.
                if (level < maxShow - 1) {
                    view.setTranslationY(SwipeCardUtil.TRANS_Y_GAP * level);
                    view.setScaleY(1 - SwipeCardUtil.SCALE_GAP * level);
                } else {
                    view.setTranslationY(SwipeCardUtil.TRANS_Y_GAP * (level - 1));
                    view.setScaleY(1 - SwipeCardUtil.SCALE_GAP * (level - 1));
                }
            } else {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationY(0);
            }
        }
    }
}
