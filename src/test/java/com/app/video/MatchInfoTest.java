/*
 * Builds the match-info screen after login and reads the labels both pickers show. It then taps
 * start and checks for a success toast, and that the request and the stored profile carry those
 * same labels.
 */
package com.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.NumberPicker;

import com.app.R;
import com.app.YYApplication;
import com.app.home.HomeTestBase;
import com.app.ui.activity.PerfectionMatchInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Account;

/** Match info sends my type and the wanted type shown on the pickers; the server stores them. */
public class MatchInfoTest extends HomeTestBase {

	@Test
	public void startSendsTheShownTypes() {
		Account me = user(0, "阿强");
		login(me);
		final PerfectionMatchInfoActivity screen = Robolectric.buildActivity(PerfectionMatchInfoActivity.class,
				new Intent(YYApplication.getInstance(), PerfectionMatchInfoActivity.class)).setup().get();
		idleFor(100);
		NumberPicker mine = (NumberPicker) view(screen, R.id.number_picker_1);
		NumberPicker wanted = (NumberPicker) view(screen, R.id.number_picker_2);
		// The shown label is the displayed value at the picker's current index, so the test needs
		// no fixed option list.
		String shownMine = mine.getDisplayedValues()[mine.getValue()];
		String shownWanted = wanted.getDisplayedValues()[wanted.getValue()];

		view(screen, R.id.id_matching_start).performClick();
		idleFor(1000); // the home screen's animations behind make each frame slow
		waitUntil(screen::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// Only individuality is read from the request; the wanted type is checked through the
		// profile the server updated.
		assertEquals(shownMine, server.received("/ldj/setMatchInfo").get(0).get("individuality").getAsString());
		assertEquals(shownMine, me.profile.get("individuality").getAsString());
		assertEquals(shownWanted, me.profile.get("oppositeType").getAsString());
		// A non-empty label keeps two empty strings from passing the oppositeType check.
		assertTrue(shownWanted.length() > 0);
	}
}
