/*
 * Presses Back on the home screen and finds the confirmation dialog fragment by its dialog tag. It
 * checks the dialog's text and that the activity is still open, then clicks its OK view and checks
 * that the activity is finishing.
 */
package com.app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.app.R;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;

/** Back on the home screen asks whether to leave; confirming closes the app. */
public class ExitTest extends HomeTestBase {

	@Test
	public void backShowsTheExitDialogAndConfirmCloses() {
		HomeActivity home = login(user(0, "阿强"));

		// Only the key-down event is sent; the 100 ms of looper time let the dialog fragment be
		// added before it is looked up.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleFor(100);
		DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
		String shown = texts(dialog.getDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("确认退出应用吗？"));
		assertFalse(home.isFinishing());

		dialog.getDialog().findViewById(R.id.common_dialog_ok).performClick();
		idleFor(100);
		assertTrue(home.isFinishing());
	}
}
