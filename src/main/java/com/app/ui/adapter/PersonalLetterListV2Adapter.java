package com.app.ui.adapter;

import com.app.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.util.prefs.AppSettings;
import com.app.util.ToastUtil;
import com.yy.util.AppLogger;
import com.yy.util.text.StringUtils;
import com.yy.util.image.ImageDisplayHelper;
import com.yy.util.time.TimeFormatter;

import java.util.ArrayList;

/**
 * 私信数据适配器
 */
public class PersonalLetterListV2Adapter extends BaseAdapter {

    private final int VIEW_TYPE_COUNT = 9;

    private int imageW;
    private int imageH;

    private Context mContext;
    private ArrayList<MsgBox> models;
    private String inviteGameTextFormat;
    private Bitmap defaultBitmap;

    public PersonalLetterListV2Adapter() {
        this.models = new ArrayList<>();
        this.mContext = YYApplication.getInstance();
        Resources res = mContext.getResources();
        imageW = (int) res.getDimension(R.dimen.personal_msg_item_image_h);
        imageH = (int) res.getDimension(R.dimen.personal_msg_item_image_h);
        if (AppSettings.getInstance().getSkinType() == 0) {
            defaultBitmap = BitmapFactory.decodeResource(res, R.drawable.user_icon_default);
        } else {
            defaultBitmap = BitmapFactory.decodeResource(res, R.drawable.user_icon_default);
        }
        inviteGameTextFormat = res.getString(R.string.str_invite_game_text_format);
    }

    public void setData(ArrayList<MsgBox> models) {
        this.models.addAll(models);
    }

    public void clearData() {
        this.models.clear();
    }

    @Override
    public int getCount() {
        return models != null && models.size() > 0 ? models.size() : 0;
    }

