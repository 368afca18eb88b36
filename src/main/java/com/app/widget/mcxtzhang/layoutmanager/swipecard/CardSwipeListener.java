package com.app.widget.mcxtzhang.layoutmanager.swipecard;

/**
 * Told which way a card left the stack: left is "dislike", right is "like".
 */
public interface CardSwipeListener {

    void onCardLeft(Object item, int finalPosition);

    void onCardRight(Object item, int finalPosition);
}
