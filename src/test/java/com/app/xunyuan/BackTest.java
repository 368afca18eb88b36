/*
 * Starts the card screen for a user with a picture, with two other users as cards, and sends a
 * full back key press. It checks that the dialog tagged dialog shows the exit question while the
 * screen stays open, then that its OK button finishes the screen.
 */
package com.app.xunyuan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.app.R;
import com.app.ui.activity.XunYuanActivity;

import org.junit.Test;

/** Back on the card screen asks whether to leave; confirming closes it. */
public class BackTest extends XunYuanTestBase {

	@Test
	public void backShowsTheExitDialogAndConfirmCloses() {
		user(1, "莉莉");
		user(1, "小美");
		XunYuanActivity screen = start(userWithPicture(0, "阿强"));
		cards(screen, 2);

		// Down and up together make one complete key press, so handling that acts on either event
		// runs.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Lets the dialog fragment's pending transaction run before the fragment is looked up by
		// tag.
		idleFor(100);
		DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
		String shown = texts(dialog.getDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("确认退出应用吗？"));
		assertFalse(screen.isFinishing());

		dialog.getDialog().findViewById(R.id.common_dialog_ok).performClick();
		idleFor(100);
		assertTrue(screen.isFinishing());
	}
}
