/*
 * Shows a dialog fragment with no title whose three NumberPickerView wheels hold lists of number
 * strings. Each wheel value is an index into its list, so index 0 means 1940 on the year wheel and
 * 1 on the month and day wheels. onCreateView parses the date argument, clamps each part into its
 * wheel's range and selects it. OK turns the indices back into numbers, caps the day at the chosen
 * month's length, dismisses the dialog and then reports.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.widget.pickerView.NumberPickerView;

import java.util.Calendar;

/**
 * Picks a birthday on three wheels (year, month, day), starting at the date given ("yyyy-MM-dd")
 * or 1990-01-01. OK hands year, month and day to the listener as "1990", "05", "03".
 */
public class BirthdayDialog extends DialogFragment {

	public interface OnBirthdayCompleteListener {
		void onComplete(String year, String month, String day);
	}

	/** Users are at least 18. */
	private static final int MIN_AGE = 18;
	private static final int FIRST_YEAR = 1940;

	private OnBirthdayCompleteListener listener;

	public static BirthdayDialog newInstance(String birthday) {
		BirthdayDialog dialog = new BirthdayDialog();
		Bundle args = new Bundle();
		args.putString("birthday", birthday);
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnCompleteListener(OnBirthdayCompleteListener listener) {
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
		View view = inflater.inflate(R.layout.birthday_dialog, container, false);
		final NumberPickerView year = (NumberPickerView) view.findViewById(R.id.birthday_year);
		final NumberPickerView month = (NumberPickerView) view.findViewById(R.id.birthday_month);
		final NumberPickerView day = (NumberPickerView) view.findViewById(R.id.birthday_day);
		// With MIN_AGE 18, the newest selectable year is 18 years before the current one, and the
		// year wheel runs from FIRST_YEAR up to it.
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - MIN_AGE;
		year.setDisplayedValues(numbers(FIRST_YEAR, lastYear));
		month.setDisplayedValues(numbers(1, 12));
		day.setDisplayedValues(numbers(1, 31));

		int[] start = {1990, 1, 1};
		String birthday = getArguments().getString("birthday");
		if (birthday != null) {
			// Example: "1990-05-03" gives 1990, 5 and 3. A missing or unparsable part keeps its
			// default, so "1985-xx" gives 1985, 1 and 1.
			String[] parts = birthday.split("-");
			for (int i = 0; i < 3 && i < parts.length; i++) {
				try {
					start[i] = Integer.parseInt(parts[i].trim());
				} catch (NumberFormatException e) {
					// keep the default part
				}
			}
		}
		// Each part is clamped to its wheel. A year after lastYear is capped, and one before 1940
		// becomes index 0. Example: 1990 selects index 50, month 13 selects index 11 and month 0
		// selects index 0.
		year.setValue(Math.max(0, Math.min(start[0], lastYear) - FIRST_YEAR));
		month.setValue(Math.max(0, Math.min(start[1], 12) - 1));
		day.setValue(Math.max(0, Math.min(start[2], 31) - 1));

		view.findViewById(R.id.birthday_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int y = FIRST_YEAR + year.getValue();
				int m = month.getValue() + 1;
				Calendar c = Calendar.getInstance();
				c.set(y, m - 1, 1);
				// Setting day 1 of the chosen month makes getActualMaximum return that month's
				// length. Example: February 1990 with day 31 on the wheel reports 28.
				int d = Math.min(day.getValue() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
				// Dismissing allows state loss, so a click that comes after the state was saved
				// does not throw.
				dismissAllowingStateLoss();
				if (listener != null) {
					listener.onComplete(String.valueOf(y), two(m), two(d));
				}
			}
		});
		view.findViewById(R.id.birthday_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		return view;
	}

	private static String two(int n) {
		// Pads to two digits, so 5 becomes "05" and 12 stays "12".
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	private static String[] numbers(int from, int to) {
		// Both ends are included, so numbers(1, 12) gives 12 strings, "1" to "12".
		String[] values = new String[to - from + 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = String.valueOf(from + i);
		}
		return values;
	}
}
