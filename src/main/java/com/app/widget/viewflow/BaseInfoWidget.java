package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.dictionary.DictionaryManager;
import com.app.model.Area;
import com.app.model.User;
import com.yy.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The rows of the basic profile: 0 nickname, 1 birthday, 2 age, 3 constellation, 4 residence,
 * 5 height, 6 weight, 7 blood type. Tapping a row reports the row and its index; age and
 * constellation follow from the birthday.
 */
public class BaseInfoWidget extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(ItemViewHolder holder, int index);
	}

	/** One row: its title and the value shown. */
	public class ItemViewHolder {
		public final View itemView;
		public final TextView titleView;
		public final TextView contentView;

		ItemViewHolder(View itemView) {
			this.itemView = itemView;
			titleView = (TextView) itemView.findViewById(R.id.base_info_item_title);
			contentView = (TextView) itemView.findViewById(R.id.base_info_item_content);
		}

		public void setContent(String content) {
			contentView.setText(content);
		}
	}

	private static final String[] TITLES = {"昵称", "生日", "年龄", "星座", "居住地", "身高", "体重", "血型"};
	/** Last day of each sign, from 摩羯座 (till 1.19) on; dictionary ids of the signs in that order. */
	private static final int[] SIGN_LAST_DAY = {119, 218, 320, 419, 520, 621, 722, 822, 922, 1023, 1122, 1221, 1231};
	private static final String[] SIGN_IDS = {"10", "11", "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

	private final List<ItemViewHolder> items = new ArrayList<ItemViewHolder>();
	private OnItemClickListener listener;

	public BaseInfoWidget(Context context) {
		this(context, null);
	}

	public BaseInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < TITLES.length; i++) {
			View row = inflater.inflate(R.layout.base_info_item, this, false);
			final ItemViewHolder holder = new ItemViewHolder(row);
			holder.titleView.setText(TITLES[i]);
			final int index = i;
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(holder, index);
					}
				}
			});
			items.add(holder);
			addView(row);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public ItemViewHolder getItem(int index) {
		return items.get(index);
	}

	/** Fills every row from the user; unset values stay empty. */
	public void setUserInfo(User user) {
		if (user == null) {
			return;
		}
		DictionaryManager dm = DictionaryManager.getInstance(getContext());
		items.get(0).setContent(text(user.getNickName()));
		if (!StringUtils.isEmpty(user.getBirthday())) {
			setBirthday(user.getBirthday());
		} else {
			items.get(2).setContent(user.getAge() > 0 ? String.valueOf(user.getAge()) : "");
			items.get(3).setContent(text(dm.getNameById(dm.getConstellationList(), user.getConstellation())));
		}
		Area area = user.getArea();
		items.get(4).setContent(area == null ? "" : text(area.getProvinceName()) + text(area.getCityName()) + text(area.getAreaName()));
		items.get(5).setContent(positive(user.getHeight()) ? user.getHeight() + "cm" : "");
		items.get(6).setContent(positive(user.getWeight()) ? user.getWeight() + "斤" : "");
		items.get(7).setContent(text(dm.getNameById(dm.getBloodTypes(), "" + user.getBloodType())));
	}

	/** Shows the birthday ("yyyy-MM-dd") with the age and constellation it gives. */
	public void setBirthday(String birthday) {
		items.get(1).setContent(text(birthday));
		String[] parts = birthday == null ? new String[0] : birthday.split("-");
		if (parts.length < 3) {
			return;
		}
		try {
			int year = Integer.parseInt(parts[0]);
			int monthDay = Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
			items.get(2).setContent(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year));
			int sign = 0;
			while (monthDay > SIGN_LAST_DAY[sign]) {
				sign++;
			}
			DictionaryManager dm = DictionaryManager.getInstance(getContext());
			items.get(3).setContent(text(dm.getNameById(dm.getConstellationList(), SIGN_IDS[sign])));
		} catch (RuntimeException e) {
			// not a date: age and constellation stay as they were
		}
	}

	/** The rows a profile cannot be saved without (nickname and birthday) are filled. */
	public boolean isComplete() {
		return items.get(0).contentView.length() > 0 && items.get(1).contentView.length() > 0;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static boolean positive(String number) {
		try {
			return number != null && Integer.parseInt(number) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
