/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * One member account. Its JSON (toJson) has the field names of the app's
 * com.app.model.User / UserBase: id, account, password, nickName, gender, age, and whatever an
 * area put into profile (for example image, listImage, monologue).
 */
public class Account {

	public final String id;
	public final String account;
	public String password;
	/** 0 man, 1 woman (UserBase.GENDER_BOY / GENDER_GIRL). */
	public int gender;
	public int age;
	public String nickName;
	/** The device id the account was made on. */
	public String did;
	/** Further User fields by their name. */
	public final JsonObject profile = new JsonObject();

	public Account(String id, String account, String password) {
		this.id = id;
		this.account = account;
		this.password = password;
	}

	/** The user as the app reads it; the password only in the owner's own answers. */
	public JsonObject toJson(boolean own) {
		JsonObject json = new JsonObject();
		for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
			json.add(e.getKey(), e.getValue());
		}
		json.addProperty("id", id);
		json.addProperty("nickName", nickName);
		json.addProperty("gender", gender);
		json.addProperty("age", age);
		if (own) {
			json.addProperty("account", account);
			json.addProperty("password", password);
		}
		return json;
	}
}