    @Override
    public MsgBox getItem(int position) {
        return models != null && models.size() > 0 ? models.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        MsgBox bean = models.get(position);
        return bean != null ? bean.getItemType() : -1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int dataType = getItemViewType(position);
        View view = convertView;
        MsgBox bean = getItem(position);
        switch (dataType) {
            case MsgBox.RECEIVE_CHAT_MESSAGE_ITEM:
                PersonalLetterMessageViewHolder iholder;
                if (view == null) {
                    iholder = new PersonalLetterMessageViewHolder();
                    view = View.inflate(mContext, R.layout.personal_letter_list_item_receive_chat_message_v2_layout, null);
                    iholder.userIcon = view.findViewById(R.id.user_icon);
                    iholder.imgLook = view.findViewById(R.id.img_look);
                    iholder.userNameTextView = view.findViewById(R.id.user_name);
                    iholder.descTextView = view.findViewById(R.id.desc_text_view);
                    iholder.showTimeView = view.findViewById(R.id.show_time);
                    iholder.labelText = view.findViewById(R.id.tv_lable);
                    iholder.subjoinLabelType = view.findViewById(R.id.subjoin_label_type);
                    iholder.userIconDot = view.findViewById(R.id.user_icon_dot);
                    iholder.subjoinLabelTypeLy = view.findViewById(R.id.subjoin_label_type_ly);
                    iholder.tvLableLy = view.findViewById(R.id.tv_lable_ly);
                    iholder.lottieAnimationViewTwo = view.findViewById(R.id.animation_view_two);
                    iholder.lottieAnimationViewOne = view.findViewById(R.id.animation_view_one);
                    view.setTag(iholder);
                } else {
                    iholder = (PersonalLetterMessageViewHolder) view.getTag();
                }
                if (bean != null) {
                    UserBase user = bean.getUserBase();
                    if (user != null) {
                        if ("1".equals(user.getId())) {
                            iholder.userNameTextView.setText(user.getNickName());
                            iholder.userIcon.setImageResource(R.drawable.assistant_bg);
                            String msg = bean.getMsg();
                            if (DbManager.getInstance().isInviteMessage(msg) && bean.getIsRead() == 0) {
                                int atCount = bean.getAtCount();
                                if(AppLogger.debugMode){
                                    AppLogger.error("atCount adapter " + atCount);
                                }
                                if (atCount > 0) {
                                    if (atCount == 1 && msg.indexOf("") > -1) {
                                        bean.setSubjoin(msg);
                                    } else {
                                        bean.setSubjoin(String.format(inviteGameTextFormat, String.valueOf(atCount)));
                                    }
                                }
                            }
                        } else {
                            iholder.userNameTextView.setText(user.getNickName());
                            iholder.userIcon.setImageBitmap(defaultBitmap);
                            Image image = user.getImage();
                            if (image != null) {
                                String url = image.getThumbnailUrl();
                                iholder.userIcon.setTag(url);
                                if (!StringUtils.isEmpty(url)) {
                                    YYApplication.getInstance().getImageLoader().loadImage(url,
                                            ImageDisplayHelper.getImageListener(iholder.userIcon, defaultBitmap, defaultBitmap),
                                            imageW, imageH, true);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(user.getId()) || "1".equals(user.getId())) {
                            String msg = bean.getSubjoin();
                            if (!StringUtils.isEmpty(msg)) {
                                iholder.descTextView.setText(Html.fromHtml(msg));
                            } else {
                                iholder.descTextView.setText("");
                            }
                        } else {
                            StringBuilder msg = new StringBuilder();
                            if (StringUtils.isEmpty(bean.getMsg())) {
                                int age = user.getAge();
                                if (age > 0) {
                                    msg.append(age + "");
                                }
                                String heightMonologue = "";
                                if (!StringUtils.isEmpty(user.getHeight()) && !"0".equals(user.getHeight())) {
                                    heightMonologue = user.getHeight();
                                }
                                String incomeMonologue = ToastUtil.buildInfoText(user.getAge(), heightMonologue, user.getIncome());
                                if (!StringUtils.isEmpty(incomeMonologue)) {
                                    msg.append(incomeMonologue + "  ");
                                }
                            } else {
                                msg.append(bean.getMsg());
                            }
                            iholder.descTextView.setText(Html.fromHtml(msg.toString()));
                        }
                        String time = bean.getTime();
                        String prefix = "";
                        if(TimeFormatter.isToday(time)){
                            prefix = "";
                        }
                        else if(TimeFormatter.isYesterday(time)){
                            prefix = "";
                        }
                        iholder.showTimeView.setText(TimeFormatter.format(time, prefix));
                        if (bean.getIsRead() == 0) {
                            iholder.imgLook.setVisibility(View.VISIBLE);
                            iholder.userIconDot.setVisibility(View.VISIBLE);
                        } else {
                            iholder.imgLook.setVisibility(View.GONE);
                            iholder.userIconDot.setVisibility(View.GONE);
                        }

                        switch (bean.getLabelType()) {
                            case 1:
                                iholder.labelText.setText("");
                                iholder.labelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.label_sys_recommend_icon, 0, 0, 0);
                                iholder.labelText.setBackgroundResource(R.drawable.label_sys_recommend_bg_shape);
                                iholder.labelText.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                iholder.labelText.setText("");
                                iholder.labelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.label_like_ta_icon, 0, 0, 0);
                                iholder.labelText.setBackgroundResource(0);
                                iholder.labelText.setTextColor(mContext.getResources().getColor(R.color.msg_label_text_color));
                                iholder.labelText.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                iholder.labelText.setText("");
                                iholder.labelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.label_reciprocal_liking_icon, 0, 0, 0);
                                iholder.labelText.setBackgroundResource(0);
                                iholder.labelText.setTextColor(mContext.getResources().getColor(R.color.msg_label_text_color));
                                iholder.labelText.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                iholder.labelText.setText("");
                                iholder.labelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.label_broken_heart_icon, 0, 0, 0);
                                iholder.labelText.setBackgroundResource(R.drawable.label_broken_heart_bg_shape);
                                iholder.labelText.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                iholder.labelText.setText("");
                                iholder.labelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.label_sys_recommend_icon, 0, 0, 0);
                                iholder.labelText.setBackgroundResource(R.drawable.label_sys_recommend_bg_shape);
                                iholder.labelText.setVisibility(View.VISIBLE);
                                break;

                            default:
                                iholder.labelText.setVisibility(View.GONE);
                                break;
                        }

                        if (bean.getSubjoinLabelType() > 0) {

                            if (bean.getSubjoinLabelType() == 1) {

                                if (iholder.lottieAnimationViewTwo.isAnimating()) {
                                    iholder.lottieAnimationViewTwo.cancelAnimation();
                                    iholder.lottieAnimationViewTwo.clearAnimation();
                                }
                                iholder.lottieAnimationViewTwo.setScale(0.3f);
                                iholder.lottieAnimationViewTwo.setAnimation("msg_item_voice_animation.json");
                                iholder.lottieAnimationViewTwo.playAnimation();
                                iholder.subjoinLabelType.setText("");

                                iholder.subjoinLabelType.setTextColor(mContext.getResources().getColor(R.color.msg_label_text_color));

                            } else if (bean.getSubjoinLabelType() == 2) {

                                if (iholder.lottieAnimationViewTwo.isAnimating()) {
                                    iholder.lottieAnimationViewTwo.cancelAnimation();
                                    iholder.lottieAnimationViewTwo.clearAnimation();
                                }
                                iholder.lottieAnimationViewTwo.setScale(0.1f);
                                iholder.lottieAnimationViewTwo.setAnimation("msg_item_location_animation.json");
                                iholder.lottieAnimationViewTwo.playAnimation();
                                iholder.subjoinLabelType.setText("");
                                iholder.subjoinLabelType.setTextColor(mContext.getResources().getColor(R.color.msg_label_text_color));

                            } else if (bean.getSubjoinLabelType() == 3) {

                                if (iholder.lottieAnimationViewTwo.isAnimating()) {
                                    iholder.lottieAnimationViewTwo.cancelAnimation();
                                    iholder.lottieAnimationViewTwo.clearAnimation();
                                }
                                iholder.lottieAnimationViewTwo.setScale(0.05f);
                                iholder.lottieAnimationViewTwo.setAnimation("msg_item_divorced_animation.json");
                                iholder.lottieAnimationViewTwo.playAnimation();
                                iholder.subjoinLabelType.setText("");
                                iholder.subjoinLabelType.setTextColor(mContext.getResources().getColor(R.color.msg_label_text_color));

                            }
                            iholder.subjoinLabelTypeLy.setVisibility(View.VISIBLE);

                        } else {
                            iholder.subjoinLabelTypeLy.setVisibility(View.GONE);
                        }



                    }
                }
                break;

            default:
                // Only private chats (item type 2) have a row layout here; other types show as an empty row.
                if (view == null) {
                    view = new View(mContext);
                }
                break;
        }
        return view;
    }

    private static class PersonalLetterMessageViewHolder {

        private ImageView userIcon;
        private TextView userNameTextView;
        private TextView descTextView;
        private TextView showTimeView;
        private TextView imgLook;
        private TextView labelText;
        private TextView subjoinLabelType;
        private View userIconDot;

        private LinearLayout tvLableLy;
        private LinearLayout subjoinLabelTypeLy;

        private LottieAnimationView lottieAnimationViewTwo;
        private LottieAnimationView lottieAnimationViewOne;
    }

}
