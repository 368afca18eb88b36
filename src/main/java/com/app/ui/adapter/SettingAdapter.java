/*
 * Turns an array of byte setting codes into a ListView of setting rows and divider rows. The
 * constructors store each non-negative code as its decimal string. getItemViewType parses that
 * string back to choose a divider or normal layout. getView matches it against SettingActivity
 * constants to set the label, the divider line and the note text on the right. Recycling is split
 * by view type, so a normal row is only ever reused for another normal row.
 */
package com.app.ui.adapter;

import com.app.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.ui.activity.SettingActivity;
import com.yy.util.text.StringUtils;

import java.util.ArrayList;

/**
 * 设置列表适配器
 */
public class SettingAdapter extends BaseAdapter {

	/**
	 * Codes as decimal strings in input order; for example byte 6 is stored as "6".
	 */
	private ArrayList<String> mSettingItems = null;
	private Context context;

	/**
	 * View type ids. ListView needs them within 0 to getViewTypeCount() - 1, which is 0 to 1 here.
	 */
	public final int TYPE_DIVIDER = 0;
	public final int TYPE_NORMAL = 1;
	private String mAlipayTitle;
	/**
	 * This constructor leaves mAlipayTitle null, so the SETTING_AUTO_RENEW row keeps the label and
	 * divider state from its layout or its last binding.
	 */
	public SettingAdapter(Context context, byte[] mSettings) {
		super();
		this.context = context;
		if (mSettingItems == null) {
			mSettingItems = new ArrayList<>();
		}
		if (mSettings != null && mSettings.length > 0) {
			for (int i = 0; i < mSettings.length; i++) {
				if(mSettings[i] >= 0){
					mSettingItems.add("" + mSettings[i]);
				}
			}
		}
	}

	/**
	 * Like the other constructor, this one drops negative codes (switched-off rows). It also stores
	 * the title that is shown for code 6.
	 */
	public SettingAdapter(Context context, byte[] mSettings, String alipayTitle) {
		super();
		this.context = context;
		mAlipayTitle = alipayTitle;
		if (mSettingItems == null) {
			mSettingItems = new ArrayList<>();
		}
		if (mSettings != null && mSettings.length > 0) {
			for (int i = 0; i < mSettings.length; i++) {
				if(mSettings[i] >= 0){
					mSettingItems.add("" + mSettings[i]);
				}
			}
		}
	}

	@Override
	public int getCount() {
		// Returns -1 only for a null list, but both constructors always create the list, so this
		// is its size.
		return mSettingItems == null ? -1 : mSettingItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mSettingItems != null ? mSettingItems.get(position) : null;
	}

	/**
	 * Parses the code back to an int. 19 and the two SettingActivity divider constants give
	 * TYPE_DIVIDER, and every other code gives TYPE_NORMAL. Parsing cannot fail, because only
	 * decimal numbers are stored.
	 */
	@Override
	public int getItemViewType(int position) {
		String settingItem = (String) getItem(position);
		int setting = Integer.valueOf(settingItem);
		switch (setting) {
			case 19:
			case SettingActivity.SETTING_DIVIDER_2:
			case SettingActivity.SETTING_DIVIDER_3:
				return TYPE_DIVIDER;
		}
		return TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		private TextView settingItemName;
		private View settingItemDivider;
		private TextView newVersion;
	}

