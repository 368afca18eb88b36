/*
 * Renders a list of RetrospectMsg records. Each row shows a question, a column of answer rows and
 * a column of follow-up messages, and both columns are inflated by hand into LinearLayouts on
 * every bind. Answer rows carry the two users' photos and selector marks beside the option each of
 * them picked, with left and right chosen from the stored gender setting. Follow-up messages are
 * text, voice or image, with a separate layout for messages sent by the logged-in user. Voice
 * playback runs through the hosting MessageContentActivity. The adapter keeps only the playing
 * message's view and animation, so that completion, errors or a click on another message can reset
 * it.
 */
package com.app.ui.adapter;

import com.app.R;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.model.AdditionMsg;
import com.app.model.Image;
import com.app.model.LoversAnswer;
import com.app.model.RetrospectMsg;
import com.app.model.UserBase;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.SmileyParser;
import com.yy.media.PlayerCallback;
import com.yy.util.text.StringUtils;
import com.yy.util.image.ImageDisplayHelper;

import java.util.ArrayList;

public class PlayBackAdapter extends BaseRecyclerAdapter implements PlayerCallback {
    /**
     * Codes compared with AdditionMsg.getMsgType(). Only voice and image have their own case in
     * createAdditionMsgView, so text and any unknown code fall to the default text layout.
     */
    private final int MSG_TYPE_TEXT = 1;
    private final int MSG_TYPE_VOICE = 2;
    private final int MSG_TYPE_IMAGE = 3;
    /**
     * Idle voice icon, loaded once per adapter. It is set on each voice view when it is bound,
     * when its playback is stopped by a click and in onCompletion.
     */
    private final Drawable defaultDrawable = YYApplication.getInstance().getResources().getDrawable(R.drawable.receive_voice_icon_3);
    /**
     * The voice view that is animating now, with its drawable in animDrawable. Both stay null
     * until the first voice click, and each later play replaces them; they are never set back to
     * null.
     */
    private TextView currentPlayAnimView;
    private AnimationDrawable animDrawable;
    private final SmileyParser mSmileyParser;
    private ArrayList<RetrospectMsg> listRetrospectMsg;
    private MessageContentActivity mActivity;
    /**
     * Passes this adapter to the activity through setPlaySoundListener as the PlayerCallback whose
     * onCompletion, onError and rebackDefaultStatus are defined below.
     */
    public PlayBackAdapter(MessageContentActivity activity) {
        mSmileyParser = SmileyParser.getInstance(YYApplication.getInstance());
        this.mActivity = activity;
        this.mActivity.setPlaySoundListener(this);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the application context and passes the parent only for layout params, with
        // attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.play_back_item_layout, viewGroup, false);
        return new PlayBackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The base adapter binds first, and only PlayBackViewHolder rows are filled here. A null
        // entry leaves the recycled row showing what it bound last.
        super.onBindViewHolder(holder, i);
        if (holder instanceof PlayBackViewHolder) {
            RetrospectMsg retrospectMsg = listRetrospectMsg.get(i);
            if (retrospectMsg != null) {
                PlayBackViewHolder playBackViewHolder = (PlayBackViewHolder) holder;
                String question = retrospectMsg.getQuestion();
                if (!StringUtils.isEmpty(question)) {
                    // The question is parsed as HTML, so tags in it style the text instead of
                    // showing literally.
                    playBackViewHolder.questionView.setText(Html.fromHtml(question));
                    playBackViewHolder.questionView.setVisibility(View.VISIBLE);
                } else {
                    playBackViewHolder.questionView.setVisibility(View.GONE);
                }
                ArrayList<LoversAnswer> listAnswer = retrospectMsg.getAnswerList();
                if (listAnswer != null && listAnswer.size() > 0) {
                    String boyAnswerId = retrospectMsg.getBoyAnswerId();
                    String girlAnswerId = retrospectMsg.getGirlAnswerId();
                    int size = listAnswer.size();
                    // The holder is recycled, so old answer views are cleared before new ones are
                    // added. When the list is null or empty the old children stay but the
                    // container is hidden.
                    playBackViewHolder.listAnswerView.removeAllViews();
                    for (int j = 0; j < size; j++) {
                        LoversAnswer loversAnswer = listAnswer.get(j);
                        // Each answer gets both chosen ids and both user records so the row can
                        // mark who picked it. A null answer yields no view and is skipped.
                        View view = createAnswerView(loversAnswer, j, boyAnswerId, girlAnswerId, retrospectMsg.getBoyUser(), retrospectMsg.getGirlUser());
                        if (view != null) {
                            playBackViewHolder.listAnswerView.addView(view);
                        }
                    }
                    // Visibility follows what was actually added, so a list holding only null
                    // answers hides the container.
                    if(playBackViewHolder.listAnswerView.getChildCount() > 0) {
                        playBackViewHolder.listAnswerView.setVisibility(View.VISIBLE);
                    } else {
                        playBackViewHolder.listAnswerView.setVisibility(View.GONE);
                    }
                } else {
                    playBackViewHolder.listAnswerView.setVisibility(View.GONE);
                }
                ArrayList<AdditionMsg> listAddition = retrospectMsg.getAdditionMsgList();
                if (listAddition != null && listAddition.size() > 0) {
                    // Clears the previous binding's messages. On a null or empty list the children
                    // stay and the container is only hidden.
                    playBackViewHolder.listMsgView.removeAllViews();
                    int size = listAddition.size();
                    for (int j = 0; j < size; j++) {
                        AdditionMsg additionMsg = listAddition.get(j);
                        View view = createAdditionMsgView(additionMsg, j);
                        if (view != null) {
                            playBackViewHolder.listMsgView.addView(view);
                        }
                    }
                    if(playBackViewHolder.listMsgView.getChildCount() > 0) {
                        playBackViewHolder.listMsgView.setVisibility(View.VISIBLE);
                    } else {
                        playBackViewHolder.listMsgView.setVisibility(View.GONE);
                    }
                } else {
                    playBackViewHolder.listMsgView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires setData to have been called with a non-null list before the RecyclerView asks
        // for the count.
        return listRetrospectMsg.size();
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show on the next bind. The
     * RecyclerView is not notified here.
     */
    public void setData(ArrayList<RetrospectMsg> listRetrospectMsg) {
        this.listRetrospectMsg = listRetrospectMsg;
    }

    /**
     * Holds the question text and the two containers whose children are rebuilt on each bind.
     */
    class PlayBackViewHolder extends BaseViewHolder {
        public TextView questionView;
        public LinearLayout listAnswerView;
        public LinearLayout listMsgView;
        public PlayBackViewHolder(View itemView) {
            super(itemView);
            questionView = (TextView) itemView.findViewById(R.id.id_question);
            listAnswerView = (LinearLayout) itemView.findViewById(R.id.id_list_answer);
            listMsgView = (LinearLayout) itemView.findViewById(R.id.id_list_msg);
        }
    }

    /**
     * Builds one answer row and marks which partner chose it. boyUser and girlUser are
     * dereferenced before the null check on the answer, so both must be non-null. With stored
     * gender 0 the boy takes the right side; with gender 1 the girl does; any other value puts a
     * single chooser on the left. Example: boy id "a", girl id "b", row id "a", gender 0 loads the
     * boy's photo on the right and shows only the right selector.
     */
    private View createAnswerView(LoversAnswer loversAnswer, int j, String boyAnswerId, String girlAnswerId, UserBase boyUser, UserBase girlUser) {
        Image boyImage = boyUser.getImage();
        Image girlImage = girlUser.getImage();
        View view = null;
        if (loversAnswer != null) {
            String answer = loversAnswer.getAnswer();
            // Inflated without a parent, so the params are set here: full width, wrapped height,
            // at least 48dp tall, and a 20dp gap above every row except the first (j = 0).
            view = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.play_back_answer_item, null);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setMinimumHeight(ToastUtil.dp2px(48.0F));
            if (j > 0) {
                params1.topMargin = ToastUtil.dp2px(20.0F);
            }
            view.setLayoutParams(params1);
            TextView answerTextView = (TextView) view.findViewById(R.id.id_answer_text);
            if (!StringUtils.isEmpty(answer)) {
                answerTextView.setText(answer);
            }
            ImageView idAnswerPhotoRight = (ImageView) view.findViewById(R.id.id_answer_photo_right);
            ImageView idAnswerPhotoLeft = (ImageView) view.findViewById(R.id.id_answer_photo_left);
            View selectorLeftView = view.findViewById(R.id.id_answer_selector_left);
            View selectorRightView = view.findViewById(R.id.id_answer_selector_right);
            // If either partner has no recorded answer, no row gets photos or selector changes and
            // the layout's defaults remain. Rows that neither partner chose are left the same way.
            if (StringUtils.isEmpty(boyAnswerId) || StringUtils.isEmpty(girlAnswerId)) {

            } else {
                // Both picked this option: both photos load, the sides swap by gender, and both
                // selectors show.
                if (boyAnswerId.equals(girlAnswerId) && boyAnswerId.equals(loversAnswer.getAnswerId())) {
                    if (AppSettings.getInstance().getGender() == 0) {
                        setPhotoView(idAnswerPhotoRight, boyImage);
                        setPhotoView(idAnswerPhotoLeft, girlImage);
                    } else {
                        setPhotoView(idAnswerPhotoRight, girlImage);
                        setPhotoView(idAnswerPhotoLeft, boyImage);
                    }
                    selectorLeftView.setVisibility(View.VISIBLE);
                    selectorRightView.setVisibility(View.VISIBLE);
                } else if (boyAnswerId.equals(loversAnswer.getAnswerId())) {
                    if (AppSettings.getInstance().getGender() == 0) {
                        setPhotoView(idAnswerPhotoRight, boyImage);
                        selectorRightView.setVisibility(View.VISIBLE);
                        selectorLeftView.setVisibility(View.INVISIBLE);
                    } else {
                        setPhotoView(idAnswerPhotoLeft, boyImage);
                        selectorLeftView.setVisibility(View.VISIBLE);
                        selectorRightView.setVisibility(View.INVISIBLE);
                    }
                } else if (girlAnswerId.equals(loversAnswer.getAnswerId())) {
                    if (AppSettings.getInstance().getGender() == 1) {
                        setPhotoView(idAnswerPhotoRight, girlImage);
                        selectorRightView.setVisibility(View.VISIBLE);
                        selectorLeftView.setVisibility(View.INVISIBLE);
                    } else {
                        setPhotoView(idAnswerPhotoLeft, girlImage);
                        selectorLeftView.setVisibility(View.VISIBLE);
                        selectorRightView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        return view;
    }

    /**
     * Loads the photo at 45dp square. A null view, null image or empty URL leaves the view as
     * inflated.
     */
    private void setPhotoView(ImageView imageView, Image image) {
        if (image != null && imageView != null) {
            String imageUrl = image.getImageUrl();
            if (!StringUtils.isEmpty(imageUrl)) {
                YYApplication.getInstance().getImageLoader().loadImage(imageUrl, ImageDisplayHelper.getImageListener(imageView), ToastUtil.dp2px(45.0F), ToastUtil.dp2px(45.0F), true);
            }
        }
    }

    /**
     * A null user counts as someone else. The stored user id must be non-null, since equals is
     * called on it.
     */
    private boolean isCurrentUser(UserBase user) {
        if (user != null) {
            String userId = AppSettings.getInstance().getUserId();
            if (userId.equals(user.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two passes over the same type. The first switch picks the layout (the right variant
     * for the current user's messages, left otherwise) and fills the local ViewHolder. The second
     * switch binds data. Both switches must map codes the same way, because each bind method reads
     * only the holder fields its own layout filled. A null item returns null, which the caller
     * skips.
     */
    private View createAdditionMsgView(AdditionMsg item, int j) {
        View view = null;
        if (item != null) {
            int messageType = item.getMsgType();
            LayoutInflater mInflater = LayoutInflater.from(YYApplication.getInstance());
            ViewHolder holder = new ViewHolder();
            switch (messageType) {
                // Although default is listed first, it still matches only codes that have no case,
                // so text and unknown types use the text layout.
                default:
                    if (isCurrentUser(item.getUser())) {
                        view = mInflater.inflate(R.layout.addition_text_msg_right_item_layout, null);
                    } else {
                        view = mInflater.inflate(R.layout.addition_text_msg_left_item_layout, null);
                    }
                    holder.photoView = (ImageView) view.findViewById(R.id.id_text_msg_photo);
                    holder.textView = (TextView) view.findViewById(R.id.id_text_msg);
                    break;
                case MSG_TYPE_VOICE:
                    if (isCurrentUser(item.getUser())) {
                        view = mInflater.inflate(R.layout.addition_voice_msg_right_item_layout, null);
                    } else {
                        view = mInflater.inflate(R.layout.addition_voice_msg_left_item_layout, null);
                    }
                    holder.photoView = (ImageView) view.findViewById(R.id.id_voice_msg_photo);
                    holder.textView = (TextView) view.findViewById(R.id.id_voice_msg);
                    break;
                case MSG_TYPE_IMAGE:
                    if (isCurrentUser(item.getUser())) {
                        view = mInflater.inflate(R.layout.addition_image_msg_right_item_layout, null);
                    } else {
                        view = mInflater.inflate(R.layout.addition_image_msg_left_item_layout, null);
                    }
                    holder.photoView = (ImageView) view.findViewById(R.id.id_image_msg_photo);
                    holder.imageMsg = (ImageView) view.findViewById(R.id.id_image_msg);
                    break;
            }
            // Every message, the first one included, gets 20dp above it, unlike answer rows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = ToastUtil.dp2px(20.0F);
            view.setLayoutParams(params);
            switch (messageType) {
                default:
                    bindTextMsgData(item, holder);
                    break;
                case MSG_TYPE_VOICE:
                    bindVoiceMsgData(item, holder, j);
                    break;
                case MSG_TYPE_IMAGE:
                    bindImageMsgData(item, holder);
                    break;
            }
        }
        return view;
    }

    /**
     * The image is requested at the view's current measured size. The photo is loaded only when
     * the sender is known.
     */
    private void bindImageMsgData(AdditionMsg item, ViewHolder holder) {
        String imageUrl = item.getMsgUrl();
        if(!StringUtils.isEmpty(imageUrl)) {
            YYApplication.getInstance().getImageLoader().loadImage(imageUrl, ImageDisplayHelper.getImageListener(holder.imageMsg, null, null),
                    holder.imageMsg.getMeasuredWidth(), holder.imageMsg.getMeasuredHeight(), true, 10.0F);
        }
        UserBase user = item.getUser();
        if(user != null) {
            Image image = user.getImage();
            // A user without an image passes an empty URL, which setUserPhoto ignores.
            setUserPhoto(image != null ? image.getImageUrl() : "", holder.photoView);
        }
    }

    /**
     * Shows the duration and the idle icon and wires the click that toggles playback. voiceUrl and
     * voiceAnim are final so the listener can capture them, and the index j is stored under
     * tag_position on the text view.
     */
    private void bindVoiceMsgData(AdditionMsg item, ViewHolder holder, int j) {
        final String voiceUrl = item.getMsgUrl();
        int voiceTime = item.getVoiceTime();
        // Each voice message has its own drawable. The fields hold the one playing and its view,
        // which a click on another message and onCompletion stop.
        final AnimationDrawable voiceAnim = (AnimationDrawable) YYApplication.getInstance().getResources().getDrawable(
                R.drawable.message_play_voice_anim_list);
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
        holder.textView.setTag(R.id.tag_position, j);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running animation means this message plays, so a click stops the activity's
                // player and restores the idle icon. Otherwise the message playing before is reset,
                // and this animation is shown and started before play is asked for the URL.
                if (voiceAnim.isRunning()) {
                    mActivity.stop();
                    voiceAnim.stop();
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
                } else {
                    // Called directly with null to stop the activity and reset the previously
                    // playing view before the fields are pointed at this one. In the reverse order
                    // the reset would hit the new view instead.
                    onCompletion(null);
                    currentPlayAnimView = (TextView) view;
                    animDrawable = voiceAnim;
                    currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(animDrawable, null, null, null);
                    animDrawable.start();
                    mActivity.play(voiceUrl);
                }
            }
        });
        // Shows the duration followed by two apostrophes: voiceTime 12 reads as 12''.
        holder.textView.setText(new StringBuffer().append(String.valueOf(voiceTime)).append("''"));
        UserBase user = item.getUser();
        if(user != null) {
            Image image = user.getImage();
            setUserPhoto(image != null ? image.getImageUrl() : "", holder.photoView);
        }
    }

    /**
     * HTML is parsed first, then SmileyParser replaces smiley codes in the result. An empty text
     * leaves the layout's text as inflated.
     */
    private void bindTextMsgData(AdditionMsg item, ViewHolder holder) {
        String msgText = item.getMsgText();
        if(!StringUtils.isEmpty(msgText)) {
            holder.textView.setText(mSmileyParser.parse(Html.fromHtml(msgText)));
        }
        UserBase user = item.getUser();
        if(user != null) {
            Image image = user.getImage();
            setUserPhoto(image != null ? image.getImageUrl() : "", holder.photoView);
        }
    }

    /**
     * Like setPhotoView, but sized to the view's measured dimensions instead of a fixed 45dp.
     */
    private void setUserPhoto(String imageUrl, ImageView photoView) {
        if (!StringUtils.isEmpty(imageUrl) && photoView != null) {
            YYApplication.getInstance().getImageLoader().loadImage(imageUrl, ImageDisplayHelper.getImageListener(photoView , null, null),
                    photoView.getMeasuredWidth(), photoView.getMeasuredHeight(), true);
        }
    }

    /**
     * Stops and releases the activity's player. Returning false is the MediaPlayer convention for
     * an unhandled error, after which MediaPlayer calls its completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mActivity != null) {
            mActivity.stop();
            mActivity.release();
        }
        return false;
    }

    /**
     * Only stops the activity's player. Unlike onCompletion, it leaves the animation and the icon
     * as they are.
     */
    @Override
    public void rebackDefaultStatus() {
        if (mActivity != null) {
            mActivity.stop();
        }
    }

    /**
     * Runs both as the completion callback and directly before a new play, with null. Each step is
     * null-checked, so it works before any voice has played, and repeating it only restops the
     * same animation.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mActivity != null) {
            mActivity.stop();
        }
        if (animDrawable != null) {
            animDrawable.stop();
        }
        if (currentPlayAnimView != null) {
            currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
        }
    }

    /**
     * Returns false, so no info event is treated as handled.
     */
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Per-message view references filled by createAdditionMsgView. textView stays null for image
     * messages, and imageMsg stays null for text and voice messages.
     */
    private class ViewHolder {
        ImageView photoView;
        TextView textView;
        ImageView imageMsg;
    }
}
