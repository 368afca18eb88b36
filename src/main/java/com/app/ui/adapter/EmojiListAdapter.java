/*
 * Shows emoji icons, one row per EmojiBean, each displaying that bean's image resource. getView
 * inflates a row only when there is no recycled view and keeps its ViewHolder in the view's tag,
 * so a recycled row only has its image swapped.
 */
package com.app.ui.adapter;

import com.app.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.model.EmojiBean;

import java.util.List;

public class EmojiListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null: getCount and getItem read it without a check.
     */
    private List<EmojiBean> emojiBeans;

    public EmojiListAdapter(Context context, List<EmojiBean> emojiBeans) {
        this.context = context;
        this.emojiBeans = emojiBeans;
    }

    @Override
    public int getCount() {
        return emojiBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return emojiBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoji_list, parent, false);
            holder = new ViewHolder();
            holder.imgEmoji = (ImageView) convertView.findViewById(R.id.img_emoji);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The resource is set on every bind, since a recycled view still shows its previous emoji.
        holder.imgEmoji.setImageResource(emojiBeans.get(position).getResId());

        return convertView;
    }

    public static class ViewHolder{
        private ImageView imgEmoji;
    }
}
