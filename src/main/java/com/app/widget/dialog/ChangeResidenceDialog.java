/*
 * Links two wheels: the province wheel lists the dictionary's provinces, and the city wheel lists
 * the cities of the province it shows, loaded from a JSON asset keyed by province id. showCities
 * is the one place that refills the city wheel and records shownProvince. It runs at start, on
 * every province change, and again on OK if the two have drifted apart. The parsed city map is
 * static, so it is read once and shared by every instance.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.dictionary.DictionaryManager;
import com.app.model.IdNamePair;
import com.app.widget.pickerView.NumberPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks where the user lives: a province (the dictionary's) and one of its cities
 * (assets/residence.json, by province id). The list has no districts, so the district handed to
 * the listener is null. Starts at the pairs given.
 */
public class ChangeResidenceDialog extends DialogFragment {

	public interface OnResidenceCompleteListener {
		/**
		 * province and city are IdNamePair values, or null when their list is empty.
		 */
		void onComplete(Object province, Object city, Object district);
	}

	private static final String CITY_FILE = "residence.json";
	/**
	 * Maps a province id to its cities, parsed on first use by cities() and kept for the life of
	 * the process. A failed read leaves an empty map, so every province then shows no cities.
	 */
	private static Map<String, ArrayList<IdNamePair>> cities;

	private OnResidenceCompleteListener listener;
	private List<IdNamePair> provinces;
	/**
	 * Never null, because showCities replaces a missing list with an empty one; this lets the OK
	 * handler test isEmpty.
	 */
	private List<IdNamePair> cityList = new ArrayList<IdNamePair>();
	/** The province whose cities the city wheel shows. */
	private int shownProvince;

	/**
	 * The pairs go into the arguments so the start positions survive a rebuild. province and city
	 * are matched by id, not by object.
	 */
	public static ChangeResidenceDialog newInstance(String flag, IdNamePair province, IdNamePair city, IdNamePair area) {
		ChangeResidenceDialog dialog = new ChangeResidenceDialog();
		Bundle args = new Bundle();
		args.putString("flag", flag);
		args.putSerializable("province", province);
		args.putSerializable("city", city);
		args.putSerializable("area", area);
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnCompleteListener(OnResidenceCompleteListener listener) {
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
		View view = inflater.inflate(R.layout.change_residence_dialog, container, false);
		final NumberPickerView provincePicker = (NumberPickerView) view.findViewById(R.id.residence_province);
		final NumberPickerView cityPicker = (NumberPickerView) view.findViewById(R.id.residence_city);
		provinces = DictionaryManager.getInstance(getActivity()).getProvinces();
		provincePicker.setDisplayedValues(names(provinces));
		IdNamePair province = (IdNamePair) getArguments().getSerializable("province");
		IdNamePair city = (IdNamePair) getArguments().getSerializable("city");
		// indexOf gives -1 for a null or unknown province, and max turns that into the first
		// province.
		provincePicker.setValue(Math.max(0, indexOf(provinces, province)));
		// The cities must be loaded before the city start position is set, because showCities
		// resets the city wheel to 0.
		showCities(cityPicker, provincePicker.getValue());
		cityPicker.setValue(Math.max(0, indexOf(cityList, city)));
		provincePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangedListener() {
			@Override
			public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
				showCities(cityPicker, newVal);
			}
		});

		view.findViewById(R.id.residence_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// a wheel set without its change callback (e.g. by accessibility) still gets its cities
				if (provincePicker.getValue() != shownProvince) {
					showCities(cityPicker, provincePicker.getValue());
				}
				// The empty checks keep get from failing on an empty dictionary or on a province
				// without cities.
				IdNamePair p = provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
				IdNamePair c = cityList.isEmpty() ? null : cityList.get(cityPicker.getValue());
				dismissAllowingStateLoss();
				if (listener != null) {
					listener.onComplete(p, c, null);
				}
			}
		});
		view.findViewById(R.id.residence_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		return view;
	}

	private void showCities(NumberPickerView cityPicker, int provinceIndex) {
		shownProvince = provinceIndex;
		// With no provinces there is no id to look up, and a province id missing from the map
		// gives null; both cases end as an empty list.
		cityList = provinces.isEmpty() ? null : cities().get(provinces.get(provinceIndex).getId());
		if (cityList == null) {
			cityList = new ArrayList<IdNamePair>();
		}
		cityPicker.setDisplayedValues(names(cityList));
		// A new city list can be shorter than the old one, so the old index is dropped and the
		// first city is shown.
		cityPicker.setValue(0);
	}

	/**
	 * Parses the asset as UTF-8 JSON into a map from province id to a list of pairs. Any failure
	 * to open or parse gives an empty map, which then stays cached.
	 */
	private Map<String, ArrayList<IdNamePair>> cities() {
		if (cities == null) {
			try {
				Reader in = new InputStreamReader(getActivity().getAssets().open(CITY_FILE), "UTF-8");
				cities = new Gson().fromJson(in, new TypeToken<HashMap<String, ArrayList<IdNamePair>>>() {
				}.getType());
				in.close();
			} catch (Exception e) {
				cities = new HashMap<String, ArrayList<IdNamePair>>();
			}
		}
		return cities;
	}

	/**
	 * Compares ids with equals, so list items need non-null ids. Returns -1 for a null pair or
	 * when nothing matches.
	 */
	private static int indexOf(List<IdNamePair> list, IdNamePair pair) {
		for (int i = 0; pair != null && i < list.size(); i++) {
			if (list.get(i).getId().equals(pair.getId())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Names are in list order, so array index i is list item i.
	 */
	private static String[] names(List<IdNamePair> list) {
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
		}
		return names;
	}
}
