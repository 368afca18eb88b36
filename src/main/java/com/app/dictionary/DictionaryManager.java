/*
 * Loads the profile dictionaries from one JSON asset into a single map when the shared instance is
 * first built, then serves lists from that map. getInstance creates the instance lazily under the
 * class lock and prefers the application context. Each list getter looks up its key through get.
 * getNameById turns an entry's id back into its name. If the asset cannot be read or parses to
 * null, the map stays empty and every getter returns empty lists for the rest of the process.
 */
package com.app.dictionary;

import android.content.Context;

import com.app.model.IdNamePair;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.BaseApplication;
import com.yy.util.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local id-to-name dictionaries of the profile fields (constellation, blood type, work,
 * income, disposition, hobby, province). They are read once from assets/dictionary.json; the
 * ids are strings, as the server sends them.
 */
public class DictionaryManager {

	private static final String DICTIONARY_FILE = "dictionary.json";

	/**
	 * Set once and then kept; a failed first load is not retried, because the instance already
	 * exists with an empty map.
	 */
	private static DictionaryManager instance;

	private final Map<String, ArrayList<IdNamePair>> dictionaries;

	private DictionaryManager(Context context) {
		dictionaries = load(context);
	}

	public static synchronized DictionaryManager getInstance(Context context) {
		if (instance == null) {
			instance = new DictionaryManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public static DictionaryManager getInstance() {
		return getInstance(BaseApplication.getInstance());
	}

	/**
	 * The name of the entry whose id equals String.valueOf(id); null if none does.
	 */
	public String getNameById(List list, Object id) {
		if (list == null || id == null) {
			return null;
		}
		// Ids are compared as strings, so an Integer 3 and the String "3" both match the entry
		// whose id is "3".
		String key = String.valueOf(id);
		for (Object item : list) {
			if (item instanceof IdNamePair) {
				IdNamePair pair = (IdNamePair) item;
				if (key.equals(pair.getId())) {
					return pair.getName();
				}
			}
		}
		return null;
	}

	public ArrayList<IdNamePair> getConstellationList() {
		return get("constellation");
	}

	public ArrayList<IdNamePair> getBloodTypes() {
		return get("bloodType");
	}

	public ArrayList<IdNamePair> getWorkList() {
		return get("work");
	}

	public ArrayList<IdNamePair> getIncomeList() {
		return get("income");
	}

	public ArrayList<IdNamePair> getDispositionList() {
		return get("disposition");
	}

	public ArrayList<IdNamePair> getHobbyList() {
		return get("hobby");
	}

	public ArrayList<IdNamePair> getProvinces() {
		return get("province");
	}

	private ArrayList<IdNamePair> get(String name) {
		ArrayList<IdNamePair> list = dictionaries.get(name);
		// A missing key yields a new empty list on each call, so callers never have to handle
		// null.
		return list != null ? list : new ArrayList<IdNamePair>();
	}

	private static Map<String, ArrayList<IdNamePair>> load(Context context) {
		try {
			InputStream in = context.getAssets().open(DICTIONARY_FILE);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				// Reads the whole asset in 4 KB chunks before decoding, so a multibyte UTF-8
				// character is never split across reads.
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				Map<String, ArrayList<IdNamePair>> map = new Gson().fromJson(out.toString("UTF-8"),
						new TypeToken<HashMap<String, ArrayList<IdNamePair>>>() {
						}.getType());
				// Gson returns null for an empty document; that case falls through to the empty
				// map below.
				if (map != null) {
					return map;
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			AppLogger.error("DictionaryManager: " + DICTIONARY_FILE + " not read: " + e);
		}
		return new HashMap<String, ArrayList<IdNamePair>>();
	}
}
