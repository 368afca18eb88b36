/*
 * Shows nearby users as rows with a rounded-corner photo, a nickname and a distance line. The
 * caller hands over the list through setData and must then notify the adapter itself. getItemCount
 * reports the list size, and onBindViewHolder reads each NearbyUser's UserBase into the views
 * cached by OnLinePersonFragmentViewHolder. Photos load through Glide with the constructor's
 * context, and a null context skips all image work. clearData empties the very list object the
 * caller passed in, so the caller's list is emptied too.
 */
package com.app.ui.adapter;

import com.app.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.NearbyUser;
import com.app.model.UserBase;
import com.app.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.util.text.StringUtils;

import java.util.ArrayList;

public final class OnLinePersonFragmentAdapter extends RecyclerView.Adapter<OnLinePersonFragmentAdapter.OnLinePersonFragmentViewHolder> {

    /**
     * Finds the three row views once, in the constructor, so binding does not search the layout
     * again; the setters replace the cached views.
     */
    public final class OnLinePersonFragmentViewHolder extends RecyclerView.ViewHolder {
        private ImageView userPhoto;
        private TextView userName;
        private TextView userDistance;

        public ImageView getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(ImageView userPhoto) {
            this.userPhoto = userPhoto;
        }

        public TextView getUserName() {
            return userName;
        }

        public void setUserName(TextView userName) {
            this.userName = userName;
        }

        public TextView getUserDistance() {
            return userDistance;
        }

        public void setUserDistance(TextView userDistance) {
            this.userDistance = userDistance;
        }

        public OnLinePersonFragmentViewHolder(View itemView) {
            super(itemView);
            userPhoto = (ImageView) itemView.findViewById(R.id.id_user_photo);
            userName = (TextView) itemView.findViewById(R.id.id_user_name);
            userDistance = (TextView) itemView.findViewById(R.id.id_user_distance);
        }
    }

    /**
     * May be null; binding then changes no photo, neither loading nor clearing one.
     */
    private final Context context;
    /**
     * Held by reference, not copied, so setData and clearData act on the caller's own list.
     */
    private ArrayList<NearbyUser> mData;

    public OnLinePersonFragmentAdapter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public OnLinePersonFragmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated from the application instance with no parent, so the row is not attached here;
        // RecyclerView attaches it later.
        View view = View.inflate(YYApplication.getInstance(), R.layout.online_person_item_layout, null);
        return new OnLinePersonFragmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnLinePersonFragmentViewHolder onLinePersonFragmentViewHolder, int position) {
        // A recycled row keeps whatever it showed before for a null entry or null UserBase. An
        // empty nickname shows as empty, and a null image as the default_head placeholder.
        NearbyUser userData = mData.get(position);
        if (userData != null) {
            UserBase user=userData.getUserBase();
            if(user!=null){
                String nickName = user.getNickName();
                Image aImage = user.getImage();
                // StringUtils.isEmpty treats the nickname as missing, and the else branch writes
                // "" so a recycled row drops the previous user's name.
                if (!StringUtils.isEmpty(nickName)) {
                    onLinePersonFragmentViewHolder.getUserName().setText(nickName);
                } else {
                    onLinePersonFragmentViewHolder.getUserName().setText("");
                }
                if (aImage != null) {
                    String mImgUrl = aImage.getImageUrl();
                    // Glide is only started when a context was given. Corners are rounded by
                    // ToastUtil.dp2px(10.0F) with a margin of 0, over the default_head
                    // placeholder.
                    if (context != null) {
                        Glide.with(context).load(mImgUrl)
                                .apply(new RequestOptions().placeholder(R.drawable.default_head).transform(new RoundedCornersTransformation( ToastUtil.dp2px(10.0F), 0)))
                                .into(onLinePersonFragmentViewHolder.getUserPhoto());
                    }
                } else if (context != null) {
                    // The row's earlier load is cancelled and the placeholder shown.
                    Glide.with(context).clear(onLinePersonFragmentViewHolder.getUserPhoto());
                    onLinePersonFragmentViewHolder.getUserPhoto().setImageResource(R.drawable.default_head);
                }

                // Visibility is set on both branches, so a recycled row never keeps a distance
                // shown for another user; a distance of "3km" is passed into the distance_text
                // format string as its argument.
                if (!StringUtils.isEmpty(user.getDistance())) {
                    onLinePersonFragmentViewHolder.getUserDistance().setVisibility(View.VISIBLE);
                    onLinePersonFragmentViewHolder.getUserDistance().setText(String.format(YYApplication.getInstance().getResources().getString(R.string.distance_text), user.getDistance()));
                } else {
                    onLinePersonFragmentViewHolder.getUserDistance().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads mData before setData
        // has supplied a list.
        int count = 0;
        if (mData != null) {
            count = mData.size();
        }
        return count;
    }

    /**
     * Only stores the reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void setData(ArrayList<NearbyUser> mUserDatas) {
        this.mData = mUserDatas;
    }

    /**
     * Empties the list in place without notifying, so the caller must refresh the adapter to
     * remove the visible rows.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }
}
