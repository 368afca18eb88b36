/*
 * Supplies the cards of a looping recycler view. Each card is a square of the given height showing
 * one Yuanfen's user photo, nickname, age, height/weight line and liked-type label, plus a button
 * for the date action. Positions wrap around the raw list, so the same item can appear in several
 * cards. onBindViewHolder stores the position and model object as view tags, and each of the two
 * abstract listener classes reads those tags back before calling its three-argument onClick. One
 * RequestOptions, built in the constructor, sizes and placeholders every photo load.
 */
package com.app.ui.adapter;

import com.app.R;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.Yuanfen;
import com.app.util.ToastUtil;
import com.app.widget.RippleSpreadView;
import com.app.widget.TransformLooperRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.yy.util.text.StringUtils;

import java.util.List;

public class YuanFenNewUiAdapter extends TransformLooperRecyclerView.LoopAdapter<Yuanfen, YuanFenNewUiAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private int height;
    private OnEnterSceneClickListener onEnterSceneClickListener;
    private OnEnterSpaceClickListener onEnterSpaceClickListener;
    private RequestOptions requestOptions;

    public YuanFenNewUiAdapter(Context context, List<Yuanfen> data, int height) {
        super(data);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.height = height;
        // The decode size is twice the card height minus ToastUtil.dp2px(20.0F), used for both
        // width and height; e.g. a height of 300 gives 600 minus that value.
        int requestSize = (int) (2.0F * height) - ToastUtil.dp2px(20.0F);
        // The placeholder drawable is chosen once here from ToastUtil.showFemaleDefault(), so
        // later changes in that result don't reach this adapter.
        requestOptions = new RequestOptions().override(requestSize, requestSize).placeholder(ToastUtil.showFemaleDefault() ? R.drawable.female_user_default_icon : R.drawable.male_user_default_icon);
    }

    @Override
    public YuanFenNewUiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YuanFenNewUiAdapter.MyViewHolder(mInflater.inflate(R.layout.yuanfen_new_ui_adapter, parent, false));
    }

    public void setOnEnterSceneClickListener(OnEnterSceneClickListener onEnterSceneClickListener) {
        this.onEnterSceneClickListener = onEnterSceneClickListener;
    }

    public void setOnEnterSpaceClickListener(OnEnterSpaceClickListener onEnterSpaceClickListener) {
        this.onEnterSpaceClickListener = onEnterSpaceClickListener;
    }

    @Override
    public void onBindViewHolder(YuanFenNewUiAdapter.MyViewHolder holder, int position) {
        // Forces the root to a height-by-height square on every bind, overriding the size from the
        // layout file.
        ViewGroup.LayoutParams layoutParams = holder.rel_root.getLayoutParams();
        layoutParams.width = height;
        layoutParams.height = height;
        holder.rel_root.setLayoutParams(layoutParams);

        // The loop can report more positions than the list holds, so the index wraps: with 5
        // items, position 12 shows item 2.
        final Yuanfen item = getList().get(position % getItemRawCount());
        UserBase useBase = item.getUserBase();
        User userInfo = item.getUserDetailInfo();
        holder.txt_personal_nickname.setText(getNickName(useBase.getNickName()));
        // A zero or negative age hides the age view instead of showing it.
        if (useBase.getAge() > 0) {
            holder.txt_personal_age.setVisibility(View.VISIBLE);
            holder.txt_personal_age.setText(useBase.getAge() + "岁");
        } else {
            holder.txt_personal_age.setVisibility(View.GONE);
        }
        StringBuffer sb = new StringBuffer();
        // Height and weight are each skipped when empty or "0"; if both are skipped the whole line
        // is hidden.
        if (!StringUtils.isEmpty(useBase.getHeight()) && !"0".equals(useBase.getHeight())) {
            sb.append(useBase.getHeight()).append("cm");
        }
        if (!StringUtils.isEmpty(useBase.getWeight()) && !"0".equals(useBase.getWeight())) {
            // Weight is parsed as an integer and halved with integer division, e.g. "121" shows
            // "/60kg"; a non-numeric weight throws here.
            sb.append("/").append(Integer.valueOf(useBase.getWeight()) / 2).append("kg");
        }
        if (sb.length() > 0) {
            holder.txt_personal_height.setVisibility(View.VISIBLE);
            holder.txt_personal_height.setText(sb);
        } else {
            holder.txt_personal_height.setVisibility(View.GONE);
        }
        // The load is requested even with an empty URL, so into() replaces any earlier request on
        // this recycled ImageView.
        String imageUrl = "";
        if (useBase.getImage() != null) {
            imageUrl = useBase.getImage().getImageUrl();
        }
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.img_face);
        holder.img_face.setTag(R.id.enter_space_key, useBase);
        // getAdapterPosition gives the looped position at bind time, not the list index; the space
        // listener receives that value.
        holder.img_face.setTag(R.id.enter_space_position, holder.getAdapterPosition());
        holder.img_face.setOnClickListener(onEnterSpaceClickListener);
        holder.img_enter_scene.setText(useBase.isGirl() ? "约她" : "约他");
        holder.img_enter_scene.setTag(R.id.enter_scene_position, holder.getAdapterPosition());
        holder.img_enter_scene.setTag(item);
        holder.img_enter_scene.setOnClickListener(onEnterSceneClickListener);
        holder.img_enter_scene.setEnabled(item.getIsSayHello() == 0);
        if (TextUtils.isEmpty(userInfo.getOppositeType())) {
            holder.txt_personal_like_type.setVisibility(View.GONE);
        } else {
            holder.txt_personal_like_type.setVisibility(View.VISIBLE);
            holder.txt_personal_like_type.setText(userInfo.getOppositeType());
            try {
                // Any exception from parsing the color string, including a malformed or null
                // value, falls back to a fixed color.
                holder.txt_personal_like_type.setTextColor(Color.parseColor(userInfo.getOppositeTypeColor()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.txt_personal_like_type.setTextColor(Color.parseColor("#055cdf"));
            }
        }
    }

    /**
     * Truncates by character count: "abcdefg" becomes "abcde...", five or fewer characters pass
     * unchanged, and null gives "".
     */
    private String getNickName(String nickName) {
        if (nickName == null) {
            return "";
        }
        if (nickName.length() > 5) {
            return nickName.substring(0, 5) + "...";
        }
        return nickName;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_root;
        ImageView img_face;
        LinearLayout lin_personal_info;
        TextView txt_personal_nickname;
        TextView txt_personal_age;
        TextView txt_personal_height;
        LinearLayout lin_personal_like;
        TextView txt_personal_like_type;
        RippleSpreadView img_enter_scene;

        public MyViewHolder(View view) {
            super(view);
            rel_root = (RelativeLayout) view.findViewById(R.id.rel_root);
            img_face = (ImageView) view.findViewById(R.id.img_face);
            lin_personal_info = (LinearLayout) view.findViewById(R.id.lin_personal_info);
            txt_personal_nickname = (TextView) view.findViewById(R.id.txt_personal_nickname);
            txt_personal_age = (TextView) view.findViewById(R.id.txt_personal_age);
            txt_personal_height = (TextView) view.findViewById(R.id.txt_personal_height);
            lin_personal_like = (LinearLayout) view.findViewById(R.id.lin_personal_like);
            txt_personal_like_type = (TextView) view.findViewById(R.id.txt_personal_like_type);
            img_enter_scene = (RippleSpreadView) view.findViewById(R.id.img_enter_scene);
        }
    }

    public static abstract class OnEnterSceneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Unboxes the position tag set in onBindViewHolder and reads the Yuanfen from the
            // plain tag. A view without these tags fails here, so it suits only buttons bound by
            // this adapter.
            onClick(v, (Integer) v.getTag(R.id.enter_scene_position), (Yuanfen) v.getTag());
        }

        public abstract void onClick(View v, int position, Yuanfen yuanfen);
    }

    public static abstract class OnEnterSpaceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reads the position and UserBase stored under the enter_space keys at bind time.
            onClick(v, (Integer) v.getTag(R.id.enter_space_position), (UserBase) v.getTag(R.id.enter_space_key));
        }

        public abstract void onClick(View v, int position, UserBase useBase);
    }
}
