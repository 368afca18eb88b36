package com.app.widget.mcxtzhang.layoutmanager.swipecard;

/**
 * Told when the stack has no card left to swipe.
 */
public interface CardCeaseListener {

    void ceasePosition();
}
