package com.app.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.app.home.HomeTestBase;
import com.app.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Account;

/** Opens the profile screens as their callers do, and reaches the dialogs they show. */
public abstract class ProfileTestBase extends HomeTestBase {

	/** Logs in from the launcher (the start-up permissions already granted) and opens the home screen. */
	protected static HomeActivity login(Account me) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return HomeTestBase.login(me);
	}

	/** Starts the screen with the intent its caller sends. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
		idleFor(100);
		return activity;
	}

	/** The view of the dialog fragment shown under the tag. */
	protected static View dialog(FragmentActivity activity, String tag) {
		idleFor(100);
		return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
	}
}
