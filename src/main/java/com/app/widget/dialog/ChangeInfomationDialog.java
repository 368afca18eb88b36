/*
 * Builds one profile editor from the flag in its arguments. Height and weight get a picker of
 * numeric strings, the blood type gets a picker of dictionary entries, and any other flag gets a
 * text field. onCreateView chooses the mode and fills the fields texts and pairs, which the OK
 * handler later reads to decide what to hand over. The flag is passed back with the value, so one
 * listener can serve several flags.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.dictionary.DictionaryManager;
import com.app.model.IdNamePair;
import com.app.widget.pickerView.NumberPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for one profile value, chosen by the flag: a typed text for "change_nick_flag" and
 * "search_user_flag" (a user id), a wheel for "change_height_flag" (cm), "change_weight_flag" (斤)
 * and "change_blood_flag". OK hands the value to the listener: the text for the first four, the
 * chosen {@link IdNamePair} for the blood type.
 */
public class ChangeInfomationDialog extends DialogFragment {

	/**
	 * Called once per OK press with the dialog's flag. data is a String, an IdNamePair, or null
	 * when the blood list is empty.
	 */
	public interface OnInfoCompleteListener {
		void onComplete(String flag, Object data);
	}

	private static final String KEY_FLAG = "flag";
	private static final String KEY_PAIR = "pair";
	private static final String KEY_VALUE = "value";

	private OnInfoCompleteListener listener;
	private String flag;
	/**
	 * Labels shown on the picker; null means the dialog is in text-field mode.
	 */
	private String[] texts;
	/**
	 * Non-null only for the blood type, where picker index i is pairs.get(i).
	 */
	private List<IdNamePair> pairs;

	public static ChangeInfomationDialog newInstance(String flag) {
		return newInstance(flag, null, null);
	}

	/**
	 * selected is used only for the blood type, to find the starting item by id. value is the
	 * starting text, or for the blood type an id that is matched when selected is null.
	 */
	public static ChangeInfomationDialog newInstance(String flag, IdNamePair selected, String value) {
		ChangeInfomationDialog dialog = new ChangeInfomationDialog();
		Bundle args = new Bundle();
		args.putString(KEY_FLAG, flag);
		args.putSerializable(KEY_PAIR, selected);
		args.putString(KEY_VALUE, value);
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnCompleteListener(OnInfoCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.change_info_dialog, container, false);
		Bundle args = getArguments();
		flag = args.getString(KEY_FLAG);
		IdNamePair selected = (IdNamePair) args.getSerializable(KEY_PAIR);
		String value = args.getString(KEY_VALUE);
		TextView title = (TextView) view.findViewById(R.id.change_info_title);
		final EditText edit = (EditText) view.findViewById(R.id.change_info_edit);
		final NumberPickerView picker = (NumberPickerView) view.findViewById(R.id.change_info_picker);

		if ("change_height_flag".equals(flag)) {
			title.setText("身高(cm)");
			// range is inclusive: 140..210 gives 71 labels, with "140" at index 0 and "210" at
			// index 70.
			texts = range(140, 210);
		} else if ("change_weight_flag".equals(flag)) {
			title.setText("体重(斤)");
			texts = range(70, 250);
		} else if ("change_blood_flag".equals(flag)) {
			title.setText("血型");
			pairs = DictionaryManager.getInstance(getActivity()).getBloodTypes();
			texts = new String[pairs.size()];
			for (int i = 0; i < pairs.size(); i++) {
				texts[i] = pairs.get(i).getName();
				// Matches by id, either the selected pair's id or value taken as an id. On a
				// match, value becomes that type's name so the picker loop below can find it by
				// label.
				if (selected != null ? pairs.get(i).getId().equals(selected.getId()) : pairs.get(i).getId().equals(value)) {
					value = texts[i];
				}
			}
		} else {
			title.setText("search_user_flag".equals(flag) ? "用户id" : "昵称");
		}

		if (texts != null) {
			edit.setVisibility(View.GONE);
			picker.setDisplayedValues(texts);
			// Without a match the picker keeps its own starting value. If several labels are
			// equal, the last one wins.
			for (int i = 0; i < texts.length; i++) {
				if (texts[i].equals(value)) {
					picker.setValue(i);
				}
			}
		} else {
			picker.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(value)) {
				edit.setText(value);
			}
		}

		view.findViewById(R.id.change_info_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object data;
				// pairs is checked before texts because the blood type sets both; picker index i
				// is the same item in both.
				if (pairs != null) {
					data = pairs.isEmpty() ? null : pairs.get(picker.getValue());
				} else if (texts != null) {
					data = texts[picker.getValue()];
				} else {
					// The typed text is trimmed, so input of only spaces hands over an empty
					// string.
					data = edit.getText().toString().trim();
				}
				dismissAllowingStateLoss();
				if (listener != null) {
					listener.onComplete(flag, data);
				}
			}
		});
		view.findViewById(R.id.change_info_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		return view;
	}

	/**
	 * Builds one label per integer from from to to inclusive; from greater than to gives an empty
	 * array.
	 */
	private static String[] range(int from, int to) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			list.add(String.valueOf(i));
		}
		return list.toArray(new String[0]);
	}
}
