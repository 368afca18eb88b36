package com.app.widget.mcxtzhang.layoutmanager.swipecard;

import android.content.Context;
import android.util.TypedValue;

/**
 * Geometry of the card stack: how many cards show, how much smaller and lower each deeper card is.
 */
public class SwipeCardUtil {

    /** Cards drawn at once (the top card and the ones peeking below it). */
    public static int MAX_SHOW_COUNT;
    /** Scale step between two cards. */
    public static float SCALE_GAP;
    /** Vertical step between two cards, in px. */
    public static int TRANS_Y_GAP;

    public static void init(Context context) {
        MAX_SHOW_COUNT = 4;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
