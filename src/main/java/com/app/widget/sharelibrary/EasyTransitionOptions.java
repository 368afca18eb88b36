package com.app.widget.sharelibrary;

import android.app.Activity;
import android.view.View;

/**
 * What a shared-element start needs: the activity that starts the next screen and the views it
 * shares with it.
 */
public class EasyTransitionOptions {

    private final Activity activity;
    private final View[] sharedViews;

    private EasyTransitionOptions(Activity activity, View[] sharedViews) {
        this.activity = activity;
        this.sharedViews = sharedViews;
    }

    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View... sharedViews) {
        return new EasyTransitionOptions(activity, sharedViews);
    }

    public Activity getActivity() {
        return activity;
    }

    public View[] getSharedViews() {
        return sharedViews;
    }
}