	// 在此动态修改数据的内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holders are made only for new views. A divider view gets an empty holder whose fields
		// stay null, and typed recycling keeps that view from being handed back for a normal row.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			int type = getItemViewType(position);
			switch (type) {
				case TYPE_NORMAL:
					convertView = View.inflate(context,
							R.layout.setting_list_item, null);
					holder.settingItemName = (TextView) convertView
							.findViewById(R.id.setting_item_name);
					holder.settingItemDivider = convertView
							.findViewById(R.id.setting_item_divider);
					holder.newVersion = (TextView) convertView
							.findViewById(R.id.new_version_text_view);
					break;
				case TYPE_DIVIDER:
					convertView = View.inflate(context,
							R.layout.setting_list_item_divider, null);
					break;
				default:
			}
			// Divider views are tagged too, so the else branch always finds a holder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String settingItem = (String) getItem(position);
		if (settingItem == null) {
			// getItem is null only for a null list, which the constructors rule out.
			return null;
		} else {
			// 将position的文字设置显示
			if(holder.newVersion != null){
				holder.newVersion.setBackgroundDrawable(null);
				holder.newVersion.setText("");
			}
			// Divider codes match none of these branches, so their empty holder is never read.
			if (String.valueOf(SettingActivity.SETTING_USER_INFO).equals(settingItem)) {//修改资料
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_user_info));
				holder.settingItemDivider.setVisibility(View.VISIBLE);
			}else if(String.valueOf(SettingActivity.SETTING_ABOUT).equals(settingItem)) {//关于
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_about));
				holder.settingItemDivider.setVisibility(View.GONE);
			}else if(String.valueOf(SettingActivity.SETTING_CHECK_UPDATE).equals(settingItem)) {//版本更新
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_check_update));
				// A new version gets white text on the new_version_shape background; otherwise the
				// text is grey on no background.
				if (YYApplication.getInstance().hasNewVersion()) {
					holder.newVersion.setText("新");
					holder.newVersion.setTextColor(YYApplication.getInstance().getResources().getColor(R.color.white));
					holder.newVersion.setBackgroundResource(R.drawable.new_version_shape);
				}else{
					holder.newVersion.setText("已是最新版本");
					holder.newVersion.setTextColor(YYApplication.getInstance().getResources().getColor(R.color.color_8d8d8d));
				}
				holder.settingItemDivider.setVisibility(View.VISIBLE);
			}else if(String.valueOf(SettingActivity.SETTING_AVOID_INTERFERENCE).equals(settingItem)) {//免打扰模式
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_avodi_interference));
				holder.settingItemDivider.setVisibility(View.GONE);
			}else if(String.valueOf(SettingActivity.SETTING_MATCHMAKER).equals(settingItem)) {//红娘服务
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_lover_women));
				holder.settingItemDivider.setVisibility(View.GONE);
			}else if(String.valueOf(SettingActivity.SETTING_PRIVACY).equals(settingItem)) {//隐私
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_privacy));
				holder.settingItemDivider.setVisibility(View.VISIBLE);
			}else if(String.valueOf(SettingActivity.SETTING_SAFETY).equals(settingItem)) {//安全设置
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_safety));
				holder.settingItemDivider.setVisibility(View.VISIBLE);
			}else if(String.valueOf(SettingActivity.SETTING_HELP_FEEDBACK).equals(settingItem)) {//帮助与反馈
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_help_feedback));
				holder.settingItemDivider.setVisibility(View.VISIBLE);
			}else if(String.valueOf(SettingActivity.SETTING_FEEDBACK).equals(settingItem)) {//意见反馈
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_feedback));
				holder.settingItemDivider.setVisibility(View.GONE);
			} else if (String.valueOf(SettingActivity.SETTING_AUTO_RENEW).equals(settingItem)) {//支付宝
				if(!StringUtils.isEmpty(mAlipayTitle)) {
					holder.settingItemName.setText(mAlipayTitle);
					holder.settingItemDivider.setVisibility(View.VISIBLE);
				}
			} else if (String.valueOf(SettingActivity.SETTING_LOGOFF).equals(settingItem)) {//注销
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_logoff));
				holder.settingItemDivider.setVisibility(View.VISIBLE);
				// This is the only branch that sets the note's visibility and uses a literal
				// color.
				holder.newVersion.setText("注销后账户无法恢复,请谨慎操作");
				holder.newVersion.setVisibility(View.VISIBLE);
				holder.newVersion.setTextColor(Color.parseColor("#8D8D8D"));
			}
		}

		return convertView;
	}
}
