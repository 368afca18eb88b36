/*
 * List adapter for a chat conversation. Each message is placed on the left or the right by
 * comparing its uid with the current user's id. Each of the two sides has its own layout and its
 * own recycled views. A row shows a time line, only when that time differs from the previous
 * message's. Its text is either a voice length that plays on tap or HTML with smileys. On the
 * other user's side there is also an avatar that opens that user's space.
 */
package com.app.ui.adapter;

import com.app.R;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.OppositeSpaceActivity;
import com.app.widget.SmileyParser;
import com.yy.util.image.ImageDisplayHelper;
import com.yy.util.text.StringUtils;
import com.yy.util.time.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息适配器: the other user's messages on the left, the current user's on the right. A voice
 * message shows its length and plays in the chat screen when tapped.
 */
public class MessageChatAdapter extends BaseAdapter {

    /**
     * The values double as view type indices, so they must stay within 0 to getViewTypeCount() -
     * 1.
     */
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_MINE = 1;
    /** Message.msgType of a voice message. */
    public static final int MSG_TYPE_VOICE = 2;

    private final MessageContentActivity mActivity;
    private final UserBase mUser;
    /**
     * The adapter keeps its own copy, so later changes to the caller's list do not reach it.
     */
    private final List<Message> models = new ArrayList<>();
    private final SmileyParser mSmileyParser;

    public MessageChatAdapter(MessageContentActivity activity, UserBase user) {
        this.mActivity = activity;
        this.mUser = user;
        this.mSmileyParser = SmileyParser.getInstance(YYApplication.getInstance());
    }

    /**
     * The caller must call notifyDataSetChanged afterwards; this method does not do it.
     */
    public void setData(List<Message> list) {
        models.clear();
        if (list != null) {
            models.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Message getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With no current user or no id, every message counts as the other user's.
        User me = YYApplication.getInstance().getCurrentUser();
        return me != null && me.getId() != null && me.getId().equals(getItem(position).getUid()) ? TYPE_MINE : TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            // Recycled views only come back for the same view type, so a left layout is never
            // reused for a right-side message.
            convertView = View.inflate(mActivity, type == TYPE_MINE ? R.layout.message_chat_item_right : R.layout.message_chat_item_left, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.chat_time);
            holder.text = (TextView) convertView.findViewById(R.id.chat_text);
            holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Message message = getItem(position);

        // The time is shown above the first message and whenever it differs from the one before.
        String time = TimeFormatter.format(message.getCreateDate(), "");
        // If two messages in a row format to the same text, the second one hides its time line;
        // the first message is always compared with null, so its time line always shows.
        String prevTime = position > 0 ? TimeFormatter.format(getItem(position - 1).getCreateDate(), "") : null;
        holder.time.setText(time);
        holder.time.setVisibility(time.equals(prevTime) ? View.GONE : View.VISIBLE);

        if (message.getMsgType() == MSG_TYPE_VOICE && !StringUtils.isEmpty(message.getAudioUrl())) {
            // For example, an audio time of 5 is shown as 5''.
            holder.text.setText(message.getAudioTime() + "''");
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any voice that is still playing is stopped before the tapped one starts.
                    mActivity.stop();
                    mActivity.play(message.getAudioUrl());
                }
            });
        } else {
            String content = message.getContent() != null ? message.getContent() : "";
            holder.text.setText(mSmileyParser.parse(Html.fromHtml(content)));
            // Recycled rows may still hold a voice listener. setOnClickListener(null) does not
            // reset clickable, so it is set to false by hand.
            holder.text.setOnClickListener(null);
            holder.text.setClickable(false);
        }

        // The default icon is set first, so a recycled row never keeps the previous user's avatar.
        // Rows of the current user only ever show this default.
        holder.avatar.setImageResource(R.drawable.user_icon_default);
        if (type == TYPE_OTHER) {
            Image image = mUser.getImage();
            if (image != null && !StringUtils.isEmpty(image.getThumbnailUrl())) {
                // The load is sized to the avatar's layout width and height.
                YYApplication.getInstance().getImageLoader().loadImage(image.getThumbnailUrl(),
                        ImageDisplayHelper.getImageListener(holder.avatar, null, null),
                        holder.avatar.getLayoutParams().width, holder.avatar.getLayoutParams().height, true);
            }
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, OppositeSpaceActivity.class);
                    // The space screen always receives the chat partner given to the constructor,
                    // not data taken from the message.
                    intent.putExtra("user", mUser);
                    intent.putExtra("from", MessageChatAdapter.class.getSimpleName());
                    mActivity.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView time;
        private TextView text;
        private ImageView avatar;
    }
}
