/*
 * Shows a list of Image records as photos in a RecyclerView, one image per row. setData stores the
 * list, and getItemCount reports 0 until it is set. Each bind loads the image URL into the row's
 * ImageView through the application's image loader. The Intrinsics checks throw as soon as a
 * parameter, or the inflated view, is null.
 */
package com.app.ui.adapter;

import com.app.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.app.YYApplication;
import com.app.model.Image;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.util.ToastUtil;
import com.yy.util.text.StringUtils;
import com.yy.util.image.ImageDisplayHelper;

import java.util.List;

public final class SpacePhotoListAdapter extends BaseRecyclerAdapter {

    /**
     * Null until setData runs; both bind and count check for that.
     */
    private List<? extends Image> data;

    public final void setData(List<? extends Image> listImage) {
        Intrinsics.checkParameterIsNotNull(listImage, "listImage");
        data = listImage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.space_photo_list_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(YYAp\u2026layout, viewGroup, false)");
        return new SpacePhotoListHolder(view);
    }

    public final class SpacePhotoListHolder extends BaseViewHolder {
        private ImageView userPhoto;

        public SpacePhotoListHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // The layout must contain id_user_photo; otherwise the check below throws.
            View findViewById = itemView.findViewById(R.id.id_user_photo);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.id_user_photo)");
            this.userPhoto = (ImageView) findViewById;
        }

        public final ImageView getUserPhoto() {
            return userPhoto;
        }

        public final void setUserPhoto(ImageView imageView) {
            Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
            userPhoto = imageView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        super.onBindViewHolder(holder, i);
        if (holder instanceof SpacePhotoListHolder) {
            // A null image or an empty URL loads nothing, so a recycled view keeps the photo from
            // its earlier binding.
            Image image = data != null ? data.get(i) : null;
            if (image != null) {
                String imageUrl = image.getImageUrl();
                if (!StringUtils.isEmpty(imageUrl)) {
                    // Requested at the view's current measured size, with 5dp converted to pixels
                    // as the last argument.
                    YYApplication.getInstance().getImageLoader().loadImage(imageUrl, ImageDisplayHelper.getImageListener(((SpacePhotoListHolder) holder).getUserPhoto(), null, null),
                            ((SpacePhotoListHolder) holder).getUserPhoto().getMeasuredWidth(), ((SpacePhotoListHolder) holder).getUserPhoto().getMeasuredHeight(), true, ToastUtil.dp2px(5.0F));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
