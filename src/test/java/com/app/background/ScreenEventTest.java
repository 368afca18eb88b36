/*
 * Checks how the app reacts to screen and headset broadcasts after login. The first test fixes the
 * location through two system properties, waits for the first upload and starts
 * ScreenListenerServer. It then sends screen-off and screen-on broadcasts with the power manager's
 * interactive flag set to match, and checks that the next scheduled alarm disappears and comes
 * back and that a location listener receives a new fix. The second test leaves a sticky
 * unplugged-headset broadcast before login and checks that only a later unplug broadcast switches
 * the speaker on. The properties are cleared after each test.
 */
package com.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;

import com.app.YYApplication;
import com.app.home.HomeTestBase;
import com.app.service.ScreenListenerServer;
import com.baidu.location.BDLocation;
import com.yy.media.LocationListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.atomic.AtomicInteger;

/** Screen off stops the message alarm on the home screen; screen on schedules it and locates again. */
public class ScreenEventTest extends HomeTestBase {

	@After
	public void clearFix() {
		System.clearProperty("app.location.lat");
		System.clearProperty("app.location.lng");
	}

	@Test
	public void screenOffAndOnReachTheHomeScreen() {
		System.setProperty("app.location.lat", "31.2304");
		System.setProperty("app.location.lng", "121.4737");
		login(user(0, "阿强"));
		waitUntil(() -> !server.received("/location/uploadLocation").isEmpty());

		YYApplication app = YYApplication.getInstance();
		Robolectric.buildService(ScreenListenerServer.class).create();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// An alarm must be scheduled before screen off, or the null check after it would prove
		// nothing.
		assertNotNull(alarms.peekNextScheduledAlarm());

		// as on a device, the power manager already reports the screen off when the broadcast comes
		ShadowPowerManager power = shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE));
		power.setIsInteractive(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Lets 100 ms of main-looper time pass so the broadcast and any delayed work it posts have
		// run.
		idleFor(100);
		assertNull(alarms.peekNextScheduledAlarm());

		// The listener is added after screen off, so every fix it counts arrives after the
		// screen-on broadcast and not during login.
		final AtomicInteger fixes = new AtomicInteger();
		app.addLocationListener(new LocationListener() {
			@Override
			public void update(BDLocation location) {
				fixes.incrementAndGet();
			}
		});
		power.setIsInteractive(true);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		waitUntil(() -> fixes.get() > 0);
		assertNotNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void startingWithoutAHeadsetLeavesTheSoundAloneUntilOneIsPulled() {
		YYApplication app = YYApplication.getInstance();
		// The sticky broadcast with state 0 is already there when the app registers at login;
		// after that the audio mode must be normal and the speaker off.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		login(user(0, "阿强"));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		assertFalse(audio.isSpeakerphoneOn());

		// A new state-0 broadcast after login counts as a headset being pulled out, which must
		// turn the speaker on.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		idleFor(100);
		assertTrue(audio.isSpeakerphoneOn());
	}
}
