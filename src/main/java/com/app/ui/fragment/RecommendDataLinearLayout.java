/*
 * A vertical layout built in code. It holds a copy of the recommended users and rebuilds its
 * children on each call to bindData: a title, then one clickable row per user. Rows open the space
 * screen through the activity that was set, or through the view's own context when no activity is
 * set.
 */
package com.app.ui.fragment;

import com.app.R;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.Search;
import com.app.model.UserBase;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.OppositeSpaceActivity;

import java.util.ArrayList;

/**
 * "你可能喜欢" footer of the mailbox: one row per recommended user; tapping a row opens that
 * user's space.
 */
public class RecommendDataLinearLayout extends LinearLayout {

    /**
     * A copy of the caller's list; setListUser and clearListUser are the only ways to change it.
     */
    private final ArrayList<Search> listUser = new ArrayList<>();
    private YYBaseActivity mActivity;

    public RecommendDataLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * This only stores the users; no rows change until bindData is called.
     */
    public void setListUser(ArrayList<Search> listUser) {
        this.listUser.clear();
        if (listUser != null) {
            this.listUser.addAll(listUser);
        }
    }

    public void setYYActivity(YYBaseActivity activity) {
        this.mActivity = activity;
    }

    public void clearListUser() {
        listUser.clear();
        removeAllViews();
    }

    public void bindData() {
        removeAllViews();
        // 12 dp in pixels; for example, a density of 2 gives 24 px, and 12 px under the title.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(getContext());
        title.setText(R.string.str_recommend_title);
        title.setTextColor(getResources().getColor(R.color.msg_time_text_color));
        title.setPadding(padding, padding, padding, padding / 2);
        // Old rows were removed above, so repeated calls do not stack titles or rows.
        addView(title);
        for (Search search : listUser) {
            final UserBase user = search.getUserBase();
            // Users with no UserBase get no row.
            if (user == null) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(getResources().getColor(R.color.white));
            row.setTextColor(getResources().getColor(R.color.core_text_color));
            // An age of 0 or less is left off; for example, age 25 shows the nickname followed by
            // "  25岁".
            row.setText(user.getNickName() + (user.getAge() > 0 ? "  " + user.getAge() + "岁" : ""));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an activity, the view's context may not be an activity, so the
                    // intent gets FLAG_ACTIVITY_NEW_TASK to start from it.
                    Context context = mActivity != null ? mActivity : getContext();
                    Intent intent = new Intent(context, OppositeSpaceActivity.class);
                    intent.putExtra("user", user);
                    if (mActivity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Leaves a 1 px gap below each row.
            lp.bottomMargin = 1;
            addView(row, lp);
        }
    }
}
